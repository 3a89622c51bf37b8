package com.belvodex.hmp_map.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvodex.hmp_002.R;
import com.belvodex.hmp_map.widget.MapWidget;
import com.belvodex.hmp_tools.entity.Customer;

/**
 * Example of MapWidget in a screen: one in find mode (it fills the current location, and its
 * map icon lets the user pick another place), one in view mode (white and read-only, its icon
 * shows the customer's place on the map).
 */
public class MapWidgetExampleActivity extends Activity {
	private MapWidget findWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_widget_example);
		findWidget = (MapWidget) findViewById(R.id.map_find);
		findWidget.showaddresshint(true);
		findWidget.initFindLocationView();
		((MapWidget) findViewById(R.id.map_view))
				.initViewLocationView(new Customer("上海市浦东新区张江路1号", "121.60", "31.20"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		findWidget.refrshOnActivityResult(requestCode, resultCode, data);
	}
}
