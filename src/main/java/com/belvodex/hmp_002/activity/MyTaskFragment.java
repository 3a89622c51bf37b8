/*
 * Shows a paged list of part-dispatch tasks, the waiting ones when mState is 0 and the finished
 * ones otherwise, with the state taken from the "State" argument that newInstance stores.
 * requestTaskList sends a GET with PIndex plus any filter parameters. MyGsonHttpResponseHandler
 * forwards the parsed reply to MyHandler on the main thread, and MyHandler calls updateList to
 * fill mTaskList, the same list object MyListAdapter renders. On waiting rows, the commit and
 * transfer buttons POST to the server, and a success message makes MyHandler reload page 1. The
 * feedback button also goes through MyHandler, which starts TaskFeedbackActivity. initView must
 * run before onResume, because onResume uses mTaskList, the adapter and the title bars.
 */
package com.belvodex.hmp_002.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.config.Config;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.model.GsonHttpResponseHandler;
import com.belvodex.hmp_002.model.HLHttpClient;
import com.belvodex.hmp_002.model.JSONParse;
import com.belvodex.hmp_002.service.impl.BizService;
import com.belvodex.hmp_002.vo.entity.TaskInfo;
import com.belvodex.hmp_002.vo.entity.TaskResult;
import com.belvodex.hmp_002.vo.entity.WorkerInfo;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.PrefrenceUtil;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.view.DropDownListView;
import com.loopj.android.http.RequestParams;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

//我的任务/部分完工
public class MyTaskFragment extends Fragment {
	private BizService bizService;
	private int mState = 0;// 0: waiting part tasks, otherwise finished part tasks
	private DropDownListView mListView;
	/**
	 * Status icons for finished rows, indexed by the task status string parsed as an integer, so
	 * that status must be 0 to 4 for these five entries.
	 */
	private static int[] img = { R.drawable.status0, R.drawable.status1, R.drawable.status2, R.drawable.status3, R.drawable.status4 };
	/**
	 * Shared by reference with myListAdapter; every change to it is followed by
	 * notifyDataSetChanged so the list view matches.
	 */
	private List<TaskInfo> mTaskList;
	/**
	 * One-based number of the page last requested; the bottom listener compares it with pTotal,
	 * the total from the latest reply, used as a page count.
	 */
	private int pIndex = 1;
	private int pTotal = 0;
	private MyListAdapter myListAdapter;
	/**
	 * WHAT_REQUEST_LIST is also passed as the request flag of list requests, so the success
	 * message arrives in MyHandler under that same code.
	 */
	private static final int WHAT_REQUEST_LIST = 1;
	private static final int WHAT_COMMIT_TASK = 2;
	private static final int WHAT_SHOW_FEEDBACK = 3;
	private MyHandler myHandler;
	/**
	 * requestParams holds filters from onActivityResult until a first-page request takes them;
	 * pageParams keeps the filters of the current first page for later pages and for the onResume
	 * reload.
	 */
	private RequestParams requestParams;
	private RequestParams pageParams;
	private LinearLayout title_1, title_2;

	/**
	 * The state travels in the arguments bundle under "State", so a recreated fragment reads the
	 * same value in onCreate, with 0 as the default.
	 */
	public static MyTaskFragment newInstance(int state) {
		MyTaskFragment fragment = new MyTaskFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("State", state);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mState = bundle.getInt("State", 0);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The two title bars are found here but only switched in onResume, which picks one by
		// mState.
		View view = inflater.inflate(R.layout.fragment_my_task, container, false);
		title_1 = (LinearLayout) view.findViewById(R.id.LinearLayout_dbg_title);
		title_2 = (LinearLayout) view.findViewById(R.id.LinearLayout_ybg_title);
		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// State 1 shows the finished-task title bar; any other value shows the waiting-task one.
		if (mState == 1) {
			title_1.setVisibility(View.GONE);
			title_2.setVisibility(View.VISIBLE);
		} else {
			title_1.setVisibility(View.VISIBLE);
			title_2.setVisibility(View.GONE);
		}

		// Paging state is reset each time the fragment resumes. The reload itself comes from
		// setUserVisibleHint() or initView(), or here for a shown tab that had rows, e.g. after
		// the feedback screen, with the filters of its last search.
		boolean hadRows = !mTaskList.isEmpty();
		mTaskList.clear();
		myListAdapter.notifyDataSetChanged();
		pIndex = 1;
		pTotal = 0;
		if (hadRows && getUserVisibleHint()) {
			requestTaskList(pIndex, pageParams);
		}
	}

	/**
	 * Records that the tab became visible while the list request could not be sent yet; initView
	 * checks it once the views exist.
	 */
	private boolean mIsVisibleToUser = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can run before onCreateView; requestTaskList() then returns false, so
		// the flag stays true and initView sends the request later.
		mIsVisibleToUser = isVisibleToUser;
		if (mIsVisibleToUser) {
			pIndex = 1;
			mIsVisibleToUser = !requestTaskList();
		}

		// Re-enables loading at the bottom, which updateList or the bottom listener may have
		// turned off.
		if (mListView != null) {
			mListView.setOnBottomStyle(true);
		}
	}

	@Override
	public void onStop() {
		// Drops pending HTTP requests when the fragment stops; their handlers' onCancel closes any
		// wait layer they opened.
		HLHttpClient.cancelAllRequests(true);
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK brings a filter, read from the "Result" extra. It is only stored here,
		// with pIndex reset, and is sent by the next requestTaskList() call, not by the onResume
		// reload, which uses pageParams.
		switch (resultCode) {
		case Activity.RESULT_OK:
			pIndex = 1;
			requestParams = (RequestParams) data.getSerializableExtra("Result");
			break;
		default:
			break;
		}
	}

	private void initView(View view) {
		mListView = (DropDownListView) view.findViewById(R.id.listView);
		// The handler is built before the adapter because the adapter posts its commit and
		// feedback messages to it.
		myHandler = new MyHandler(this);
		mTaskList = new ArrayList<>();

		myListAdapter = new MyListAdapter(getActivity(), mTaskList, myHandler, mState);
		mListView.setAdapter(myListAdapter);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pIndex is raised before the check. With pTotal 3 and pIndex 3 it becomes 4,
				// which is over the total, so bottom loading is turned off and the end-of-list
				// toast appears.
				pIndex++;
				if (pIndex <= pTotal) {
					TTLogUtil.i("setOnBottomListener" + pIndex);
					requestTaskList();
				} else {
					mListView.setOnBottomStyle(false);
					Toast.makeText(getActivity(), getResources().getString(R.string.is_bottom), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Sends the first-page request that setUserVisibleHint could not send before the views
		// existed.
		if (mIsVisibleToUser) {
			pIndex = 1;
			mIsVisibleToUser = !requestTaskList();
		}
	}

	private boolean requestTaskList() {
		// Filter parameters from onActivityResult() apply to the next first-page request and to
		// the later pages loaded after it. The first-page reload after that goes out unfiltered.
		if (pIndex <= 1) {
			pageParams = requestParams;
			requestParams = null;
		}
		return requestTaskList(pIndex, pageParams);
	}

	/**
	 * The parameter shadows the field of the same name. The method returns true once the GET is
	 * queued, and false, sending nothing, while the list view or adapter is missing. The URL is
	 * the API base plus the waiting or finished list path chosen by mState.
	 */
	public boolean requestTaskList(int pIndex, RequestParams requestParams) {
		boolean ret = false;
		if (mListView != null && myListAdapter != null) {
			// Only first-page loads show the wait layer in MyGsonHttpResponseHandler.
			boolean refresh = pIndex <= 1;
			GsonHttpResponseHandler<BaseInputEntity<TaskResult>> httpResponseHandler = new MyGsonHttpResponseHandler(WHAT_REQUEST_LIST, getActivity(), myHandler, refresh);
			if (requestParams == null) {
				requestParams = new RequestParams();
			}
			// When the caller passes pageParams, this puts PIndex into that shared object,
			// replacing the page number from the previous call.
			requestParams.put("PIndex", pIndex);
			StringBuilder urlBuilder = new StringBuilder(AppHelper.getInstance().getApiUrl());

			if (mState == 0) {
				urlBuilder.append(Config.GET_WAIT_PART_TASK_LIST);
			} else {
				urlBuilder.append(Config.GET_FINISH_PART_TASK_LIST);
			}

			String url = urlBuilder.toString();
			HLHttpClient.get(url, requestParams, httpResponseHandler);
			ret = true;
		}
		return ret;
	}

	/**
	 * Runs on the main thread from MyHandler. A null result only completes the bottom loading.
	 * Otherwise pTotal is updated, a first page replaces the rows while later pages append, and an
	 * empty page turns off bottom loading.
	 */
	private void updateList(final TaskResult taskResult) {
		mListView.onBottomComplete();
		if (taskResult != null) {
			pTotal = taskResult.getTotal();
			if (pIndex <= 1) {
				mTaskList.clear();
			}
			List<TaskInfo> list = taskResult.getList();
			if (list != null && !list.isEmpty()) {
				mTaskList.addAll(list);
				// The first row's end date is saved in the "app" preferences under a key ending in
				// the state, for example "HMP_002_M020" for waiting tasks.
				String endDate = list.get(0).getEndDate();
				PrefrenceUtil.putExtra(PrefrenceUtil.getPrefrence(getActivity(), "app"), "HMP_002_M02" + mState, endDate);
			} else {
				mListView.setOnBottomStyle(false);
			}
			myListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the context weakly and forwards only successful replies to the handler, so a failed
	 * list request posts nothing and leaves the rows unchanged.
	 */
	private static class MyGsonHttpResponseHandler extends GsonHttpResponseHandler<BaseInputEntity<TaskResult>> {
		private WeakReference<Context> context;
		private Handler handler;
		private boolean refresh = false;
		private WaitLayer waitLayer;

		public MyGsonHttpResponseHandler(int requestFlag, Context context, Handler handler, boolean refresh) {
			super(requestFlag, new TypeToken<BaseInputEntity<TaskResult>>() {}.getType());
			this.context = new WeakReference<>(context);
			this.handler = handler;
			this.refresh = refresh;
		}

		@Override
		public void onStart() {
			super.onStart();
			// The wait layer is created on start from the weakly held context and shown only for
			// refresh loads, but onFinish and onCancel close it in every case.
			if (waitLayer == null) {
				waitLayer = new WaitLayer(context.get());
			}
			if (refresh) {
				waitLayer.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (waitLayer != null) {
				waitLayer.closeDialog();
			}
		}

		@Override
		public void onCancel() {
			super.onCancel();
			if (waitLayer != null) {
				waitLayer.closeDialog();
			}
		}

		@Override
		public void onSuccess(int requestFlag, String rawJsonData, BaseInputEntity<TaskResult> response) {
			LogHelper.d("MyTaskFragment", rawJsonData);
			if (handler != null) {
				// The message code is the request flag, WHAT_REQUEST_LIST for list requests, so
				// MyHandler routes the reply to updateList.
				Message msg = handler.obtainMessage(requestFlag);
				msg.obj = response;
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onFailure(int requestFlag, String rawJsonData, BaseInputEntity<TaskResult> errorResponse) {
		}
	}

	/**
	 * Holds the fragment weakly and dispatches by message code: commit success, list reply and
	 * feedback screen.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<MyTaskFragment> weakFragment;

		public MyHandler(MyTaskFragment fragment) {
			weakFragment = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// After a commit or a transfer succeeds, the list goes back to page 1 through
			// requestTaskList(), which also applies any filter still waiting from
			// onActivityResult.
			case WHAT_COMMIT_TASK:
				// 刷新List
				ToastHelper.showToast(weakFragment.get().getActivity(), R.string.commit_success);
				if (weakFragment != null) {
					weakFragment.get().pIndex = 1;
					weakFragment.get().requestTaskList();
				}
				break;
			case WHAT_REQUEST_LIST:
				if (weakFragment != null) {
					// On a first page, bottom loading is re-enabled before updateList, which may
					// turn it off again if the page is empty.
					if (weakFragment.get().pIndex == 1) {
						if (weakFragment.get().mListView != null) {
							weakFragment.get().mListView.setOnBottomStyle(true);
						}
					}
					if (msg.obj instanceof BaseInputEntity) {
						BaseInputEntity<TaskResult> entity = (BaseInputEntity<TaskResult>) msg.obj;
						TaskResult result = entity.getResult();
						weakFragment.get().updateList(result);
					}
				}
				break;
			// The bundle comes from the adapter's feedback button, and the activity starts only
			// while the fragment is still attached.
			case WHAT_SHOW_FEEDBACK:
				Bundle bundle = (Bundle) msg.obj;
				if (weakFragment != null) {
					if (weakFragment.get().getActivity() != null) {
						Intent intent = new Intent(weakFragment.get().getActivity(), TaskFeedbackActivity.class);
						intent.putExtras(bundle);
						weakFragment.get().getActivity().startActivity(intent);
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	}// end class MyHandler

	/**
	 * Renders one row per task. When mState is 1 the rows are read-only; otherwise each row has an
	 * editable count, a worker spinner, and commit and transfer buttons. It listens to those
	 * buttons and to the spinners, and finds the row through the position stored in each view's
	 * tag.
	 */
	static class MyListAdapter extends ArrayAdapter<TaskInfo> implements View.OnClickListener, AdapterView.OnItemSelectedListener {
		Handler mHandler;
		private int mState = 0;
		private int datasize;

		public MyListAdapter(Context context, List<TaskInfo> objects, Handler handler, int state) {
			super(context, 0, objects);
			mHandler = handler;
			datasize = objects.size();
			mState = state;
		}

		/**
		 * The text before the first space has '-' and '\' turned into '/'. Everything up to the
		 * first '/' is dropped and one-digit parts are zero-padded, so "x-3-5" gives "03-05". A
		 * single remaining part is returned alone, and any exception gives an empty string.
		 */
		private String getmonthday(String ST) {
			String sst;
			try {
				String[] dam = ST.split(" ");
				if (dam.length > 0) {
					sst = dam[0].replace("-", "/").replace("-", "/").replace("\\", "/");

					// With no '/', indexOf gives -1, so b is 0 and the whole text is kept; for
					// example "7" becomes "07".
					int b = sst.indexOf("/") + 1;
					String[] strings = sst.substring(b, sst.length()).split("/");
					for (int i = 0; i < strings.length; i++) {
						if (strings[i].length() == 1) {
							strings[i] = "0" + strings[i];
						}
					}
					if (strings.length > 1) {
						sst = strings[0] + "-" + strings[1];
					} else {
						sst = strings[0];
					}
				} else {
					sst = ST;
				}
			} catch (Exception e) {
				sst = "";
			}
			return sst;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LogHelper.d("getView", "getView==============================:" + position);
			ViewHolder holder;

			// Views are looked up only when a row is first inflated and then cached in the holder
			// through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(parent.getContext(), R.layout.list_item_task_unfinish, null);
				holder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
				holder.lintitle = (LinearLayout) convertView.findViewById(R.id.lintitle);
				holder.lincontent = (LinearLayout) convertView.findViewById(R.id.lincontent);
				holder.productOrderNumber = (TextView) convertView.findViewById(R.id.tv_product_order_number);
				holder.matterNumber = (TextView) convertView.findViewById(R.id.tv_matter_number);
				holder.matterDesc = (TextView) convertView.findViewById(R.id.tv_matter_desc);
				holder.processDesc = (TextView) convertView.findViewById(R.id.tv_process_desc);
				holder.processNumber = (TextView) convertView.findViewById(R.id.tv_process_number);
				holder.workCenter = (TextView) convertView.findViewById(R.id.tv_work_center);
				holder.startDate = (TextView) convertView.findViewById(R.id.tv_work_start_date);
				holder.endDate = (TextView) convertView.findViewById(R.id.tv_work_end_date);
				holder.reportDate = (TextView) convertView.findViewById(R.id.tv_report_date);
				holder.productCount = (TextView) convertView.findViewById(R.id.tv_product_count);
				holder.finishedCount = (TextView) convertView.findViewById(R.id.tv_finished_count);
				holder.workCount = (EditText) convertView.findViewById(R.id.et_work_count);
				holder.finishedWorker = (Spinner) convertView.findViewById(R.id.sp_finished_worker);
				holder.commit = (Button) convertView.findViewById(R.id.btn_commit);
				holder.btn_transfer = (Button) convertView.findViewById(R.id.btn_transfer);
				holder.feedback = (Button) convertView.findViewById(R.id.btn_feedback);
				holder.layout_statusex = (LinearLayout) convertView.findViewById(R.id.layout_statusex);
				holder.tv_statusex = (TextView) convertView.findViewById(R.id.tv_statusex);
				holder.tv_submitsaptime = (TextView) convertView.findViewById(R.id.tv_submitsaptime);
				holder.layout_submitsaptime = (LinearLayout) convertView.findViewById(R.id.layout_submitsaptime);
				holder.imgstatus = (ImageView) convertView.findViewById(R.id.imgstatus);
				holder.tv_matter_Vspvb = (TextView) convertView.findViewById(R.id.tv_matter_Vspvb);// 阶段
				holder.tv_matter_Plnnr_alt = (TextView) convertView.findViewById(R.id.tv_matter_Plnnr_alt);// 计划人
				holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
				holder.tv_Dispatchdate = (TextView) convertView.findViewById(R.id.tv_Dispatchdate);
				holder.Rel_Monday = (RelativeLayout) convertView.findViewById(R.id.Rel_Monday);
				holder.tv_Monday = (TextView) convertView.findViewById(R.id.tv_Monday);
				holder.tv_matter_desc_detail = (TextView) convertView.findViewById(R.id.tv_matter_desc_detail);
				holder.tv_enddata = (TextView) convertView.findViewById(R.id.tv_enddata);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows start expanded only when the list has fewer than 4 tasks; 3 rows show their
			// details, 4 or more start collapsed. This is reapplied on every bind.
			if (getCount() < 4) {
				holder.lincontent.setVisibility(View.VISIBLE);
			} else {
				holder.lincontent.setVisibility(View.GONE);
			}

			// The index shown is one-based.
			holder.tv_index.setText((position + 1) + "");

			// The listener captures this bind's holder and toggles that row's details along with
			// its arrow icon.
			holder.lintitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (holder.lincontent.getVisibility() == View.GONE) {
						holder.lincontent.setVisibility(View.VISIBLE);
						holder.img_arrow.setImageResource(R.drawable.list_arrow_down);
					} else {
						holder.lincontent.setVisibility(View.GONE);
						holder.img_arrow.setImageResource(R.drawable.list_arrow_up);
					}
				}
			});

			TaskInfo task_info = getItem(position);

			// 设置派工日期

			holder.tv_Dispatchdate.setText(task_info.getDispatchdate());
			holder.productOrderNumber.setText(task_info.getProduceOrderNumber());
			holder.matterNumber.setText(task_info.getMatterNumber());
			holder.processDesc.setText(task_info.getProcessDesc());
			holder.processNumber.setText(task_info.getProcessNumber());
			holder.workCenter.setText(task_info.getWorkCenter() + " " + task_info.getWorkCenterDesc());
			holder.startDate.setText(task_info.getBeginDate());
			holder.endDate.setText(task_info.getEndDate());
			holder.finishedCount.setText(String.valueOf(task_info.getFinishedCount()));
			holder.tv_matter_Vspvb.setText(task_info.getVspvb()); // 阶段
			holder.tv_matter_Plnnr_alt.setText(task_info.getPlnnr_alt());// 计划人
			// The sync time row appears only when the task's sync time is non-empty.
			if (!task_info.getSubmitSapTime().equals("")) {
				holder.layout_submitsaptime.setVisibility(View.VISIBLE);
				holder.tv_submitsaptime.setText(task_info.getSubmitSapTime());
			} else {
				holder.layout_submitsaptime.setVisibility(View.GONE);
			}

			// The returned-state text appears only when both the status and StateEx are non-empty.
			if (task_info.getStatus() != null && !task_info.getStatus().equals("") && task_info.getStateEx() != null && !task_info.getStateEx().equals("")) {
				holder.layout_statusex.setVisibility(View.VISIBLE);
				holder.tv_statusex.setText(task_info.getStateEx());
			} else {
				holder.layout_statusex.setVisibility(View.GONE);
			}

			// Finished rows show a one-entry spinner built from the reporting worker. The count
			// field is disabled and shows ReportNum, and the commit and transfer buttons are
			// hidden; only feedback stays active.
			if (mState == 1) {
				holder.matterDesc.setText(task_info.getMatterDesc());
				holder.imgstatus.setImageResource(img[Integer.parseInt(task_info.getStatus())]);

				holder.reportDate.setVisibility(View.VISIBLE);
				holder.reportDate.setText(getContext().getString(R.string.product_count) + task_info.getProductCount());
				holder.productCount.setText(String.valueOf(task_info.getReportNum()));

				List<WorkerInfo> workerInfos = new ArrayList<WorkerInfo>();
				WorkerInfo workerInfo = new WorkerInfo();
				workerInfo.setRealName(task_info.getReportRealName());
				workerInfo.setUserName(task_info.getReportUserName());
				workerInfos.add(workerInfo);
				Log.i("username", workerInfos.get(0).getUserName());

				holder.finishedWorker.setAdapter(new MySpinnerAdapter(workerInfos));
				holder.finishedWorker.setTag(position);

				holder.finishedWorker.setSelection(0);
				holder.workCount.setText(String.valueOf(task_info.getReportNum()));
				holder.workCount.setEnabled(false);
				holder.finishedWorker.setEnabled(false);
				holder.commit.setVisibility(View.GONE);
				holder.btn_transfer.setVisibility(View.GONE);
			} else {
				holder.matterDesc.setText(task_info.getMatterDesc());
				holder.tv_matter_desc_detail.setText(task_info.getMatterDesc());
				holder.Rel_Monday.setVisibility(View.VISIBLE);
				// Dispatch and end dates are shown as month-day through getmonthday.
				if (!TTStringUtil.isNullorEmpty(task_info.getDispatchdate())) {
					holder.tv_Monday.setText(getmonthday(task_info.getDispatchdate()));
				}

				if (!TTStringUtil.isNullorEmpty(task_info.getEndDate())) {
					holder.tv_enddata.setText(getmonthday(task_info.getEndDate()));
				}

				holder.productCount.setText(String.valueOf(task_info.getProductCount()));
				// The watcher of the task this row showed before is taken off first, so the new
				// text is written to this task only.
				holder.workCount.removeTextChangedListener(holder.workCountWatcher);
				holder.workCount.setText(task_info.getWorkCount());

				// Edits are written straight into the task, so savePartTask reads the count from
				// the task rather than from the view.
				holder.workCountWatcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						task_info.setWorkCount(s.toString());
					}// end afterTextChanged
				};
				holder.workCount.addTextChangedListener(holder.workCountWatcher);

				List<WorkerInfo> workerInfos;
				workerInfos = task_info.getFinishedWorker();
				// A task with no workers gets the logged-in user as its only worker, selected at
				// position 0. The list is stored back on the task, so later binds and commits use
				// it.
				if (workerInfos == null || workerInfos.size() == 0) {
					workerInfos = new ArrayList<>();
					WorkerInfo useinfo = new WorkerInfo();
					useinfo.setRealName(LoginApplication.getInstance().getUserinfo().get_user().getRealName());
					useinfo.setUserName(Common.mapUsername);
					workerInfos.add(useinfo);

					task_info.setFinishedWorker(workerInfos);
					task_info.setSelectedWorkerPosition(0);
				}

				// The spinner's tag holds the row position that onItemSelected and
				// onNothingSelected use to find the task.
				holder.finishedWorker.setOnItemSelectedListener(MyListAdapter.this);
				holder.finishedWorker.setAdapter(new MySpinnerAdapter(workerInfos));
				holder.finishedWorker.setTag(position);
				// Returning false lets the spinner open as usual. The HaveSearchworker flag on the
				// task limits the worker fetch to one per task.
				holder.finishedWorker.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The first touch loads the workers of the task's work centre.
						if (event.getAction() == MotionEvent.ACTION_UP && !task_info.HaveSearchworker) {
							task_info.HaveSearchworker = true;
							requestWorkerList(task_info, (Spinner) v);
						}
						return false;
					}
				});

				holder.finishedWorker.setSelection(0);

				// Each button carries its row position in its tag, which onClick reads back.
				holder.commit.setTag(position);
				holder.commit.setOnClickListener(this);

				holder.btn_transfer.setTag(position);
				holder.btn_transfer.setOnClickListener(this);
			}
			holder.feedback.setTag(position);
			holder.feedback.setOnClickListener(this);

			return convertView;
		}

		/**
		 * Commit and transfer both require a non-empty worker list. Feedback only posts the task
		 * ids to MyHandler, which starts the activity from the fragment.
		 */
		@Override
		public void onClick(View v) {
			int id = v.getId();
			int position = (Integer) v.getTag();
			switch (id) {
			case R.id.btn_commit:
				if (getItem(position).getFinishedWorker() != null && !getItem(position).getFinishedWorker().isEmpty()) {
					savePartTask(getItem(position), position);
				} else {
					Toast.makeText(getContext(), "选择完工人", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.btn_feedback:
				Bundle bundle = new Bundle();
				bundle.putLong("TaskWorkId", getItem(position).getTaskWorkId());
				bundle.putString("AUFNR", getItem(position).getProduceOrderNumber());
				Message msg = mHandler.obtainMessage(WHAT_SHOW_FEEDBACK);
				msg.obj = bundle;
				mHandler.sendMessage(msg);
				break;
			case R.id.btn_transfer:
				Log.i("getSelectedWorkerPosition", getItem(position).getSelectedWorkerPosition() + "");
				if (getItem(position).getFinishedWorker() != null && !getItem(position).getFinishedWorker().isEmpty()) {
					// A transfer is refused when the selected worker's user name equals
					// Common.mapUsername, the same name used as the default worker.
					if (getItem(position).getFinishedWorker().get(getItem(position).getSelectedWorkerPosition()).getUserName().equals(Common.mapUsername)) {
						ToastHelper.showToast(getContext(), R.string.can_not_turn_single_to_you_own);
					} else {
						transferPartTask(getItem(position), position);
					}
				} else {
					Toast.makeText(getContext(), "选择完工人", Toast.LENGTH_LONG).show();
				}
				break;
			}
		} // end onClick

		/**
		 * POSTs sorted JSON to the transfer path with the task id and the selected worker's names.
		 * On success it posts WHAT_COMMIT_TASK, which shows the success toast and reloads page 1;
		 * a failure only closes the wait layer.
		 */
		private void transferPartTask(final TaskInfo taskInfo, int position) {
			String requestUrl = AppHelper.getInstance().getApiUrl() + Config.TURNING_WORK;
			Map<String, Object> requesetMap = new TreeMap<>();
			requesetMap.put("DispathCID", taskInfo.getId());

			WorkerInfo workerInfo = taskInfo.getFinishedWorker().get(taskInfo.getSelectedWorkerPosition());
			for (int i = 0; i < taskInfo.getFinishedWorker().size(); i++) {
				Log.i("work", taskInfo.getFinishedWorker().get(i).getUserName() + "--" + position + "///" + taskInfo.getSelectedWorkerPosition());
			}
			if (workerInfo == null) {
				ToastHelper.showToast(getContext(), R.string.please_select_finished_worker);
			} else {
				requesetMap.put("WorkerUserName", workerInfo.getUserName());
				requesetMap.put("WorkerRealName", workerInfo.getRealName());
				final WaitLayer waitLayer = new WaitLayer(getContext());
				HLHttpClient.postJSON(requestUrl, JSONParse.toJson(requesetMap), new GsonHttpResponseHandler<BaseInputEntity<TaskResult>>(
						WHAT_COMMIT_TASK, new TypeToken<BaseInputEntity<TaskResult>>() {}.getType()) {

					@Override
					public void onStart() {
						super.onStart();
						waitLayer.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (waitLayer != null) {
							waitLayer.closeDialog();
						}
					}

					@Override
					public void onCancel() {
						super.onCancel();
						if (waitLayer != null) {
							waitLayer.closeDialog();
						}
					}

					@Override
					public void onSuccess(int requestFlag, String rawJsonData, BaseInputEntity<TaskResult> response) {
						if (response != null && mHandler != null) {
							Message msg = mHandler.obtainMessage(WHAT_COMMIT_TASK);
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(int requestFlag, String rawJsonData, BaseInputEntity<TaskResult> errorResponse) {
					}
				});
			}
		}// end func transferPartTask

		/**
		 * Copies the spinner's selected index onto the task of that row, which commit and transfer
		 * use later.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			int pos = (Integer) parent.getTag();
			TaskInfo taskInfo = getItem(pos);
			taskInfo.setSelectedWorkerPosition(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// With nothing selected, the task's worker position becomes -1.
			int pos = (Integer) parent.getTag();
			TaskInfo taskInfo = getItem(pos);
			taskInfo.setSelectedWorkerPosition(-1);
		}

		/**
		 * The count must parse as a double greater than 0; "2.5" is sent as ReportNum 2.5, while
		 * "0" or "abc" only shows a toast and sends nothing. The selected worker is sent as both
		 * the worker and the reporter.
		 */
		private void savePartTask(final TaskInfo taskInfo, int position) {
			String requestUrl = AppHelper.getInstance().getApiUrl() + Config.SAVE_PART_TASK;
			Map<String, Object> requesetMap = new TreeMap<>();
			requesetMap.put("TaskWorkId", taskInfo.getTaskWorkId());
			requesetMap.put("PartDispatchingId", taskInfo.getId());
			String num = taskInfo.getWorkCount();
			try {
				double reportNum = new Double(num);
				if (reportNum <= 0) {
					ToastHelper.showToast(getContext(), R.string.work_count_must_be_biger_than_0);
					return;
				} else {
					requesetMap.put("ReportNum", reportNum);
				}
			} catch (NumberFormatException nfe) {
				ToastHelper.showToast(getContext(), R.string.please_input_valid_number);
				return;
			}
			// The selected index comes from the spinner through onItemSelected, or is 0 for the
			// default worker.
			WorkerInfo workerInfo = taskInfo.getFinishedWorker().get(taskInfo.getSelectedWorkerPosition());
			for (int i = 0; i < taskInfo.getFinishedWorker().size(); i++) {
				Log.i("work", taskInfo.getFinishedWorker().get(i).getUserName() + "--" + position + "///" + taskInfo.getSelectedWorkerPosition());
			}
			if (workerInfo == null) {
				ToastHelper.showToast(getContext(), R.string.please_select_finished_worker);
			} else {
				requesetMap.put("WorkerUserName", workerInfo.getUserName());
				requesetMap.put("WorkerRealName", workerInfo.getRealName());
				requesetMap.put("ReportUserName", workerInfo.getUserName());
				requesetMap.put("ReportRealName", workerInfo.getRealName());
				final WaitLayer waitLayer = new WaitLayer(getContext());
				HLHttpClient.postJSON(requestUrl, JSONParse.toJson(requesetMap), new GsonHttpResponseHandler<BaseInputEntity<TaskResult>>(
						WHAT_COMMIT_TASK, new TypeToken<BaseInputEntity<TaskResult>>() {}.getType()) {

					@Override
					public void onStart() {
						super.onStart();
						waitLayer.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (waitLayer != null) {
							waitLayer.closeDialog();
						}
					}

					@Override
					public void onCancel() {
						super.onCancel();
						if (waitLayer != null) {
							waitLayer.closeDialog();
						}
					}

					@Override
					public void onSuccess(int requestFlag, String rawJsonData, BaseInputEntity<TaskResult> response) {
						if (response != null && mHandler != null) {
							Message msg = mHandler.obtainMessage(WHAT_COMMIT_TASK);
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
					}

					@Override
					public void onFailure(int requestFlag, String rawJsonData, BaseInputEntity<TaskResult> errorResponse) {
					}
				});
			}
		}// end func savePartTask

		/**
		 * GETs the workers for the task's work centre, sent as ARBPL. On success the list replaces
		 * the task's workers and the spinner's data, so the next selection indexes the new list.
		 */
		final void requestWorkerList(TaskInfo taskInfo, final Spinner spinner) {
			LogHelper.d("work_center", taskInfo.getWorkCenter() + "");
			final WaitLayer waitLayer = new WaitLayer(getContext());
			String requestUrl = AppHelper.getInstance().getApiUrl() + Config.GET_WORKER_LIST_BY_WORK_CENTER;
			RequestParams requestParams = new RequestParams();
			requestParams.put("ARBPL", taskInfo.getWorkCenter());
			HLHttpClient.get(requestUrl, requestParams, new GsonHttpResponseHandler<BaseInputEntity<List<WorkerInfo>>>(
					0, new TypeToken<BaseInputEntity<List<WorkerInfo>>>() {}.getType()) {
				@Override
				public void onStart() {
					super.onStart();
					waitLayer.show();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (waitLayer != null) {
						waitLayer.closeDialog();
					}
				}

				@Override
				public void onCancel() {
					super.onCancel();
					if (waitLayer != null) {
						waitLayer.closeDialog();
					}
				}

				@Override
				public void onSuccess(int requestFlag, String rawJsonData, BaseInputEntity<List<WorkerInfo>> response) {
					if (response != null) {
						List<WorkerInfo> workerInfos = response.getResult();
						taskInfo.setFinishedWorker(workerInfos);
						((MySpinnerAdapter) spinner.getAdapter()).setData(workerInfos);
					}
				}

				@Override
				public void onFailure(int requestFlag, String rawJsonData, BaseInputEntity<List<WorkerInfo>> response) {}
			});
		}// end func requestWorkerList

		// class ViewHolder
		class ViewHolder {
			TextWatcher workCountWatcher;
			ImageView img_arrow;
			LinearLayout lintitle, lincontent;
			TextView productOrderNumber;
			TextView matterNumber;
			TextView matterDesc;
			TextView processDesc;
			TextView processNumber;
			TextView workCenter;
			TextView startDate;
			TextView endDate;
			TextView reportDate;
			TextView productCount;
			TextView finishedCount;
			EditText workCount;
			Spinner finishedWorker;
			Button commit;
			Button btn_transfer;
			Button feedback;
			LinearLayout layout_statusex;// 判断是否显示退回
			TextView tv_statusex; // 退回
			TextView tv_submitsaptime; // 同步SAP时间
			LinearLayout layout_submitsaptime; // 是否显示同步SAP时间
			ImageView imgstatus;// 状态
			TextView tv_matter_Plnnr_alt;// 计划人
			TextView tv_matter_Vspvb;// 阶段
			TextView tv_index;
			TextView tv_Dispatchdate;
			RelativeLayout Rel_Monday;// 日期布局
			TextView tv_Monday;
			TextView tv_matter_desc_detail;
			TextView tv_enddata;

			private ViewHolder() {
			}
		}// end class ViewHolder
	}// end class MyListAdapter

	/**
	 * Lists workers by real name, reading the list it was given rather than a copy. getItemId
	 * returns 0 for every row, and the drop-down rows also come from getView.
	 */
	static class MySpinnerAdapter extends BaseAdapter {
		private List<WorkerInfo> mWorkInfoList = new ArrayList<>();

		public MySpinnerAdapter(List<WorkerInfo> objects) {
			mWorkInfoList = objects;
		}

		/**
		 * Replaces the list reference and refreshes the spinner.
		 */
		public void setData(List<WorkerInfo> workInfoList) {
			if (mWorkInfoList == null) {
				mWorkInfoList = new ArrayList<WorkerInfo>();
			}
			LogHelper.d("22222", workInfoList.size() + "");
			mWorkInfoList = workInfoList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mWorkInfoList.size();
		}

		@Override
		public WorkerInfo getItem(int position) {
			Log.i(position + "TT", mWorkInfoList.get(position).getRealName());
			return mWorkInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = View.inflate(parent.getContext(), R.layout.simple_spinner_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
			textView.setText(getItem(position).getRealName());
			return convertView;
		}
	}// end class MySpinnerAdapter

}// end class MyTaskFragment
