/*
 * Covers the settings reached from the main menu after a login: the panel's rows and exit buttons,
 * the personal-info screen with its plant, warehouse and Wi-Fi signal, the brightness switch and
 * slider, and the start-page choice that decides what the menu opens next. Each test drives real
 * views and reads results from started intents, toasts, dialogs, window attributes and system
 * settings. The brightness test needs the mode to start as automatic. The start-page test needs
 * the choice to outlast the screen that made it.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.belvodex.hmp_002.activity.ArtWorkLoginActivity;
import com.belvodex.hmp_002.activity.MasterActivity;
import com.belvodex.hmp_002.activity.OthersActivity;
import com.belvodex.hmp_002.activity.PersonInfoActivity;
import com.belvodex.hmp_002.activity.PowerSettingActivity;
import com.belvodex.hmp_002.activity.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The settings panel, personal info, brightness and the start page. */
public class SettingsTest extends BackendTestBase {

	/**
	 * Taps the settings entry of the given menu and builds the panel from the intent that the tap
	 * produced.
	 */
	private static SystemSettingActivity openSettings(MasterActivity master) {
		Intent intent = tapMenu(master, "系统设置");
		return Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
	}

	/**
	 * Clicks a row and returns the class name of the activity that the click started.
	 */
	private static String opened(android.app.Activity from, int row) {
		from.findViewById(row).performClick();
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void panelRowsOpenTheirScreensAndExitEndsTheApp() {
		MasterActivity master = openMenu("lisi", "654321");
		SystemSettingActivity settings = openSettings(master);
		assertEquals(PersonInfoActivity.class.getName(), opened(settings, R.id.perInfo));
		assertEquals(PowerSettingActivity.class.getName(), opened(settings, R.id.lightPattern));
		assertEquals(OthersActivity.class.getName(), opened(settings, R.id.others));
		// left_gblank and retrunBack each finish only the panel, so a fresh panel is opened to try
		// each exit.
		settings.findViewById(R.id.left_gblank).performClick();
		assertTrue(settings.isFinishing());
		SystemSettingActivity again = openSettings(master);
		again.findViewById(R.id.retrunBack).performClick();
		assertTrue(again.isFinishing());
		SystemSettingActivity last = openSettings(master);
		// backSystem also finishes the menu activity that the panel came from.
		last.findViewById(R.id.backSystem).performClick();
		assertTrue(last.isFinishing());
		assertTrue(master.isFinishing());
	}

	@Test
	public void personalInfoShowsThePlantAndWarehouseAndTheWifiSignal() {
		openMenu("zhangsan", "123456");
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// RSSI -75 is set before the screen is built; for that value the screen shows the
		// medium-signal toast and drawable.
		shadowOf(info).setRssi(-75);
		shadowOf(wifi).setConnectionInfo(info);
		ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class).setup();
		PersonInfoActivity person = controller.get();
		// This user's plant 1001 and warehouse 2001 come from the backend, so the test waits for
		// them.
		waitFor(() -> text(person, R.id.factoryCode).equals("1001"));
		assertEquals("2001", text(person, R.id.warehouse));
		waitFor(() -> "信号强度：-75 信号一般".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.single_mid,
				shadowOf(person.findViewById(R.id.signalPower).getBackground()).getCreatedFromResId());
		// leaving the screen stops its signal timer
		controller.pause().stop().destroy();
	}

	@Test
	public void personalInfoShowsARefusalInADialog() {
		// wangwu has no plant, and the refusal arrives as an alert dialog that names the user.
		openMenu("wangwu", "111111");
		ActivityController<PersonInfoActivity> controller = Robolectric.buildActivity(PersonInfoActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "用户wangwu未分配工厂".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Torn down the same way, so this screen's timer also stops.
		controller.pause().stop().destroy();
	}

	@Test
	public void brightnessSwipesBetweenAutomaticAndManualAndTheSliderSetsIt() {
		PowerSettingActivity power = Robolectric.buildActivity(PowerSettingActivity.class).setup().get();
		View button = power.findViewById(R.id.powerButton);
		// The mode starts as automatic.
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, mode());
		// A swipe from x 80 to x 10 switches to manual and sets the window brightness to 5/255.
		swipe(button, 80, 10);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, mode());
		assertEquals(5 / 255f, power.getWindow().getAttributes().screenBrightness, 0.001);
		SeekBar slider = (SeekBar) power.findViewById(R.id.perSetting);
		// The slider spans 0 to 255, so progress 128 gives a window brightness of 128/255 (about
		// 0.502) and writes 128 to the system setting.
		assertEquals(255, slider.getMax());
		slider.setProgress(128);
		assertEquals(128 / 255f, power.getWindow().getAttributes().screenBrightness, 0.001);
		assertEquals(128, Settings.System.getInt(power.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
		// The reverse swipe, from 10 to 80, restores automatic mode and its background.
		swipe(button, 10, 80);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, mode());
		assertEquals(R.drawable.outo_power_on, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	/**
	 * Returns -1 when the mode was never written.
	 */
	private static int mode() {
		return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
	}

	/**
	 * A down and an up 100 ms apart at y 10; only the two x positions decide the direction.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	@Test
	public void startPageOffersTheUsersEntriesAndTheChosenOneOpensWithTheMenu() {
		MasterActivity master = openMenu("lisi", "654321");
		Intent intent = tapMenu(master, "系统设置");
		SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
		settings.findViewById(R.id.others).performClick();
		OthersActivity others = Robolectric.buildActivity(OthersActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		RadioGroup group = (RadioGroup) others.findViewById(R.id.chooseJumper);
		// lisi is offered three entries, and the first, 图纸查看, is unticked until chosen.
		assertEquals(3, group.getChildCount());
		RadioButton drawings = (RadioButton) group.getChildAt(0);
		assertEquals("图纸查看", drawings.getText().toString());
		assertFalse(drawings.isChecked());
		drawings.setChecked(true);
		// A menu built after the choice starts ArtWorkLoginActivity at once, and a reopened start
		// page shows the choice ticked.
		MasterActivity next = Robolectric.buildActivity(MasterActivity.class).setup().get();
		assertEquals(ArtWorkLoginActivity.class.getName(),
				shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		OthersActivity reopened = Robolectric.buildActivity(OthersActivity.class).setup().get();
		assertTrue(((RadioButton) ((RadioGroup) reopened.findViewById(R.id.chooseJumper)).getChildAt(0)).isChecked());
	}
}
