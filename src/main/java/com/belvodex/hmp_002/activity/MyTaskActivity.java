/*
 * Shows a tabbed task list: a ViewPager of MyTaskFragment pages, one per title in the
 * my_task_tab_strings array, linked to a TabPageIndicator. The title-bar search button opens
 * TaskSearchActivity with the titles and the current tab under request code 1. The "tabIndex" it
 * returns decides which page receives the result and is shown. While it creates pages, the adapter
 * reads the "List" extra and the indicator, both assigned in initView before the adapter is
 * attached, to pin count badges onto indicator tabs.
 */
package com.belvodex.hmp_002.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_base_to_003_004.entitry.KeyValuePair;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyListItem;
import com.belvodex.hmp_tools.view.BadgeView;
import com.belvodex.hmp_tools.view.TabPageIndicator;

import java.util.Map;
import java.util.TreeMap;

public class MyTaskActivity extends BaseActivityEx implements View.OnClickListener {
	private TabPageIndicator mPageIndicator;
	private ViewPager mViewPager;
	private String[] tabTitles;
	/**
	 * Badge data from the launching intent's "List" extra; when it is null no badges are created.
	 */
	private MessageNotifyListItem listItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_task);
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				// The fallback of -1 covers a missing extra, in which case no page is touched.
				int index = data.getIntExtra("tabIndex", -1);
				if (index != -1) {
					// The result for request code 1 is passed on to the pager's fragment at the
					// returned tab, because this activity started the search rather than the fragment.
					Fragment fragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, index);
					fragment.onActivityResult(requestCode, resultCode, data);
					// Changing the current item makes the page visible; when it is already current
					// no page change follows, so the visible hint is set directly.
					if (mViewPager.getCurrentItem() != index) {
						mViewPager.setCurrentItem(index);
					} else {
						fragment.setUserVisibleHint(true);
					}
				}
				break;
			}
			break;
		}
	}

	private void initView() {
		tabTitles = getResources().getStringArray(R.array.my_task_tab_strings);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.my_task);
		ImageButton rightBtn = (ImageButton) findViewById(R.id.ib_title_right);
        rightBtn.setImageResource(R.drawable.search);
        rightBtn.setOnClickListener(this);
        listItem= (MessageNotifyListItem) getIntent().getSerializableExtra("List");
		mPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), tabTitles);
		mViewPager.setAdapter(adapter);
		mPageIndicator.setViewPager(mViewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_right:
			Intent intent = new Intent(this, TaskSearchActivity.class);
			// The search screen gets the same titles and the starting tab, and onActivityResult
			// expects it to return "tabIndex" with RESULT_OK.
			intent.putExtra("tabTitles", tabTitles);
			intent.putExtra("tabIndex", mViewPager.getCurrentItem());
			startActivityForResult(intent, 1);
			break;
		}
	}

	private class MyFragmentAdapter extends FragmentStatePagerAdapter {
		private String[] mTitles = new String[0];
		/**
		 * One badge per tab position, created on first need and reused on later getItem calls.
		 */
		private Map<Integer,BadgeView> badgeViewMap=new TreeMap<Integer,BadgeView>();
		/**
		 * Position of the page created last; it stays -1 until the first getItem call, and
		 * badgeViewMap.get(-1) then returns null.
		 */
		private int preIndex=-1;

		public MyFragmentAdapter(FragmentManager fm, String[] titles) {
			super(fm);
			mTitles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// Hides the badge of the previously created page before handling the new position.
			BadgeView preBadgeView = badgeViewMap.get(preIndex);
			if(preBadgeView != null){
				preBadgeView.hide();
			}
			preIndex=position;
			if (listItem != null && listItem.getList()!=null) {
				for (KeyValuePair item : listItem.getList()) {
					// The key is the fixed prefix plus the position, so position 1 matches the key
					// "HMP_002_M021".
					String itemkey = "HMP_002_M02" + position;
					if (itemkey.equals(item.getKey())) {
						// The badge attaches to the indicator child with the same index, which
						// assumes indicator children follow adapter positions.
						View view = mPageIndicator.getChildAt(position);
						BadgeView badgeView = badgeViewMap.get(position);
						if (badgeView == null) {
							badgeView = new BadgeView(getBaseContext());
							badgeViewMap.put(position, badgeView);
						}
						badgeView.setTargetView(view);
						if(!TextUtils.isEmpty(item.getValue())) {
							badgeView.setText(item.getValue());
							badgeView.show();
							// Clearing the value means a later getItem for this tab hides the
							// badge instead of showing the same count again.
							item.setValue(null);
						}else{
							badgeView.hide();
						}
						break;
					}
				}
			}
			return MyTaskFragment.newInstance(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside mTitles: with 3 titles, position 4 maps to title
			// 1.
			return mTitles[position % getCount()];
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}
	}
}
