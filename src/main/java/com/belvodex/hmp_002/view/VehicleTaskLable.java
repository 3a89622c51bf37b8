/*
 * Shows one name/value pair as a row: the constructor inflates the row layout into itself, copies
 * both strings from the NameValue, then initGUI fills the two text views.
 */
package com.belvodex.hmp_002.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.vo.entity.NameValue;
import com.tt.android.util.TTStringUtil;

public class VehicleTaskLable extends LinearLayout {

	private String NAME = "";
	private String VALUE = "";
	private TextView tv_name;
	private TextView tv_value;

	public VehicleTaskLable(Context context, NameValue entity) {
		super(context);

		LayoutInflater.from(context).inflate(
				R.layout.linearlayoutvehicletasklable, VehicleTaskLable.this);
		this.NAME = entity.getName();
		this.VALUE = entity.getValue();
		// Runs after the inflate call and the field copies, because findViewById would find no
		// text views before inflation.
		initGUI();
	}

	private void initGUI() {

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_value = (TextView) findViewById(R.id.tv_value);

		tv_name.setText(NAME);

		tv_value.setText(VALUE);
		// GONE rather than INVISIBLE, so a row with no value also takes up no space.
		if (TTStringUtil.isNullorEmpty(VALUE)) {
			setVisibility(View.GONE);
		}
	}

}
