/*
 * setViewPager rebuilds one equal-width tab per adapter page. It wires each tab's tap to the
 * pager, and the pager's page changes back to select, which recolors every tab.
 */
package com.belvodex.hmp_tools.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs, one per page title of a ViewPager: a tap switches the page, and the current
 * page's tab is highlighted. Child i is the tab of page i.
 */
public class TabPageIndicator extends LinearLayout {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(final ViewPager pager) {
		removeAllViews();
		// The pager's adapter must be set before this call, because its page count is read here.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Each listener keeps its own copy of the page index.
			final int page = i;
			TextView title = new TextView(getContext());
			title.setText(pager.getAdapter().getPageTitle(i));
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, 24, 0, 24);
			FrameLayout tab = new FrameLayout(getContext());
			tab.addView(title);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			// A width of 0 with weight 1 splits the strip evenly among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// onPageSelected fires only on changes, so the current page is highlighted here once.
		select(pager.getCurrentItem());
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			// Relies on each child being a FrameLayout whose first child is the title TextView.
			getChildAt(i).setBackgroundColor(i == position ? 0xFF1565C0 : 0xFFE3F2FD);
			((TextView) ((FrameLayout) getChildAt(i)).getChildAt(0))
					.setTextColor(i == position ? Color.WHITE : 0xFF212121);
		}
	}
}
