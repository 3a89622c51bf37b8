package com.belvodex.hmp_tools.util;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.LatLonPoint;
import com.belvodex.hmp_tools.entity.NetWorkURL;

/** The app's base: the signed-in token, the backend address and the device's location. */
public class BaseApplication extends Application {
	private static BaseApplication instance;

	private String token = "";

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public NetWorkURL getNetWorkURL() {
		return new NetWorkURL(AppHelper.getInstance().getApiUrl() + "/");
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** "longitude,latitude" of the last known location, or "" when there is none. */
	public String getLatestLocation() {
		Location location = getLastKnownLocation();
		return location == null ? "" : location.getLongitude() + "," + location.getLatitude();
	}

	/** The last known location; 0, 0 when there is none. */
	public LatLonPoint getLatLonPoint() {
		Location location = getLastKnownLocation();
		return location == null ? new LatLonPoint(0, 0)
				: new LatLonPoint(location.getLatitude(), location.getLongitude());
	}

	/** The last known location as text, or "" when there is none. */
	public String getLatestLocationDetail() {
		Location location = getLastKnownLocation();
		return location == null ? "" : "经度" + location.getLongitude() + " 纬度" + location.getLatitude();
	}

	protected Location getLastKnownLocation() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			// no location permission granted
		}
		return null;
	}
}
