/*
 * Lets a user look up an order, choose an operation and check serial numbers, then submit them as
 * reported work. A search runs on a worker thread that fetches the order's serials, operations and
 * order details. It hands them to handlerMessage, which fills the operation popup, a checkable
 * serial list and the order fields on the UI thread. Submitting sends the checked serials, their
 * count and the order details on another worker thread. On success the reply removes the submitted
 * rows. Workers show the activity's waitDialog through runOnUiThread, and every handled message
 * closes it again; initGui must run in onCreate before onCreateView, which only reattaches the
 * view built there.
 */
package com.belvodex.hmp_002.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.adapter.DocumentaryListViewAdapter;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.spinneradapter.AbstractSpinerAdapter;
import com.belvodex.hmp_002.spinneradapter.CustemSpinerAdapter;
import com.belvodex.hmp_002.spinneradapter.SpinerPopWindow;
import com.belvodex.hmp_002.util.JsonHelper;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.DocFinishWorkInfo;
import com.belvodex.hmp_tools.util.BaseStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DocumentaryFinishFgmActivity extends Fragment implements
		View.OnClickListener {
	/**
	 * Set only when the host is a ReportWorkActivity; onCreateView, the worker methods and the
	 * handler use it without checking.
	 */
	private ReportWorkActivity activity;

	/**
	 * Builds the view tree here through initGui rather than in onCreateView, then wires the item,
	 * long-press and select-all listeners; each row's selection lives in its map's "flag" entry as
	 * the string "true" or "false", which submit and removal read back.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof ReportWorkActivity) {
			activity = (ReportWorkActivity) getActivity();
		}

		initGui();
		documentaryFinishSubmitSAP.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				DocumentaryListViewAdapter.ViewHolder holder = (DocumentaryListViewAdapter.ViewHolder) arg1
						.getTag();
				// The row's checkbox is flipped first, then its new state is copied into the row
				// map so the selection is kept in the data, not only in the recycled view.
				holder.cb.toggle();
				if (holder.cb.isChecked()) {
					list.get(arg2).put("flag", "true");
				} else {
					list.get(arg2).put("flag", "false");
				}
			}
		});
		// 设置ListView的item的长按事件
		AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				DocumentaryListViewAdapter.ViewHolder holder = (com.belvodex.hmp_002.adapter.DocumentaryListViewAdapter.ViewHolder) view
						.getTag();
				// The dialog mixes order-level values from docFinishWorkInfo, the same for every
				// row, with the serial shown in the pressed row; returning true keeps the press
				// from also firing the item click.
				View mview = getActivity().getLayoutInflater().inflate(
						R.layout.longclickdialogview, null);
				TextView productNumber = (TextView) mview
						.findViewById(R.id.productNumber);
				TextView serialNumber = (TextView) mview
						.findViewById(R.id.serialNumber);
				TextView finishCount = (TextView) mview
						.findViewById(R.id.finishCount);
				TextView valve = (TextView) mview.findViewById(R.id.valve);
				TextView doorFrame = (TextView) mview
						.findViewById(R.id.doorFrame);
				productNumber.setText(docFinishWorkInfo.getMATNR());
				finishCount.setText(docFinishWorkInfo.getQtyed());
				valve.setText(docFinishWorkInfo.getFPCount());
				doorFrame.setText(docFinishWorkInfo.getMJHeight());
				serialNumber.setText(holder.tv.getText().toString());
				Dialog dialog = new Dialog(getActivity(),
						R.style.myDialogTheme);
				dialog.setContentView(mview);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				return true;
			}
		};
		listview.setOnItemLongClickListener(onItemLongClickListener);
		// 全选功能
		allSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Sets every row's flag to match the box and refreshes the adapter so the row
				// checkboxes redraw from the flags.
				if (allSelect.isChecked()) {
					for (int i = 0; i < listview.getCount(); i++) {
						list.get(i).put("flag", "true");
						dataChanged();
					}
				} else if (!allSelect.isChecked()) {
					for (int i = 0; i < listview.getCount(); i++) {
						list.get(i).put("flag", "false");
						dataChanged();
					}
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mMainView is built once in onCreate and reused; a View that still has a parent cannot be
		// added to another, so it is detached from any earlier container before being returned.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeViewInLayout(mMainView);
		}
		workApp = (WorkApp) activity.getApplication();
		// Fills the reporter field with the logged-in user's name when it is not blank.
		userName = workApp.getUserinfo().get_user().getUserName();
		if (BaseStringUtil.isNotBlank(userName)) {
			reportWorkPerson.setText(userName);
		}

		return mMainView;
	}

	/**
	 * Created on the thread that constructs the fragment, so handleMessage runs there and may
	 * touch views; what 0 shows msg.obj as an error, 1 fills the screen after a search, 2 drops
	 * the submitted rows.
	 */
	Handler handlerMessage = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				errorDialog(getActivity(), msg.obj.toString());
				break;
			case 1:
				// The operation field gets the first entry only while empty, so an operation
				// already picked from the popup is kept across the re-search it triggers.
				if (operationNumberStr != null) {
					setupSpinnerContext(operationNumberPop, operationNumberStr,
							operationNumber);
					if (BaseStringUtil.isBlank(operationNumber.getText()
							.toString())) {
						operationNumber.setText(operationNumberStr[0]);
					}
				}
				initDate();
				break;
			case 2:
				// Rows flagged "true" are the ones just submitted; removing through the iterator
				// avoids index shifts, then the adapter is created or refreshed.
				Iterator<HashMap<String, String>> iterator = list.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().get("flag").toString().equals("true")) {
						iterator.remove();
					}
				}
				if (documentaryListViewAdapter == null) {
					documentaryListViewAdapter = new DocumentaryListViewAdapter(
							list, getActivity());
					listview.setAdapter(documentaryListViewAdapter);
				} else {
					documentaryListViewAdapter.notifyDataSetChanged();
				}
				break;
			}

			// Runs for every message, including code 0, closing the wait dialog the worker opened.
			activity.waitDialog.closeDialog();
		}
	};
	private ListView listview;
	private DocumentaryListViewAdapter documentaryListViewAdapter;
	/**
	 * Rows for the list view: "content" holds a serial number, "flag" its selection; rebuilt on
	 * each successful search.
	 */
	private ArrayList<HashMap<String, String>> list;
	private CheckBox allSelect;
	//提交
	private Button documentaryFinishSubmitSAP;
	//订单编号
	private EditText orderNumber;
	private View mMainView;
	// 工序
	private TextView operationNumber;
	// 报工人
	private TextView reportWorkPerson;

	private TextView orderQuantity;
	private TextView customerNumber;
	private TextView contractNumber;

	private SpinerPopWindow operationNumberPop;
	private SpinerPopWindow reportWorkPersonPop;

	/**
	 * Operation entries from the last search, split from the server's ARBPL value on "->".
	 */
	private String[] operationNumberStr;

	private ImageButton search;
	/**
	 * Null until the first successful search, after which submit is allowed; later searches
	 * overwrite its fields.
	 */
	private DocFinishWorkInfo docFinishWorkInfo;

	/**
	 * Static, so shared by all instances; written by getDocFinishBG and read by initDate when the
	 * what 1 message arrives.
	 */
	static String[] serialNumbers;// 序列号
	private String userName;
	private WorkApp workApp;
	private ImageButton quickMark;

	/**
	 * 初始值操作
	 */
	private void initGui() {
		// Inflates against the activity's viewpager without attaching, so layout params come from
		// the pager while onCreateView decides where the view goes.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		mMainView = inflater
				.inflate(R.layout.activity_documentaryfinishfgm,
						(ViewGroup) getActivity().findViewById(R.id.viewpager),
						false);
		listview = (ListView) mMainView.findViewById(R.id.listView2);
		allSelect = (CheckBox) mMainView.findViewById(R.id.allSelect);
		documentaryFinishSubmitSAP = (Button) mMainView
				.findViewById(R.id.documentaryFinishSubmitSAP);
		orderNumber = (EditText) mMainView.findViewById(R.id.orderNumber);
		operationNumber = (TextView) mMainView
				.findViewById(R.id.documentaryOperationNumber);
		reportWorkPerson = (TextView) mMainView
				.findViewById(R.id.documentaryReportWorkPerson);
		orderQuantity = (TextView) mMainView.findViewById(R.id.docOrderQuantity);
		customerNumber = (TextView) mMainView.findViewById(R.id.docCustomerNumber);
		contractNumber = (TextView) mMainView.findViewById(R.id.docContractNumber);

		search = (ImageButton) mMainView.findViewById(R.id.docFinishSearch);
		quickMark = (ImageButton) mMainView.findViewById(R.id.docFinishQuickMark);
		search.setOnClickListener(this);
		quickMark.setOnClickListener(this);
		operationNumber.setOnClickListener(this);
		reportWorkPerson.setOnClickListener(this);

		operationNumberPop = new SpinerPopWindow(getActivity());
		reportWorkPersonPop = new SpinerPopWindow(getActivity());
	}

	/**
	 * Needs a completed search: reloads the operation popup from the centers and rebuilds the
	 * serial list from index 1 of serialNumbers, dropping earlier selections; GERNR "H|A|B" gives
	 * unchecked rows A and B.
	 */
	private void initDate() {
		if (docFinishWorkInfo.getCenters() != null) {
			setupSpinnerContext(operationNumberPop,
					docFinishWorkInfo.getCenters(), operationNumber);
		} else {
			errorDialog(getActivity(), "序列号为空");
		}

		// 序列号列表跳过第一个元素
		list = new ArrayList<HashMap<String, String>>();
		for (int i = 1; i < serialNumbers.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("content", serialNumbers[i]);
			map.put("flag", "false");
			list.add(map);
		}
		documentaryListViewAdapter = new DocumentaryListViewAdapter(list,
				getActivity());
		listview.setAdapter(documentaryListViewAdapter);
		// Quantity, contract and customer come from the same search result.
		orderQuantity.setText(docFinishWorkInfo.getOrderCount());
		contractNumber.setText(docFinishWorkInfo.getContractNo());
		customerNumber.setText(docFinishWorkInfo.getCustName());
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: blank order field, no search yet, then a field that no longer
		// matches the searched order; the stored AUFNR carries a "00" prefix, so typing 123
		// matches only a stored 00123.
		if (v.getId() == R.id.documentaryFinishSubmitSAP) {
			Log.e("报工类型", ((ReportWorkActivity) getActivity())
					.getReportWorkType());
			if (BaseStringUtil.isBlank(orderNumber.getText().toString())) {
				errorDialog(getActivity(), "订单号不能为空！");
				return;
			}
			if (docFinishWorkInfo == null) {
				errorDialog(getActivity(), "请先搜索后再提交！");
				return;
			}
			if (!docFinishWorkInfo.getAUFNR().equals(
					"00" + orderNumber.getText().toString().trim())) {
				errorDialog(getActivity(), "订单号已改变请重新搜索！");
				return;
			}

			// Builds a comma-terminated list of checked serials and their count, e.g. rows A and C
			// checked give "A,C," and 2; both are fields because the worker thread reads them.
			selectNumber = "";
			selectCount = 0;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get("flag") == "true") {
					selectCount++;
					selectNumber = selectNumber
							+ list.get(i).get("content") + ",";
				}
			}
			if (selectNumber.length() < 1) {
				errorDialog(getActivity(), "序列号不能为空！");
			} else {

				// The network call runs on a new thread so the UI thread is not blocked.
				new Thread(new Runnable() {

					@Override
					public void run() {
						subMitSAP(Integer.toString(selectCount));
					}
				}).start();
			}
		}
		if (v.getId() == R.id.documentaryOperationNumber) {
			showSpinnerContext(operationNumberPop, operationNumber);
		}
		if (v.getId() == R.id.documentaryReportWorkPerson) {
			showSpinnerContext(reportWorkPersonPop, reportWorkPerson);
		}
		if (v.getId() == R.id.docFinishSearch) {
			// Searches with the fixed process number "0010", the same value setInfo uses.
			docFinishSearch("0010");
		}
		if (v.getId() == R.id.docFinishQuickMark) {
			((ReportWorkActivity) getActivity())
					.scanCode(getActivity(), 1);
		}

	}

	private String selectNumber;
	private int selectCount;

	/**
	 * Runs on a worker thread: shows the wait dialog through the UI thread, sends the order fields
	 * and selection to the service, then routes the reply through handlerMessage.
	 */
	public void subMitSAP(String lmnga) {
		activity.runOnUiThread(new Runnable() {

			public void run() {
				activity.waitDialog.show("加载数据，请等待!");
			}
		});
		
		// 获取选择的工序号
		String operationStr = operationNumber.getText().toString();	
		// Takes the text between the first "(" and the last character, e.g. "Cut(20)" gives "20",
		// so the field must hold a parenthesised entry.
		String vornr = operationStr.substring(
				operationStr.indexOf("(") + 1, operationStr.length() - 1);
		Log.e("工序号为：","》》》》》》"+vornr);
		
		HashMap<String, Object> MapParms = new HashMap<String, Object>();
		MapParms.put("AUFNR", docFinishWorkInfo.getAUFNR());// 订单号
		MapParms.put("VORNR", vornr);// 工序
		MapParms.put("LMNGA", lmnga);// 数量
		MapParms.put("USERNAME", userName);// 用户名
		MapParms.put("BAOGONGREN", reportWorkPerson.getText().toString());// 报工人
		MapParms.put("MATNR", docFinishWorkInfo.getMATNR());// 产品号
		MapParms.put("MJ", docFinishWorkInfo.getMJHeight());// 门框高度
		MapParms.put("FP", docFinishWorkInfo.getFPCount());// 阀门
		MapParms.put("BSTKD", docFinishWorkInfo.getContractNo());
		MapParms.put("CUSTNAME", docFinishWorkInfo.getCustName());
		MapParms.put("TB_GERNR", selectNumber);// 序列号

		String result = activity.loginService.docFinishSubmitSAP(MapParms);
		// A blank reply means the request failed, so the dialog is closed here and a toast shown
		// instead of a handler message.
		if (BaseStringUtil.isBlank(result)) {
			activity.runOnUiThread(new Runnable() {

				public void run() {
					activity.waitDialog.closeDialog();
					Toast.makeText(activity,
							getResources().getString(R.string.found_message), 1)
							.show();
				}
			});
		} else {
			JsonHelper jsonHelper = new JsonHelper(result);
			String tag = jsonHelper.getValue("Tag");
			String message = jsonHelper.getValue("Message");
			Message msg = handlerMessage.obtainMessage();
			msg.obj = message;
			// Tag "0" shows the server message as an error and "1" removes the submitted rows; any
			// other tag leaves what at zero from obtainMessage, so it is shown as an error too.
			if (tag.equals("0")) {
				msg.what = 0;
			} else if (tag.equals("1")) {
				msg.what = 2;
			}

			handlerMessage.sendMessage(msg);
		}
	}
	/** 订单状态含REL且不含CNF时可报工 **/
	private boolean getFlag(String statu){
		String[] status=statu.split("\u3000");
		    List<String> list= Arrays.asList(status);
		    return list.contains("REL")&&!list.contains("CNF");
	}
	/**
	 * 获取订单的序列号及工序信息
	 * 
	 * @param serviceUrl
	 * @param aufnr
	 * @param processNo
	 */
	private void getDocFinishBG(String serviceUrl, String aufnr,
			String processNo) {
		// Runs on the thread FinishWorkRun starts; queries by order and process number and reports
		// every non-blank reply through handlerMessage, while a blank reply is handled directly on
		// the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.waitDialog.show("加载数据，请等待!");
			}
		});
		String urlStr = Config.DOCFINISHWORKBG;

		// 发送两个参数 aufnr，processNo
		String url = urlStr + "?AUFNR=" + aufnr;
		url += "&VORNR=" + processNo;
		String result = activity.loginService.commonRequest(url);
		if (BaseStringUtil.isNotBlank(result)) {
			JsonHelper jsonHelper = new JsonHelper(result);
			String tag = jsonHelper.getValue("Tag");
			String message = jsonHelper.getValue("Message");
			String orderState = jsonHelper.getValue("ORDERSTATE");
			Message msg = handlerMessage.obtainMessage();

			// Tag "0" passes the server message straight to the error dialog.
			if (tag.equals("0")) {
				msg.obj = message;
				msg.what = 0;
				handlerMessage.sendMessage(msg);
			} else if (tag.equals("1")) {
				String gernrStr = jsonHelper.getValue("GERNR");
				Log.e("doc", "the gernrStr=" + gernrStr);
				// An empty GERNR means no data, and a non-blank order state that fails getFlag
				// blocks reporting; only otherwise is the result stored.
				if (!BaseStringUtil.isNotBlank(gernrStr)) {
					msg.obj = "没有数据请确认订单号！";
					msg.what = 0;
					handlerMessage.sendMessage(msg);
				} else if ( !getFlag(orderState)&&BaseStringUtil.isNotBlank(orderState)){
					msg.obj = "此订单不可报工！";
					msg.what = 0;
					handlerMessage.sendMessage(msg);
				}else {	
					// The first search adopts the info object held by WorkApp, so the order data
					// is shared through the application object.
					if (docFinishWorkInfo == null) {
						docFinishWorkInfo = ((WorkApp) activity.getApplication()).docFinishWorkInfo;
					}
					// Serials arrive joined with "|" and operations with "->"; both are split
					// before the what 1 message lets the UI thread show them.
					String[] gernrStrs = gernrStr.split("\\|");
					docFinishWorkInfo.setGERNR(gernrStrs);
					docFinishWorkInfo.setAUFNR(jsonHelper.getValue("AUFNR"));
					docFinishWorkInfo
							.setContractNo(jsonHelper.getValue("CONTRACTNO"));
					docFinishWorkInfo.setCustName(jsonHelper
							.getValue("CUSTNAME"));
					docFinishWorkInfo
							.setFPCount(jsonHelper.getValue("FPCOUNT"));
					docFinishWorkInfo.setMATNR(jsonHelper.getValue("MATNR"));
					docFinishWorkInfo.setMJHeight(jsonHelper
							.getValue("MJHEIGHT"));
					docFinishWorkInfo.setOrderCount(jsonHelper
							.getValue("ORDERCOUNT"));
					docFinishWorkInfo.setQtyed(jsonHelper.getValue("QTYED"));
					operationNumberStr = jsonHelper.getValue("ARBPL")
							.split("->");
					if (operationNumberStr != null)
						docFinishWorkInfo.setCenters(operationNumberStr);
					else {
						msg.obj = "没有数据请确认订单号！";
						msg.what = 0;
						handlerMessage.sendMessage(msg);
					}
					
					// Publishes the serials to the static field that initDate reads.
					serialNumbers = docFinishWorkInfo.getGERNR();
					msg.what = 1;
					handlerMessage.sendMessage(msg);
				}
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.waitDialog.closeDialog();
					Toast.makeText(activity, "请求失败,请检查网络再尝试!", Toast.LENGTH_LONG)
							.show();

				}
			});
		}
	}

	/**
	 * Redraws rows after flags were changed in place.
	 */
	private void dataChanged() {
		documentaryListViewAdapter.notifyDataSetChanged();
	}

	private void setupSpinnerContext(SpinerPopWindow SpinerSpinnerContext,
			String[] SpinnerStr, final TextView spinnertextview) {

		// Entries containing "*" are drawn red, all others white.
		SpinerSpinnerContext.setSpinnerAdatper(SpinnerStr,

		new CustemSpinerAdapter(getActivity()) {
			@Override
			protected void TextviewSetColor(String string, TextView mTextView) {
				super.TextviewSetColor(string, mTextView);
				if (string.contains("*") || string.contains("*")) {
					mTextView.setTextColor(Color.parseColor("#CF0025"));
				} else {
					mTextView.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}

		});
		SpinerSpinnerContext
				.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

					// Picking an entry writes it into the field and, when it holds "(", re-runs
					// the search with the text from after "(" to before the last character, e.g.
					// "Cut(20)" searches process "20".
					public void onItemClick(int pos) {
						setSpinnerContext(pos, spinnertextview, SpinnerStr);
						if (pos < SpinnerStr.length) {
							String center = SpinnerStr[pos];
							if (BaseStringUtil.isNotBlank(center)
									&& center.contains("(")) {
								center = center.substring(
										center.indexOf("(") + 1,
										center.length() - 1);
								docFinishSearch(center);
							}

						}

					}
				});

	}

	/***
	 * 填入spinner的内容
	 * 
	 * @param pos
	 */
	private void setSpinnerContext(int pos, TextView spinnertextview,
			String[] SpinnerStr) {
		// Writes the chosen entry into the target text view.
		if (pos >= 0 && pos <= SpinnerStr.length) {
			spinnertextview.setText(SpinnerStr[pos]);
		}
	}

	/**
	 * 展现选择spinner
	 * 
	 * @param spinerPopWindow
	 * @param textView
	 */
	private void showSpinnerContext(SpinerPopWindow spinerPopWindow,
			TextView textView) {
		// Sizes the popup to the field's width and opens it below the field.
		spinerPopWindow.setWidth(textView.getWidth());
		spinerPopWindow.showAsDropDown(textView);
	}

	/**
	 * 订单搜索
	 * 
	 * @param processNo
	 *            工序号
	 */
	public void docFinishSearch(String processNo) {

		// Only an empty field is rejected; whitespace passes and is sent as typed.
		if (orderNumber.getText().toString().equals("")) {
			errorDialog(getActivity(), "订单号为空");
		} else {

			// The lookup runs on its own thread through FinishWorkRun.
			FinishWorkRun finishWorkRun = new FinishWorkRun(orderNumber
					.getText().toString(), processNo);
			new Thread(finishWorkRun).start();
		}

	}

	/**
	 * Puts a code into the order field and searches as the search button does.
	 */
	public void setInfo(String code) {
		orderNumber.setText(code);
		docFinishSearch("0010");
	}

	/**
	 * 消息框
	 * 
	 * @param context
	 * @param error
	 */
	public void errorDialog(Context context, String error) {

		// Shows an information dialog whose single button only dismisses it; it must run on the UI
		// thread, so getDocFinishBG reports its errors through handlerMessage case 0.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("消息");
		alert.setIcon(android.R.drawable.ic_dialog_info);
		alert.setMessage(error);
		alert.setPositiveButton("确定", null);
		alert.show();
	}

	/**
	 * 删除所有信息
	 */
	private void removeAllData() {
		docFinishWorkInfo.removeAllPart();

	}

	/**
	 * Carries the order and process numbers to the worker thread for getDocFinishBG.
	 */
	private class FinishWorkRun implements Runnable {
		private String workOrder;
		private String workCenter;

		private FinishWorkRun(String workOrder, String workCenter) {
			this.workOrder = workOrder;
			this.workCenter = workCenter;
		}

		@Override
		public void run() {
			getDocFinishBG(Config.DOCFINISHWORKBG, workOrder, workCenter);
		}
	}

	/**
	 * 发送信息
	 * 
	 * @param msg
	 * @param info
	 */
	public void sendMessage(int msg, String info) {

		// Lets other code post a code and text to handlerMessage, using the same what values as
		// its switch.
		Message message = handlerMessage.obtainMessage();
		message.obj = info;
		message.what = msg;
		handlerMessage.sendMessage(message);

	}

}
