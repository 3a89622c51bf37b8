/*
 * Lets the user look up past work reports by two search fields and a start/end date range, and
 * lists the returned StockGoldProcessingEntity rows under a fixed header row. onCreate finds the
 * views, sets both date labels to the current date and sends clicks to onClick. The two date
 * labels open pickers that keep the start no later than the end. The submit button runs
 * GetMatnrTaskHistoryList with both field texts and both dates converted by SapDateTime. The
 * activity's datalist is the same List instance the adapter reads, so the task clears and refills
 * it in place and then calls notifyDataSetChanged.
 */
package com.belvodex.hmp_002.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.asynctask.StockGoldAsyncTask;
import com.belvodex.hmp_002.service.OkhttpService;
import com.belvodex.hmp_002.vo.entity.StockGoldProcessingEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.SearchHistoryHelper;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StockGoldHistoryListActivity extends BaseActivityEx implements View.OnClickListener{
	// @ITF:字段定义
	private AutoCompleteTextView et_Zeinr;
	private AutoCompleteTextView et_Matnr;
	private TextView tv_ReportSdate;
	private TextView tv_ReportEdate;
	private LinearLayout bt_submit;
	private ListView listview;
	private StockGoldProcessingAdapter adapter;
	/**
	 * The adapter holds this same list by reference. Assigning a new list here would leave the
	 * adapter showing the old one, so the list is only cleared and refilled.
	 */
	private List<StockGoldProcessingEntity> datalist = new ArrayList<StockGoldProcessingEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_gold_history_list);
		// @ITF:GUI初始化
		initGUI();

		// @ITF:信息，事件初始化
		initEvent();

		// @ITF:数据初始化
		initDATE();
	}

	/**
	 * Both labels start at the current date, so submitting without touching the pickers queries a
	 * range of one day.
	 */
	private void initEvent() {
		tv_ReportSdate.setText(TTStringUtil.getCurrentDate());
		tv_ReportEdate.setText(TTStringUtil.getCurrentDate());
		tv_ReportSdate.setOnClickListener(this);
		tv_ReportEdate.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	private void initDATE() {
	}

	private void initGUI() {
		// @ITF:控件初始化
		et_Zeinr = (AutoCompleteTextView) findViewById(R.id.et_Zeinr);
		et_Matnr = (AutoCompleteTextView) findViewById(R.id.et_Matnr);
		tv_ReportSdate = (TextView) findViewById(R.id.tv_ReportSdate);
		tv_ReportEdate = (TextView) findViewById(R.id.tv_ReportEdate);
		bt_submit = (LinearLayout) findViewById(R.id.bt_submit);
		listview = (ListView) findViewById(R.id.listView);
		adapter = new StockGoldProcessingAdapter(datalist,this);
		listview.setAdapter(adapter);
		// Each field is registered with SearchHistoryHelper under its own key string, so the two
		// inputs do not share one key.
		SearchHistoryHelper.initAutoComplete(StockGoldHistoryListActivity.this, "com.belvodex.hmp_002.activityed_Zeinr", et_Zeinr, "");
		SearchHistoryHelper.initAutoComplete(StockGoldHistoryListActivity.this, "com.belvodex.hmp_002.activityed_Matnr", et_Matnr, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ReportSdate://开始报工时间选择
				// The base TTDatePickerDialog first writes the chosen date into tv_ReportSdate.
				// The label is then compared with the end label, and when compareDate returns 1,
				// which the code treats as start after end, the end is moved to the new start so
				// the range never inverts.
				TTDatePickerDialog ttdate = new TTDatePickerDialog(tv_ReportSdate) {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						super.onDateSet(view, year, monthOfYear, dayOfMonth);
						// 判断开始时间结束时间大小，不能大于结束时间
						if (!TTStringUtil.isNullorEmpty((String) tv_ReportSdate.getText())
								&& !TTStringUtil.isNullorEmpty((String) tv_ReportSdate
								.getText())) {
							String date1 = tv_ReportSdate.getText().toString();
							String date2 = tv_ReportEdate.getText().toString();
							int q1 = TTStringUtil.compareDate(date1, date2);
							if (q1 == 1) {// 开始时间大于结束时间，不行
								tv_ReportEdate.setText(tv_ReportSdate.getText());
							}
						}
					}

				};
				// The picker opens on the date shown in the label, or on today when the label is
				// empty.
				Date date;
				if (tv_ReportSdate.getText() == null|| tv_ReportSdate.getText().equals("")) {
					date = new Date();
				} else {
					date = TTStringUtil.getDateFromStr(tv_ReportSdate
							.getText().toString());
					TTLogUtil
							.i("tvStartDate:" + tv_ReportSdate.getText().toString());
				}

				DatePickerDialog datePickerDialog = new DatePickerDialog(this,
						ttdate, TTStringUtil.getYear(date), TTStringUtil
						.getMonth(date), TTStringUtil.getDay(date));
				datePickerDialog.show();

				break;
			case R.id.tv_ReportEdate:
				// This mirrors the start picker. Once the end label is set, an end earlier than
				// the start pulls the start back to the end.
				TTDatePickerDialog ttdate2 = new TTDatePickerDialog(
						tv_ReportEdate) {
					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						super.onDateSet(view, year, monthOfYear, dayOfMonth);

						// 判断开始时间结束时间大小，不能大于结束时间
						if (!TTStringUtil.isNullorEmpty((String) tv_ReportSdate.getText())
								&& !TTStringUtil.isNullorEmpty((String) tv_ReportSdate
								.getText())) {
							String date1 = tv_ReportSdate.getText().toString();
							String date2 = tv_ReportEdate.getText().toString();
							int q1 = TTStringUtil.compareDate(date1, date2);
							if (q1 == 1) {// 开始时间大于结束时间，不行
								tv_ReportSdate.setText(tv_ReportEdate.getText());
							}
						}
					}
				};
				Date date2;
				if (tv_ReportEdate.getText() == null|| tv_ReportEdate.getText().equals("")) {
					date2 = new Date();
				} else {
					date2 = TTStringUtil.getDateFromStr(tv_ReportEdate.getText()
							.toString());
					TTLogUtil.i("tv_ReportEdate:"
							+ tv_ReportEdate.getText().toString());
				}
				DatePickerDialog datePickerDialog2 = new DatePickerDialog(this,
						ttdate2, TTStringUtil.getYear(date2), TTStringUtil
						.getMonth(date2), TTStringUtil.getDay(date2));
				datePickerDialog2.show();
				break;
			case R.id.bt_submit:
				GetMatnrTaskHistoryList task = new GetMatnrTaskHistoryList(StockGoldHistoryListActivity.this,true);
				// Parameters go in a fixed order: the two search texts, then start and end as
				// digit-only strings. DoBack passes this array unchanged to the service.
				task.execute(new String[]{et_Zeinr.getText().toString(),et_Matnr.getText().toString(),SapDateTime(tv_ReportSdate.getText().toString()), SapDateTime(tv_ReportEdate.getText().toString())});
				break;
		}
	}

	/**
	 * Turns a dash-separated date into digits only, padding month and day to two characters. For
	 * example, parts "7" and "5" become "07" and "05", appended after the year as given. Null,
	 * empty or input that does not split into exactly three parts yields an empty string, and
	 * parts already longer than one character are kept as they are.
	 */
	public static String SapDateTime(String datestring) {
		String ss = "";
		if (!TTStringUtil.isNullorEmpty(datestring)) {
			String[] date = datestring.split("-");
			if (date != null && date.length == 3) {
				if (date[1].length() == 1) {
					date[1] = "0" + date[1];
				}
				if (date[2].length() == 1) {
					date[2] = "0" + date[2];
				}
				ss += date[0] + date[1] + date[2];
				return ss;
			}
		}
		return "";

	}

	/**
	 * Runs the history query through StockGoldAsyncTask, passing the wait-layer flag straight to
	 * its constructor.
	 */
	public class GetMatnrTaskHistoryList extends StockGoldAsyncTask {
		public GetMatnrTaskHistoryList(Context context, boolean iswaitLayer) {
			super(context, iswaitLayer);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Emptying the list before the request means a failed or empty reply leaves only the
			// header row, not rows from the previous query.
			datalist.clear();
			adapter.notifyDataSetChanged();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A null result shows the failure toast. A non-null result whose list is null or empty
			// adds nothing and shows no message.
			if (result != null) {
				BaseInputEntity<List<StockGoldProcessingEntity>> baseInputEntity
						= (BaseInputEntity<List<StockGoldProcessingEntity>>) result;
				if (baseInputEntity != null && baseInputEntity.getResult() != null && baseInputEntity.getResult().size() > 0) {
					datalist.addAll(baseInputEntity.getResult());
					adapter.notifyDataSetChanged();
				}

			} else {
				TTDialogUtil.showMyToast(StockGoldHistoryListActivity.this, "获取数据失败，检查网络和用户是否分配工厂");
			}
		}

		@Override
		public Object DoBack(OkhttpService okhttpService, String[] params) {
			Object result = null;
			// With no SAPWERKS value, no request is made and null is returned, which onPostExecute
			// reports as failure.
			if (TTStringUtil.isNullorEmpty(SAPWERKS))
				return result;

			result = okhttpService.GetMatnrTaskHistoryList(params);
			return result;
		}

	}

	/**
	 * List adapter in which row 0 is a column header and the rows after it show datalist entries,
	 * so list position p maps to datalist index p-1.
	 */
	public class StockGoldProcessingAdapter extends BaseAdapter {

		private List<StockGoldProcessingEntity> datalist;
		private Context context;
		private int index = -1;

		public List<StockGoldProcessingEntity> getDatalist() {
			return datalist;
		}



		public StockGoldProcessingAdapter(List<StockGoldProcessingEntity> datalist, Context context) {
			this.datalist = datalist;
			this.context = context;

		}

		@Override
		public int getCount() {
			// One extra row for the header, so an empty list still gives a count of 1.
			return datalist.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Position 0 yields a new empty entity instead of an element, so index -1 is never
			// read.
			return position - 1 >= 0 ? datalist.get(position - 1) : new StockGoldProcessingEntity();
		}

		@Override
		public long getItemId(int position) {
			// Every row reports the same id, 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are looked up once per inflated row and cached in a ViewHolder tag. Recycled
			// rows reuse that holder, which is why both branches below set every shown text field
			// again.
			if (convertView == null) {
				convertView =LayoutInflater.from(context).inflate(R.layout.stockgoldlistitem, parent, false);
				holder = new ViewHolder();
				holder.textview1 = (TextView) convertView.findViewById(R.id.TextView01);
				holder.textview2 = (TextView) convertView.findViewById(R.id.TextView02);
				holder.textview3 = (TextView) convertView.findViewById(R.id.TextView03);
				holder.textview4 = (TextView) convertView.findViewById(R.id.TextView04);
				holder.textview5 = (TextView) convertView.findViewById(R.id.TextView05);
				holder.textview6 = (EditText) convertView.findViewById(R.id.TextView06);
				holder.textview7 = (TextView) convertView.findViewById(R.id.TextView07);
				holder.layout_cz = (RelativeLayout) convertView.findViewById(R.id.layout_cz);
				holder.Submit = (Button) convertView.findViewById(R.id.Submit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// These settings run for every row, the header included. They keep the button and
			// fourth column hidden and the unit field disabled even on recycled views.
			holder.Submit.setVisibility(View.GONE);
			holder.textview6.setEnabled(false);
			holder.textview4.setVisibility(View.GONE);
			// Data rows read entry position-1, and the serial column shows the position itself,
			// starting at 1.
			if(position>0){
				TTLogUtil.i("lMNGA["+position+"]=="+datalist.get(position-1).getLmnga());
				holder.textview1.setText(position == 0 ? "序号" : "" + position);
				holder.textview2.setText(position == 0 ? "物料号" : datalist.get(position - 1).getMatnr());
				holder.textview3.setText(position == 0 ? "物料描述" : datalist.get(position - 1).getMaktx());
				holder.textview5.setText(position == 0 ? "报工数" : datalist.get(position - 1).getActualAmount());
				holder.textview6.setText(position == 0 ? "单位" : datalist.get(position - 1).getTxdim());
				// Date and time are joined with two spaces into one column.
				holder.textview7.setText(position == 0 ? "报工日期" : datalist.get(position - 1).getReportDate()+"  "+datalist.get(position - 1).getReportTime());
			}else{
				holder.textview1.setText("序号");
				holder.textview2.setText("物料号");
				holder.textview3.setText("物料描述");
				holder.textview5.setText("报工数");
				holder.textview6.setText("单位");
				holder.textview7.setText("报工日期");
			}
			return convertView;
		}

		public class ViewHolder{
			private RelativeLayout layout_cz;
			private TextView textview1;
			private TextView textview2;
			private TextView textview3;
			private TextView textview4;
			private TextView textview5;
			private EditText textview6;
			private TextView textview7;
			private Button Submit;
		}

	}
}
