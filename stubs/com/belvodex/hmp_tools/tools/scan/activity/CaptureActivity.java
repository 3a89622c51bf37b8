package com.belvodex.hmp_tools.tools.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera barcode scanner, a device that can't be had here: the user types the
 * code, and it returns RESULT_OK with the String extra "barCode".
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText code = new EditText(this);
		code.setHint("条形码");
		code.setId(android.R.id.input);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setId(android.R.id.button1);
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("barCode", code.getText().toString()));
				finish();
			}
		});
	}
}
