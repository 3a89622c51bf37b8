/*
 * Shows a work center's production tasks for a chosen date in a tabbed pager, with ready and
 * finish pages and a third page only while the selected type is 1. onCreate restores the date and
 * type from a save made within the last 30 minutes. It then gets the user's belt lines from
 * WorkApp or, through one or two background tasks (factory code first when unknown), from the
 * server, and builds the screen only after that. The tab views, the pager listener, the search
 * button and the work-center dialog all write the shared searchinfo and hand it to the fragment
 * for the current page. The selected date and type live in static fields that each onCreate resets
 * before restoring.
 */
package com.belvodex.hmp_002.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.adapter.VehicleFragmentAdapter;
import com.belvodex.hmp_002.asynctask.GetUserSAPFactoryaynsTask;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.fragment.VehicleTaskZzcCompleteFragment;
import com.belvodex.hmp_002.fragment.VehicleTaskfinishFragment;
import com.belvodex.hmp_002.fragment.VehicleTaskreadyFragment;
import com.belvodex.hmp_002.service.OutFields;
import com.belvodex.hmp_002.service.OutputEntity;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.MyUserinfo;
import com.belvodex.hmp_002.vo.entity.UserBeltline;
import com.belvodex.hmp_002.vo.entity.VehicleTaskSearchinfoEntity;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 专业小组生产任务主页面
 */
public class VehicleTaskActivity extends BaseActivityEx implements View.OnClickListener {
	public static String dateserach;
	private TextView dateTV;
	private ViewPager viewPager;
	private TextView tv_title, tex_finshtitle, tex_readytitle, tex_zzc_title;// 表格选择头
	private TextView spinner_Vehicle_type;// 工作中心选择

	private Button button_search;// 查询按钮

	private ArrayList<Fragment> fragments;

	private VehicleFragmentAdapter adapter2;

	/**
	 * One query object reused by every search; each search path overwrites its plant, feedback
	 * state and date before passing it on, while the type is set when a work center is chosen.
	 */
	VehicleTaskSearchinfoEntity searchinfo = new VehicleTaskSearchinfoEntity();

	private VehicleTaskService service;// 车间任务service
	/**
	 * Once loaded, this refers to the same list object as WorkApp.UserBeltlines rather than a
	 * copy.
	 */
	private List<UserBeltline> userbeltlinelist = new ArrayList<UserBeltline>();// 获取人员生产线

	/**
	 * Selected belt line code as a number; 1 adds the third page and the 待上线/已上线 titles, and the
	 * value minus one goes to the fragments as the table title index.
	 */
	public static int savedInstanceStateVehicle_type;
	/**
	 * Date for the date field, and the value saved in onSaveInstanceState while the screen is not
	 * yet built.
	 */
	public static String savedInstanceStatedate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The empty page stays up until belt lines are known; initGUI swaps in the real layout.
		setContentView(R.layout.nodatapage);
		// Defaults come first, so a missing or stale save leaves today's date and type 1.
		savedInstanceStatedate = TTStringUtil.getCurrentDate();
		savedInstanceStateVehicle_type = 1;
		if (savedInstanceState != null) {
			long Lasttime = savedInstanceState.getLong("Lasttime");
			long currenttime = Calendar.getInstance().getTimeInMillis();
			Log.i("Lasttime+currenttime", "Lasttime" + Lasttime + "  curretn=" + currenttime);
			// Only a save under 30 minutes old is restored: 30 * 60 * 1000 = 1,800,000 ms, so a
			// save from 40 minutes ago keeps the defaults.
			if ((currenttime - Lasttime) <= (30 * 60 * 1000)) {
				savedInstanceStatedate = savedInstanceState.getString("Date");
				savedInstanceStateVehicle_type = savedInstanceState.getInt("Vehicle_type");
			}
		}

		// 先检查本地有没有获得生产线集合
		userbeltlinelist = WorkApp.UserBeltlines;
		// Belt lines cached in WorkApp by an earlier load skip both server calls.
		if (userbeltlinelist != null && (userbeltlinelist.size() >= 1)) {
			keepVehicleTypeAmongLines();
			initGUI();
			initDATA();
			return;
		}

		// 获取生产线
		service = new VehicleTaskService(VehicleTaskActivity.this);
		// Query for the user's lines: plant from Common.SAPWERKS and the logged-in user's name.
		final MyUserinfo userinfo = new MyUserinfo();
		userinfo.setFactoryCode(Common.SAPWERKS);
		userinfo.setUserName(LoginApplication.getInstance().getUserinfo()
				.get_user().getUserName());
		// 获取工厂代码
		if (TTStringUtil.isNullorEmpty(userinfo.getFactoryCode())) {
				// With no plant code known, the factory lookup runs first and the belt line load
				// starts from its result; a null result or an empty code starts no load, and the
				// empty page stays.
				new GetUserSAPFactoryaynsTask(this) {
					@Override
					protected void onPostExecute(BaseInputEntity<OutputEntity> result) {
						if (result != null
								&& (result.getResult() != null)) {
							OutFields fields = result.getResult().getOutField();
							if (!TTStringUtil.isNullorEmpty(fields.getWERKS())) {
								Common.SAPWERKS = fields.getWERKS();
								userinfo.setFactoryCode(Common.SAPWERKS);
								new GetUserBeltlineListAsyncTask(userinfo)
										.execute();
							}
						}
					}
				}.execute();
		} else {
			new GetUserBeltlineListAsyncTask(userinfo).execute();
		}
	}

	/**
	 * Used with the belt lines loaded, from WorkApp or from the server: a type that is none of
	 * this user's lines gives way to the first line.
	 */
	private void keepVehicleTypeAmongLines() {
		// 生产线
		boolean Includetype = false;
		// Every line is checked, and a match anywhere keeps the type; codes are compared as
		// strings against the number's decimal form.
		for (int i = 0; i < userbeltlinelist.size(); i++) {
			if (userbeltlinelist.get(i).getBeltlineCode().equals(savedInstanceStateVehicle_type + "")) {
				Includetype = true;
			}
		}
		if (!Includetype) {
			// E.g. codes "2" and "3" with type 1 give no match, so the type becomes 2; the first
			// code must parse as an int or parseInt throws.
			savedInstanceStateVehicle_type = Integer.parseInt(userbeltlinelist.get(0).getBeltlineCode());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initGUI() {
		// Replaces the empty layout, so the views below exist only from here on; dateTV is null
		// before this.
		setContentView(R.layout.activity_vehicle_task);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		button_search = (Button) findViewById(R.id.btnOrderSearch);
		button_search.setOnClickListener(this);

		tex_readytitle = (TextView) findViewById(R.id.tex_readytitle);
		tex_finshtitle = (TextView) findViewById(R.id.tex_finshtitle);
		tex_zzc_title = (TextView) findViewById(R.id.tex_zzc_title);
		spinner_Vehicle_type = (TextView) findViewById(R.id.spinner_Vehicle_type);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.vehicle_title_tab));
		tex_finshtitle.setOnClickListener(this);
		tex_readytitle.setOnClickListener(this);
		tex_zzc_title.setOnClickListener(this);

		dateTV = (TextView) findViewById(R.id.dateTV);
		dateTV.setText(savedInstanceStatedate);
		dateTV.setOnClickListener(this);

		// Hidden here; initselectVehicletype shows it again when the type is 1.
		tex_zzc_title.setVisibility(View.GONE);
	}

	private void initDATA() {

		// 建立Adapter并且绑定数据源
		ArrayAdapter<CharSequence> vehicle_typearrayadapter = ArrayAdapter.createFromResource(
				this, R.array.my_spinner_Vehicle_type, R.layout.simple_spinner_item_title);

		vehicle_typearrayadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Page order fixes what a pager index means: 0 ready, 1 finish, 2 the third page, matching
		// feedback states "0", "1" and "2".
		fragments = new ArrayList<Fragment>();
		fragments.clear();
		viewPager.clearOnPageChangeListeners();
		fragments.add(VehicleTaskreadyFragment.getinstance());
		fragments.add(VehicleTaskfinishFragment.getinstance());
		if (savedInstanceStateVehicle_type == 1) {
			fragments.add(VehicleTaskZzcCompleteFragment.getinstance());
		}
		adapter2 = new VehicleFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter2);
		viewPager.setCurrentItem(0);
		// Set after setCurrentItem(0), so building the pager runs no search through this listener.
		viewPager.setOnPageChangeListener(onPageChangeListener);
		initselectVehicletype();
	}

	//初始化生产类型可选项
	private void initselectVehicletype() {
		// Captured for the dialog below, so its index which points into the list as it stood at
		// setup.
		final List<UserBeltline> beltlines = userbeltlinelist;
		final String[] stringsvehicletype = new String[beltlines.size()];
		for (int i = 0; i < stringsvehicletype.length; i++) {
			stringsvehicletype[i] = beltlines.get(i).getBeltlineName();
		}
		// The type number is a belt line code, so the line with that code gives the name shown.
		for (int i = 0; i < stringsvehicletype.length; i++) {
			if (beltlines.get(i).getBeltlineCode().equals(savedInstanceStateVehicle_type + "")) {
				spinner_Vehicle_type.setText(stringsvehicletype[i]);
			}
		}
		searchinfo.setVehicle_type(savedInstanceStateVehicle_type + "");
		// Type 1 labels the tabs 待上线/已上线 and shows the third tab; any other type uses 待报工/已报工 and
		// hides it.
		if (savedInstanceStateVehicle_type == 1) {
			tex_readytitle.setText("待上线");
			tex_finshtitle.setText("已上线");
			tex_zzc_title.setVisibility(View.VISIBLE);
			textback(tex_zzc_title);
		} else {
			tex_readytitle.setText("待报工");
			tex_finshtitle.setText("已报工");
			tex_zzc_title.setVisibility(View.GONE);
		}
		// Fragments get the type minus one, e.g. type 1 gives 0 and type 3 gives 2.
		VehicleTaskreadyFragment.getinstance().ShowPreTableTitle(
				savedInstanceStateVehicle_type - 1);
		VehicleTaskfinishFragment.getinstance().ShowPreTableTitle(
				savedInstanceStateVehicle_type - 1);
		spinner_Vehicle_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(VehicleTaskActivity.this)
						.setTitle("选择工作中心")
						.setItems(stringsvehicletype,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										spinner_Vehicle_type.setText(beltlines
												.get(which).getBeltlineName());
										// The chosen line's code becomes the new type and must
										// parse as an int.
										savedInstanceStateVehicle_type = Integer
												.parseInt(beltlines.get(which)
														.getBeltlineCode());
										searchinfo
												.setVehicle_type(savedInstanceStateVehicle_type
														+ "");
										if (savedInstanceStateVehicle_type == 1) {
											tex_readytitle.setText("待上线");
											tex_finshtitle.setText("已上线");
											tex_zzc_title
													.setVisibility(View.VISIBLE);
											// The size checks keep the third fragment from being
											// added twice or removed when absent.
											if (fragments.size() == 2) {
												fragments
														.add(VehicleTaskZzcCompleteFragment
																.getinstance());
												adapter2.notifyDataSetChanged();
											}
										} else {
											textback(tex_zzc_title);
											tex_readytitle.setText("待报工");
											tex_finshtitle.setText("已报工");
											if (fragments.size() == 3) {
												// The pager moves off the third page before it is
												// removed, so it is on page 1 when the adapter
												// shrinks to two.
												if (viewPager
														.getCurrentItem() == 2) {
													viewPager
															.setCurrentItem(1);
												}
												fragments.remove(2);
												adapter2.notifyDataSetChanged();
											}
											tex_zzc_title
													.setVisibility(View.GONE);
										}
										// A new work center reruns the search for whichever page
										// is now current.
										Btnstartsearch();
									}
								}).show();
			}
		});
	}

	/**
	 * 按钮的OnClick监听
	 */
	@Override
	public void onClick(View v) {
		// The current plant code goes into the query on every click, before the view is checked.
		searchinfo.setWerks(Common.SAPWERKS);
		switch (v.getId()) {
		case R.id.tex_readytitle:
			// Each tab sets its feedback state, then returns if the pager is already on its page,
			// e.g. tapping this tab on page 0 does nothing more; otherwise ZzcTitlefinish
			// highlights it and setCurrentItem fires onPageSelected, which runs the search.
			searchinfo.setFeedbackstate("0");
			if (viewPager.getCurrentItem() != 1
					&& viewPager.getCurrentItem() != 2) {
				return;
			}
			ZzcTitlefinish(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tex_finshtitle:
			searchinfo.setFeedbackstate("1");
			if (viewPager.getCurrentItem() != 0
					&& viewPager.getCurrentItem() != 2) {
				return;
			}
			ZzcTitlefinish(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.tex_zzc_title:
			searchinfo.setFeedbackstate("2");
			if (viewPager.getCurrentItem() != 1
					&& viewPager.getCurrentItem() != 0) {
				return;
			}
			ZzcTitlefinish(2);
			viewPager.setCurrentItem(2);
			break;
		case R.id.dateTV:
			// The picker's listener is built around dateTV.
			TTDatePickerDialog ttdate = new TTDatePickerDialog(dateTV);
			Date date;
			// 如果没有选过时间则默认当前时间
			if (dateTV.getText() != null && !dateTV.getText().equals("")) {
				date = TTStringUtil.getDateFromStr(dateTV.getText()
						.toString());
				TTLogUtil.i("tvStartDate:" + dateTV.getText().toString());
			} else {
				date = new Date();
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					ttdate, TTStringUtil.getYear(date),
					TTStringUtil.getMonth(date), TTStringUtil.getDay(date));
			datePickerDialog.show();
			break;
		case R.id.btnOrderSearch:
			Btnstartsearch();
			break;
		default:
			break;
		}
	}

	/**
	 * @param i
	 *            当前页
	 */
	private void ZzcTitlefinish(int i) {
		// All tabs reset to unselected, then the tab for page i is highlighted; the third tab is
		// touched only while three fragments exist, so with two fragments i == 2 highlights
		// nothing.
		textback(tex_finshtitle);
		textback(tex_readytitle);
		if (fragments.size() == 3) {
			tex_zzc_title.setVisibility(View.VISIBLE);
			textback(tex_zzc_title);
			if (i == 2) {
				textpre(tex_zzc_title);
			}
		}
		if (i == 0) {
			textpre(tex_readytitle);
		} else if (i == 1) {
			textpre(tex_finshtitle);
		}
	}

	/**
	 * Searches the page the pager is on, with the feedback state equal to the page index and the
	 * date from dateTV's text; page 2 gets no table title update.
	 */
	private void Btnstartsearch() {
		searchinfo.setWerks(Common.SAPWERKS);
		int currentpag = viewPager.getCurrentItem();
		if (currentpag == 0) {
			searchinfo.setFeedbackstate("0");
			searchinfo.setDispatchdate(dateTV.getText().toString());
			VehicleTaskreadyFragment.getinstance().ShowPreTableTitle(
					savedInstanceStateVehicle_type - 1);
			VehicleTaskreadyFragment.getinstance().startserach(searchinfo);
		} else if (currentpag == 1) {
			searchinfo.setFeedbackstate("1");
			searchinfo.setDispatchdate(dateTV.getText().toString());
			VehicleTaskfinishFragment.getinstance().ShowPreTableTitle(
					savedInstanceStateVehicle_type - 1);
			VehicleTaskfinishFragment.getinstance().startserach(searchinfo);
		} else if (currentpag == 2) {
			searchinfo.setFeedbackstate("2");
			searchinfo.setDispatchdate(dateTV.getText().toString());
			VehicleTaskZzcCompleteFragment.getinstance()
					.startserach(searchinfo);
		}
	}

	// 把textview设为未选中
	private void textback(TextView textview) {
		// Grey text on the unselected shape; textpre is the blue, selected counterpart.
		textview.setTextColor(Color.parseColor("#676767"));
		textview.setBackgroundResource(R.drawable.bg_shape_table_unselect);
	}

	// 把textview设为选中
	private void textpre(TextView textview) {
		textview.setBackgroundResource(R.drawable.bg_shape_table_select);
		textview.setTextColor(Color.parseColor("#0000ff"));
	}

	/**
	 * 保存当前日期、工作中心和保存时间
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// dateTV is null while the empty page is up, so the static date is saved instead.
		outState.putString("Date", dateTV == null ? savedInstanceStatedate : dateTV.getText().toString());
		outState.putInt("Vehicle_type", savedInstanceStateVehicle_type);
		// Save time, checked against the 30-minute window in onCreate.
		outState.putLong("Lasttime", Calendar.getInstance().getTimeInMillis());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 1 to 3 with a position of 0 or more act, and only when the request
		// code equals the result code: 1 and 2 remove the row from the ready fragment, 3 from the
		// finish fragment.
		if (resultCode == 1 || resultCode == 2 || resultCode == 3) {
			int position = data.getIntExtra("position", -1);
			if (position > -1) {
				switch (requestCode) {
				case 1:
					if (resultCode == 1) {
						// 刷新readfragment
						VehicleTaskreadyFragment.getinstance().removedetailsitem(
								position);
					}
					break;
				case 2:
					if (resultCode == 2) {
						// 刷新readfragment
						VehicleTaskreadyFragment.getinstance().removedetailsitem(
								position);
					}
					break;
				case 3:
					if (resultCode == 3) {
						// 刷新finshfragment
						VehicleTaskfinishFragment.getinstance()
								.removedetailsitem(position);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 获取用户所在工作中心 异步任务
	 */
	class GetUserBeltlineListAsyncTask extends
			AsyncTask<Void, Void, Object> {
		MyUserinfo userinfo;
		
		public GetUserBeltlineListAsyncTask(MyUserinfo userinfo) {
			this.userinfo = userinfo;
		}

		@Override
		protected Object doInBackground(Void... params) {
			// Runs off the main thread and uses service, which onCreate creates before starting
			// this task.
			return service.GetUserBeltlineList(userinfo);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// A null result leaves the empty page showing.
			if (result == null) {
				return;
			}

			@SuppressWarnings("unchecked")
			final BaseInputEntity<List<UserBeltline>> entity = (BaseInputEntity<List<UserBeltline>>) result;

			// Cached in WorkApp so a later onCreate skips the server.
			WorkApp.UserBeltlines = entity.getResult();
			userbeltlinelist = WorkApp.UserBeltlines;

			// A non-empty list builds the screen the same way as the cached path in onCreate; an
			// empty one keeps the empty page.
			if (WorkApp.UserBeltlines.size() > 0) {
				keepVehicleTypeAmongLines();
				initGUI();
				initDATA();
			} else {
				setContentView(R.layout.nodatapage);
			}
		}
	}

	/**
	 * fragment 数据接口
	 */
	public interface ICallBack {
		/**
		 * Takes the table title index, which this activity passes as the type minus one.
		 */
		void ShowPreTableTitle(int tableTitle_type);
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Runs on swipes and on setCurrentItem from the tab views, so every page change
			// searches the page it lands on.
			ZzcTitlefinish(position);
			try {
				if (position == 0) {
					searchinfo.setFeedbackstate("0");
					searchinfo.setDispatchdate(dateTV.getText().toString());
					VehicleTaskreadyFragment.getinstance().ShowPreTableTitle(
							savedInstanceStateVehicle_type - 1);
					VehicleTaskreadyFragment.getinstance().startserach(
							searchinfo);
				} else if (position == 1) {
					searchinfo.setFeedbackstate("1");
					searchinfo.setDispatchdate(dateTV.getText().toString());
					VehicleTaskfinishFragment.getinstance().ShowPreTableTitle(
							savedInstanceStateVehicle_type - 1);
					VehicleTaskfinishFragment.getinstance()
							.startserach(searchinfo);
				} else if (position == 2) {
					searchinfo.setFeedbackstate("2");
					searchinfo.setDispatchdate(dateTV.getText().toString());
					VehicleTaskZzcCompleteFragment.getinstance().startserach(
							searchinfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
				new AlertDialog.Builder(VehicleTaskActivity.this)
						.setTitle("error").setMessage(e.getMessage()).show();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
}
