package com.belvodex.hmp_map.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the map renderer's marker screen, which can't be had here: it shows the marker's
 * address and coordinates that it is given (markerAddress, markerLng, markerLat) as text.
 */
public class ViewMapLocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		TextView marker = new TextView(this);
		marker.setId(android.R.id.text1);
		marker.setPadding(24, 24, 24, 24);
		marker.setText(intent.getStringExtra("markerAddress") + "\n经度 " + intent.getStringExtra("markerLng")
				+ "\n纬度 " + intent.getStringExtra("markerLat"));
		setContentView(marker);
	}
}
