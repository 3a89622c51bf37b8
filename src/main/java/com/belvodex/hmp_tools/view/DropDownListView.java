package com.belvodex.hmp_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a load-more footer: scrolling to the end, or a tap on the footer, asks the bottom
 * listener for the next page while more may come (setOnBottomStyle), until onBottomComplete.
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {
	private TextView footer;
	private OnClickListener onBottomListener;
	private boolean hasMore = true;
	private boolean loading = false;

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		onBottomComplete();
	}

	public void setOnBottomListener(OnClickListener listener) {
		onBottomListener = listener;
	}

	/** Whether more may come: the footer then offers to load it. */
	public void setOnBottomStyle(boolean hasMore) {
		this.hasMore = hasMore;
		footer.setText(hasMore ? "加载更多" : "已经到底了");
	}

	public void onBottomComplete() {
		loading = false;
		setOnBottomStyle(hasMore);
	}

	private void loadMore() {
		if (hasMore && !loading && onBottomListener != null) {
			loading = true;
			footer.setText("正在加载…");
			onBottomListener.onClick(footer);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
