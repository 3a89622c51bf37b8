/*
 * Loads and shows a vehicle task list for one vehicle type and dispatch date, and lets the user
 * submit a row, send feedback on it or open its detail screen. onCreate builds the whole view
 * itself and seeds a search from VehicleTaskActivity's static fields. startserach first makes sure
 * Common.SAPWERKS holds a factory code, looking it up if needed, then runs VehicleTaskready. That
 * result replaces vehicleTaskitemslist, copies one of six sublists into listdetails by type, and
 * fills counts and badges. Row buttons start save or feedback tasks, and a successful save removes
 * its row. vehicleTaskitemslist's first entry supplies every row action's type and assign id.
 */
package com.belvodex.hmp_002.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.activity.VehicleTaskActivity;
import com.belvodex.hmp_002.activity.VehicleTaskActivity.ICallBack;
import com.belvodex.hmp_002.activity.VehicleTaskDetailActivity;
import com.belvodex.hmp_002.adapter.VehicleTaskAdapter;
import com.belvodex.hmp_002.asynctask.GetUserSAPFactoryaynsTask;
import com.belvodex.hmp_002.asynctask.VehicleTaskAsyncTask;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.OutFields;
import com.belvodex.hmp_002.service.OutputEntity;
import com.belvodex.hmp_002.vo.entity.MyVehicleTaskitemEntity;
import com.belvodex.hmp_002.vo.entity.SaveVehicleTaskEntity;
import com.belvodex.hmp_002.vo.entity.SaveVehicleTaskFeedbackEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskSearchinfoEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskitemDetailEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VehicleTaskActivity's ICallBack through ShowPreTableTitle, and handles its own clicks
 * for the supplement toggle.
 */
public class VehicleTaskreadyFragment extends Fragment implements
		OnClickListener, ICallBack {
	/* 构造对象属性区 */
	private static VehicleTaskreadyFragment fragment;
	/**
	 * Header views filled from VehicleTaskready's result and reset by KjClearall.
	 */
	private TextView tv_Werks, tv_Dispatchremark, tv_Supplement, tv_countRed,
			tv_countYellow, tv_count;
	/**
	 * Red and yellow badge rows, shown only when at least one row carries sign "2" or "1"
	 * respectively.
	 */
	private LinearLayout layout_countRed, layout_countYellow;
	private ListView mylistdata;
	private ImageView btn_show_Supplement;
	/**
	 * Rows currently shown; the adapter holds this same list object, so a removal here followed by
	 * notifyDataSetChanged updates the screen.
	 */
	private List<VehicleTaskitemDetailEntity> listdetails;
	/**
	 * Search result; only its first entry is read, for vehicle type, assign id and the sublist to
	 * show.
	 */
	private List<MyVehicleTaskitemEntity> vehicleTaskitemslist;
	/**
	 * Replaced by a new adapter after each successful load; every notifyDataSetChanged call goes
	 * through this field.
	 */
	private MyVehicleTaskAdapter myVehicleTaskAdapter;
	/**
	 * Progress layer passed to every async task this fragment starts.
	 */
	private WaitLayer waitLayer;
	/**
	 * Current search criteria; startserach replaces it and fills in the factory code before
	 * searching.
	 */
	private VehicleTaskSearchinfoEntity searchinfo;
	private TextView text_nodata;
	/**
	 * Root view inflated in onCreate and returned as is from onCreateView.
	 */
	private View mMview;

	public VehicleTaskreadyFragment() {
		super();
	}

	public static void setthisnull() {
		VehicleTaskreadyFragment.fragment = null;
	}

	/**
	 * Creates the shared instance on first use; repeated calls return the same object until
	 * setthisnull runs.
	 */
	public static VehicleTaskreadyFragment getinstance() {

		if (VehicleTaskreadyFragment.fragment == null) {
			VehicleTaskreadyFragment.fragment = new VehicleTaskreadyFragment();

		}
		return VehicleTaskreadyFragment.fragment;

	}

	/**
	 * The view and adapter are built here rather than in onCreateView, so they exist before the
	 * first search, which starts right away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		waitLayer = new WaitLayer(getActivity());
		this.intiGUI();
		this.intiDATA();
		// The type is stored as text, e.g. type 3 becomes "3", matching the string cases the
		// adapter and the result switch on.
		searchinfo = new VehicleTaskSearchinfoEntity();
		searchinfo.setVehicle_type(VehicleTaskActivity.savedInstanceStateVehicle_type
				+ "");
		searchinfo.setDispatchdate(VehicleTaskActivity.savedInstanceStatedate);
		this.startserach(searchinfo);
		// Makes this instance the one getinstance returns, even when it was created without
		// getinstance.
		fragment = this;
	}

	private void intiGUI() {
		Activity owner = getActivity();
		// Inflating against the activity's viewPager gives the root that container's layout
		// params, while false keeps it unattached so onCreateView can return it.
		mMview = owner.getLayoutInflater().inflate(
				R.layout.fragment_vehicle_task_ready_finish,
				(ViewGroup) owner.findViewById(R.id.viewPager), false);
		tv_Werks = (TextView) mMview.findViewById(R.id.tv_Werks);
		tv_Dispatchremark = (TextView) mMview
				.findViewById(R.id.tv_Dispatchremark);
		mylistdata = (ListView) mMview.findViewById(R.id.mylistdata);
		tv_count = (TextView) mMview.findViewById(R.id.tv_count);
		tv_countRed = (TextView) mMview.findViewById(R.id.tv_countRed);
		tv_countYellow = (TextView) mMview.findViewById(R.id.tv_countYellow);
		layout_countRed = (LinearLayout) mMview
				.findViewById(R.id.layout_countRed);
		layout_countYellow = (LinearLayout) mMview
				.findViewById(R.id.layout_countYellow);
		tv_Supplement = (TextView) mMview.findViewById(R.id.tv_Supplement);
		// Supplement text starts hidden; btn_show_Supplement toggles it once a result carries a
		// supplement.
		tv_Supplement.setVisibility(View.GONE);
		btn_show_Supplement = (ImageView) mMview
				.findViewById(R.id.btn_show_Supplement);
		text_nodata = (TextView) mMview.findViewById(R.id.text_nodata);
		btn_show_Supplement.setOnClickListener(this);
		LinearLayout layout_zzx = (LinearLayout) mMview
				.findViewById(R.id.layout_title_zzx);
		LinearLayout layout_hzmj = (LinearLayout) mMview
				.findViewById(R.id.layout_title_hzmj);
		LinearLayout layout_scb = (LinearLayout) mMview
				.findViewById(R.id.layout_title_scb);
		LinearLayout layout_sjb = (LinearLayout) mMview
				.findViewById(R.id.layout_title_sjb);
		LinearLayout layout_tzb = (LinearLayout) mMview
				.findViewById(R.id.layout_title_tzb);
		LinearLayout layout_jzbsp = (LinearLayout) mMview
				.findViewById(R.id.layout_title_jzbsp);
		// The title list is static and shared by all instances, so it is emptied first to drop any
		// earlier instance's views before this view's six headers are added.
		mytabletitleLayouts.clear();
		mytabletitleLayouts.add(layout_zzx);
		mytabletitleLayouts.add(layout_hzmj);
		mytabletitleLayouts.add(layout_scb);
		mytabletitleLayouts.add(layout_sjb);
		mytabletitleLayouts.add(layout_tzb);
		mytabletitleLayouts.add(layout_jzbsp);
		// Vehicle types count from 1 and the header list from 0, so type 1 shows layout_zzx and
		// type 6 shows layout_jzbsp.
		ShowPreTableTitle(VehicleTaskActivity.savedInstanceStateVehicle_type - 1);
	}

	// 该方法供外界调用
	public static List<LinearLayout> mytabletitleLayouts = new ArrayList<LinearLayout>();

	/**
	 * Hides every header and shows only the one at index; an index outside 0..size-1 returns
	 * without touching any visibility, e.g. index -1 from a vehicle type of 0.
	 */
	@Override
	public void ShowPreTableTitle(int index) {
		if (mytabletitleLayouts != null && index > -1
				&& index < mytabletitleLayouts.size()) {
			for (int j = 0; j < mytabletitleLayouts.size(); j++) {
				mytabletitleLayouts.get(j).setVisibility(View.GONE);
			}
			mytabletitleLayouts.get(index).setVisibility(View.VISIBLE);
		} else {
			return;
		}
	}

	/**
	 * The adapter wraps listdetails itself, so the list must exist before the adapter and must not
	 * be swapped for another list object.
	 */
	private void intiDATA() {
		vehicleTaskitemslist = new ArrayList<MyVehicleTaskitemEntity>();
		listdetails = new ArrayList<VehicleTaskitemDetailEntity>();
		myVehicleTaskAdapter = new MyVehicleTaskAdapter(listdetails);
		mylistdata.setAdapter(myVehicleTaskAdapter);
	}

	/**
	 * Returns the view already built in intiGUI, so each call hands back the same view object.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return mMview;
	}

	/**
	 * @param searchinfo2
	 */
	public void startserach(VehicleTaskSearchinfoEntity searchinfo2) {
		// Any exception while starting the lookup or the list task is printed and this search is
		// dropped.
		try {

			searchinfo = searchinfo2;
			// Empties the shown rows at once so rows from an earlier search do not stay visible
			// while the factory lookup or list load runs.
			listdetails.clear();
			myVehicleTaskAdapter.notifyDataSetChanged();
			// No factory code is cached yet: look it up first and let the callback re-enter this
			// method.
			if (TTStringUtil.isNullorEmpty(Common.SAPWERKS)) {
				new GetUserSAPFactoryaynsTask(getActivity()) {
					@Override
					protected void onPostExecute(
							BaseInputEntity<OutputEntity> result) {
						// 实例化返回json值
						if (result != null) {
							if (result.getResult() != null) {

								OutFields fields = result.getResult()
										.getOutField();
								// When the lookup returns a null result or an empty WERKS,
								// Common.SAPWERKS stays empty and the toast below is shown instead
								// of a search.
								if (!TTStringUtil.isNullorEmpty(fields
										.getWERKS())) {
									Common.SAPWERKS = fields.getWERKS();// 获取工厂代码
									searchinfo.setWerks(Common.SAPWERKS);
								}
							}
						}
						// The search goes on once the lookup has answered.
						if (TTStringUtil.isNullorEmpty(Common.SAPWERKS)) {
							Toast.makeText(getActivity(), "您还没有分配工厂", Toast.LENGTH_SHORT).show();
						} else {
							// Common.SAPWERKS is now set, so the re-entered call takes the else
							// branch below rather than starting another lookup.
							startserach(searchinfo);
						}
					}
				}.execute();
				// Returns right away; the search goes on only from onPostExecute.
				return;
			} else {
				// A cached factory code overrides whatever werks the caller's searchinfo carried.
				searchinfo.setWerks(Common.SAPWERKS);
			}
			if (!TTStringUtil.isNullorEmpty(searchinfo.getWerks())) {
				this.KjClearall();
				// Flag 1 is handed to the VehicleTaskAsyncTask base with the search entity; saves
				// pass 3 and feedback passes 4.
				new VehicleTaskready(1, waitLayer, getActivity(), searchinfo)
						.execute();
			} else {
				Toast.makeText(getActivity(), "您还没有分配工厂", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets header, counts, badges and supplement to their empty state, both before a load and
	 * when its result arrives; the count reads as "0" followed by the units string.
	 */
	public void KjClearall() {
		this.text_nodata.setVisibility(View.GONE);
		this.tv_count.setText("0" + getResources().getString(R.string.vehicle_units));
		this.tv_Werks.setText("");
		this.tv_Dispatchremark.setText("");
		this.listdetails.clear();
		this.layout_countRed.setVisibility(View.GONE);
		this.layout_countYellow.setVisibility(View.GONE);
		this.tv_countRed.setText("");
		this.tv_countYellow.setText("");
		this.tv_Supplement.setText("");
		this.tv_Supplement.setVisibility(View.GONE);
		this.btn_show_Supplement.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_show_Supplement:
			// Each tap flips the supplement text between shown and hidden.
			if (tv_Supplement.getVisibility() == View.GONE) {
				tv_Supplement.setVisibility(View.VISIBLE);
			} else {
				tv_Supplement.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * List adapter whose row layout and filled fields depend on the vehicle type of
	 * vehicleTaskitemslist's first entry; it keeps its own reference to the list so click handlers
	 * can look rows up by position.
	 */
	class MyVehicleTaskAdapter extends VehicleTaskAdapter {
		List<VehicleTaskitemDetailEntity> list;

		public MyVehicleTaskAdapter(
				List<VehicleTaskitemDetailEntity> list) {
			super(list);
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row view is inflated and its views cached in a ViewHolder; a recycled view
			// gets its holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				// Each type inflates its own layout and caches only the type-specific fields it
				// has; e.g. types 4 and 6 leave Customer null.
				switch (vehicleTaskitemslist.get(0).getVehicle_type()) {
				case "1":
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_view_vehicletask_zzx_ready, null);
					holder.Customer = (TextView) convertView
							.findViewById(R.id.tv_Customer);
					holder.Commodityplanning = (TextView) convertView
							.findViewById(R.id.tv_Commodityplanning);
					break;
				case "2":
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_view_vehicletask_hzmj_ready, null);
					holder.Customer = (TextView) convertView
							.findViewById(R.id.tv_Customer);
					holder.Launchdate = (TextView) convertView
							.findViewById(R.id.tv_Launchdate);
					break;
				case "3":
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_view_vehicletask_scb_ready, null);
					holder.Customer = (TextView) convertView
							.findViewById(R.id.tv_Customer);
					holder.Launchdate = (TextView) convertView
							.findViewById(R.id.tv_Launchdate);
					holder.Installationdate = (TextView) convertView
							.findViewById(R.id.tv_Installationdate);

					break;
				case "4":
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_view_vehicletask_sjb_ready, null);
					holder.Launchdate = (TextView) convertView
							.findViewById(R.id.tv_Launchdate);
					holder.Installationdate = (TextView) convertView
							.findViewById(R.id.tv_Installationdate);
					holder.tv_Testdate = (TextView) convertView
							.findViewById(R.id.tv_Testdate);
					break;

				case "5":
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_view_vehicletask_tzb_ready, null);
					holder.Customer = (TextView) convertView
							.findViewById(R.id.tv_Customer);
					holder.Launchdate = (TextView) convertView
							.findViewById(R.id.tv_Launchdate);
					holder.Installationdate = (TextView) convertView
							.findViewById(R.id.tv_Installationdate);
					holder.tv_Testdate = (TextView) convertView
							.findViewById(R.id.tv_Testdate);
					break;
				case "6":
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.list_view_vehicletask_jzbsp_ready, null);
					holder.Launchdate = (TextView) convertView
							.findViewById(R.id.tv_Launchdate);
					holder.Installationdate = (TextView) convertView
							.findViewById(R.id.tv_Installationdate);
					holder.tv_Testdate = (TextView) convertView
							.findViewById(R.id.tv_Testdate);
					break;
				default:
					break;
				}
				// These views are looked up in every layout, so all six row layouts need these
				// ids.
				holder.Aufnr = (TextView) convertView
						.findViewById(R.id.tv_Aufnr);
				holder.Contractno = (TextView) convertView
						.findViewById(R.id.tv_Contractno);
				holder.Vehiclenumber = (TextView) convertView
						.findViewById(R.id.tv_Vehiclenumber);
				holder.Vehiclemodel = (TextView) convertView
						.findViewById(R.id.tv_Vehiclemodel);
				holder.Vehiclecount = (TextView) convertView
						.findViewById(R.id.tv_Vehiclecount);
				holder.Completiondate = (TextView) convertView
						.findViewById(R.id.tv_Completiondate);
				holder.tv_index = (TextView) convertView
						.findViewById(R.id.tv_index);
				holder.Gantry = (TextView) convertView
						.findViewById(R.id.tv_Gantry);
				holder.Valvenumber = (TextView) convertView
						.findViewById(R.id.tv_Valvenumber);
				holder.btn_submit = (Button) convertView
						.findViewById(R.id.btn_submit);
				holder.btn_Feedback = (Button) convertView
						.findViewById(R.id.btn_Feedback);
				holder.Attachedtools = (TextView) convertView
						.findViewById(R.id.tv_Attachedtools);
				holder.Remark = (TextView) convertView
						.findViewById(R.id.tv_Remark);
				holder.img_recode = (ImageView) convertView
						.findViewById(R.id.img_recode);
				holder.lay_detail = (LinearLayout) convertView
						.findViewById(R.id.lay_detail);
				holder.LinearLayout1 = (LinearLayout) convertView
						.findViewById(R.id.LinearLayout1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			VehicleTaskitemDetailEntity detailEntity = list.get(position);
			holder.Aufnr.setText(detailEntity.getAufnr());
			holder.Contractno.setText(detailEntity.getContractno());
			holder.Vehiclenumber.setText(detailEntity.getVehiclenumber());
			holder.Vehiclemodel.setText(detailEntity.getVehiclemodel());
			holder.Vehiclecount.setText(detailEntity.getVehiclecount());
			// Drops a trailing " 0:00:00" time part, so a value like "D 0:00:00" shows as "D";
			// getCompletiondate must not return null here.
			holder.Completiondate.setText(detailEntity.getCompletiondate()
					.replace(" 0:00:00", ""));
			// Row numbers start at 1: position 0 shows "1".
			holder.tv_index.setText((position + 1) + "");
			holder.Gantry.setText(detailEntity.getGantry());
			holder.Valvenumber.setText(detailEntity.getValvenumber());
			holder.Attachedtools.setText(detailEntity.getAttachedtools());
			holder.Remark.setText(detailEntity.getRemark());
			// Both buttons are reset to visible with the default label before the type switch,
			// which relabels submit and hides feedback for type "1".
			holder.btn_Feedback.setVisibility(View.VISIBLE);
			holder.btn_submit.setVisibility(View.VISIBLE);
			holder.btn_submit.setText("报工");
			// Must match the inflate switch above: each case sets only the fields that case
			// cached, or setText would run on a null holder field.
			switch (vehicleTaskitemslist.get(0).getVehicle_type()) {
			case "1":
				holder.btn_submit.setText("上线");
				holder.btn_Feedback.setVisibility(View.GONE);
				holder.Customer.setText(detailEntity.getCustomer());
				holder.Commodityplanning.setText(detailEntity
						.getCommodityplanning());
				break;
			case "2":
				holder.Customer.setText(detailEntity.getCustomer());
				holder.Launchdate.setText(detailEntity.getLaunchdate());
				break;
			case "3":
				holder.Customer.setText(detailEntity.getCustomer());
				holder.Launchdate.setText(detailEntity.getLaunchdate());
				holder.Installationdate.setText(detailEntity
						.getInstallationdate());
				break;
			case "4":
				holder.Launchdate.setText(detailEntity.getLaunchdate());
				holder.Installationdate.setText(detailEntity
						.getInstallationdate());
				holder.tv_Testdate.setText(detailEntity.getTestdate());
				break;
			case "5":
				holder.Customer.setText(detailEntity.getCustomer());
				holder.Launchdate.setText(detailEntity.getLaunchdate());
				holder.Installationdate.setText(detailEntity
						.getInstallationdate());
				holder.tv_Testdate.setText(detailEntity.getTestdate());
				break;
			case "6":
				holder.Launchdate.setText(detailEntity.getLaunchdate());
				holder.Installationdate.setText(detailEntity
						.getInstallationdate());
				holder.tv_Testdate.setText(detailEntity.getTestdate());
				break;

			default:
				break;
			}
			String sign = detailEntity.getSign();
			// Switching on a String throws NullPointerException when getSign() returns null, so
			// each row needs a sign; "1" gives yellow, "2" red, anything else white, matching the
			// yellow and red badge counts.
			switch (sign) {
			case "1":
				convertView.setBackgroundColor(Color.parseColor("#FFCC00"));
				break;
			case "2":
				convertView.setBackgroundColor(Color.parseColor("#FF6666"));
				break;
			default:
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				break;
			}
			// The row position is stored in each clickable view's tag and read back at click time;
			// since listeners are set again on every bind, a recycled view reports its current
			// row.
			holder.btn_submit.setTag(position);
			holder.btn_Feedback.setTag(position);
			holder.btn_Feedback.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int tag = (int) v.getTag();
					final VehicleTaskitemDetailEntity vedetail = list.get(tag);
					// Feedback for this row, filled by the reason checkboxes and the free text,
					// then sent by the dialog's submit button.
					final SaveVehicleTaskFeedbackEntity feedback = new SaveVehicleTaskFeedbackEntity();
					feedback.setAufnr(vedetail.getAufnr());
					feedback.setVehicle_assign_id(vehicleTaskitemslist.get(0)
							.getVehicle_assign_id());
					feedback.setVehiclemodel(vedetail.getVehiclemodel());
					feedback.setVehiclenumber(vedetail.getVehiclenumber());
					final String[] fcontunt = getResources().getStringArray(
							R.array.vehicle_feedback_reason);
					// Icons are indexed by the same position as the reason strings, so the reason
					// array may have at most these three entries.
					final int[] backgroundResource = {
							R.drawable.ico_lackofmaterial,
							R.drawable.ico_mechanical, R.drawable.ico_worker, };
					// One checked flag per reason, shared by all checkbox listeners of this
					// dialog.
					final boolean[] flag = new boolean[fcontunt.length];
					for (int i = 0; i < flag.length; i++) {
						flag[i] = false;
					}
					ListAdapter mAdapter = new ArrayAdapter<String>(
							getActivity(),
							R.layout.list_item_alertdialog_feedback,
							R.id.tv_feedbackcontent, fcontunt) {
						@Override
						public View getView(final int position,
								View convertView, ViewGroup parent) {
							// Inflates only when no view is recycled; the row's tags and listeners
							// are set on every call.
							if (convertView == null) {
								convertView = LayoutInflater
										.from(getActivity())
										.inflate(
												R.layout.list_item_alertdialog_feedback,
												null);
							}
							final CheckBox cb_feedbackcontent = (CheckBox) convertView
									.findViewById(R.id.cb_feedbackcontent);
							ImageView img_feedbackcontent = (ImageView) convertView
									.findViewById(R.id.img_feedbackcontent);
							TextView tv_feedbackcontent = (TextView) convertView
									.findViewById(R.id.tv_feedbackcontent);
							img_feedbackcontent
									.setImageResource(backgroundResource[position]);
							tv_feedbackcontent.setText(fcontunt[position]);
							// The position tag tells the shared listener which flag to update.
							cb_feedbackcontent.setTag(position);
							convertView.setTag(position);
							// Tapping anywhere on the row flips its checkbox, which in turn fires
							// the checked-change listener below.
							convertView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									int tag = (int) v.getTag();
									if (cb_feedbackcontent.isChecked()) {
										cb_feedbackcontent.setChecked(false);
									} else {
										cb_feedbackcontent.setChecked(true);
									}
								}
							});
							cb_feedbackcontent
									.setOnCheckedChangeListener(new OnCheckedChangeListener() {

										@Override
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {
											// Rebuilds the comma-joined text from all flags on
											// every change; e.g. flags true, false, true give
											// reason 0 + "," + reason 2, and all false give an
											// empty string.
											int tag = (int) buttonView.getTag();
											flag[tag] = isChecked;
											String fitem = "";
											for (int i = 0; i < flag.length; i++) {
												if (flag[i]) {
													if (TTStringUtil
															.isNullorEmpty(fitem)) {
														fitem = fcontunt[i];
													} else {
														fitem = fitem + ","
																+ fcontunt[i];
													}
												}
												// Runs inside the loop, so the feedback holds
												// partial text after each step and the full joined
												// text after the last.
												feedback.setFeedbackcontent(fitem);
											}
										}
									});

							return convertView;
						}
					};
					final EditText editText = new EditText(getActivity());
					editText.setHint(getResources().getString(
							R.string.vehicle_feedbackhint));

					// show() comes before setContentView so the window exists; the views below are
					// then found in the replaced content, not in the layout passed to setView.
					final AlertDialog alertDialog = new AlertDialog.Builder(
							getActivity()).create();
					LayoutInflater inflater = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout layout = (LinearLayout) inflater.inflate(
							R.layout.alertdialog_feedback, null);
					alertDialog.setView(layout);
					alertDialog.show();
					// 使用window.setContentView,替换整个对话框窗口的布局
					alertDialog.getWindow().setContentView(
							R.layout.alertdialog_feedback);

					// These lookups must follow setContentView, since the views exist only in the
					// window's new content.
					final ListView list_feedback_reason = (ListView) alertDialog
							.getWindow()
							.findViewById(R.id.list_feedback_reason);
					final EditText feedback_content = (EditText) alertDialog
							.getWindow().findViewById(R.id.feedback_content);
					Button bt_call = (Button) alertDialog.getWindow()
							.findViewById(R.id.bt_call);
					Button bt_cancel = (Button) alertDialog.getWindow()
							.findViewById(R.id.bt_cancel);
					Button bt_submit = (Button) alertDialog.getWindow()
							.findViewById(R.id.bt_submit);
					list_feedback_reason.setAdapter(mAdapter);
					bt_call.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							String inputStr = "13000000000";
							if (inputStr.trim().length() != 0) {
								// ACTION_CALL places the call without a dialer step and needs the
								// CALL_PHONE permission; a blank number shows a toast instead.
								Intent phoneIntent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:" + inputStr));
								getActivity().startActivity(phoneIntent);
							} else {
								Toast.makeText(getActivity(), "暂无号码",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
					bt_cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					bt_submit.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							// Typed text goes first, then a comma, then the checked reasons; e.g.
							// typed "A" with reasons "X,Y" gives "A,X,Y".
							feedback.setFeedbackcontent(feedback_content
									.getText().toString()
									+ ","
									+ feedback.getFeedbackcontent());
							// Flag 4 goes to the VehicleTaskAsyncTask base; the outcome is shown
							// by SaveVehicleTaskFeeBACKAsyncTask.myonPostExecute.
							new SaveVehicleTaskFeeBACKAsyncTask(4, waitLayer,
									getActivity(), feedback).execute();
						}
					});

				}
			});
			holder.lay_detail.setTag(position);
			holder.LinearLayout1.setTag(position);
			holder.btn_submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int tag = (int) v.getTag();
					final VehicleTaskitemDetailEntity vedetail = list.get(tag);
					// The index records the row so a successful save can remove it from
					// listdetails.
					final SaveVehicleTaskEntity task = new SaveVehicleTaskEntity();
					task.setIndex(tag);
					task.setVehicle_assign_id(vehicleTaskitemslist.get(0)
							.getVehicle_assign_id());
					task.setAufnr(vedetail.getAufnr());
					task.setVehiclenumber(vedetail.getVehiclenumber());
					task.setVehiclemodel(vedetail.getVehiclemodel());
					task.setVehiclecount(vedetail.getVehiclecount());
					// Feedbackstate "1" is sent for every submit from this list.
					task.setFeedbackstate("1");
					task.setVehicle_type(vehicleTaskitemslist.get(0)
							.getVehicle_type());
					String mesString = "";
					// This check uses the search's vehicle type, while the rest of the row uses
					// the type from the loaded result.
					if (searchinfo.getVehicle_type().equals("1")) {
						mesString = getResources().getString(
								R.string.vehicle_sure_message);
					} else {
						mesString = getResources().getString(
								R.string.vehicle_sure_message_baogong);
					}
					// The message template holds a "CH" placeholder that becomes the row's vehicle
					// number.
					mesString = mesString.replace("CH",
							task.getVehiclenumber());
					// The confirm label sits in the negative button slot and runs the save; the
					// cancel label in the positive slot has no listener and only closes the
					// dialog.
					new AlertDialog.Builder(getActivity())
						.setTitle(getResources().getString(R.string.wxts))
						.setIcon(R.drawable.ico_right).setMessage(mesString)
						.setNegativeButton(
							getResources().getString(R.string.confirm),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										new SaveVehicleTaskAsyncTask(3,
												waitLayer, getActivity(), task)
												.execute();
									}
								}
							)
						.setPositiveButton(
							getResources().getString(R.string.cancel), null)
						.show();
				}
			});
			// Tapping either the row body or the detail area opens the same detail screen for this
			// position.
			holder.LinearLayout1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int tag = (int) v.getTag();
					Detail(tag);
				}
			});
			holder.lay_detail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int tag = (int) v.getTag();
					Detail(tag);

				}
			});
			return convertView;
		}

		/**
		 * Opens VehicleTaskDetailActivity for one row, passing type, assign id, position and the
		 * row entity.
		 */
		private void Detail(int tag) {
			VehicleTaskitemDetailEntity vedetail = list.get(tag);
			Intent intent = new Intent();
			intent.setClass(getActivity(), VehicleTaskDetailActivity.class);
			Bundle extras = new Bundle();

			// buttontype is 1 for type "1" and 2 otherwise, and is reused below as the request
			// code.
			if (vehicleTaskitemslist.get(0).getVehicle_type().equals("1")) {
				intent.putExtra("buttontype", 1);
			} else {
				intent.putExtra("buttontype", 2);
			}
			intent.putExtra("Vehicle_type", vehicleTaskitemslist.get(0)
					.getVehicle_type());
			intent.putExtra("Vehicle_assign_id", vehicleTaskitemslist.get(0)
					.getVehicle_assign_id());
			// The entity is stored under its simple class name, and nameentity carries that name
			// so the receiver can find the key.
			intent.putExtra("nameentity", vedetail.getClass().getSimpleName());
			extras.putSerializable(vedetail.getClass()
					.getSimpleName(), vedetail);
			intent.putExtras(extras);
			intent.putExtra("position", tag);
			// Started from the activity, so the result with request code 1 or 2 reaches the
			// activity's onActivityResult, not this fragment.
			getActivity().startActivityForResult(intent,
					intent.getIntExtra("buttontype", 0));
		}

		/**
		 * Caches row views; which fields are set depends on the vehicle type that inflated the
		 * row.
		 */
		public class ViewHolder {
			private TextView Aufnr, Contractno, Customer, Vehiclenumber,
					Vehiclemodel, Commodityplanning, Vehiclecount, Gantry,
					Valvenumber,
					Launchdate, Completiondate, tv_index, tv_Testdate,
					Remark, Installationdate, Attachedtools;
			private ImageView img_recode;
			private Button btn_submit, btn_Feedback;
			private LinearLayout lay_detail;
			private LinearLayout LinearLayout1;
		}
	}

	/**
	 * Submits one row and, on success, removes it from the list and updates the count.
	 */
	public class SaveVehicleTaskAsyncTask extends VehicleTaskAsyncTask {
		SaveVehicleTaskEntity taskEntity;

		public SaveVehicleTaskAsyncTask(int flag, WaitLayer waitLayer,
				Context context, SaveVehicleTaskEntity saveVehicleTask) {
			super(flag, waitLayer, context, saveVehicleTask);
			taskEntity = saveVehicleTask;
		}

		@Override
		public void myonPostExecute(Object result) {
			String[] mesage;
			// Type "1" uses its own notice texts; index 0 is the success text and index 1 the
			// failure prefix.
			if (vehicleTaskitemslist.get(0).getVehicle_type().equals("1")) {
				mesage = getResources().getStringArray(
						R.array.vehicle_zzc_submit_notice);
			} else {
				mesage = getResources().getStringArray(
						R.array.vehicle_baogong_submit_notice);
			}
			// A null result, or a tag other than "1" or "0", shows nothing.
			if (result != null) {
				BaseInputEntity<String> entity = (BaseInputEntity<String>) result;
				if (entity.getTag().equals("1")) {
					Toast.makeText(
							getActivity(),
							taskEntity.getVehiclenumber() + mesage[0],
							Toast.LENGTH_SHORT).show();
					// Removes by the index captured when the row's button was tapped, so
					// listdetails must not change in between; e.g. index 2 removes the third row
					// and tv_count drops from 5 to 4 units.
					listdetails.remove(taskEntity.getIndex());
					myVehicleTaskAdapter.notifyDataSetChanged();
					tv_count.setText(listdetails.size()
							+ getResources().getString(
									R.string.vehicle_units));

				} else if (entity.getTag().equals("0")) {
					Toast.makeText(
							getActivity(),
							taskEntity.getVehiclenumber() + mesage[1]
									+ entity.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Sends one row's feedback and only reports the outcome; the list stays as it is.
	 */
	public class SaveVehicleTaskFeeBACKAsyncTask extends VehicleTaskAsyncTask {
		private SaveVehicleTaskFeedbackEntity saveVehicleTaskFeedback;

		public SaveVehicleTaskFeeBACKAsyncTask(int flag, WaitLayer waitLayer,
				Context context,
				SaveVehicleTaskFeedbackEntity saveVehicleTaskFeedback) {
			super(flag, waitLayer, context, saveVehicleTaskFeedback);
			this.saveVehicleTaskFeedback = saveVehicleTaskFeedback;
		}

		@Override
		public void myonPostExecute(Object result) {
			if (result != null) {
				BaseInputEntity<String> entity = (BaseInputEntity<String>) result;
				// Tag "1" means success and "0" failure, where the result's message is appended to
				// the failure text.
				if (entity.getTag().equals("1")) {
					Toast.makeText(
							getActivity(),
							getResources()
									.getString(R.string.feedback_success),
							Toast.LENGTH_SHORT).show();
				} else if (entity.getTag().equals("0")) {
					Toast.makeText(
							getActivity(),
							getResources()
									.getString(R.string.feedback_failure)
									+ entity.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * Loads the task list for a search and rebuilds the screen from the first returned item.
	 */
	public class VehicleTaskready extends VehicleTaskAsyncTask {
		private VehicleTaskSearchinfoEntity searchinfo;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the load, so the old rows vanish while waiting.
			listdetails.clear();
			myVehicleTaskAdapter.notifyDataSetChanged();
		}

		public VehicleTaskready(int flag, WaitLayer waitLayer, Context context,
				VehicleTaskSearchinfoEntity searchinfo) {
			super(flag, waitLayer, context, searchinfo);
			this.searchinfo = searchinfo;
		}

		@Override
		public void myonPostExecute(Object result) {
			// Everything is reset first, so a null result leaves the cleared state with no-data
			// text hidden; only an empty result list shows the no-data text.
			KjClearall();
			if (result != null) {
				BaseInputEntity<List<MyVehicleTaskitemEntity>> vehicleBaseInputEntity = (BaseInputEntity<List<MyVehicleTaskitemEntity>>) result;
				if (vehicleBaseInputEntity != null) {
					if (vehicleBaseInputEntity.getResult() != null) {
						if (vehicleBaseInputEntity.getResult().size() > 0) {
							// Replaces the list that getView, the click handlers and Detail read
							// for type and assign id.
							vehicleTaskitemslist = vehicleBaseInputEntity
									.getResult();
							if (vehicleTaskitemslist.get(0).getVehicleLaunch()
									.size() >= 0) {
								MyVehicleTaskitemEntity taskitemEntity = vehicleTaskitemslist
										.get(0);
								// The two timestamps around the copy are logged under START_END.
								String time1 = TTStringUtil
										.getCurrentDateTime();
								// The type picks which sublist becomes the rows: "1" launch, "2"
								// install, "3" test, "4" tools, "5" special, "6" actual; any other
								// type leaves listdetails empty.
								switch (vehicleTaskitemslist.get(0)
										.getVehicle_type()) {
								case "1":
									listdetails.clear();
									listdetails.addAll(taskitemEntity
											.getVehicleLaunch());
									break;
								case "2":
									listdetails.clear();
									listdetails.addAll(taskitemEntity
											.getVehicleInstall());
									break;
								case "3":
									listdetails.clear();
									listdetails.addAll(taskitemEntity
											.getVehicleTest());
									break;
								case "4":
									listdetails.clear();
									listdetails.addAll(taskitemEntity
											.getVehicleIsTools());
									break;
								case "5":
									listdetails.clear();
									listdetails.addAll(taskitemEntity
											.getVehicleIsSpecial());
									break;
								case "6":
									listdetails.clear();
									listdetails.addAll(taskitemEntity
											.getVehicleActual());
									break;
								default:
									break;
								}
								String time2 = TTStringUtil
										.getCurrentDateTime();
								Log.i("START_END", time1 + "-----" + time2);
								// The supplement toggle appears only when the item has supplement
								// text.
								if (!TTStringUtil.isNullorEmpty(taskitemEntity
										.getSupplement())) {
									btn_show_Supplement
											.setVisibility(View.VISIBLE);
								}
								if (listdetails.size() > 0) {
									text_nodata.setVisibility(View.GONE);
								} else {
									text_nodata.setVisibility(View.VISIBLE);
								}
								tv_count.setText(listdetails.size()
										+ getResources().getString(
												R.string.vehicle_units));
								tv_Supplement.setText(taskitemEntity
										.getSupplement());
								tv_Werks.setText(taskitemEntity.getWerks());
								tv_Dispatchremark.setText(taskitemEntity
										.getDispatchremark());
								// Red counts sign "2" and yellow sign "1", matching the row
								// colors; e.g. signs "2", "1", "2", "0" give red 2 and yellow 1.
								int countred = 0, counryellow = 0;
								for (int i = 0; i < listdetails.size(); i++) {
									if (listdetails.get(i).getSign()
											.equals("2")) {
										countred++;
									} else if (listdetails.get(i).getSign()
											.equals("1")) {
										counryellow++;
									}
								}
								if (countred > 0) {
									tv_countRed.setText(countred + "");
									layout_countRed.setVisibility(View.VISIBLE);
								} else {
									layout_countRed.setVisibility(View.GONE);
								}
								if (counryellow > 0) {
									tv_countYellow.setText(counryellow + "");
									layout_countYellow
											.setVisibility(View.VISIBLE);
								} else {
									layout_countYellow
											.setVisibility(View.GONE);
								}
								// A new adapter is set on the same listdetails object, so later
								// removals through myVehicleTaskAdapter still refresh this list.
								myVehicleTaskAdapter = new MyVehicleTaskAdapter(
										listdetails);
								mylistdata.setAdapter(myVehicleTaskAdapter);
								myVehicleTaskAdapter.notifyDataSetChanged();
							} else {
								text_nodata.setVisibility(View.VISIBLE);
							}
						} else {
							text_nodata.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * Removes one row by position and refreshes the list; an index outside 0..size-1 is ignored.
	 */
	public void removedetailsitem(int index) {
		if (index > -1 && index < listdetails.size()) {
			listdetails.remove(index);
			myVehicleTaskAdapter.notifyDataSetChanged();
		}
	}

}
