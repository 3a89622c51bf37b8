/*
 * Lets the user pick one entry of a menu list stored in shared preferences under "menulist", with
 * one radio button per entry titled by its "title" value. The stored "menuid" preselects the
 * button whose entry has the same "MenuId". Each change of the checked button saves that entry's
 * "MenuId" back, or an empty string when no valid position results.
 */
package com.belvodex.hmp_002.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_002.R;
import com.belvodex.hmp_002.tools.TTSharedPreferences;
import com.tt.android.util.TTLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OthersActivity extends BaseActivityEx implements RadioGroup.OnCheckedChangeListener {

	public final static String	SP_CHOOSE_POSITION	= "choosePosition";

	private RadioGroup chooseJumper;
	TTSharedPreferences<Map<String, Object>> locallistpreferences;
	List<Map<String, Object>> mymenu;
	
	TTSharedPreferences<String> menuidpreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others);
		// TypeToken captures the full generic list type so the stored list can be read back as
		// maps.
		Type typelist = new TypeToken<ArrayList<Map<String, Object>>>() {
		}.getType();
		locallistpreferences = new TTSharedPreferences<Map<String, Object>>(this, null,
				typelist, "menulist");
		Type typelist1 = new TypeToken<String>() {
		}.getType();
		menuidpreferences = new TTSharedPreferences<String>(this, typelist1 , "menulist");
		// Null when nothing is stored; initGui then builds no buttons.
		mymenu = locallistpreferences.getListObject("menulist");
		initGui();
	}

	private void initGui() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.jumper_page);
		((ImageButton) findViewById(R.id.ib_title_right)).setVisibility(View.GONE);
		String[] titles;
		if (mymenu != null) {
			titles = new String[mymenu.size()];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = (String) mymenu.get(i).get("title");
			}
		} else {
			titles = new String[0];
		}

		chooseJumper = (RadioGroup) findViewById(R.id.chooseJumper);
		final int size = titles.length;
		String selectmenuid = menuidpreferences.getObject("menuid");
		for (int i = 0; i < size; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setTextColor(Color.BLACK);
			rb.setText(titles[i]);
			// Preselection happens before the listener is attached at the end of initGui, so
			// checking a button here does not rewrite the saved id.
			if(((String)mymenu.get(i).get("MenuId")).equals(selectmenuid)){
				rb.setChecked(true);
			}
			// Ids are offset from R.id.back so the index can be recovered later; entry 2 gets
			// R.id.back + 3.
			rb.setId(R.id.back + i + 1);
			chooseJumper.addView(rb);
		}
		chooseJumper.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reverses the id offset: R.id.back + 3 gives position 2, while a cleared group (checkedId
		// -1) gives a negative position.
		int position = checkedId - R.id.back - 1;
		rememberChoosePosition(position);
	}

	protected void rememberChoosePosition(int position) {
		TTLogUtil.i("position=" + position);
		// A negative position or an empty menu saves "" as the selection.
		if (position > -1 && mymenu.size() > 0) {
			TTLogUtil.i("position  id=" + (String)mymenu.get(position).get("MenuId"));
			menuidpreferences.saveObject((String)mymenu.get(position).get("MenuId"), "menuid");
		} else {
			menuidpreferences.saveObject("", "menuid");
		}
	}
}
