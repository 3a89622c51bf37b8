package com.belvodex.hmp_002.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belvodex.hmp_002.R;

/** The app's screens: the title bar's back button goes back through the screen's onBackPressed(). */
public class BaseActivityEx extends FragmentActivity {

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		View back = findViewById(R.id.ib_title_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/** Opens the settings panel. */
	public void startMoreActivity() {
		startActivity(new Intent(this, SystemSettingActivity.class));
	}
}
