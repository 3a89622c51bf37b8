/*
 * Collects search criteria for work orders (material number, material description, production
 * order number, start and end date) and returns them to the calling activity rather than querying
 * anything itself. The caller may pass "tabIndex" and "tabTitles"; each title becomes a radio
 * button whose id equals its index, so the chosen tab goes back as a plain index. Two scan buttons
 * open the barcode capture screen with different request codes, and onActivityResult uses that
 * code to pick which text field gets the scanned value. Pressing search packs the fields into
 * RequestParams, sets RESULT_OK and finishes.
 */
package com.belvodex.hmp_002.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.loopj.android.http.RequestParams;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.Date;

/**
 * 工单信息搜索
 */
public class TaskSearchActivity extends BaseActivityEx implements View.OnClickListener {

	/**
	 * These request codes tell onActivityResult which field a scan result belongs to, so they must
	 * stay distinct.
	 */
	private static final int REQUEST_CODE_SCANNER = 1;
	private static final int REQUEST_CODE_PRODUCE_SCANNER = 2;
	private Button btnStartDate,btnEndDate;
	private EditText edtOrderNo, edtProduceOrderNumber,edtMatterDesc;
	private RadioGroup chooseJumper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_task_search);

		edtOrderNo = (EditText) findViewById(R.id.edtOrderNumber);
		btnStartDate = (Button) findViewById(R.id.btnStartDate);
		btnStartDate.setOnClickListener(this);
		btnEndDate = (Button) findViewById(R.id.btnEndDate);
		btnEndDate.setOnClickListener(this);
		edtProduceOrderNumber = (EditText) findViewById(R.id.edtProduceOrderNumber);
		edtMatterDesc = (EditText) findViewById(R.id.edtMatterDesc);

		ImageButton ibScanner = (ImageButton) findViewById(R.id.ibScanner);
		ibScanner.setOnClickListener(this);
		ImageButton ibProduceScanner = (ImageButton) findViewById(R.id.ibProduceScanner);
		ibProduceScanner.setOnClickListener(this);

		Intent intent = getIntent();
		// Falls back to tab 0 when the caller sends no index.
		int position = intent.getIntExtra("tabIndex", 0);
		String[] titles = intent.getStringArrayExtra("tabTitles");
		chooseJumper = (RadioGroup) findViewById(R.id.chooseJumper);
		// Without titles there is nothing to choose, so the group is hidden; it then has no
		// buttons and getCheckedRadioButtonId later returns -1.
		if (titles == null) {
			chooseJumper.setVisibility(View.GONE);
		} else {
			int length = titles.length;
			for (int i = 0; i < length; i++) {
				RadioButton radioButton = new RadioButton(this);
				radioButton.setTextColor(Color.BLACK);
				radioButton.setText(titles[i]);
				if (position == i)
					radioButton.setChecked(true);
				// Using the index as the view id lets onClick send the checked id straight back as
				// the tab index. For titles {"A","B"} with tabIndex 1, the second button starts
				// checked and 1 is returned unless the user picks another.
				radioButton.setId(i);
				chooseJumper.addView(radioButton);
			}
		}

		Button btnSearchButton = (Button) findViewById(R.id.btnOrderSearch);
		btnSearchButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Starts empty so a result without a barCode extra writes "" rather than null.
		String barCode = "";
		if (data != null && data.hasExtra("barCode")) {
			barCode = data.getStringExtra("barCode");
		}
		TTLogUtil.i("barCode:" + barCode + "|resultCode:" + resultCode);
		// Any result other than RESULT_OK, such as a cancelled scan, leaves both fields unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SCANNER:
				edtOrderNo.setText(barCode);
				break;
			case REQUEST_CODE_PRODUCE_SCANNER:
				edtProduceOrderNumber.setText(barCode);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOrderSearch:
			RequestParams params = new RequestParams();
			params.put("MATNR", edtOrderNo.getText().toString());//物料号
			params.put("MAKTX", edtMatterDesc.getText().toString());//物料描述
			params.put("AUFNR", edtProduceOrderNumber.getText().toString());//生产订单号
			// Dates are sent as the button captions, so whatever text is on the button is what the
			// caller receives.
			params.put("StartDate", btnStartDate.getText().toString());//开始日期
			params.put("EndDate", btnEndDate.getText().toString());//结束日期
			Intent intent = new Intent();
			intent.putExtra("Result", params);
			// Uses the same "tabIndex" key as the incoming extra, so the caller reads back its own
			// tab numbering.
			intent.putExtra("tabIndex", chooseJumper.getCheckedRadioButtonId());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ibScanner:
			scanCode(this, REQUEST_CODE_SCANNER);
			break;
		case R.id.ibProduceScanner:
			scanCode(this, REQUEST_CODE_PRODUCE_SCANNER);
			break;
		case R.id.btnStartDate:
			// The button is passed to the listener that the dialog reports the chosen date to.
			TTDatePickerDialog ttdate = new TTDatePickerDialog(btnStartDate);
			DatePickerDialog datePickerDialog;
			Date date;
			// An empty caption opens the picker on today's date; otherwise the picker starts from
			// the date parsed from the caption.
			if (btnStartDate.getText() == null
					|| btnStartDate.getText().equals(""))
				date = new Date();
			else {
				date = TTStringUtil.getDateFromStr(btnStartDate.getText()
						.toString());
				TTLogUtil.i("btnStartDate:" + btnStartDate.getText().toString());
			}
			datePickerDialog = new DatePickerDialog(this, ttdate,
					TTStringUtil.getYear(date), TTStringUtil.getMonth(date),
					TTStringUtil.getDay(date));
			datePickerDialog.show();
			break;
		case R.id.btnEndDate:
			TTDatePickerDialog ttdate2 = new TTDatePickerDialog(btnEndDate);
			DatePickerDialog datePickerDialog2;
			Date dateEnd;
			// Same rule as the start date: an empty caption opens the picker on today.
			if (btnEndDate.getText() == null || btnEndDate.getText().equals(""))
				dateEnd = new Date();
			else
				dateEnd = TTStringUtil.getDateFromStr(btnEndDate.getText()
						.toString());
			datePickerDialog2 = new DatePickerDialog(this, ttdate2,
					TTStringUtil.getYear(dateEnd),
					TTStringUtil.getMonth(dateEnd),
					TTStringUtil.getDay(dateEnd));
			datePickerDialog2.show();
			break;
		}
	}

	/**
	 * The result comes back to this activity's onActivityResult with the given request code. If
	 * starting the scanner throws, a long toast is shown instead.
	 */
	public void scanCode(Activity mActivity, int requestCode) {
		try {
			Intent intent = new Intent();
			intent.setClass(mActivity, CaptureActivity.class);
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(mActivity, "扫条形码失败", Toast.LENGTH_LONG).show();
		}
	}

}
