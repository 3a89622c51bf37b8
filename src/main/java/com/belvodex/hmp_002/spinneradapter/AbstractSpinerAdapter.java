/*
 * Holds a string array and shows each item as a padded TextView, calling TextviewSetColor on every
 * bind so subclasses can colour rows by their text. refreshData swaps the whole array and redraws.
 */
package com.belvodex.hmp_002.spinneradapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The text rows of a SpinerPopWindow. Subclasses may colour a row through TextviewSetColor.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	private Context mContext;
	/**
	 * Starts empty, so getCount is 0 before refreshData.
	 */
	private String[] mItems = new String[0];

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	public void refreshData(String[] items) {
		mItems = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public String getItem(int pos) {
		return mItems[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Recycled rows are reused as TextViews; the padding is in pixels.
		TextView mTextView = convertView == null ? new TextView(mContext) : (TextView) convertView;
		mTextView.setPadding(24, 20, 24, 20);
		mTextView.setText(mItems[pos]);
		// Runs after setText on each bind, so a reused row never keeps a colour meant for its
		// earlier text.
		TextviewSetColor(mItems[pos], mTextView);
		return mTextView;
	}

	/** Colours a row by its text; rows are white by default. */
	protected void TextviewSetColor(String string, TextView mTextView) {
		mTextView.setTextColor(Color.WHITE);
	}
}
