/*
 * Shows the completed vehicle launch items of one task for the user's plant, as a list of rows
 * under a header with plant, dispatch remark, item count and an optional supplement note. One
 * shared instance is handed out by getinstance. onCreate builds the whole view and the adapter
 * before any view is requested. startserach first makes sure the plant code is known, fetching it
 * once into Common.SAPWERKS if needed, and then runs VehicleTaskready. VehicleTaskready clears the
 * header and refills the details list that the adapter also holds. A tap on a row opens
 * VehicleTaskDetailActivity for that item.
 */
package com.belvodex.hmp_002.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.activity.VehicleTaskDetailActivity;
import com.belvodex.hmp_002.adapter.VehicleTaskAdapter;
import com.belvodex.hmp_002.asynctask.GetUserSAPFactoryaynsTask;
import com.belvodex.hmp_002.asynctask.VehicleTaskAsyncTask;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.OutFields;
import com.belvodex.hmp_002.service.OutputEntity;
import com.belvodex.hmp_002.vo.entity.MyVehicleTaskitemEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskSearchinfoEntity;
import com.belvodex.hmp_002.vo.entity.VehicleTaskitemDetailEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleTaskZzcCompleteFragment extends Fragment implements View.OnClickListener {
	/**
	 * Criteria for the last search; startserach replaces it with the caller's object and then
	 * changes that object.
	 */
	private VehicleTaskSearchinfoEntity searchinfo = new VehicleTaskSearchinfoEntity();
	private MyVehicleTaskAdapter myVehicleTaskAdapter;
	/**
	 * The same list object is given to the adapter, so it is always cleared and refilled in place
	 * rather than replaced; a new list would leave the adapter showing the old one.
	 */
	private List<VehicleTaskitemDetailEntity> details;

	public int positionfeedback;

	private View mMview;
	private TextView tv_Supplement, text_nodata;
	private ListView mylistdata;
	private TextView tv_Dispatchremark, tv_Werks, tv_count;
	private ImageView btn_show_Supplement;
	private WaitLayer waitLayer;
	Context context;
	/**
	 * Static, so every instance shares it; intiGUI clears it and fills it with the six title rows
	 * of the newest view.
	 */
	public static List<LinearLayout> mytabletitleLayouts = new ArrayList<LinearLayout>();
	private List<MyVehicleTaskitemEntity> vehicleTaskitemslist;

	/**
	 * Shared instance behind getinstance; setthisnull drops it so the next getinstance call builds
	 * a fresh fragment.
	 */
	private static VehicleTaskZzcCompleteFragment fragment = null;

	public static void setthisnull() {
		fragment = null;
	}

	public static VehicleTaskZzcCompleteFragment getinstance() {
		if (fragment == null) {
			fragment = new VehicleTaskZzcCompleteFragment();
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before intiGUI, which passes it to WaitLayer, and intiGUI must run
		// before intiDATA, which uses mylistdata.
		context = getActivity();
		intiGUI();
		intiDATA();
	}

	private void intiGUI() {
		waitLayer = new WaitLayer(context);
		// The layout is inflated in onCreate with the activity's viewPager only as the parent for
		// layout parameters (attachToRoot false); onCreateView later hands back this same view.
		mMview = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_vehicle_task_ready_finish,
				(ViewGroup) getActivity().findViewById(R.id.viewPager), false);
		mylistdata = (ListView) mMview.findViewById(R.id.mylistdata);
		tv_Werks = (TextView) mMview.findViewById(R.id.tv_Werks);
		tv_Dispatchremark = (TextView) mMview
				.findViewById(R.id.tv_Dispatchremark);
		tv_count = (TextView) mMview.findViewById(R.id.tv_count);
		tv_Supplement = (TextView) mMview.findViewById(R.id.tv_Supplement);
		tv_Supplement.setVisibility(View.GONE);
		btn_show_Supplement = (ImageView) mMview
				.findViewById(R.id.btn_show_Supplement);
		btn_show_Supplement.setOnClickListener(this);
		text_nodata = (TextView) mMview.findViewById(R.id.text_nodata);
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

		// Without the clear, the static list would keep title rows from views built by earlier
		// instances.
		mytabletitleLayouts.clear();
		mytabletitleLayouts.add(layout_zzx);
		mytabletitleLayouts.add(layout_hzmj);
		mytabletitleLayouts.add(layout_scb);
		mytabletitleLayouts.add(layout_sjb);
		mytabletitleLayouts.add(layout_tzb);
		mytabletitleLayouts.add(layout_jzbsp);
		// All title rows are hidden first, and then only the zzx row is shown again.
		for (int i = 0; i < mytabletitleLayouts.size(); i++) {
			mytabletitleLayouts.get(i).setVisibility(View.GONE);
		}
		layout_zzx.setVisibility(View.VISIBLE);
	}

	private void intiDATA() {

		vehicleTaskitemslist = new ArrayList<MyVehicleTaskitemEntity>();
		details = new ArrayList<VehicleTaskitemDetailEntity>();
		myVehicleTaskAdapter = new MyVehicleTaskAdapter(details);
		mylistdata.setAdapter(myVehicleTaskAdapter);
		mylistdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter was built on details, so a row position is directly an index into
				// it.
				VehicleTaskitemDetailEntity vedetail=details.get(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), VehicleTaskDetailActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen gets buttontype -1 and the assign id of the first task item,
				// the one whose launches fill details. It also gets the item serialized under its
				// class's simple name, with that name passed separately so the key can be looked
				// up.
				intent.putExtra("buttontype",-1);
				intent.putExtra("Vehicle_assign_id", vehicleTaskitemslist.get(0).getVehicle_assign_id());
				intent.putExtra("nameentity", vedetail.getClass().getSimpleName());
				bundle.putSerializable(vedetail.getClass().getSimpleName(), vedetail);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Returns the view built in onCreate; nothing is inflated here.
		return mMview;
	}

	public void startserach(VehicleTaskSearchinfoEntity info) {
		searchinfo = info;
		// Feedback state "2" is forced on whatever criteria the caller passes in.
		searchinfo.setFeedbackstate("2");
		// Old rows are removed before any network call, so they do not stay visible while the
		// search is running.
		details.clear();
		myVehicleTaskAdapter.notifyDataSetChanged();
		// The plant code is cached in the static Common.SAPWERKS. Once it is set, later searches
		// skip the lookup and go straight to the else branch.
		if (TTStringUtil.isNullorEmpty(Common.SAPWERKS)) {
			new GetUserSAPFactoryaynsTask(context) {
				@Override
				protected void onPostExecute(BaseInputEntity<OutputEntity> result) {
					// A lookup that returns a null result, or a result with an empty WERKS, leaves
					// SAPWERKS empty, so the toast below is shown and no search runs.
					if (result != null && result.getResult() != null) {
						OutFields fields = result.getResult().getOutField();
						if (!TTStringUtil.isNullorEmpty(fields.getWERKS())) {
							Common.SAPWERKS = fields.getWERKS();
							searchinfo.setWerks(Common.SAPWERKS);
						}
					}
					// The search goes on once the lookup has answered.
					if (TTStringUtil.isNullorEmpty(Common.SAPWERKS)) {
						Toast.makeText(context, "您还没有分配工厂", Toast.LENGTH_SHORT).show();
					} else {
						// This re-entry now finds SAPWERKS filled and takes the else branch, so it
						// recurses at most once.
						startserach(searchinfo);
					}
				}
			}.execute();
			// Returning here keeps the task search from also running before the lookup has
			// answered.
			return;
		} else {
			searchinfo.setWerks(Common.SAPWERKS);
		}
		// A second guard on the criteria's plant code; it shows the same short toast saying no
		// plant is assigned.
		if (TTStringUtil.isNullorEmpty(searchinfo.getWerks()) == false)
			new VehicleTaskready(2, waitLayer, context, searchinfo).execute();
		else {
			Toast.makeText(context, "您还没有分配工厂", Toast.LENGTH_SHORT).show();
		}
	}




	/***************************************** 内部数据访问工具类 ******************************************/
	public class VehicleTaskready extends VehicleTaskAsyncTask {

		private VehicleTaskSearchinfoEntity searchinfo;

		public VehicleTaskready(int flag, WaitLayer waitLayer,
				Context context, VehicleTaskSearchinfoEntity searchinfo) {
			// Flag 2 and the criteria are handed to VehicleTaskAsyncTask; myonPostExecute is
			// called with its outcome.
			super(flag, waitLayer, context, searchinfo);
		}

		@Override
		public void myonPostExecute(Object result) {
			// Resets the header and empties details first. A null result therefore leaves an empty
			// list with the no-data text hidden, while an empty or missing item list shows it.
			KjClearall();
			if (result != null) {
				BaseInputEntity<List<MyVehicleTaskitemEntity>> vehicleBaseInputEntity = (BaseInputEntity<List<MyVehicleTaskitemEntity>>) result;
				if (vehicleBaseInputEntity.getResult() != null) {
					if (vehicleBaseInputEntity.getResult().size() > 0) {
						// The field is replaced, and the row-click handler reads it at click time,
						// so clicks use the newest result.
						vehicleTaskitemslist = vehicleBaseInputEntity
								.getResult();
						MyVehicleTaskitemEntity taskitemEntity = vehicleTaskitemslist
								.get(0);
						details.clear();
						// Only the first task item's launch entries become rows; any further items
						// in the result are not shown.
						details.addAll(taskitemEntity.getVehicleLaunch());
						tv_Supplement.setText(vehicleTaskitemslist.get(0)
								.getSupplement());
						if (!TTStringUtil.isNullorEmpty(vehicleTaskitemslist
								.get(0).getSupplement())) {
							// The button is only shown here; KjClearall hid it, so an empty
							// supplement keeps it hidden.
							btn_show_Supplement.setVisibility(View.VISIBLE);
						}
						if (details.size() > 0) {
							text_nodata.setVisibility(View.GONE);
						}else{
							text_nodata.setVisibility(View.VISIBLE);
						}
						// For example, three details give "3" followed by the vehicle_units
						// string.
						tv_count.setText(details.size()+getResources().getString(R.string.vehicle_units));
						tv_Werks.setText(vehicleTaskitemslist.get(0).getWerks());
						tv_Dispatchremark.setText(vehicleTaskitemslist.get(0)
								.getDispatchremark());
					} else {
						text_nodata.setVisibility(View.VISIBLE);
					}

				} else {
					text_nodata.setVisibility(View.VISIBLE);
				}
			}
			// Always runs, even for a null result, so the list redraws after details was cleared.
			myVehicleTaskAdapter.notifyDataSetChanged();
		}
	}



	/**************************** Adapter *******************************/

	class MyVehicleTaskAdapter extends VehicleTaskAdapter{

		/**
		 * Holds the same list object as details, so changes made by the result handler reach
		 * getView.
		 */
		List<VehicleTaskitemDetailEntity> list;
		public MyVehicleTaskAdapter(
				List<VehicleTaskitemDetailEntity> list) {
			super(list);
			this.list=list;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// New rows inflate the layout once and cache their child views in a holder kept as the
			// tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.list_view_vehicletask_zzx_finish, null);
				holder.Customer = (TextView) convertView.findViewById(R.id.tv_Customer);
				holder.Commodityplanning = (TextView) convertView.findViewById(R.id.tv_Commodityplanning);
				holder.Aufnr = (TextView) convertView.findViewById(R.id.tv_Aufnr);
				holder.Contractno = (TextView) convertView.findViewById(R.id.tv_Contractno);
				holder.Vehiclenumber = (TextView) convertView.findViewById(R.id.tv_Vehiclenumber);
				holder.Vehiclemodel = (TextView) convertView.findViewById(R.id.tv_Vehiclemodel);
				holder.Vehiclecount = (TextView) convertView.findViewById(R.id.tv_Vehiclecount);
				holder.Completiondate = (TextView) convertView.findViewById(R.id.tv_Completiondate);
				holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
				holder.Gantry = (TextView) convertView.findViewById(R.id.tv_Gantry);
				holder.Valvenumber = (TextView) convertView.findViewById(R.id.tv_Valvenumber);
				holder.Attachedtools = (TextView) convertView.findViewById(R.id.tv_Attachedtools);
				holder.tv_Feedbackcontent = (TextView) convertView.findViewById(R.id.tv_Feedbackcontent);
				holder.tv_Feedbackdate = (TextView) convertView.findViewById(R.id.tv_Feedbackdate);
				holder.tv_Feedbackstate = (TextView) convertView.findViewById(R.id.tv_Feedbackstate);
				holder.Remark = (TextView) convertView.findViewById(R.id.tv_Remark);
				holder.lay_feedback = (LinearLayout) convertView.findViewById(R.id.lay_feedback);
				holder.lay_remark= (LinearLayout) convertView.findViewById(R.id.lay_remark);
				holder.btn_submit = (Button) convertView.findViewById(R.id.btn_submit);
				holder.btn_Feedback = (Button) convertView.findViewById(R.id.btn_Feedback);
				holder.LinearLayout1 = (LinearLayout) convertView.findViewById(R.id.LinearLayout1);
				holder.lay_detail = (LinearLayout) convertView.findViewById(R.id.lay_detail);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			VehicleTaskitemDetailEntity detailEntity=list.get(position);

			holder.Aufnr.setText(detailEntity.getAufnr());
			holder.Contractno.setText(detailEntity.getContractno());
			holder.Vehiclenumber.setText(detailEntity.getVehiclenumber());
			holder.Vehiclemodel.setText(detailEntity.getVehiclemodel());
			holder.Vehiclecount.setText(detailEntity.getVehiclecount());
			// Removes a midnight time suffix and the space before it, so only the date part is
			// shown. A null completion date would throw here.
			holder.Completiondate.setText(detailEntity.getCompletiondate().replace(" 0:00:00", ""));
			// Display numbering is 1-based: position 0 shows "1".
			holder.tv_index.setText((position+1)+"");
			holder.Gantry.setText(detailEntity.getGantry());
			holder.Valvenumber.setText(detailEntity.getValvenumber());
			holder.Attachedtools.setText(detailEntity.getAttachedtools());
			// Both branches set the visibility because a recycled row still has the state left by
			// its previous item.
			if(!TTStringUtil.isNullorEmpty(detailEntity.getFeedbackcontent())){
				holder.tv_Feedbackcontent.setText(detailEntity.getFeedbackcontent());
				holder.lay_feedback.setVisibility(View.VISIBLE);
			}else{
				holder.lay_feedback.setVisibility(View.GONE);
			}
			holder.tv_Feedbackstate.setText(detailEntity.getFeedbackstate());
			holder.tv_Feedbackdate.setText(detailEntity.getFeedbackdate());
			if(!TTStringUtil.isNullorEmpty(detailEntity.getRemark())){
				holder.Remark.setText(detailEntity.getRemark());
				holder.lay_remark.setVisibility(View.VISIBLE);
			}else{
				holder.lay_remark.setVisibility(View.GONE);
			}
			// Feedback and submit buttons are always hidden in this list of completed items.
			holder.btn_Feedback.setVisibility(View.GONE);
			holder.btn_submit.setVisibility(View.GONE);
			holder.Customer.setText(detailEntity.getCustomer());
			holder.Commodityplanning.setText(detailEntity.getCommodityplanning());

			// A switch on a String throws NullPointerException when the sign is null. Signs "1"
			// and "2" get the two highlight colours, and any other value gets the plain
			// background.
			switch (detailEntity.getSign()) {
			case "1":// 黄色
				convertView.setBackgroundColor(Color.parseColor("#FFCC00"));
				break;
			case "2":// 红色
				convertView.setBackgroundColor(Color.parseColor("#FF6666"));
				break;

			default:// 白色
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				break;
			}
			return convertView;
		}
		/**
		 * Caches the row's child views so that getView does not call findViewById again for
		 * recycled rows.
		 */
		public class ViewHolder {
			private LinearLayout LinearLayout1,lay_detail,lay_feedback,lay_remark;
			private TextView Aufnr;
			private TextView Contractno, tv_Testdate;
			private TextView Commodityplanning;
			private TextView Vehiclenumber;
			private TextView Vehiclemodel;
			private TextView Vehiclecount;
			private TextView Completiondate, Installationdate, Launchdate;
			private TextView Gantry, Customer;
			private TextView Valvenumber, Attachedtools;
			private TextView tv_Feedbackcontent;
			private TextView tv_Feedbackdate, tv_Feedbackstate, Remark;
			private TextView tv_index;
			private Button btn_Feedback;
			private Button btn_submit;

		}



	}

	/**
	 * Resets the header to a zero count, empty plant and remark, hides the no-data text and
	 * supplement button, and empties details without notifying the adapter.
	 */
	public void KjClearall() {
		text_nodata.setVisibility(View.GONE);
		tv_count.setText("0"+getResources().getString(R.string.vehicle_units));
		tv_Werks.setText("");
		tv_Dispatchremark.setText("");
		details.clear();
		btn_show_Supplement.setVisibility(View.GONE);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_show_Supplement:
			// Each tap on the supplement button switches the supplement text between hidden and
			// shown; it starts hidden in intiGUI.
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

}
