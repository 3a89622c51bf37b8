/*
 * Runs the work-reporting screen, which holds two three-page ViewPagers (spare parts and
 * documentary) and shows one at a time. The action extra picks the starting pager, and the radio
 * buttons switch between them. Three shared title tabs select and highlight the page of whichever
 * pager is visible. Each pager's listener remembers its last page so the highlight can be restored
 * after a switch. Scans started through scanCode come back to onActivityResult, which passes the
 * barcode to a fragment chosen by request code and report type.
 */
package com.belvodex.hmp_002.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.adapter.ReportWorkAdapter;
import com.belvodex.hmp_002.dialog.WaitLayer;
import com.belvodex.hmp_002.service.impl.BizService;
import com.belvodex.hmp_002.util.StringUtil;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;

import java.util.ArrayList;

// 报工页面
public class ReportWorkActivity extends BaseActivityEx implements
		View.OnClickListener {

	/**
	 * Page fragments for each pager in tab order: index 0 finish, 1 record, 2 sync.
	 * onActivityResult casts the entries by these indexes, so the order must be kept.
	 */
	private ArrayList<Fragment> documentaryFragmentList;
	private ArrayList<Fragment> sparePartsFragmentList;

	private RadioButton sparePartsBut;
	private RadioButton documentaryBut;
	private ViewPager sparePartsViewPage;
	private ViewPager documentaryViewPage;
	private ImageView back;
	private ImageView sysSetting;
	private TextView navigationTextView;

	private TextView finishTextView;
	private TextView recordTextView;
	private TextView synTextView;

	private ImageView finishImageView;
	private ImageView recordImageView;
	private ImageView synchronousImageView;

	/**
	 * These title views are shared by both pagers: entry i of each list belongs to page i of
	 * whichever pager is visible.
	 */
	private ArrayList<TextView> titleTextList;
	private ArrayList<ImageView> titleImageList;
	private int titlePreviousState1 = 0;// 标记零部件和随工单的viewpage指向哪一个子界面
	private int titlePreviousState2 = 0;

	private SparePartsFinishFgmActivity sparePartsFinishFgm;
	private SparePartsRecordFgmActivity sparePartsRecordFgm;
	/**
	 * A fragment instance can be attached only once, so the documentary pager gets its own record
	 * and sync instances instead of reusing the spare-parts ones.
	 */
	private SparePartsRecordFgmActivity sparePartsRecordFgm1;
	private SparePartsSynFgmActivity sparePartsSynFgm;
	private SparePartsSynFgmActivity sparePartsSynFgm1;

	private DocumentaryFinishFgmActivity documentaryFinishFgm;

	public WaitLayer waitDialog;
	public BizService loginService;

	/**
	 * Holds the last received scan and is never reset, so a later result without a barCode extra
	 * passes this earlier value on, or null before any scan.
	 */
	private String barCode;//本次扫描的条形码
	private String reportWorkType = "";//spart 零部件报工  documentary随工单报工


	public String orderid = "";//在订单页面跳入  需要返回到对应的订单页
	public String zeinr = "";//在订单页面跳入  需要返回到对应的订单页

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reportwork);

		waitDialog = new WaitLayer(this);
		loginService = new BizService();

		Intent intentTo = getIntent();
		String action = intentTo.getStringExtra("action");

		// initGui must run first, because it finds the pagers and builds the fragment lists that
		// the adapters below receive.
		this.initGui();
		// 给顶部零部件viewpage设置Adapter,也就是记录它的子界面是有什么组成的
		this.sparePartsViewPage.setAdapter(new ReportWorkAdapter(
				this.getSupportFragmentManager(), sparePartsFragmentList));
		// 给顶部零部件ViewPage设置切换Listener
		this.sparePartsViewPage.setOnPageChangeListener(viewPageChange1);

		// 给顶部随工记录卡viewpage设置Adapter,也就是记录它的子界面是有什么组成的
		this.documentaryViewPage.setAdapter(new ReportWorkAdapter(
				this.getSupportFragmentManager(), documentaryFragmentList));
		// 给顶部随工记录卡ViewPage设置切换Listener
		this.documentaryViewPage.setOnPageChangeListener(viewPageChange2);

		// orderid and zeinr become null when the launching intent lacks these extras; finish()
		// reads orderid.
		Intent it = this.getIntent();
        orderid = it.getStringExtra("orderid");
        zeinr = it.getStringExtra("zeinr");

		// With no action extra, or an unrecognised one, neither switch method runs. Visibility
		// then stays as the layout sets it, and reportWorkType stays empty.
		if("spareParts".equalsIgnoreCase(action)){
			this.changeToSparePartsViewPage();
		}else if("documentary".equalsIgnoreCase(action)){
			this.changeToDocumentaryViewPage();
		}

	}

	/**
	 * Looks up the views and registers this activity as click listener for the three tabs, back,
	 * settings and both radio buttons. It then builds the title and fragment lists, three entries
	 * each, in the same index order.
	 */
	private void initGui() {
		this.sparePartsBut = (RadioButton) findViewById(R.id.sparePartsButtonR);
		this.documentaryBut = (RadioButton) findViewById(R.id.documentaryButtonR);
		this.back = (ImageView) findViewById(R.id.reportRetrunBack);
		this.back.setOnClickListener(this);
		this.sysSetting = (ImageView) findViewById(R.id.reportSysSetting);
		this.sysSetting.setOnClickListener(this);
		this.navigationTextView = (TextView) findViewById(R.id.navigationtextview);

		this.finishTextView = (TextView) findViewById(R.id.textView1);
		this.recordTextView = (TextView) findViewById(R.id.textView2);
		this.synTextView = (TextView) findViewById(R.id.textView3);
		this.titleTextList = new ArrayList<TextView>();
		this.titleTextList.add(this.finishTextView);
		this.titleTextList.add(this.recordTextView);
		this.titleTextList.add(this.synTextView);
		this.finishTextView.setOnClickListener(this);
		this.recordTextView.setOnClickListener(this);
		this.synTextView.setOnClickListener(this);

		this.sparePartsBut.setOnClickListener(this);
		this.documentaryBut.setOnClickListener(this);

		this.finishImageView = (ImageView) findViewById(R.id.imageView1);
		this.recordImageView = (ImageView) findViewById(R.id.imageView2);
		this.synchronousImageView = (ImageView) findViewById(R.id.imageView3);
		this.titleImageList = new ArrayList<ImageView>();
		this.titleImageList.add(this.finishImageView);
		this.titleImageList.add(this.recordImageView);
		this.titleImageList.add(this.synchronousImageView);

		this.sparePartsViewPage = (ViewPager) findViewById(R.id.viewpager);
		this.sparePartsFinishFgm = new SparePartsFinishFgmActivity();
		this.sparePartsRecordFgm = new SparePartsRecordFgmActivity();
		this.sparePartsSynFgm = new SparePartsSynFgmActivity();
		this.sparePartsFragmentList = new ArrayList<Fragment>();
		this.sparePartsFragmentList.add(sparePartsFinishFgm);
		this.sparePartsFragmentList.add(sparePartsRecordFgm);
		this.sparePartsFragmentList.add(sparePartsSynFgm);

		this.documentaryViewPage = (ViewPager) findViewById(R.id.viewpager2);
		this.sparePartsRecordFgm1 = new SparePartsRecordFgmActivity();
		this.sparePartsSynFgm1 = new SparePartsSynFgmActivity();
		this.documentaryFinishFgm = new DocumentaryFinishFgmActivity();
		this.documentaryFragmentList = new ArrayList<Fragment>();
		this.documentaryFragmentList.add(this.documentaryFinishFgm);
		this.documentaryFragmentList.add(this.sparePartsRecordFgm1);
		this.documentaryFragmentList.add(this.sparePartsSynFgm1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Returns "" until changeToSparePartsViewPage or changeToDocumentaryViewPage has run.
	 */
	public String getReportWorkType(){
		return reportWorkType;
	}

	// 切换到零部件页面
	public void changeToSparePartsViewPage() {
		// onClick checks which pager is VISIBLE to route tab clicks, so this pair of calls decides
		// where those clicks go. The reportWorkType set below steers scan cases 3 and 4.
		this.sparePartsViewPage.setVisibility(View.VISIBLE);
		this.documentaryViewPage.setVisibility(View.INVISIBLE);
		this.sparePartsBut.setChecked(true);
		this.reportWorkType = "spart";
		navigationTextView.setText("零部件报工");
	}

	// 切换到随工单页面
	public void changeToDocumentaryViewPage() {
		this.sparePartsViewPage.setVisibility(View.INVISIBLE);
		this.documentaryViewPage.setVisibility(View.VISIBLE);
		this.documentaryBut.setChecked(true);
		this.reportWorkType = "documentary";
		navigationTextView.setText("跟单报工");
	}

	@Override
	public void onClick(View v) {

		// Tabs 1 to 3 map to pages 0 to 2 of the visible pager, and if neither pager is visible
		// the click does nothing. When the page changes, setCurrentItem fires that pager's
		// listener, which repaints the tab highlight.
		if (v.getId() == R.id.textView1) {
			if (this.sparePartsViewPage.getVisibility() == View.VISIBLE) {
				this.sparePartsViewPage.setCurrentItem(0);
			} else if (this.documentaryViewPage.getVisibility() == View.VISIBLE) {
				this.documentaryViewPage.setCurrentItem(0);
			}
		}

		if (v.getId() == R.id.textView2) {
			if (this.sparePartsViewPage.getVisibility() == View.VISIBLE) {
				this.sparePartsViewPage.setCurrentItem(1);
			} else if (this.documentaryViewPage.getVisibility() == View.VISIBLE) {
				this.documentaryViewPage.setCurrentItem(1);
			}
		}

		if (v.getId() == R.id.textView3) {
			if (this.sparePartsViewPage.getVisibility() == View.VISIBLE) {
				this.sparePartsViewPage.setCurrentItem(2);
			} else if (this.documentaryViewPage.getVisibility() == View.VISIBLE) {
				this.documentaryViewPage.setCurrentItem(2);
			}
		}
		
		if(v.getId() == R.id.reportRetrunBack){
			this.onBackPressed();
		}

		if(v.getId() == R.id.reportSysSetting){
			this.startMoreActivity();
		}
		
		// Switching pagers fires no page-change event, so the highlight is repainted here from the
		// page remembered for spare parts. For example, with titlePreviousState1 = 2 the third tab
		// turns blue with the select image and the first two turn black.
		if (v.getId() == R.id.sparePartsButtonR) {
			this.changeToSparePartsViewPage();
			int count = sparePartsFragmentList.size();
			for (int j = 0; j < count; j++) {
				if (j == this.titlePreviousState1) {
					this.titleTextList.get(j).setTextColor(Color.BLUE);
					this.titleImageList.get(j).setImageResource(R.drawable.select);
				} else {
					this.titleTextList.get(j).setTextColor(Color.BLACK);
					this.titleImageList.get(j).setImageResource(R.drawable.unselect);
				}
			}
		}

		// Same repaint, using titlePreviousState2. The count of 3 taken from the spare-parts list
		// matches the three title views.
		if (v.getId() == R.id.documentaryButtonR) {
			this.changeToDocumentaryViewPage();
			int count = sparePartsFragmentList.size();
			for (int i = 0; i < count; i++) {
				if (i == this.titlePreviousState2) {
					this.titleTextList.get(i).setTextColor(Color.BLUE);
					this.titleImageList.get(i).setImageResource(R.drawable.select);
				} else {
					this.titleTextList.get(i).setTextColor(Color.BLACK);
					this.titleImageList.get(i).setImageResource(R.drawable.unselect);
				}
			}
		}

	}

	//创建扫描二维码Activity，并回调相应请求码
	public void scanCode(Activity mActivity, int requestCode) {
		// Starts CaptureActivity for a result from mActivity; when mActivity is this activity, the
		// result returns to onActivityResult with the same requestCode, where cases 1 to 4 pick
		// the receiving fragment. A failure to start shows a toast instead of throwing.
		try {
			Intent intent = new Intent();
			intent.setClass(mActivity, CaptureActivity.class);
			mActivity.startActivityForResult(intent,requestCode);
		} catch (Exception e) {
			Toast.makeText(mActivity, "扫条形码失败", Toast.LENGTH_LONG).show();
		}
	}

	/*
       二维码扫描结束后的回调函数，finish()方法结束当前Activity返回到本Activity，
       并带回一个带有data和requestCode信息的Intent对象，然后根据当前的requestCode和
       data的内容判断做进一步的操作
     */

	//requestConde 请求码  code扫描结果码,data Intent对象中带的data数据
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {

		// barCode is updated before the result code is checked, so even a cancelled scan that
		// carries the extra replaces the stored value.
		if(data !=null&& data.hasExtra("barCode")){
			barCode = data.getStringExtra("barCode");
		}

		// Only RESULT_OK results are routed, and request codes other than 1 to 4 fall through the
		// switch with no effect.
		if(resultCode==RESULT_OK){
			switch (requestCode) {

				// Cases 1 and 2 ignore reportWorkType: case 1 always targets the documentary
				// finish page and case 2 the spare-parts finish page.
				case 1:// 跟单报工的扫描
					((DocumentaryFinishFgmActivity) this.documentaryFragmentList.get(0)).setInfo(barCode);
					break;
				case 2:// 零部件完工的扫描
					((SparePartsFinishFgmActivity) this.sparePartsFragmentList.get(0)).setInfo(barCode);
					break;
				case 3:// 零部件记录卡的扫描
					// setInfo fills in the barcode and searches with it.
					if(this.getReportWorkType().equalsIgnoreCase("spart")){
						((SparePartsRecordFgmActivity) this.sparePartsFragmentList.get(1)).setInfo(barCode);
					}else if(this.getReportWorkType().equalsIgnoreCase("documentary")){
						((SparePartsRecordFgmActivity) this.documentaryFragmentList.get(1)).setInfo(barCode);
					}
					break;
				case 4:// 零部件同步的扫描
					// As in case 3, the fragment comes from the pager matching reportWorkType;
					// while the type is still "" neither branch runs and the scan is dropped.
					if(this.getReportWorkType().equalsIgnoreCase("spart")){
						((SparePartsSynFgmActivity) this.sparePartsFragmentList.get(2)).setInfo(barCode);
					}else if(this.getReportWorkType().equalsIgnoreCase("documentary")){
						((SparePartsSynFgmActivity) this.documentaryFragmentList.get(2)).setInfo(barCode);
					}
					break;

			}
		}
	}

	/**
	 * Page listener for the spare-parts pager. It stores the selected index for later radio-button
	 * switches, paints that tab blue with the select image and paints the others black with
	 * unselect; for example, selecting page 1 highlights the record tab.
	 */
	ViewPager.OnPageChangeListener viewPageChange1 = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			titlePreviousState1 = arg0;
			int count = sparePartsFragmentList.size();
			for (int i = 0; i < count; i++) {
				if (i == arg0) {
					titleTextList.get(arg0).setTextColor(Color.BLUE);
					titleImageList.get(arg0).setImageResource(R.drawable.select);
				} else {
					titleTextList.get(i).setTextColor(Color.BLACK);
					titleImageList.get(i).setImageResource(R.drawable.unselect);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	/**
	 * Same listener for the documentary pager, storing into titlePreviousState2; both listeners
	 * paint the same shared title views.
	 */
	ViewPager.OnPageChangeListener viewPageChange2 = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			titlePreviousState2 = arg0;
			int count = sparePartsFragmentList.size();
			for (int i = 0; i < count; i++) {
				if (i == arg0) {
					titleTextList.get(arg0).setTextColor(Color.BLUE);
					titleImageList.get(arg0).setImageResource(R.drawable.select);
				} else {
					titleTextList.get(i).setTextColor(Color.BLACK);
					titleImageList.get(i).setImageResource(R.drawable.unselect);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	@Override
	protected void onResume() {

		super.onResume();
		// Logs the resume time, at error level, on every resume.
		Log.e(">>>>", "resumeTime:" + System.currentTimeMillis());
	}

	/**
	 * 关闭Activity
	 */
	@Override
	public void finish() {
		// Calls super first. Then, when StringUtil.isNotEmpty accepts orderid, it starts
		// ItemSearchActivity with zeinr as its only extra; orderid itself is not passed on.
		super.finish();

		if(StringUtil.isNotEmpty(orderid)){
			Intent it = new Intent();
			it.setClass(this, ItemSearchActivity.class);
			it.putExtra("zeinr",zeinr);
			startActivity(it);
		}

	}
}
