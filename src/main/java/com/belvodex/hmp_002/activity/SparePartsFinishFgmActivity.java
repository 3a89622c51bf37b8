/*
 * Fragment that looks up a spare-parts work order by its number and then reports a finished
 * quantity for one of the order's operations. A search, a code passed to setInfo, or a pick from
 * the operation dropdown starts FinishWorkRun on a worker thread. That thread calls the lookup
 * service, fills the SpartFinishWorkInfo held by the application, and posts message 1 to
 * handlerMessage, so the main thread copies the data into the views and the dropdown. Submitting
 * also runs on a worker thread. It first checks that a query was made for the same order, that the
 * status allows it and that the quantity fits, and only then posts to the submit service. Messages
 * for the user go through sendMessage, whose handler shows them and closes the wait dialog.
 */
package com.belvodex.hmp_002.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.spinneradapter.AbstractSpinerAdapter;
import com.belvodex.hmp_002.spinneradapter.CustemSpinerAdapter;
import com.belvodex.hmp_002.spinneradapter.SpinerPopWindow;
import com.belvodex.hmp_002.util.JsonHelper;
import com.belvodex.hmp_002.util.StringUtil;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.SpartFinishWorkInfo;
import com.belvodex.hmp_tools.util.BaseStringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 备件提报的Fgm类
 * 
 */
public class SparePartsFinishFgmActivity extends Fragment implements View.OnClickListener {
	private View mMainView;
	private Button sparePartFinishSubmitSAP;// 提交SAP按钮
	private TextView sparePartsOperationNumber;// 工序号
	private TextView sparePartsReportWorkPerson;// 报工人
	public ImageButton search;// 查询
	private ImageButton quickMark;// 标签扫描
	private EditText orderNumber;// 工单编号
	private TextView beReportedQuantity;// 已报数量
	private TextView sparePartsOrderQuantity;// 订单数量
	private EditText bGQuanty;// 本次执行数量
	private SpinerPopWindow operationNumberPop;
	private SpinerPopWindow reportWorkPersonPop;
	private ReportWorkActivity activity;
	private WorkApp workApp; // 持有用户信息
	private String userName;// 用户名
	private TextView matnr;// 物料名
	private TextView maktx;// 物料描述
	private TextView sRouting;// 备件指令
	/**
	 * Recomputed by getFlag from the STATUS field on every successful lookup; subMitSAP refuses to
	 * submit while it is false.
	 */
	private boolean flag = false;// 是否可提
	private SpartFinishWorkInfo spartFinishWorkInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast is guarded because activity is later used for the application, the wait dialog
		// and the services. The view is built here in onCreate, so onCreateView can return the
		// same instance each time.
		if (getActivity() instanceof ReportWorkActivity)
			activity = (ReportWorkActivity) getActivity();
		initGui();
		// getStringExtra gives null when the extra is absent, which the check below handles. A
		// non-empty orderid also makes a successful submit finish the host activity.
		orderid = getActivity().getIntent().getStringExtra("orderid");
		if (null != orderid) {
			orderNumber.setText(orderid);
		}
	}

	private void initGui() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with the pager's view group for layout parameters but not attached, so the
		// fragment can hand the view out itself from onCreateView.
		mMainView = inflater.inflate(R.layout.activity_sparepartsfinishfgm,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		sparePartFinishSubmitSAP = (Button) mMainView.findViewById(R.id.sparePartFinishSubmitSAP);
		sparePartsOperationNumber = (TextView) mMainView.findViewById(R.id.sparePartsOperationNumber);
		sparePartsReportWorkPerson = (TextView) mMainView.findViewById(R.id.sparePartsReportWorkPerson);
		search = (ImageButton) mMainView.findViewById(R.id.spareFinishSearch);
		quickMark = (ImageButton) mMainView.findViewById(R.id.spareFinishQuickMark);
		orderNumber = (EditText) mMainView.findViewById(R.id.spareFinishOrderNumber);
		beReportedQuantity = (TextView) mMainView.findViewById(R.id.beReportedQuantity);
		sparePartsOrderQuantity = (TextView) mMainView.findViewById(R.id.sparePartsOrderQuantity);
		bGQuanty = (EditText) mMainView.findViewById(R.id.BGquanty);
		matnr = (TextView) mMainView.findViewById(R.id.matnr);
		maktx = (TextView) mMainView.findViewById(R.id.maktx);
		sRouting = (TextView) mMainView.findViewById(R.id.s_routing);
		search.setOnClickListener(this);
		quickMark.setOnClickListener(this);
		sparePartsReportWorkPerson.setOnClickListener(this);
		sparePartFinishSubmitSAP.setOnClickListener(this);
		sparePartsOperationNumber.setOnClickListener(this);
		operationNumberPop = new SpinerPopWindow(getActivity());
		reportWorkPersonPop = new SpinerPopWindow(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mMainView is created once and reused, so it may still be attached to the container from
		// an earlier onCreateView. It must be detached first, or adding it again would fail
		// because it already has a parent.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeViewInLayout(mMainView);
		}
		workApp = (WorkApp) activity.getApplication(); // 取出用户信息
		// The reporter field defaults to the logged-in user's name, and this same name is sent
		// with every submit.
		userName = workApp.getUserinfo().get_user().getUserName();
		if (BaseStringUtil.isNotBlank(userName)) {
			sparePartsReportWorkPerson.setText(userName);
		}
		return mMainView;
	}

	@Override
	public void onClick(View arg0) {
		// 子线程向sap提交备件完工
		if (arg0.getId() == R.id.sparePartFinishSubmitSAP) {
			// Submitting does network work, so it runs off the main thread; subMitSAP sends every
			// view change back through runOnUiThread or the handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					subMitSAP();
				}
			}).start();
		}
		// 显示工序号下拉列表
		if (arg0.getId() == R.id.sparePartsOperationNumber) {
			showSpinnerContext(operationNumberPop, sparePartsOperationNumber);
		}
		// 显示报工人列表
		if (arg0.getId() == R.id.sparePartsReportWorkPerson) {
			showSpinnerContext(reportWorkPersonPop, sparePartsReportWorkPerson);
		}
		if (arg0.getId() == R.id.spareFinishSearch) {
			spareFinishSearch();
		}
		if (arg0.getId() == R.id.spareFinishQuickMark) {
			((ReportWorkActivity) getActivity()).scanCode(getActivity(), 2);
		}
	}

	/**
	 * 根据工单号查询订单
	 */
	public void spareFinishSearch() {
		String workNo = orderNumber.getText().toString();
		if (BaseStringUtil.isNotBlank(workNo.trim())) {
			// The first lookup for an order always uses operation 0010. Choosing another operation
			// from the dropdown repeats the lookup with that operation's number.
			new Thread(new FinishWorkRun(workNo, "0010")).start();
		} else {
			Toast.makeText(activity, "请输入订单号", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fills the order field with a code from outside the fragment and searches at once.
	 */
	public void setInfo(String code) {
		orderNumber.setText(code);
		spareFinishSearch();
	}

	// 报工操作码的下拉列表
	private void setupSpinnerContext(final SpinerPopWindow spinerSpinnerContext, final String[] spinnerStr,
			final TextView spinnertextview) {
		// 设置数据源
		spinerSpinnerContext.setSpinnerAdatper(spinnerStr, new CustemSpinerAdapter(getActivity()) {
			@Override
			protected void TextviewSetColor(String string, TextView mTextView) {
				super.TextviewSetColor(string, mTextView);
				// Entries containing an asterisk are drawn in red and all others in white.
				if (string.contains("*") || string.contains("*")) {
					mTextView.setTextColor(Color.parseColor("#CF0025"));
					return;
				} else {
					mTextView.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}
		});
		spinerSpinnerContext.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

			@Override
			public void onItemClick(int pos) {
				// The chosen text is shown first. Then the number inside the parentheses is
				// extracted and the order is looked up again for that operation. For "B(0020)" the
				// substring runs from after "(" up to the last character, giving "0020", so an
				// entry is expected to end with ")".
				setSpinnerContext(pos, spinnertextview, spinnerStr);
				if (pos < spinnerStr.length) {
					// 查询该订单信息
					String center = spinnerStr[pos];
					if (BaseStringUtil.isNotBlank(center)) {
						if (center.contains("(")) {
							center = center.substring(center.indexOf("(") + 1, center.length() - 1);
							new Thread(new FinishWorkRun(orderNumber.getText().toString(), center)).start();
						}
					}
				}
			}

		});

	}

	private void setSpinnerContext(int pos, TextView spinnertextview, String[] SpinnerStr) {
		if (pos < 0 || pos > SpinnerStr.length) {
			return;
		}
		spinnertextview.setText(SpinnerStr[pos]);
	}

	private void showSpinnerContext(SpinerPopWindow SpinerSpinnerContext, TextView spinnertextview) {
		// The popup is made as wide as the field it drops down from.
		SpinerSpinnerContext.setWidth(spinnertextview.getWidth());
		SpinerSpinnerContext.showAsDropDown(spinnertextview);
	}

	private boolean getFlag(String statu) {
		String[] status = statu.split("　");
		final List<String> list = Arrays.asList(status);
		if (list.contains("REL") && !list.contains("CNF"))
			return true;
		return false;
	}

	private String orderid = "";

	/**
	 * Runs on a worker thread started through FinishWorkRun. Tag 0 shows the server's message, and
	 * tag 1 stores the order data and posts message 1 so the views refresh on the main thread. An
	 * empty reply closes the wait dialog and shows a network toast.
	 */
	private void getSpartFinishBG(String url, final String aufnr, final String processNo) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.waitDialog.show("加载数据，请等待!");
			}
		});
		// 工单号
		url = url + "?AUFNR=" + aufnr;
		// 工序号
		url = url + "&VORNR=" + processNo;
		String result = activity.loginService.commonRequest(url);
		if (BaseStringUtil.isNotBlank(result)) {
			JsonHelper jsonHelper = new JsonHelper(result);
			String tag = jsonHelper.getValue("Tag");
			String message = jsonHelper.getValue("Message");
			if (tag.equals("0")) {
				sendMessage(0, message);
			}
			// 解析数据
			else if (tag.equals("1")) {
				if (spartFinishWorkInfo == null)
					spartFinishWorkInfo = ((WorkApp) activity.getApplication()).spartFinishWorkInfo;
				spartFinishWorkInfo.setWorkOrder(aufnr);
				spartFinishWorkInfo.setQty(jsonHelper.getValue("QTY"));
				spartFinishWorkInfo.setQtyed(jsonHelper.getValue("QTYED"));
				spartFinishWorkInfo.setMaktx(jsonHelper.getValue("MAKTX"));
				spartFinishWorkInfo.setMatnr(jsonHelper.getValue("MATNR"));
				spartFinishWorkInfo.setsRouting(jsonHelper.getValue("S_ROUTING"));
				String statu = jsonHelper.getValue("STATUS").toString();
				flag = getFlag(statu);
				// Operations arrive as one CENTER string joined by "->", and each part becomes one
				// dropdown entry, so "A(0010)->B(0020)" gives two. The array is written here on
				// the worker thread and read by the handler after message 1.
				operationNumberStr = jsonHelper.getValue("CENTER").split("->");
				if (operationNumberStr != null) {
					spartFinishWorkInfo.setCenters(operationNumberStr);
				}
				sendMessage(1, "");
			}
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.waitDialog.closeDialog();
					Toast.makeText(activity, "请求失败,请检查网络再尝试!", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	// 查询完工条码信息的线程
	private class FinishWorkRun implements Runnable {
		private String workOrder;
		private String workCenter;

		private FinishWorkRun(String workOrder, String workCenter) {
			this.workOrder = workOrder;
			this.workCenter = workCenter;
		}

		@Override
		public void run() {
			getSpartFinishBG(Config.SPARTFINISHWORKBG, workOrder, workCenter);
		}
	}

	/**
	 * 提交SAP
	 */
	public void subMitSAP() {
		// 没有查询工单
		if (spartFinishWorkInfo == null) {
			sendMessage(0, "请先查询,再提交!");
		} else {
			// The order field must still hold the order that was queried. If the user edited it
			// after searching, the stored quantities and status would belong to another order.
			String workOrder = orderNumber.getText().toString();
			if (BaseStringUtil.isBlank(workOrder) || !workOrder.equals(spartFinishWorkInfo.getWorkOrder())) {
				String obj = "请确认查询订单和提交订单是否一致!";
				sendMessage(0, obj);
			} else {
				if (!flag) {
					String obj = "此工单不能提交";
					sendMessage(0, obj);
				}
				// 报工数量为空，或0
				else {
					// The operation is the text between the first "(" and the first ")", so
					// "B(0020)" submits 0020. Text without "(", or with ")" before it, is refused.
					String center = sparePartsOperationNumber.getText().toString();
					if (center.indexOf("(") < 0 || center.indexOf(")") < center.indexOf("(")) {
						sendMessage(0, "请选择工序");
						return;
					}
					center = center.substring(center.indexOf("(") + 1, center.indexOf(")"));
					String bgQuanty = bGQuanty.getText().toString().trim();
					// Only an empty entry or the literal "0" is refused here, and the refusal is
					// shown as a toast rather than a dialog.
					if (BaseStringUtil.isBlank(bgQuanty) || bgQuanty.equals("0")) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(activity, "请录入报工数且不能为0", Toast.LENGTH_LONG).show();
							}
						});
					} else {
						String doQuantity = beReportedQuantity.getText().toString().trim();
						float orderCount = Float.parseFloat(sparePartsOrderQuantity.getText().toString().trim());
						// Already reported plus this entry may not exceed the order quantity. With
						// an order of 10 and 6 reported, entering 4 passes because 10 is not below
						// 10, while entering 5 gives 11 and is refused.
						float count = Float.parseFloat(bgQuanty) + Float.parseFloat(doQuantity);
						// 报工数与已报数之和大于订单量
						if (orderCount < count)
							sendMessage(0, "报工数和已报数之和不能大于订单量");
						else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									activity.waitDialog.show("加载数据，请等待!");
								}
							});
							String result = activity.loginService.spartFinishSubmitSAP(Config.SPARTFINISHSUBSAP,
									workOrder, center, bgQuanty, userName, matnr.getText().toString());
							if (BaseStringUtil.isNotBlank(result)) {
								JsonHelper jsonHelper = new JsonHelper(result);
								String tag = jsonHelper.getValue("Tag");
								String message = jsonHelper.getValue("Message");
								// The server's message is shown whatever the tag, and the handler
								// then closes the wait dialog opened above.
								sendMessage(0, message);
								if (tag.equals("1")) {
									// 提交成功
									try {
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												// A successful submit closes the host activity only
												// when the fragment was opened with an order number;
												// otherwise the user stays on the form.
												if (StringUtil.isNotEmpty(orderid)) {
													getActivity().finish();
												}
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										activity.waitDialog.closeDialog();
										Toast.makeText(activity, "请求失败,请检查网络再尝试!", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so posts from worker threads
	 * are handled there. After any message it closes the wait dialog.
	 */
	Handler handlerMessage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("消息");
				dialog.setMessage((String) msg.obj);
				dialog.setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				dialog.show();
				break;
			case 1:
				// Message 1 ignores obj; it copies the stored order into the views and rebuilds
				// the operation dropdown from operationNumberStr.
				beReportedQuantity.setText(spartFinishWorkInfo.getQtyed());
				sparePartsOrderQuantity.setText(spartFinishWorkInfo.getQty());
				matnr.setText(spartFinishWorkInfo.getMatnr());
				maktx.setText(spartFinishWorkInfo.getMaktx());
				// s_routing
				sRouting.setText(spartFinishWorkInfo.getsRouting());
				if (operationNumberStr != null) {
					setupSpinnerContext(operationNumberPop, operationNumberStr, sparePartsOperationNumber);
					// 原控件无内容时设置为第一个工序
					if (BaseStringUtil.isBlank(sparePartsOperationNumber.getText().toString())) {
						// Only an empty operation field is defaulted to the first operation, so a
						// pick from the dropdown survives the lookup that pick triggers.
						sparePartsOperationNumber.setText(operationNumberStr[0]);
					}
				}
				break;
			}
			activity.waitDialog.closeDialog();
		}
	};
	private String[] operationNumberStr;

	public void sendMessage(int what, String msgInfo) {
		// Lets callers on any thread reach the handler: what 0 shows msgInfo in a dialog, and what
		// 1 refreshes the form.
		Message msg = handlerMessage.obtainMessage();
		msg.obj = msgInfo;
		msg.what = what;
		handlerMessage.sendMessage(msg);
	}

	public void removeAllPart() {
		// Needs a previous successful lookup, since spartFinishWorkInfo is only assigned there;
		// after clearing it, setData redraws the form from the emptied object.
		spartFinishWorkInfo.removeAllPart();
		setData();
	}

	public void setData() {
		// Redraws every field from spartFinishWorkInfo, clears the entered quantity and the chosen
		// operation, and rebuilds the dropdown from the stored centers.
		orderNumber.setText(spartFinishWorkInfo.getWorkOrder());
		beReportedQuantity.setText(spartFinishWorkInfo.getQtyed());
		sparePartsOrderQuantity.setText(spartFinishWorkInfo.getQty());
		matnr.setText(spartFinishWorkInfo.getMatnr());
		maktx.setText(spartFinishWorkInfo.getMaktx());
		sRouting.setText(spartFinishWorkInfo.getsRouting());
		bGQuanty.setText("");
		operationNumberStr = spartFinishWorkInfo.getCenters();
		setupSpinnerContext(operationNumberPop, operationNumberStr, sparePartsOperationNumber);
		sparePartsOperationNumber.setText("");
	}
}
