/*
 * A PopupWindow holding a single ListView: a caller fills it with setSpinnerAdatper, sets a
 * listener and shows it. A tap on a row dismisses the window, then passes the row's index to the
 * listener.
 */
package com.belvodex.hmp_002.spinneradapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down list of text rows under a field; picking a row closes it and tells the listener.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private Context mContext;
	private ListView mListView;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mContext = context;
		mListView = new ListView(context);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the list takes key input and the back key closes the window.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xEE37474F));
	}

	public void setSpinnerAdatper(String[] items) {
		setSpinnerAdatper(items, new NormalSpinerAdapter(mContext));
	}

	/**
	 * The adapter gets the items before it is attached, so the list shows them at once.
	 */
	public void setSpinnerAdatper(String[] items, AbstractSpinerAdapter<?> adapter) {
		adapter.refreshData(items);
		mListView.setAdapter(adapter);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		dismiss();
		// Without a listener, a tap only closes the window.
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
