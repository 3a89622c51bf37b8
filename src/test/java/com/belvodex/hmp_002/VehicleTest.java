/*
 * Tests the vehicle-task screen, whose three tabs are fragments reached through static getinstance
 * methods, so rows are read through those instances rather than through the activity. Each test
 * signs in, waits for the belt lines, opens the screen from the menu entry and waits for the first
 * tab to fill. The after-method stops and destroys the screen so the static tabs can serve the
 * next test. Several steps clear the plant code or the belt lines first, so that the screen looks
 * them up itself.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.MasterActivity;
import com.belvodex.hmp_002.activity.VehicleTaskActivity;
import com.belvodex.hmp_002.activity.VehicleTaskDetailActivity;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.fragment.VehicleTaskZzcCompleteFragment;
import com.belvodex.hmp_002.fragment.VehicleTaskfinishFragment;
import com.belvodex.hmp_002.fragment.VehicleTaskreadyFragment;
import com.belvodex.hmp_002.util.WorkApp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The vehicle tasks. */
public class VehicleTest extends BackendTestBase {

	/**
	 * Held so that leave can destroy the screen; a test that calls leave itself builds a new
	 * controller before the after-method calls leave again.
	 */
	private ActivityController<VehicleTaskActivity> controller;

	/** Leaves the screen, so that its tabs, kept in static fields, can serve the next one. */
	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	private VehicleTaskActivity openVehicles() {
		MasterActivity master = openMenu("zhangsan", "123456");
		waitFor(() -> WorkApp.UserBeltlines != null);
		Intent intent = tapMenu(master, "车辆任务");
		controller = Robolectric.buildActivity(VehicleTaskActivity.class, intent).setup();
		VehicleTaskActivity vehicles = controller.get();
		// The first tab is found through its static instance, and the wait lasts until its list
		// has rows.
		waitFor(() -> list(VehicleTaskreadyFragment.getinstance()).getAdapter().getCount() > 0);
		return vehicles;
	}

	private static ListView list(Fragment tab) {
		return (ListView) tab.getView().findViewById(R.id.mylistdata);
	}

	private static String tabText(Fragment tab, int id) {
		return ((TextView) tab.getView().findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> vehicles(ListView list) {
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			numbers.add(((TextView) row(list, i).findViewById(R.id.tv_Vehiclenumber)).getText().toString());
		}
		return numbers;
	}

	/** Confirms the dialog the click opens; the confirm button is its negative one. */
	private static void confirm(View button) {
		// Resetting first makes getLatestAlertDialog return the dialog this click opens, and the
		// toast reset lets a later wait match only the toast the confirm raises.
		ShadowAlertDialog.reset();
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void listShowsTheRowsOfTheLineAndDayByTabWithColoursAndCounts() {
		VehicleTaskActivity activity = openVehicles();
		VehicleTaskreadyFragment ready = VehicleTaskreadyFragment.getinstance();
		assertEquals("总装线", text(activity, R.id.spinner_Vehicle_type));
		assertEquals("待上线", text(activity, R.id.tex_readytitle));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tex_zzc_title).getVisibility());
		// The first line and day give three rows, and the count labels show three in all, with one
		// red and one yellow, matching the backgrounds of rows 1 and 2.
		assertEquals("[JH-101, JH-102, JH-104]", vehicles(list(ready)).toString());
		assertEquals("3辆", tabText(ready, R.id.tv_count));
		assertEquals("1", tabText(ready, R.id.tv_countRed));
		assertEquals("1", tabText(ready, R.id.tv_countYellow));
		// Colours are compared as ARGB ints taken from the row's ColorDrawable background.
		assertEquals(0xFFFFCC00, ((ColorDrawable) row(list(ready), 1).getBackground()).getColor());
		assertEquals(0xFFFF6666, ((ColorDrawable) row(list(ready), 2).getBackground()).getColor());
		assertEquals(View.VISIBLE, ready.getView().findViewById(R.id.layout_title_zzx).getVisibility());
		assertEquals("上线", ((TextView) row(list(ready), 0).findViewById(R.id.btn_submit)).getText().toString());

		// the second tab, by tap and by swipe back
		activity.findViewById(R.id.tex_finshtitle).performClick();
		waitFor(() -> list(VehicleTaskfinishFragment.getinstance()).getAdapter().getCount() == 1);
		((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
		// Swiping back to page 0 keeps the first tab's three rows.
		waitFor(() -> list(ready).getAdapter().getCount() == 3);

		// another work centre: two tabs and its own header and rows; a search while the plant
		// is not known yet looks it up first
		Common.SAPWERKS = "";
		activity.findViewById(R.id.spinner_Vehicle_type).performClick();
		// Item 1 of the line chooser is the second work centre; the first tab's title changes and
		// the third tab's title is hidden.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("焊装线", text(activity, R.id.spinner_Vehicle_type));
		assertEquals("待报工", text(activity, R.id.tex_readytitle));
		assertEquals(View.GONE, activity.findViewById(R.id.tex_zzc_title).getVisibility());
		// Its rows are a different pair of vehicles, and each one shows a customer.
		waitFor(() -> vehicles(list(ready)).toString().equals("[JH-201, JH-202]"));
		assertEquals("华北物流", ((TextView) row(list(ready), 0).findViewById(R.id.tv_Customer)).getText().toString());
		assertEquals(View.VISIBLE, ready.getView().findViewById(R.id.layout_title_hzmj).getVisibility());
		activity.findViewById(R.id.tex_finshtitle).performClick();
		// The finished tab shows the second centre's header and hides the first centre's.
		View finished = VehicleTaskfinishFragment.getinstance().getView();
		assertEquals(View.VISIBLE, finished.findViewById(R.id.layout_title_hzmj).getVisibility());
		assertEquals(View.GONE, finished.findViewById(R.id.layout_title_zzx).getVisibility());
		activity.findViewById(R.id.tex_readytitle).performClick();

		// another day has none
		ShadowDialog.reset();
		activity.findViewById(R.id.dateTV).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 0 is January, so the picker gives 2026-01-05, a day with no tasks in the data.
		picker.updateDate(2026, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(activity, R.id.dateTV).equals("2026-01-05"));
		activity.findViewById(R.id.btnOrderSearch).performClick();
		// An empty result shows the no-data view instead of rows.
		waitFor(() -> ready.getView().findViewById(R.id.text_nodata).getVisibility() == View.VISIBLE);
		assertEquals(0, list(ready).getAdapter().getCount());
	}

	@Test
	public void launchSavesTheVehicleWhichMovesToTheSecondTab() {
		VehicleTaskActivity activity = openVehicles();
		VehicleTaskreadyFragment ready = VehicleTaskreadyFragment.getinstance();
		ShadowAlertDialog.reset();
		// This first click only reads the dialog's message, which names the vehicle; confirm then
		// clicks again and accepts.
		row(list(ready), 0).findViewById(R.id.btn_submit).performClick();
		assertEquals("确认车辆JH-101上线？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm(row(list(ready), 0).findViewById(R.id.btn_submit));
		waitForToast("JH-101上线成功");
		assertEquals("[JH-102, JH-104]", vehicles(list(ready)).toString());
		// Clearing the plant before switching tabs makes the finished tab look the plant up again
		// before it loads.
		Common.SAPWERKS = "";
		activity.findViewById(R.id.tex_finshtitle).performClick();
		// The launched vehicle joins the one already on the second tab.
		waitFor(() -> vehicles(list(VehicleTaskfinishFragment.getinstance())).toString().equals("[JH-101, JH-103]"));
	}

	/** Opens the feedback dialog of a finished row, ticks reasons, types a note and submits. */
	private static void feedback(ListView list, String note, int... reasons) {
		row(list, 0).findViewById(R.id.btn_Feedback).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = (ListView) dialog.getWindow().findViewById(R.id.list_feedback_reason);
		for (int reason : reasons) {
			// Reasons are ticked by clicking their rows by index, and the saved text is the note
			// followed by the ticked reasons, joined with commas.
			row(choices, reason).performClick();
		}
		((TextView) dialog.getWindow().findViewById(R.id.feedback_content)).setText(note);
		ShadowToast.reset();
		dialog.getWindow().findViewById(R.id.bt_submit).performClick();
	}

	@Test
	public void feedbackIsSavedAndShowsOnTheFinishedRowAndARefusalShowsWhy() {
		VehicleTaskActivity activity = openVehicles();
		activity.findViewById(R.id.tex_finshtitle).performClick();
		ListView finished = list(VehicleTaskfinishFragment.getinstance());
		waitFor(() -> finished.getAdapter().getCount() == 1);
		feedback(finished, "车门异响", 0, 2);
		waitForToast("反馈成功");
		View row = row(finished, 0);
		assertEquals("车门异响,缺料,缺人", ((TextView) row.findViewById(R.id.tv_Feedbackcontent)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.lay_feedback).getVisibility());
		// With no note and no reasons, the submit is refused, and the toast carries the reason.
		feedback(finished, "");
		waitForToast("反馈失败：请填写反馈内容");
	}

	@Test
	public void completeMovesALaunchedVehicleToTheThirdTab() {
		VehicleTaskActivity activity = openVehicles();
		activity.findViewById(R.id.tex_finshtitle).performClick();
		ListView finished = list(VehicleTaskfinishFragment.getinstance());
		waitFor(() -> finished.getAdapter().getCount() == 1);
		confirm(row(finished, 0).findViewById(R.id.btn_submit));
		waitForToast("JH-103成功下线");
		// The completed row leaves the finished tab at once, without waiting.
		assertEquals(0, finished.getAdapter().getCount());
		Common.SAPWERKS = "";
		activity.findViewById(R.id.tex_zzc_title).performClick();
		waitFor(() -> vehicles(list(VehicleTaskZzcCompleteFragment.getinstance())).toString().equals("[JH-103]"));

		// the screen opened again keeps only its own headers
		leave();
		openVehicles().findViewById(R.id.tex_zzc_title).performClick();
		waitFor(() -> VehicleTaskZzcCompleteFragment.getinstance().getView() != null);
		// The third tab's header list is a static field; after the screen opens a second time it
		// holds six entries, not the entries of both openings.
		assertEquals(6, VehicleTaskZzcCompleteFragment.mytabletitleLayouts.size());
	}

	@Test
	public void screenLoadsTheBeltLinesItselfAndNamesTheLineOfItsCode() {
		// a plant whose only line has code 4
		backend.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("WERKS", "2001");
		// the belt lines not loaded yet: the screen looks up the plant and its lines, and keeps
		// the date meanwhile
		MasterActivity master = openMenu("zhangsan", "123456");
		waitFor(() -> WorkApp.UserBeltlines != null);
		Intent intent = tapMenu(master, "车辆任务");
		// Clearing the lines and the plant after the menu loaded them makes the screen fetch both
		// on its own.
		WorkApp.UserBeltlines = null;
		Common.SAPWERKS = "";
		Bundle saved = new Bundle();
		synchronized (backend) {
			controller = Robolectric.buildActivity(VehicleTaskActivity.class, intent).setup();
			controller.saveInstanceState(saved);
		}
		// The bundle's Date key must equal the static date the screen keeps.
		assertEquals(VehicleTaskActivity.savedInstanceStatedate, saved.getString("Date"));
		waitFor(() -> controller.get().findViewById(R.id.spinner_Vehicle_type) != null);
		// Once loaded, the chooser shows the name of the plant's single line.
		assertEquals("外厂调试线", text(controller.get(), R.id.spinner_Vehicle_type));
		leave();

		// the lines loaded by the main menu
		WorkApp.UserBeltlines = null;
		openMenu("zhangsan", "123456");
		waitFor(() -> WorkApp.UserBeltlines != null);
		// The same intent is reused; with the lines already loaded by the menu, the name shows
		// right after setup with no wait.
		controller = Robolectric.buildActivity(VehicleTaskActivity.class, intent).setup();
		assertEquals("外厂调试线", text(controller.get(), R.id.spinner_Vehicle_type));
	}

	@Test
	public void detailsShowTheVehicleAndItsActionDropsTheRow() {
		VehicleTaskActivity activity = openVehicles();
		ListView ready = list(VehicleTaskreadyFragment.getinstance());
		row(ready, 0).findViewById(R.id.LinearLayout1).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The details screen is started with request code 1.
		assertEquals(1, request.requestCode);
		VehicleTaskDetailActivity detail = Robolectric.buildActivity(VehicleTaskDetailActivity.class, request.intent)
				.setup().get();
		ViewGroup fields = (ViewGroup) detail.findViewById(R.id.layout_fields);
		waitFor(() -> fields.getChildCount() > 0);
		// The fourth field holds the vehicle number, and the eleventh is hidden.
		assertEquals("JH-101", ((TextView) fields.getChildAt(3).findViewById(R.id.tv_value)).getText().toString());
		assertEquals(View.GONE, fields.getChildAt(10).getVisibility());
		ViewGroup files = (ViewGroup) detail.findViewById(R.id.layout_files);
		assertEquals("总装图", ((TextView) files.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("上线", text(detail, R.id.btn_action));
		confirm(detail.findViewById(R.id.btn_action));
		waitFor(detail::isFinishing);
		// The details screen returns result code 1, and passing that result back drops the
		// launched vehicle from the ready list.
		assertEquals(1, shadowOf(detail).getResultCode());
		shadowOf(activity).receiveResult(request.intent, 1, shadowOf(detail).getResultIntent());
		assertEquals("[JH-102, JH-104]", vehicles(ready).toString());
	}
}
