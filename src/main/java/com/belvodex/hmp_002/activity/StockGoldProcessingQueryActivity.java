/*
 * Drives a query screen that takes either a serial number or a material number, then opens
 * StockGoldProcessingListActivity with the entered value and a type flag. Text comes in through
 * the system keyboard or an on-screen keypad inside rl_keybord, and the selectInput check box
 * chooses which. Every MyKeyClick keypad callback edits whichever of the two fields
 * getFocusedEditText picks, at its cursor. Entered values are stored through SearchHistoryHelper
 * under keys built from getMyPackageName plus the field name, and those stores feed each field's
 * auto-complete list.
 */
package com.belvodex.hmp_002.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_tools.util.SearchHistoryHelper;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

public class StockGoldProcessingQueryActivity extends BaseActivityEx implements View.OnClickListener, MyKeyClick,View.OnTouchListener {
	private TextView tv_title;
	private Button bt_submit1 ,bt_submit2,bt_history;
	private AutoCompleteTextView ed_Zeinr,ed_Matnr;
	private ImageButton  ib_title_back,ib_title_right;
	private CheckBox selectInput;
	private RelativeLayout rl_keybord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_gold_processing_query);
		initGUI();
		initEvent();
		// initDATE runs last and adds FLAG_ALT_FOCUSABLE_IM, the same window flag the check-box
		// listener clears to let the soft keyboard show again.
		this.initDATE();
	}

	private void initEvent() {
		selectInput.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					// Checked means the system keyboard is used. Clearing FLAG_ALT_FOCUSABLE_IM
					// lets the soft keyboard show again.
					if (isChecked) {
						StockGoldProcessingQueryActivity.this.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						ed_Zeinr.setInputType(InputType.TYPE_CLASS_TEXT);
						ed_Matnr.setInputType(InputType.TYPE_CLASS_TEXT);

						rl_keybord.setVisibility(View.GONE);
					} else {
						// The open keyboard is hidden and the flag set only when some view holds
						// focus; with no focused view the window flag is left as it is.
						if (StockGoldProcessingQueryActivity.this.getCurrentFocus() != null) {
							((InputMethodManager) StockGoldProcessingQueryActivity.this.getSystemService(INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(
											StockGoldProcessingQueryActivity.this.getCurrentFocus()
													.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
							StockGoldProcessingQueryActivity.this.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
									WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
						}
						// With TYPE_NULL, tapping a field does not raise the soft keyboard. Text
						// then arrives only through the custom keypad.
						ed_Zeinr.setInputType(InputType.TYPE_NULL);
						ed_Matnr.setInputType(InputType.TYPE_NULL);
						rl_keybord.setVisibility(View.VISIBLE);
					}
					
				}
			});

	}
	private void initDATE() {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
	}

	private void initGUI() {
		selectInput = (CheckBox) findViewById(R.id.selectInput);
		rl_keybord = (RelativeLayout) findViewById(R.id.rl_keybord);
		ib_title_back = (ImageButton) findViewById(R.id.ib_title_back);
		ib_title_right = (ImageButton) findViewById(R.id.ib_title_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_submit1 = (Button) findViewById(R.id.bt_submit);
		bt_submit2 = (Button) findViewById(R.id.bt_submit2);
		bt_history = (Button)findViewById(R.id.bt_history);
		ed_Zeinr = (AutoCompleteTextView) findViewById(R.id.ed_Zeinr);
		ed_Matnr = (AutoCompleteTextView) findViewById(R.id.ed_Matnr);
		// The key is the fixed package string plus the field name, and saveHistory in onClick uses
		// the same keys, so changing either side separates stored history from the suggestions.
		SearchHistoryHelper.initAutoComplete(this, getMyPackageName()+"ed_Zeinr", ed_Zeinr, "");
		SearchHistoryHelper.initAutoComplete(this, getMyPackageName()+"ed_Matnr", ed_Matnr, "");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("物料报工");
		bt_submit1.setOnClickListener(this);
		bt_submit2.setOnClickListener(this);
		this.caselayout1 = (LinearLayout) findViewById(R.id.caselayout1);
		this.caselayout2 = (LinearLayout) findViewById(R.id.caselayout2);
		this.caselayout4 = (LinearLayout) findViewById(R.id.caselayout4);
		ed_Zeinr.setOnTouchListener(this);
		ed_Matnr.setOnTouchListener(this);
		bt_history.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Opens the history list with no extras attached.
				Intent i=new Intent(StockGoldProcessingQueryActivity.this,StockGoldHistoryListActivity.class);
				startActivity(i);
				
			}
		});
	}
	private String getMyPackageName(){
		return "com.belvodex.hmp_002.activity";
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			// An empty serial number only shows a toast and starts nothing.
			if(TTStringUtil.isNullorEmpty(ed_Zeinr.getText().toString())){
				TTDialogUtil.showMyToast(this, "请输入流水号");
			}else{
				
				Intent intent = new Intent(this,StockGoldProcessingListActivity.class);
				// History is saved only after the empty check has passed, so this path stores only
				// non-empty input.
				SearchHistoryHelper.saveHistory(this, getMyPackageName()+"ed_Zeinr", ed_Zeinr);
				intent.putExtra("ZEINR", ed_Zeinr.getText().toString());
				// type 0 marks a lookup by ZEINR; the MATNR branch below sends type 1.
				intent.putExtra("type", 0);
				startActivity(intent);
			}
			
			break;
		case R.id.bt_submit2:
			if(TTStringUtil.isNullorEmpty(ed_Matnr.getText().toString())){
				TTDialogUtil.showMyToast(this, "请输入物料号");
			}else{
				Intent intent1 = new Intent(this,StockGoldProcessingListActivity.class);
				SearchHistoryHelper.saveHistory(this, getMyPackageName()+"ed_Matnr", ed_Matnr);
				intent1.putExtra("MATNR", ed_Matnr.getText().toString());
				intent1.putExtra("type", 1);
				startActivity(intent1);
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	public void Numberclick(View v) {
		// Keypad keys carry their character in the view tag, and the tag, not the button text, is
		// what gets inserted.
		numberappend(((Button) v).getTag().toString());

	}
	private LinearLayout caselayout1;
	private LinearLayout caselayout2;
	private LinearLayout caselayout4;

	@Override
	public void Caseclick(View v) {
		numberappend(((Button) v).getTag().toString());
	}

	@Override
	public void UpLowclick(View v) {
		// The toggle button's tag holds the mode: 0 turns every letter key in the three case rows
		// to upper case, and any other number turns them to lower case. The final statement then
		// flips the tag, so tag 0 gives upper case and becomes 1, and the next press lower-cases
		// the keys and sets it back to 0.
		int n = Integer.parseInt(v.getTag().toString());
		if (caselayout1 != null && caselayout2 != null && caselayout4 != null) {

			for (int i = 0; i < caselayout1.getChildCount(); i++) {

				Button vSmal = ((Button) caselayout1.getChildAt(i));
				vSmal.setTag(n == 0 ? vSmal.getTag().toString().toUpperCase()
						: vSmal.getTag().toString().toLowerCase());
				// The label is reset from the tag so the shown letter and the inserted character
				// stay the same.
				vSmal.setText(vSmal.getTag().toString());

			}
			for (int i = 0; i < caselayout2.getChildCount(); i++) {

				Button vSmal = ((Button) caselayout2.getChildAt(i));
				vSmal.setTag(n == 0 ? vSmal.getTag().toString().toUpperCase()
						: vSmal.getTag().toString().toLowerCase());
				vSmal.setText(vSmal.getTag().toString());

			}
			for (int i = 0; i < caselayout4.getChildCount(); i++) {

				Button vSmal = ((Button) caselayout4.getChildAt(i));
				vSmal.setTag(n == 0 ? vSmal.getTag().toString().toUpperCase()
						: vSmal.getTag().toString().toLowerCase());
				vSmal.setText(vSmal.getTag().toString());

			}
		}
		v.setTag(n == 0 ? "1" : "0");
	}

	@Override
	public void Deleteclick(View v) {
		// Deletes the single character before the cursor; with the cursor at position 0 the check
		// fails and nothing changes.
		if (getFocusedEditText().getSelectionStart() - 1 >= 0)
			getFocusedEditText()
					.getText()
					.delete(getFocusedEditText().getSelectionStart() - 1,
							getFocusedEditText().getSelectionStart());

	}

	@Override
	public void Spaceclick(View v) {
		switch (v.getId()) {
		case R.id.bt_point:
			numberappend(".");
			break;
		case R.id.bt_space:
			numberappend(" ");
			break;
		case R.id.bt_line:
			numberappend("-");
			break;
		// Clear empties the focused field entirely instead of inserting a character.
		case R.id.bt_clear:
			getFocusedEditText().setText("");
			break;
		default:
			break;

		}

	}
	private EditText getFocusedEditText() {
		// Any state where ed_Matnr lacks focus, including no focus at all, falls back to ed_Zeinr.
		if (ed_Matnr.hasFocus())
			return ed_Matnr;
		else return ed_Zeinr;
		}
	private void numberappend(String number) {
		// Inserts at the selection start, so text goes in at the cursor rather than at the end.
		getFocusedEditText()
				.getText()
				.insert(getFocusedEditText().getSelectionStart(), number);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the field still takes focus and places
		// its cursor as usual.
		return false;
	}

}
