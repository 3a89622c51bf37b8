package com.belvodex.hmp_map.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the map renderer's place picker, which can't be had here: the user enters an
 * address and its coordinates (prefilled from the marker it is given), and it returns them as
 * data, selectLng and selectLat with RESULT_OK.
 */
public class SetCustomerAddressActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText address = field(layout, android.R.id.text1, "地址", intent.getStringExtra("markerAddress"));
		final EditText lng = field(layout, android.R.id.text2, "经度", intent.getStringExtra("markerLng"));
		final EditText lat = field(layout, android.R.id.edit, "纬度", intent.getStringExtra("markerLat"));
		lng.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		lat.setInputType(lng.getInputType());
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText("确定");
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("data", address.getText().toString())
						.putExtra("selectLng", lng.getText().toString())
						.putExtra("selectLat", lat.getText().toString()));
				finish();
			}
		});
	}

	private EditText field(LinearLayout layout, int id, String hint, String text) {
		EditText field = new EditText(this);
		field.setId(id);
		field.setHint(hint);
		field.setText(text);
		layout.addView(field);
		return field;
	}
}
