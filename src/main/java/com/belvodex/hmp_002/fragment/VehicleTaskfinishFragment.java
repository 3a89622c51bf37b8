/*
 * Shows the finished vehicle tasks for the user's factory as a list, and lets the user send
 * feedback on a row or mark it complete. Creating the fragment builds its view and an adapter over
 * the shared details list. startserach looks up the factory code once if needed, then runs
 * VehicleTaskready, which fills details from the first returned item according to its vehicle
 * type. MyVehicleTaskAdapter uses that same first item to pick each row's layout and buttons. The
 * feedback and completion tasks then change details in place and notify the adapter, with
 * positionfeedback and the saved index naming the row to change.
 */
package com.belvodex.hmp_002.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
 * 已完成
 *
 */

public class VehicleTaskfinishFragment extends Fragment implements OnClickListener{
	/**
	 * Single shared instance handed out by getinstance and dropped by setthisnull.
	 */
	private static VehicleTaskfinishFragment fragment;
	/**
	 * After this, the next getinstance call builds a fresh fragment instead of returning the old
	 * one.
	 */
	public static void  setthisnull(){
		fragment=null;
	}
	/**
	 * Builds the fragment lazily on first call and returns the same object on every later call
	 * until setthisnull clears it.
	 */
	public static VehicleTaskfinishFragment getinstance(){
		if (fragment==null) {
			fragment=new VehicleTaskfinishFragment();
		}
		return fragment;
	}
	
	/**
	 * Backing list of the list view, shared by reference with every MyVehicleTaskAdapter built
	 * here, so it is cleared and refilled in place rather than replaced.
	 */
	private List<VehicleTaskitemDetailEntity> details;
	Context context;
	/**
	 * Root view built in onCreate and handed back unchanged by onCreateView.
	 */
	private View mMview;
	private MyVehicleTaskAdapter myVehicleTaskAdapter;
	private VehicleTaskSearchinfoEntity searchinfo=new VehicleTaskSearchinfoEntity();
	private WaitLayer waitLayer;
	/**
	 * The view is built here, before onCreateView, so that startserach can run as soon as the
	 * fragment exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity(); 
		// intiGUI must run before intiDATA, because intiDATA sets the adapter on the list view
		// that intiGUI looks up.
		intiGUI();
		intiDATA();
	}

	private TextView tv_Werks,                   //车辆出厂
			tv_Dispatchremark,            //车辆发布备注  
			tv_count,                            //数量
			tv_Supplement;                       //发布的发货补充 
	private ListView mylistdata;
	private ImageView btn_show_Supplement;
	private TextView text_nodata ;
	/**
	 * Static, so it is shared by all instances; it holds the six header layouts of the most
	 * recently inflated view, and its index equals vehicle type minus one.
	 */
	public 	static List<LinearLayout> mytabletitleLayouts=new ArrayList<LinearLayout>();
	
    private void intiGUI(){
    	waitLayer=new WaitLayer(context);
    	// The view pager is passed only to supply layout parameters; attachToRoot is false, so the
    	// view is not added to it here.
    	mMview = getActivity().getLayoutInflater().inflate(R.layout.fragment_vehicle_task_ready_finish , (ViewGroup) getActivity().findViewById(R.id.viewPager) ,false);
		mylistdata=(ListView)mMview.findViewById(R.id.mylistdata);
		tv_Werks=(TextView)mMview.findViewById(R.id.tv_Werks);
		tv_Dispatchremark=(TextView)mMview.findViewById(R.id.tv_Dispatchremark);
		tv_count=(TextView)mMview.findViewById(R.id.tv_count);
		tv_Supplement=(TextView)mMview.findViewById(R.id.tv_Supplement);
		// The supplement text starts hidden and is shown only through the toggle in onClick.
		tv_Supplement.setVisibility(View.GONE);
		btn_show_Supplement=(ImageView)mMview.findViewById(R.id.btn_show_Supplement);
		btn_show_Supplement.setOnClickListener(this);
		text_nodata = (TextView)mMview.findViewById(R.id.text_nodata);
		
		
		LinearLayout layout_zzx = (LinearLayout)mMview.findViewById(R.id.layout_title_zzx);
		LinearLayout layout_hzmj = (LinearLayout)mMview.findViewById(R.id.layout_title_hzmj);
		LinearLayout layout_scb = (LinearLayout)mMview.findViewById(R.id.layout_title_scb);
		LinearLayout layout_sjb = (LinearLayout)mMview.findViewById(R.id.layout_title_sjb);
		LinearLayout layout_tzb = (LinearLayout)mMview.findViewById(R.id.layout_title_tzb);
		LinearLayout layout_jzbsp = (LinearLayout)mMview.findViewById(R.id.layout_title_jzbsp);
		// Cleared first so that recreating the fragment does not pile up headers from older views
		// in the static list.
		mytabletitleLayouts.clear();
		mytabletitleLayouts.add(layout_zzx);
		mytabletitleLayouts.add(layout_hzmj);
		mytabletitleLayouts.add(layout_scb);
		mytabletitleLayouts.add(layout_sjb);
		mytabletitleLayouts.add(layout_tzb);
		mytabletitleLayouts.add(layout_jzbsp);
		// Vehicle type is 1-based, so type 3 shows index 2, the layout_title_scb header; a type of
		// 0 gives -1, which ShowPreTableTitle ignores.
		ShowPreTableTitle(VehicleTaskActivity.savedInstanceStateVehicle_type-1);
	}
    /**
     * Last non-empty search result; the adapter and its click handlers read element 0 for the
     * vehicle type and assignment id, so rows must not be drawn before a result with at least one
     * item has arrived.
     */
    private List<MyVehicleTaskitemEntity> vehicleTaskitemslist;
    /**
     * The adapter wraps the same details list, so later changes to details show after
     * notifyDataSetChanged.
     */
    private void intiDATA(){
    	vehicleTaskitemslist=new ArrayList<MyVehicleTaskitemEntity>();
		details=new ArrayList<VehicleTaskitemDetailEntity>();
		myVehicleTaskAdapter=new MyVehicleTaskAdapter(details);
		mylistdata.setAdapter(myVehicleTaskAdapter);
    }
    
    /**
     * Hides every header and then shows only the one at position; an index outside the list leaves
     * all visibilities as they were.
     */
    public void ShowPreTableTitle(int position) {
    	if (mytabletitleLayouts!=null&&position>-1&&position<mytabletitleLayouts.size()) {
    		for (int j = 0; j < mytabletitleLayouts.size(); j++) {
    			mytabletitleLayouts.get(j).setVisibility(View.GONE);
    		}
    		mytabletitleLayouts.get(position).setVisibility(View.VISIBLE); 
    	}
    }
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Returns the view built in onCreate, so each call gives back the same View object.
		return mMview;
	}
	
	/**
	 * Needs the factory code in Common.SAPWERKS; when it is missing, this starts a lookup and
	 * returns, and the lookup calls this method again once it has stored a code.
	 */
	public void startserach(VehicleTaskSearchinfoEntity newSearchinfo){
		// 这里放 点击按钮之后数据初始化查询操作
		searchinfo=newSearchinfo;
		// The old rows are cleared before the search so stale data does not stay on screen while
		// the request is running.
		details.clear();
		myVehicleTaskAdapter.notifyDataSetChanged();
		if (TTStringUtil.isNullorEmpty(Common.SAPWERKS)) {
			new GetUserSAPFactoryaynsTask(context) {
				@Override
				protected void onPostExecute(BaseInputEntity<OutputEntity> result) {
					// With no response or no payload, the method stops without a message, and no
					// search is started.
					if (result==null) {
						  return;
					}
					if(result.getResult()==null)return;
					OutFields fields=result.getResult().getOutField();
					// The lookup code is stored only when non-empty, so an empty answer leaves
					// SAPWERKS unset and leads to the toast below.
					if (!TTStringUtil.isNullorEmpty(fields.getWERKS())) {
						Common.SAPWERKS=fields.getWERKS();
						// The code is written into this fragment's searchinfo, which the second
						// call receives as its argument.
						VehicleTaskfinishFragment.this.searchinfo.setWerks(Common.SAPWERKS);
					}
					// The search goes on once the lookup has answered.
					if (TTStringUtil.isNullorEmpty(Common.SAPWERKS)) {
						Toast.makeText(context, "您还没有分配工厂", Toast.LENGTH_SHORT).show();
					}else {
						startserach(VehicleTaskfinishFragment.this.searchinfo);
					}
				};
			}.execute();
			// The early return keeps the search from starting before the factory code is known.
			return;
		}else {
			// A cached factory code always replaces any Werks value the caller put in
			// newSearchinfo.
			searchinfo.setWerks(Common.SAPWERKS);
		}
		if (!TTStringUtil.isNullorEmpty(searchinfo.getWerks())) {
			// The flag, wait layer and search object are handed to VehicleTaskAsyncTask; the rows
			// arrive in VehicleTaskready.myonPostExecute.
			new VehicleTaskready(2, waitLayer, context, searchinfo) .execute();
		}else {
			Toast.makeText(context, "您还没有分配工厂", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Resets the header texts and the count, for example to "0" followed by the units string, and
	 * empties details, but does not notify the adapter itself.
	 */
	public void KjClearall(){
		text_nodata.setVisibility(View.GONE);
		tv_count.setText("0"+getResources().getString(R.string.vehicle_units));
		tv_Werks.setText("");
		tv_Dispatchremark.setText("");
		details.clear();
		// Hidden on every reset, and shown again only when a new result carries supplement text.
		btn_show_Supplement.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_show_Supplement:
			if (tv_Supplement.getVisibility()==View.GONE) {
				tv_Supplement.setVisibility(View.VISIBLE);
			}else {
				tv_Supplement.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives the search response and redraws the header fields and the list from it.
	 */
	public  class VehicleTaskready extends VehicleTaskAsyncTask{
		private VehicleTaskSearchinfoEntity searchinfo;
		public VehicleTaskready(int flag,WaitLayer waitLayer, Context context ,VehicleTaskSearchinfoEntity searchinfo) {
			super(flag,waitLayer, context,searchinfo);
		} 
		@Override
		public void myonPostExecute(Object result) {
			// Resetting first means a null, empty or unmatched result ends with cleared fields
			// rather than the previous search's values.
			KjClearall();
			if (result != null) {
				 @SuppressWarnings("unchecked")
				BaseInputEntity<List<MyVehicleTaskitemEntity>> vehicleBaseInputEntity=(BaseInputEntity<List<MyVehicleTaskitemEntity>>) result;
				if (vehicleBaseInputEntity!=null) {
					if (vehicleBaseInputEntity.getResult()!=null) {
						// An empty list or a null payload shows only the no-data text.
						if (vehicleBaseInputEntity.getResult().size()>0) {
							/** 接收 已完成数据 List<MyVehicleTaskitemEntity> **/
							vehicleTaskitemslist=vehicleBaseInputEntity.getResult();
							/** 无论哪种类型，都取0 条目 **/
							MyVehicleTaskitemEntity taskitemEntity=vehicleTaskitemslist.get(0);
							/** 按车辆类型取明细 **/
							switch (vehicleTaskitemslist.get(0).getVehicle_type()) {
							case "1":
								details.clear();
								details.addAll(taskitemEntity.getVehicleLaunch());
								break;
							case "2":
								details.clear();
								details.addAll(taskitemEntity.getVehicleInstall());
								break;
							case "3":
								details.clear();
								details.addAll(taskitemEntity.getVehicleTest());
								break;
							case "4":
								details.clear();
								details.addAll(taskitemEntity.getVehicleIsTools());
								break;
							case "5":
								details.clear();
								details.addAll(taskitemEntity.getVehicleIsSpecial());
								break;
							case "6":
								details.clear();
								details.addAll(taskitemEntity.getVehicleActual());
								break;
							default:
								break;
							}
							// The text is set even when empty, but the button that reveals it is
							// shown only when there is text.
							tv_Supplement.setText(vehicleTaskitemslist.get(0).getSupplement()); 
							if (!TTStringUtil.isNullorEmpty(vehicleTaskitemslist.get(0).getSupplement())) {
								btn_show_Supplement.setVisibility(View.VISIBLE);
							}
							// The no-data text depends on the chosen detail list, so an item with
							// rows of another type still counts as empty.
							if (details.size() > 0) {
								text_nodata.setVisibility(View.GONE);//如果有数据，直接隐藏
							} else {
								text_nodata.setVisibility(View.VISIBLE);//如果参数为0，显示没数据
							}
							// The count comes from the chosen list; three rows give "3" followed
							// by the units string.
							tv_count.setText(details.size()+getResources().getString(R.string.vehicle_units));
							tv_Werks.setText(vehicleTaskitemslist.get(0).getWerks());
							tv_Dispatchremark.setText(vehicleTaskitemslist.get(0).getDispatchremark());
							// A new adapter is built on the same details list, so getView reads
							// the just-stored vehicle type from the start.
							myVehicleTaskAdapter=new MyVehicleTaskAdapter(details);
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
	
	/**保存车辆任务反馈   start**/
	public  class SaveVehicleTaskFeeBACKAsyncTask extends VehicleTaskAsyncTask{
		/**
		 * Keeps the sent feedback so that, on success, its content can be added to the row picked
		 * by positionfeedback.
		 */
		private SaveVehicleTaskFeedbackEntity saveVehicleTaskFeedback;
		public SaveVehicleTaskFeeBACKAsyncTask(int flag,WaitLayer waitLayer, Context context ,SaveVehicleTaskFeedbackEntity saveVehicleTaskFeedback) {
			super(flag,waitLayer, context,saveVehicleTaskFeedback);
			this.saveVehicleTaskFeedback=saveVehicleTaskFeedback;
		} 
		@Override
		public void myonPostExecute(Object result) {
			if (result != null) {
				 @SuppressWarnings("unchecked")
				BaseInputEntity<String> entity=(BaseInputEntity<String>) result; 
				// Tag "1" counts as success and tag "0" as failure with the server message
				// attached; any other tag produces no message and no change.
				if (entity.getTag().equals("1")) {
					Toast.makeText(getActivity(), getResources().getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
					// The new text is added after any existing feedback with a comma; existing "A"
					// plus sent "x,B" gives "A,x,B".
					if (!TTStringUtil.isNullorEmpty(details.get(positionfeedback).getFeedbackcontent())) {
						// positionfeedback must still point at the row that was sent, since it is
						// set when submit is pressed and read only here.
						details.get(positionfeedback).setFeedbackcontent(details.get(positionfeedback).getFeedbackcontent()+","+saveVehicleTaskFeedback.getFeedbackcontent());
					}else {
						details.get(positionfeedback).setFeedbackcontent(saveVehicleTaskFeedback.getFeedbackcontent());
					}
					myVehicleTaskAdapter.notifyDataSetChanged();
				} else if (entity.getTag().equals("0")) {
					Toast.makeText(getActivity(), getResources().getString(R.string.feedback_failure)+entity.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**保存车辆任务反馈   end**/
	
	/** 保存车辆完成验收任务 **/
	public class SaveVehicleCompleteTaskAsyncTask extends VehicleTaskAsyncTask{
		/**
		 * Holds the request, including the row index saved at click time, so a success can remove
		 * that row.
		 */
		SaveVehicleTaskEntity taskEntity;
		public SaveVehicleCompleteTaskAsyncTask(int flag,WaitLayer waitLayer, Context context ,SaveVehicleTaskEntity saveVehicleTask) {
			super(flag, waitLayer, context, saveVehicleTask);
			taskEntity=saveVehicleTask;
		}

		@Override
		public void myonPostExecute(Object result) {
			if (result != null) {
				 @SuppressWarnings("unchecked")
				BaseInputEntity<String> entity=(BaseInputEntity<String>) result; 
				if (entity.getTag().equals("1")) {
					Toast.makeText(getActivity(), taskEntity.getVehiclenumber()+"成功下线", Toast.LENGTH_SHORT).show();
					// On success, the finished row is dropped from details and the list and count
					// are redrawn; the count then shows the new size.
					details.remove(taskEntity.getIndex());
					myVehicleTaskAdapter.notifyDataSetChanged();
					tv_count.setText(details.size()+getResources().getString(R.string.vehicle_units)); 
				} else if (entity.getTag().equals("0")) {
					// On failure the vehicle number and the server message are shown, and the list
					// stays unchanged.
					Toast.makeText(getActivity(), taskEntity.getVehiclenumber()+"下线失败"+entity.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**listview适配器 start**/
	class MyVehicleTaskAdapter extends VehicleTaskAdapter {
		
		/**
		 * Same list object as details, so removals and edits made by the fragment show up here.
		 */
		List<VehicleTaskitemDetailEntity> list;
		public MyVehicleTaskAdapter(List<VehicleTaskitemDetailEntity> items) {
			super(items);
			this.list=items;
		}
		
		/**
		 * Holds the row's views; the per-type fields are filled only for the layout in use, and
		 * the rest stay null.
		 */
		public class ViewHolder {
			private TextView tv_index,
						Aufnr,              //生产订单号
						Contractno,         //合同号
					    Vehiclenumber,       //车号
					    Vehiclemodel,        //车型
					    Vehiclecount,       //车辆配置
					    Completiondate,      //订单要求完成日期
					    Gantry,             //龙门
					    Valvenumber,        //气瓶量
					    Attachedtools,      //随机工具 
					    tv_Feedbackcontent, //反馈内容
					    tv_Feedbackdate,	//反馈时间
					    tv_Feedbackstate,   //反馈状态
					    Remark;             //备注
				   private
				   		
						Button btn_submit,    //提交，反馈状态改为2
									  btn_Feedback;    //反馈
			
			/** 软装中心 **/
			private TextView Customer;	        //客队
			private TextView Commodityplanning; //商品规划
			
			/** 输出表  横向滑动**/
			private TextView Launchdate;			  //发射时间
			private TextView Installationdate;  //安装时间
			
			/** 动/静综表施喷舱  横向滑动**/
			private TextView tv_Testdate;       //试验时间
			
			private LinearLayout LinearLayout1,lay_detail,lay_feedback,lay_remark;
			
		}
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			// A new row view is built when there is none to reuse, and always for position 0;
			// otherwise the holder is taken from the reused view's tag.
			if (convertView==null||position== 0 ) {
				holder=new ViewHolder();
				// The layout follows the vehicle type of the first search item, so every row of
				// one result uses the same layout.
				switch (vehicleTaskitemslist.get(0).getVehicle_type()) {
				case "1"://软装中心（定位前）
					 convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_vehicletask_zzx_finish, null);
					 /** 软装中心  下面的列表**/
					 holder.Customer = (TextView) convertView.findViewById(R.id.tv_Customer);
					 holder.Commodityplanning = (TextView) convertView.findViewById(R.id.tv_Commodityplanning);
					break;
				case "2": // 涵装面件 Launchdate
					 convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_vehicletask_hzmj_finish, null);
					 holder.Customer = (TextView) convertView.findViewById(R.id.tv_Customer);
					 holder.Launchdate = (TextView) convertView.findViewById(R.id.tv_Launchdate);
					break;
				case "3":// 输出表  横向滑动
					 convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_vehicletask_scb_finish, null);
				   	 holder.Customer = (TextView) convertView.findViewById(R.id.tv_Customer);
					 holder.Launchdate = (TextView) convertView.findViewById(R.id.tv_Launchdate);
					 holder.Installationdate = (TextView) convertView.findViewById(R.id.tv_Installationdate);
					break;
				case "4"://实际表  横向滑动
					 convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_vehicletask_sjb_finish, null);
					 holder.Launchdate = (TextView) convertView.findViewById(R.id.tv_Launchdate);
					 holder.Installationdate = (TextView) convertView.findViewById(R.id.tv_Installationdate);
					 holder.tv_Testdate = (TextView) convertView.findViewById(R.id.tv_Testdate);
					break;
				case "5"://推转表  横向滑动
					 convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_vehicletask_tzb_finish, null);
				   	 holder.Customer = (TextView) convertView.findViewById(R.id.tv_Customer);
					 holder.Launchdate = (TextView) convertView.findViewById(R.id.tv_Launchdate);
					 holder.Installationdate = (TextView) convertView.findViewById(R.id.tv_Installationdate);
					 holder.tv_Testdate = (TextView) convertView.findViewById(R.id.tv_Testdate);
					break;
				case "6": // 静综表施喷舱  横向滑动
					 convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_vehicletask_jzbsp_finish, null);
					 holder.Launchdate = (TextView) convertView.findViewById(R.id.tv_Launchdate);
					 holder.Installationdate = (TextView) convertView.findViewById(R.id.tv_Installationdate);
					 holder.tv_Testdate = (TextView) convertView.findViewById(R.id.tv_Testdate);
					break;
				default:
					break;
				}
				/** 共同控件 **/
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
				
				//隐藏控件
				holder.lay_feedback=(LinearLayout) convertView.findViewById(R.id.lay_feedback);
				holder.lay_remark=(LinearLayout) convertView.findViewById(R.id.lay_remark);
				holder.btn_submit=(Button) convertView.findViewById(R.id.btn_submit);
				holder.btn_Feedback=(Button) convertView.findViewById(R.id.btn_Feedback);
				holder.LinearLayout1=(LinearLayout) convertView.findViewById(R.id.LinearLayout1);
				holder.lay_detail=(LinearLayout) convertView.findViewById(R.id.lay_detail);
				
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			
			// The row's data is read by position from the shared list.
			final VehicleTaskitemDetailEntity detailEntity=list.get(position);
			//赋值
			holder.Aufnr.setText(detailEntity.getAufnr());
			holder.Contractno.setText(detailEntity.getContractno());
			holder.Vehiclenumber.setText(detailEntity.getVehiclenumber());
			holder.Vehiclemodel.setText(detailEntity.getVehiclemodel());
			holder.Vehiclecount.setText(detailEntity.getVehiclecount());
			// The time " 0:00:00" is removed, so a midnight time shows as date only.
			holder.Completiondate.setText(detailEntity.getCompletiondate().replace(" 0:00:00", ""));
			// Rows are numbered from 1 on screen while tags keep the 0-based position.
			holder.tv_index.setText(position+1+"");
			holder.Gantry.setText(detailEntity.getGantry());
			holder.Valvenumber.setText(detailEntity.getValvenumber());
		    holder.Attachedtools.setText(detailEntity.getAttachedtools());
		    // The feedback block appears only when the row has feedback text, so a reused view
		    // never shows the previous row's feedback.
		    if (!TTStringUtil.isNullorEmpty(detailEntity.getFeedbackcontent())) {
		    	holder.tv_Feedbackcontent.setText(detailEntity.getFeedbackcontent());
		    	holder.lay_feedback.setVisibility(View.VISIBLE);
			}else {
				holder.lay_feedback.setVisibility(View.GONE);
			}
		    holder.tv_Feedbackstate.setText(detailEntity.getFeedbackstate());
		    holder.tv_Feedbackdate.setText(detailEntity.getFeedbackdate());
			if (!TTStringUtil.isNullorEmpty(detailEntity.getRemark())) {
				holder.Remark.setText(detailEntity.getRemark());
				holder.lay_remark.setVisibility(View.VISIBLE);
			}else {
				holder.lay_remark.setVisibility(View.GONE);
			}
			
			// Both buttons are hidden first and shown again only for type "1", so reused rows of
			// other types never show them.
			holder.btn_Feedback.setVisibility(View.GONE);
			holder.btn_submit.setVisibility(View.GONE);
			switch (vehicleTaskitemslist.get(0).getVehicle_type()) {
			case "1"://软装中心（定位前）
					holder.btn_Feedback.setVisibility(View.VISIBLE);
					holder.btn_submit.setVisibility(View.VISIBLE);
				 /** 软装中心  下面的列表**/
				 holder.Customer.setText(detailEntity.getCustomer());
				 holder.Commodityplanning.setText(detailEntity.getCommodityplanning());
				break;
			case "2": // 涵装面件 Launchdate
				 holder.Customer.setText(detailEntity.getCustomer());
				 holder.Launchdate.setText(detailEntity.getLaunchdate());
				break;
			case "3":// 输出表  横向滑动
				 holder.Customer.setText(detailEntity.getCustomer());
				 holder.Launchdate.setText(detailEntity.getLaunchdate());
				 holder.Installationdate.setText(detailEntity.getInstallationdate());
				break;
			case "4"://实际表  横向滑动
				 holder.Launchdate.setText(detailEntity.getLaunchdate());
				 holder.Installationdate.setText(detailEntity.getInstallationdate());
				 holder.tv_Testdate.setText(detailEntity.getTestdate());
				break;
			case "5"://推转表  横向滑动
				 holder.Customer.setText(detailEntity.getCustomer());
				 holder.Launchdate.setText(detailEntity.getLaunchdate());
				 holder.Installationdate.setText(detailEntity.getInstallationdate());
				 holder.tv_Testdate.setText(detailEntity.getTestdate());
				break;
			case "6": // 静综表施喷舱  横向滑动
				 holder.Launchdate.setText(detailEntity.getLaunchdate());
				 holder.Installationdate.setText(detailEntity.getInstallationdate());
				 holder.tv_Testdate.setText(detailEntity.getTestdate());
				break;
			}
			
			// The sign picks the background: "1" and "2" each get their own color, and any other
			// value gets white, reset on every call because views are reused.
			final String sign=detailEntity.getSign();
			
			switch (sign) {
			case "1"://预警
				convertView.setBackgroundColor(Color.parseColor("#FFCC00"));
				break;
			case "2"://超期
				convertView.setBackgroundColor(Color.parseColor("#FF6666"));
				break;
			default:
				convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				break;
			}
			
				// The position is kept as a view tag, so each listener reads the row index when it
				// is clicked, not when it was created.
				holder.btn_submit.setTag(position);
				holder.btn_Feedback.setTag(position);
				holder.LinearLayout1.setTag(position);
				holder.lay_detail.setTag(position);
			
		 // Builds a feedback request from the clicked row and the first item's assignment id, then
		 // opens a dialog for choosing reasons and typing text.
		 holder.btn_Feedback.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 int tag=(int) v.getTag();
					final VehicleTaskitemDetailEntity vedetail=list.get(tag);
					       	final SaveVehicleTaskFeedbackEntity feedback=new SaveVehicleTaskFeedbackEntity();
							feedback.setAufnr(vedetail.getAufnr());
							feedback.setVehicle_assign_id(vehicleTaskitemslist.get(0).getVehicle_assign_id());
							feedback.setVehiclemodel(vedetail.getVehiclemodel());
							feedback.setVehiclenumber(vedetail.getVehiclenumber());
							// Each reason string is shown with the icon at the same index, so the
							// reasons array must not have more than three entries.
							final String fcontunt[]=getResources().getStringArray(R.array.vehicle_feedback_reason);// 获取资源数组--静态
							final int backgroundResource[]={R.drawable.ico_lackofmaterial,R.drawable.ico_mechanical,R.drawable.ico_worker};
							final EditText editText=new EditText(getActivity());
							editText.setHint(getResources().getString(R.string.vehicle_feedbackhint));
							// One flag per reason, all false at first; the checkbox listener sets
							// them, and the joined reason text is rebuilt from them.
							final boolean flag[]=new boolean[fcontunt.length];
							for (int i = 0; i < flag.length; i++) {
								flag[i]=false;
							}
							ListAdapter mAdapter=new ArrayAdapter<String>(getActivity(), R.layout.list_item_alertdialog_feedback, R.id.tv_feedbackcontent, fcontunt) {
								@Override
								public View getView(final int position, View convertView, ViewGroup parent) {
									if (convertView == null) {
										convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_alertdialog_feedback, null);
								    }
									ImageView img_feedbackcontent=(ImageView)convertView.findViewById(R.id.img_feedbackcontent);
							    	final TextView tv_feedbackcontent=(TextView)convertView.findViewById(R.id.tv_feedbackcontent);
							    	final CheckBox cb_feedbackcontent=(CheckBox)convertView.findViewById(R.id.cb_feedbackcontent);
							    	img_feedbackcontent.setImageResource(backgroundResource[position]);
							    	tv_feedbackcontent.setText(fcontunt[position]);
							    	cb_feedbackcontent.setTag(position);
							    	convertView.setTag(position);
							    	// Tapping anywhere on the reason row toggles its checkbox,
							    	// which then runs the listener below.
							    	convertView.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											int index=(int) v.getTag();
											if (cb_feedbackcontent.isChecked()) {
												cb_feedbackcontent.setChecked(false);
											} else {
												cb_feedbackcontent.setChecked(true);
											}
										}
									});
							    	
							    	cb_feedbackcontent.setOnCheckedChangeListener(new OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
											// The tag holds the reason's index, which matches its
											// flag.
											int tag=(int) buttonView.getTag();
											if (isChecked) {
												flag[tag]=true;
											}else {
												flag[tag]=false;
											}
											// The checked reasons are joined in array order, so
											// checking the first and third gives "first,third",
											// and unchecking all gives an empty string.
											String fitem="";
											for (int i = 0; i < flag.length; i++) {
												if (flag[i]) {
													if (TTStringUtil.isNullorEmpty(fitem)) {
														fitem=fcontunt[i];
													}else {
														fitem+=","+fcontunt[i];
													}
												}
												// Set on each pass of the loop, so the value left
												// after the loop is the full joined text.
												feedback.setFeedbackcontent(fitem);
											}
										}
									});
									return convertView;
								}
							};
							// The dialog is shown and then its window content is replaced, so the
							// controls below are found through the window rather than the inflated
							// layout.
							final AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
							// 取得界面管理员
							LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alertdialog_feedback, null);
							alertDialog.setView(layout);
							alertDialog.show();
							alertDialog.getWindow().setContentView(R.layout.alertdialog_feedback);
							//提取反馈数来源
							final ListView list_feedback_reason=(ListView) alertDialog.getWindow().findViewById(R.id.list_feedback_reason);
							//提取填写原因
							final EditText feedback_content=(EditText) alertDialog.getWindow().findViewById(R.id.feedback_content);
							//提取电话
							Button bt_call=(Button) alertDialog.getWindow().findViewById(R.id.bt_call);
							//取消本次反馈
							Button bt_cancel=(Button) alertDialog.getWindow().findViewById(R.id.bt_cancel);
							//提交本次反馈
							Button bt_submit=(Button) alertDialog.getWindow().findViewById(R.id.bt_submit);
							
							// The reason list is filled only after the dialog's content exists.
							list_feedback_reason.setAdapter(mAdapter);
							
							// Closes the dialog and places a call to the fixed number with
							// ACTION_CALL, which on Android needs the CALL_PHONE permission.
							bt_call.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
									String inputStr = "13000000000";
									if (inputStr.trim().length() != 0) {
										Intent phoneIntent = new Intent(Intent.ACTION_CALL,
												Uri.parse("tel:" + inputStr));
										getActivity().startActivity(phoneIntent);
									} else {
										Toast.makeText(getActivity(), "暂无号码" , Toast.LENGTH_SHORT).show();
									}
								}
							});
							
							//取消本次反馈
							bt_cancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Cancelling discards the chosen reasons and typed text, since
									// the request is built again on each button press.
									alertDialog.dismiss();
								}
							});
							
							//提交本次反馈
							bt_submit.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
									// The typed text goes in front of the checked reasons, e.g.
									// typed "x" with reasons "A,B" gives "x,A,B", and with none "x".
									feedback.setFeedbackcontent(feedback_content.getText().toString()
											+ (TTStringUtil.isNullorEmpty(feedback.getFeedbackcontent()) ? "" : "," + feedback.getFeedbackcontent()));
								    // Records the row for the success handler; as a shared field,
								    // it always names the row of the latest submission.
								    positionfeedback=tag;
									// Sends the request; the text is merged into the row only
									// after the server reports success.
									new SaveVehicleTaskFeeBACKAsyncTask(4, waitLayer, getActivity(), feedback).execute();
								}
							});
				}
			});
		 holder.btn_submit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The row index goes into the request so the completion task can remove that
					// row on success.
					final int tag=(int) arg0.getTag();
					final VehicleTaskitemDetailEntity vedetail=list.get(tag);
					final SaveVehicleTaskEntity task=new SaveVehicleTaskEntity();
					task.setIndex(tag);
					task.setVehicle_assign_id(vehicleTaskitemslist.get(0).getVehicle_assign_id());
					task.setAufnr(vedetail.getAufnr());
					task.setVehiclenumber(vedetail.getVehiclenumber());
					task.setVehiclemodel(vedetail.getVehiclemodel());
					task.setVehiclecount(vedetail.getVehiclecount());
					// The completion request carries feedback state "2" and the vehicle type of
					// the first search item.
					task.setFeedbackstate("2");
					task.setVehicle_type(vehicleTaskitemslist.get(0).getVehicle_type());
					String mesString= getResources().getString(R.string.vehicle_sure_message_finish);
					// The "CH" placeholder in the confirmation text is replaced by the row's
					// vehicle number.
					mesString=mesString.replace("CH", task.getVehiclenumber());
					new AlertDialog.Builder(getActivity())
					.setTitle(getResources().getString(R.string.wxts))
					.setIcon(R.drawable.ico_right)
					.setMessage(mesString)
					.setNegativeButton(getResources().getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							new SaveVehicleCompleteTaskAsyncTask(7, waitLayer, getActivity(), task).execute();
						}
					}).setPositiveButton(getResources().getString(R.string.cancel), null).show();
				}
			});
			// Both this area and lay_detail open the same detail screen for the tapped row.
			holder.LinearLayout1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final int tag=(int) v.getTag();
					Detail(tag);
				}
			});
			holder.lay_detail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final int tag=(int) v.getTag();
					Detail(tag);
				}
			});
			return convertView;
		}
		/**
		 * Opens the detail screen with the row serialized under its simple class name, and stores
		 * that name under "nameentity" so the screen can find the key.
		 */
		private void Detail(int tag) {
			VehicleTaskitemDetailEntity vedetail=list.get(tag);
			Intent intent=new Intent();
			intent.setClass(getActivity(), VehicleTaskDetailActivity.class);
			Bundle extras=new Bundle();
			
			// Type "1" gets button type 3, all others -1; the same value is used as the request
			// code below.
			if (vehicleTaskitemslist.get(0).getVehicle_type().equals("1")) {
				intent.putExtra("buttontype", 3);
			}else {
				intent.putExtra("buttontype", -1);
			}
			
			intent.putExtra("Vehicle_assign_id", vehicleTaskitemslist.get(0).getVehicle_assign_id());
			intent.putExtra("nameentity", vedetail.getClass().getSimpleName());
			extras.putSerializable(vedetail.getClass().getSimpleName(), vedetail);
			intent.putExtras(extras);
			intent.putExtra("position", tag);
			// The request code is read back from the intent; with -1, Android starts the activity
			// without returning a result.
			getActivity().startActivityForResult(intent, intent.getIntExtra("buttontype", 0));
		}
	}
	/**listview适配器 end**/
	
	public int positionfeedback; //全局
	/**
	 * Removes the row only when the index is inside details; other values are ignored, and the
	 * count text is left unchanged.
	 */
	public void removedetailsitem(int index){
		if (index>-1&&index<details.size()) {
			details.remove(index);
			myVehicleTaskAdapter.notifyDataSetChanged();
		}
		
	} 
	
}
