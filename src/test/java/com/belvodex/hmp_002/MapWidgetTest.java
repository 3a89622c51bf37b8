/*
 * Drives the example screen's two map widgets under Robolectric, in one fixed order. A faked GPS
 * fix fills the find-mode widget. Its location button then opens the address picker for a result,
 * and that result is fed back into the widget. The view-mode widget opens a map screen that shows
 * an address and two coordinates. All steps share one example activity, so the picker's values
 * must arrive after the first fix, which they replace.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.belvodex.hmp_map.activity.SetCustomerAddressActivity;
import com.belvodex.hmp_map.activity.ViewMapLocationActivity;
import com.belvodex.hmp_map.example.MapWidgetExampleActivity;
import com.belvodex.hmp_map.widget.MapWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** MapWidget in find mode and in view mode, through its example screen. */
@RunWith(RobolectricTestRunner.class)
public class MapWidgetTest {

	@Test
	public void findModeFillsTheLocationAndThePickedPlaceAndViewModeShowsTheMarker() {
		// The permission and the enabled GPS provider with its last fix are set before the
		// activity is built, because the first assertions read the widget straight after setup.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Longitude 121.5 and latitude 31.25 come back as the widget's address text, its two
		// getters and the picker's longitude field.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(121.5);
		here.setLatitude(31.25);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		MapWidgetExampleActivity example = Robolectric.buildActivity(MapWidgetExampleActivity.class).setup().get();
		MapWidget find = (MapWidget) example.findViewById(R.id.map_find);
		assertEquals("经度121.5 纬度31.25", find.getAddressText());
		assertEquals("121.5", find.getLongitude());
		assertEquals("31.25", find.getLatitude());
		assertEquals("定位成功", find.getAddressET().getHint().toString());

		find.findViewById(com.belvodex.hmp_map.R.id.im_view_map_location).performClick();
		// The location button starts the picker for a result, and the request code must equal
		// MapWidget.ADDRESS_DATA.
		ShadowActivity.IntentForResult request = shadowOf(example).getNextStartedActivityForResult();
		assertEquals(MapWidget.ADDRESS_DATA, request.requestCode);
		// The picker is built from the very intent the widget sent, so its longitude field starts
		// at the widget's 121.5.
		SetCustomerAddressActivity picker = Robolectric.buildActivity(SetCustomerAddressActivity.class, request.intent)
				.setup().get();
		assertEquals("121.5", ((TextView) picker.findViewById(android.R.id.text2)).getText().toString());
		((TextView) picker.findViewById(android.R.id.text1)).setText("浦东仓库");
		((TextView) picker.findViewById(android.R.id.text2)).setText("121.7");
		((TextView) picker.findViewById(android.R.id.edit)).setText("31.1");
		// Confirming the picker sets RESULT_OK with a result intent holding the edited name and
		// coordinates.
		picker.findViewById(android.R.id.button1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Robolectric does not deliver the result by itself: receiveResult hands the picker's
		// result intent back to the example, and the widget's name and coordinates then change to
		// 浦东仓库, 121.7 and 31.1.
		shadowOf(example).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("浦东仓库", find.getAddressText());
		assertEquals("121.7", find.getLongitude());
		assertEquals("31.1", find.getLatitude());

		MapWidget view = (MapWidget) example.findViewById(R.id.map_view);
		// In view mode the address field cannot be edited.
		assertFalse(view.getAddressET().isEnabled());
		view.findViewById(com.belvodex.hmp_map.R.id.im_view_map_location).performClick();
		// In view mode the button starts a plain activity, not one for a result.
		Intent shown = shadowOf(example).getNextStartedActivity();
		ViewMapLocationActivity map = Robolectric.buildActivity(ViewMapLocationActivity.class, shown).setup().get();
		// The map screen shows the coordinates with two decimals, as in 121.60 and 31.20, each on
		// its own line under the address.
		assertEquals("上海市浦东新区张江路1号\n经度 121.60\n纬度 31.20",
				((TextView) map.findViewById(android.R.id.text1)).getText().toString());
	}
}
