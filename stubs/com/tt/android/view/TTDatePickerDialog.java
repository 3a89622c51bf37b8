package com.tt.android.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tt.android.util.TTStringUtil;

import java.util.Calendar;

/**
 * Stand-in for the outside TT library's date listener: writes the picked date into its TextView
 * in the form TTStringUtil reads back.
 */
public class TTDatePickerDialog implements DatePickerDialog.OnDateSetListener {
	private TextView textView;

	public TTDatePickerDialog(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		textView.setText(TTStringUtil.format(calendar.getTime()));
	}
}
