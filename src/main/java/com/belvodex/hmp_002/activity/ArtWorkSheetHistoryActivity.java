/*
 * Shows a paged history of browsing records filtered by user name, material number and a date
 * range. Submitting the form copies the four inputs into string fields, sets the page to 1,
 * empties the row list and starts CheckHistoryAsyncTask. That task sends the criteria and page
 * number to VehicleTaskService and appends any returned rows. The activity and its adapter share
 * one list object, so appended rows appear after notifyDataSetChanged. While pullflag is set,
 * scrolling the footer row into view and letting the list settle asks for the next page with the
 * same criteria.
 */
package com.belvodex.hmp_002.activity;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.VehicleTaskService;
import com.belvodex.hmp_002.vo.entity.ArtWorkBhistoryInfo;
import com.belvodex.hmp_002.vo.entity.ArtWorkBhistorySeach;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArtWorkSheetHistoryActivity extends BaseActivityEx implements View.OnClickListener,AbsListView.OnScrollListener {
	private Button BtSubmit; 
	// 当前查询的历史记录,用户名，物料描述,下载时间
	private EditText TvuSsername;
	private String TVUSSERNAME;
	private EditText tv_Matnr;
	private String TV_MATNR;
	private  TextView Datestart,Dateend;
	private String DATESTART;
	private String DATEEND;

	private WaitLayer layer;
	
	private ListView listviewhistory;
	private ArtWorkHistoryAdapter artworkhistoryadapter;

	private List<ArtWorkBhistoryInfo> artworklist;

	/**
	 * Row count of artworklist after the last append. The footer sits right after the data rows,
	 * so this is also the footer's adapter position, which onScrollStateChanged compares with
	 * lastItem.
	 */
	private int listitemcount;
	
	//加上最后一行
	private View moreView;

	//列表中最后一行在适配器中的索引
	private int lastItem;
	//是否上拉加载并且滑到底部标记
	boolean pullflag = false;
    //当前是第几页数据
	private int page = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_art_work_sheet_detail);
		layer = new WaitLayer(this);
		initGUI();
		initDATA();
		
	}

	/**
	 * Must run after initGUI, because it uses listviewhistory.
	 */
	private void initDATA() {
		artworklist = new ArrayList<ArtWorkBhistoryInfo>();
		moreView = getLayoutInflater().inflate(R.layout.view_addmoe, null);
		listitemcount=artworklist.size();
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listviewhistory.addFooterView(moreView);
		// The adapter gets the same list instance, so later clear and addAll calls on artworklist
		// change what it shows.
		artworkhistoryadapter = new ArtWorkHistoryAdapter(artworklist);
		listviewhistory.setAdapter(artworkhistoryadapter);
		listviewhistory.setDividerHeight(0);
		listviewhistory.setOnScrollListener(this);
	}

	private void initGUI() {
		BtSubmit=(Button) findViewById(R.id.btn_submit);
		TvuSsername=(EditText) findViewById(R.id.tv_username);
		tv_Matnr=(EditText) findViewById(R.id.tv_Matnr);
		Datestart=(TextView) findViewById(R.id.tv_datestart);
		Dateend=(TextView) findViewById(R.id.tv_dateend);
		listviewhistory=(ListView) findViewById(R.id.list_history);
		BtSubmit.setOnClickListener(this);
		Datestart.setOnClickListener(this);
		Dateend.setOnClickListener(this);
		
		//获取当天日期与前一周的日期
		Dateend.setText(TTStringUtil.getCurrentDate());
		Datestart.setText(TTStringUtil.getDate(0, TTStringUtil.getCurrentDate(), 2, 7));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_datestart:	
			Date date;
			// The target TextView is handed to TTDatePickerDialog, and that object is passed below
			// as the picker's date-set listener.
			TTDatePickerDialog ttdate = new TTDatePickerDialog(Datestart);
			// The picker opens on the date already shown in the field, or on today if the field is
			// empty.
			if (Datestart.getText() != null && !Datestart.getText().equals("")) {
				date = TTStringUtil.getDateFromStr(Datestart.getText()
						.toString());
				TTLogUtil.i("tvStartDate:" + Datestart.getText().toString());
			} else {
				date = new Date();
			}

			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					ttdate, TTStringUtil.getYear(date),
					TTStringUtil.getMonth(date), TTStringUtil.getDay(date));
			datePickerDialog.show();
			break;
		case R.id.tv_dateend:	
			TTDatePickerDialog ttdate1 = new TTDatePickerDialog(Dateend);

			if (Dateend.getText() != null && !Dateend.getText().equals("")) {
				date = TTStringUtil.getDateFromStr(Dateend.getText().toString());
				TTLogUtil.i("tvStartDate:" + Dateend.getText().toString());
			} else {
				date = new Date();
			}

			DatePickerDialog datePickerDialog1 = new DatePickerDialog(this,
					ttdate1, TTStringUtil.getYear(date),
					TTStringUtil.getMonth(date), TTStringUtil.getDay(date));
			datePickerDialog1.show();
			break;
		case R.id.btn_submit:
			// Snapshots the inputs. onPreExecute reads these fields, not the views, so later page
			// loads keep the submitted criteria even if the inputs are edited afterwards.
			TVUSSERNAME = TvuSsername.getText().toString();
			TV_MATNR = tv_Matnr.getText().toString();
			DATESTART = Datestart.getText().toString();
			DATEEND = Dateend.getText().toString();
			// Re-enables paging, which an earlier empty or failed result may have switched off.
			pullflag=true;
			page = 1;
			// Drops the rows of the previous search, since results are always appended.
			artworklist.clear();
			artworkhistoryadapter.notifyDataSetChanged();
			new CheckHistoryAsyncTask().execute();
			break;
		}
	}

	private void showmeassage(String message) {
		Toast.makeText(this, message, 1000).show();
	}

	/**
	 * An AsyncTask instance can be executed only once, so each page request creates a new one.
	 */
	class CheckHistoryAsyncTask extends
			AsyncTask<Void, Void, Object> {
		private VehicleTaskService taskService;
		private ArtWorkBhistorySeach seach;

		public CheckHistoryAsyncTask() {
			this.taskService = new VehicleTaskService(ArtWorkSheetHistoryActivity.this);
			this.seach = new ArtWorkBhistorySeach();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(result!=null){
			// The cast relies on the service returning a BaseInputEntity whose result is an
			// ArtWorkPage.
			BaseInputEntity<ArtWorkPage> baseInputEntity = (BaseInputEntity<ArtWorkPage>) result;
			ArtWorkPage entity = baseInputEntity.getResult();
			
			if (entity != null && entity.getList()!=null && entity.getList().size()!=0) {
				layer.closeDialog();
				List<ArtWorkBhistoryInfo> Myartworklist = entity.getList();
				ResetListview(Myartworklist);
				// Rows are still shown when the tag is not "1", but the server message is shown as
				// well.
				if (!baseInputEntity.getTag().equals("1")) {
					showmeassage(baseInputEntity.getMessage());
				} 
			}else{
				// An empty or missing page ends paging. Further scrolls no longer move lastItem or request
				// more pages until the next submit.
				pullflag = false;
				moreView.setVisibility(View.GONE);
				String params = "";
				layer.closeDialog();
				// An empty first page means the search matched nothing; an empty later page means
				// the previous page was the last.
				if(page==1){
					params = "未查到相关记录";
				}else if(page!=1){
					params="已经到底了";
				}
				showmeassage(params);
				}
			}else{
				// A null result also stops paging and hides the footer.
				pullflag = false;
				moreView.setVisibility(View.GONE);
				layer.closeDialog();
				Toast.makeText(ArtWorkSheetHistoryActivity.this, "未查到相关信息", Toast.LENGTH_LONG).show();
				showmeassage("未查到信息");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.seach.setUsername(TVUSSERNAME);
			this.seach.setMatnr(TV_MATNR);
			this.seach.setsDATE(DATESTART);
			this.seach.seteDATE(DATEEND);
			// The page number is sent as a string, starting at 1.
			this.seach.setPIndex(page+"");
			layer.show();
		}

		@Override
		protected Object doInBackground(Void... params) {
			return taskService.GetBrowsingHistory(this.seach);
		}
	}


	/**
	 * Holds one page of results, a total and the rows. Only the rows are read in this activity.
	 */
	public class ArtWorkPage {

		public String getTotal() {
			return Total;
		}

		public void setTotal(String total) {
			Total = total;
		}

		public List<ArtWorkBhistoryInfo> getList() {
			return List;
		}

		public void setList(List<ArtWorkBhistoryInfo> list) {
			List = list;
		}

		private String Total;

		private List<ArtWorkBhistoryInfo> List;
	}

	// 下载历史记录适配器
	private class ArtWorkHistoryAdapter extends BaseAdapter {
		List<ArtWorkBhistoryInfo> artworklist;

		public ArtWorkHistoryAdapter(List<ArtWorkBhistoryInfo> artworklist) {
			this.artworklist = artworklist;
		}

		@Override
		public int getCount() {
			return artworklist.size();
		}

		@Override
		public Object getItem(int position) {
			return artworklist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are looked up once per newly inflated row and kept in the tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ArtWorkSheetHistoryActivity.this).inflate(R.layout.list_view_artworkhistoryitemk, null);
				holder.Realname = (TextView) convertView
						.findViewById(R.id.tv_Realname);
				holder.Employeeid = (TextView) convertView
						.findViewById(R.id.tv_Employeeid);
				holder.Browsedate = (TextView) convertView
						.findViewById(R.id.tv_Browsedate);
				holder.Browseduration = (TextView) convertView
						.findViewById(R.id.tv_Browseduration);
				holder.Browselocation = (TextView) convertView
						.findViewById(R.id.tv_Browselocation);
				holder.Matnr = (TextView) convertView.findViewById(R.id.tv_Matnr);
				holder.Pf_dokar = (TextView) convertView
						.findViewById(R.id.tv_Pf_dokar);
				holder.Pf_doknr = (TextView) convertView
						.findViewById(R.id.tv_Pf_doknr);
				holder.Pf_dokvr = (TextView) convertView
						.findViewById(R.id.tv_Pf_dokvr);
				holder.Maktx = (TextView) convertView.findViewById(R.id.tv_Maktx);
				holder.LongitudeLatitude = (TextView) findViewById(R.id.tv_Longitude_Latitude);
				holder.Browsestate = (TextView) convertView.findViewById(R.id.tv_Browsestate);
				holder.tv_Closedate = (TextView) convertView.findViewById(R.id.tv_Closedate);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ArtWorkBhistoryInfo info = artworklist.get(position);
			holder.Realname.setText(info.getRealname());
			holder.Employeeid.setText(info.getEmployeeid());
			holder.Browsedate.setText(info.getBrowsedate());
			// Duration is trimmed and given a minutes suffix.
			holder.Browseduration.setText(info.getBrowseduration().trim() + "分钟");
			holder.Browselocation.setText(info.getBrowselocation());
			holder.Matnr.setText(info.getMatnr());
			holder.Pf_dokar.setText(info.getPf_dokar());
			holder.Pf_doknr.setText(info.getPf_doknr());
			holder.Pf_dokvr.setText(info.getPf_dokvr());
			holder.Maktx.setText(info.getMaktx());
			holder.Browsestate.setText(info.getBrowsestate());
			// Shows a labelled closing time when one exists; otherwise it shows a marker that the
			// record was not closed normally.
			if (!TTStringUtil.isNullorEmpty(info.getClosedate())) {
				holder.tv_Closedate.setText("关闭时间："+info.getClosedate());
			}else{
				holder.tv_Closedate.setText("未正常关闭");
			}
			return convertView;
		}

		class ViewHolder {
			private LinearLayout group, chhild;
			private TextView Realname, Employeeid, Browsedate, Browseduration,
					Browselocation, Matnr, Pf_dokar, Pf_doknr, Pf_dokvr,
					Username, Maktx, LongitudeLatitude,Browsestate,tv_Closedate;

		}

	}
	
	/**
	 * 监听listv显示的数据
	 */
	public void ResetListview(List<ArtWorkBhistoryInfo> Myartworklist) {
		// Appends rather than replaces, so the rows from each page build up under the earlier
		// ones.
		artworklist.addAll(Myartworklist);
		artworkhistoryadapter.notifyDataSetChanged();
		// Updated after the append, so it points at the footer's new position for the next bottom
		// check.
		listitemcount = artworklist.size();
		// Hides the loading footer once the page has arrived.
		moreView.setVisibility(View.GONE);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(pullflag){
			// Index of the last visible row, footer included. Example: 13 is first and 8 rows are
			// visible, so lastItem is 13 + 8 - 1 = 20.
			lastItem=firstVisibleItem+visibleItemCount-1;
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when the footer is the last visible row and the list has stopped.
		// Example: with 20 rows loaded, listitemcount is 20 and the footer is at position 20. Once
		// lastItem reaches 20 and the list goes idle, page becomes 2 and a new task is started.
		if(lastItem==listitemcount && scrollState==SCROLL_STATE_IDLE && pullflag)
		{
			moreView.setVisibility(View.VISIBLE);
			//加载更多
			page++;
			new CheckHistoryAsyncTask().execute();
		}
}
}
