/*
 * Searches items by up to three text criteria and lists the matches; each row can open the
 * work-report screen for its order. doSubmit checks that at least one field is filled and starts
 * an OperateTask. Its background step calls searchOrder, which asks WlcxServiceImpl for results
 * when the network is up and posts a refresh of mListData, the list the adapter was built on, to
 * the main thread. onPostExecute then closes the wait layer and shows the service message on
 * failure. A search also starts by itself when the launching intent carries a non-blank zeinr
 * extra, and again when result code 1000 comes back.
 */
package com.belvodex.hmp_002.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.impl.WlcxServiceImpl;
import com.belvodex.hmp_002.util.StringUtil;
import com.belvodex.hmp_002.vo.entity.CommitResult;
import com.belvodex.hmp_002.vo.entity.ItemSearchEntity;
import com.tt.android.adapter.TTCommonAdapter;
import com.tt.android.adapter.TTViewHolder;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemSearchActivity extends Activity implements View.OnClickListener {

	/**
	 * Operation code handed to OperateTask; it picks the wait message in onPreExecute and the
	 * branch run in doInBackground.
	 */
	private final int OP_TYPE_SEARCH = 0;

	private ListView mItemsListView;

	/**
	 * Created once and afterwards only cleared and refilled, so the adapter built on it in
	 * onCreate keeps seeing the current results.
	 */
	private List<ItemSearchEntity> mListData = new ArrayList<ItemSearchEntity>();

	private TTCommonAdapter<ItemSearchEntity> mListViewAdapter;

	private TextView mTitleTextView;
	private ImageButton ibOrderSearch;
	private EditText edt_zeinr;
	private EditText edt_matnr;
	private EditText edt_maktx;
	
	// 小面板
	public WaitLayer waitDialog;

	private TextView tv_count;// 共计:3条数据
	private ImageView title_back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_itemsearch);

		// Built before any search can start, because doSubmit may run from onCreate and
		// onPreExecute shows this layer at once.
		waitDialog = new WaitLayer(this, false, false);
		wlcxServiceImpl = new WlcxServiceImpl();

		mTitleTextView = (TextView) findViewById(R.id.title_name);
		mItemsListView = (ListView) findViewById(R.id.lvOrder);
		ibOrderSearch = (ImageButton) findViewById(R.id.ibOrderSearch);
		edt_zeinr = (EditText) findViewById(R.id.edt_zeinr);
		edt_matnr = (EditText) findViewById(R.id.edt_matnr);
		edt_maktx = (EditText) findViewById(R.id.edt_maktx);
		tv_count = (TextView) findViewById(R.id.tv_count);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		tv_count.setText("共计:" + 0 + "条数据");

		// 按钮单击事件
		ibOrderSearch.setOnClickListener(this);

		// 设置标题
		mTitleTextView.setText("物料查询报工");

		// 获取从上一页面传过来的行车号,如果有则直接查询
		Intent it = getIntent();

		String zeinr = it.getStringExtra("zeinr");

		// 如果有则直接查询
		if (StringUtil.isNotBlank(zeinr)) {

			// Filling the field first lets doSubmit's at-least-one-field check pass and sends this
			// value as the first search term.
			edt_zeinr.setText(zeinr);

			// The search starts before the adapter below exists. Its results are shown on the
			// main thread, which runs them only after onCreate returns, so the adapter is set by
			// then.
			doSubmit();

		}

		// 设置工单列表的适配器
		mListViewAdapter = new TTCommonAdapter<ItemSearchEntity>(this,
				mListData, R.layout.listviewitem_wlcxbg) {

			@Override
			public void convert(TTViewHolder helper, ItemSearchEntity item) {

				// Final because the click listener below captures it; the listener reads this
				// row's text when tapped, so a recycled row opens the order it currently shows.
				final TextView tv_aufnr = helper.getView(R.id.tv_aufnr);
				TextView tv_matnr = helper.getView(R.id.tv_matnr);
				TextView tv_maktx = helper.getView(R.id.tv_maktx);
				ImageView img_baogong = helper.getView(R.id.img_baogong);

				img_baogong.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						//进入报工界面
						Intent it=new Intent();
						it.setClass(ItemSearchActivity.this, ReportWorkActivity.class);
						it.putExtra("orderid", tv_aufnr.getText());
						// The filter field is read at tap time, so text edited after the search is
						// what gets passed on.
						it.putExtra("zeinr", edt_zeinr.getText().toString());
						it.putExtra("action", "spareParts");
						startActivity(it);
					}
				});

				// 设置内容
				tv_aufnr.setText(item.getAUFNR());
				tv_matnr.setText(item.getMATNR());
				tv_maktx.setText(item.getMAKTX());
			}
		};

		mItemsListView.setAdapter(mListViewAdapter);

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked: any returning screen that sets 1000 triggers a fresh
		// search with the current field values, and other codes do nothing.
		switch (resultCode) {
		case 1000:
			// 刷新订单列表
			doSubmit();
			break;
		}
	}

	// 工单基础服务
	private WlcxServiceImpl wlcxServiceImpl;

	// 工单搜索
	private CommitResult searchOrder(String zeinr, String matnr, String maktx) {

		// Runs on the background thread. With no network the service is skipped, the list is
		// emptied on the main thread and null is returned.
		final ArrayList<ItemSearchEntity> lstResult = new ArrayList<ItemSearchEntity>();

		CommitResult commitResult = null;

		if (TTNetWorkUtil.isNetworkAvailable(this)) {
			TTLogUtil.i("有网");

			commitResult = wlcxServiceImpl.search(zeinr, matnr, maktx,
					lstResult);

		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				reLoadListData(lstResult);
				mListViewAdapter.notifyDataSetChanged();
				tv_count.setText("共计:" + mListData.size() + "条数据");
			}
		});

		return commitResult;
	}

	/**
	 * 重新填充Order信息
	 * 
	 * @param lstData
	 */
	private void reLoadListData(ArrayList<ItemSearchEntity> lstData) {

		// Cleared before copying, so a null or empty result leaves an empty list and the count
		// shows 0.
		mListData.clear();

		if (lstData != null && !lstData.isEmpty()) {
			int count = lstData.size();
			for (int i = 0; i < count; i++) {

				mListData.add(lstData.get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibOrderSearch:
			// 提交给服务器,取得响应结果
			doSubmit();
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void doSubmit() {

		// TextUtils.isEmpty only tests length, so a field holding just spaces counts as filled.
		if(TextUtils.isEmpty(edt_zeinr.getText())&&TextUtils.isEmpty(edt_matnr.getText())&&TextUtils.isEmpty(edt_maktx.getText())){
			TTDialogUtil.showMyToast(this, "请至少输入一个条件");
		}else{			
			OperateTask orderTask = new OperateTask(OP_TYPE_SEARCH);
			
			// The field texts are read here on the main thread; their order zeinr, matnr, maktx
			// matches params[0], params[1] and params[2] in doInBackground.
			orderTask.execute(edt_zeinr.getText().toString(),edt_matnr.getText().toString(),edt_maktx.getText().toString());
		}

	}

	private class OperateTask extends AsyncTask<String, Integer, CommitResult> {

		private int mOpType;

		public OperateTask(int opType) {
			mOpType = opType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (mOpType == OP_TYPE_SEARCH) {
				waitDialog.show("正在搜索订单,请稍后");
			} else {
				waitDialog.show("正在提交订单,请稍后");
			}

		}

		@Override
		protected CommitResult doInBackground(String... params) {

			CommitResult result = null;

			switch (mOpType) {

			case OP_TYPE_SEARCH:
				// 搜索订单
				result = searchOrder(params[0], params[1], params[2]);
				break;
			default:
				break;
			}

			return result;
		}

		@Override
		protected void onPostExecute(CommitResult result) {
			super.onPostExecute(result);

			// Closed before the result is examined, so the layer also goes away when the lack of a
			// network gave a null result.
			waitDialog.closeDialog();

			switch (mOpType) {

			case OP_TYPE_SEARCH: {
				// 无网络时没有结果
				if (result == null) {
					break;
				}
				// 是否成功. The list and its count were already refreshed on the main thread
				// by searchOrder, so only a failure has something left to show.
				if (!result.isSucceed()) {

					TTDialogUtil.showMyToast(ItemSearchActivity.this,
							result.getContent());

				}
				break;
			}

			default:
				break;
			}

		}
	}

}
