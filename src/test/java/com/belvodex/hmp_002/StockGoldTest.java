/*
 * Drives the material-report screens opened from the menu entry. It covers the query screen's
 * on-screen keypad and its two submit buttons, the rows of one serial number with reporting an
 * amount, and the history screen's date pickers and results. Each step is checked through the
 * intent it starts or through the rows the list loads from the backend once the request returns.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.StockGoldHistoryListActivity;
import com.belvodex.hmp_002.activity.StockGoldProcessingListActivity;
import com.belvodex.hmp_002.activity.StockGoldProcessingQueryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The material report. */
public class StockGoldTest extends BackendTestBase {

	private static StockGoldProcessingQueryActivity openQuery() {
		Intent intent = tapMenu(openMenu("zhangsan", "123456"), "物料报工");
		return Robolectric.buildActivity(StockGoldProcessingQueryActivity.class, intent).setup().get();
	}

	private static void key(StockGoldProcessingQueryActivity query, String tag) {
		// Keys are found by tag inside the keypad layout; the tag is the text the key types, such
		// as "s" or "7".
		query.findViewById(R.id.rl_keybord).findViewWithTag(tag).performClick();
	}

	@Test
	public void keypadTypesIntoTheFocusedFieldAndSubmitOpensTheList() {
		StockGoldProcessingQueryActivity query = openQuery();
		query.findViewById(R.id.ed_Zeinr).requestFocus();
		key(query, "s");
		key(query, "n");
		assertEquals("sn", text(query, R.id.ed_Zeinr));
		query.findViewById(R.id.bt_case).performClick();
		// The case button sets its tag to "1" and switches the keypad, so the key tagged Q in the
		// first case layout shows an upper-case Q and "A" types as upper case.
		assertEquals("1", query.findViewById(R.id.bt_case).getTag());
		assertEquals("Q", ((TextView) query.findViewById(R.id.caselayout1).findViewWithTag("Q")).getText().toString());
		key(query, "A");
		key(query, "7");
		for (int id : new int[] { R.id.bt_point, R.id.bt_line, R.id.bt_space, R.id.bt_delete }) {
			query.findViewById(id).performClick();
		}
		// Point and line append "." and "-", and space followed by delete leaves no net change, so
		// "snA7" becomes "snA7.-".
		assertEquals("snA7.-", text(query, R.id.ed_Zeinr));
		query.findViewById(R.id.bt_clear).performClick();
		assertEquals("", text(query, R.id.ed_Zeinr));
		query.findViewById(R.id.ed_Matnr).requestFocus();
		key(query, "9");
		assertEquals("9", text(query, R.id.ed_Matnr));
		((CheckBox) query.findViewById(R.id.selectInput)).setChecked(true);
		// Ticking the select-input box hides the keypad.
		assertEquals(View.GONE, query.findViewById(R.id.rl_keybord).getVisibility());

		query.findViewById(R.id.bt_submit).performClick();
		assertEquals("请输入流水号", ShadowToast.getTextOfLatestToast());
		type(query, R.id.ed_Zeinr, "SN2026001");
		query.findViewById(R.id.bt_submit).performClick();
		// Submitting by serial starts the list with the serial and type 0; the second button,
		// which submits by material number, uses type 1.
		Intent list = shadowOf(query).getNextStartedActivity();
		assertEquals(StockGoldProcessingListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("SN2026001", list.getStringExtra("ZEINR"));
		assertEquals(0, list.getIntExtra("type", -1));
		// The field is emptied first so that the second button's own empty check is reached.
		type(query, R.id.ed_Matnr, "");
		query.findViewById(R.id.bt_submit2).performClick();
		assertEquals("请输入物料号", ShadowToast.getTextOfLatestToast());
		type(query, R.id.ed_Matnr, "M-5001");
		query.findViewById(R.id.bt_submit2).performClick();
		assertEquals(1, shadowOf(query).getNextStartedActivity().getIntExtra("type", -1));

		// the entries are offered again
		StockGoldProcessingQueryActivity again = Robolectric.buildActivity(StockGoldProcessingQueryActivity.class).setup().get();
		AutoCompleteTextView zeinr = (AutoCompleteTextView) again.findViewById(R.id.ed_Zeinr);
		// A new query screen offers the serial submitted earlier as its first suggestion, so the
		// entry outlives the first activity.
		assertEquals("SN2026001", zeinr.getAdapter().getItem(0));
	}

	private static StockGoldProcessingListActivity openList(String zeinr) {
		// Builds the list directly with the extras a serial-number submit carries, skipping the
		// query screen.
		Intent intent = new Intent().putExtra("ZEINR", zeinr).putExtra("type", 0);
		return Robolectric.buildActivity(StockGoldProcessingListActivity.class, intent).setup().get();
	}

	@Test
	public void reportingAnAmountIsSavedAndCountedWhenTheListReloads() {
		openMenu("zhangsan", "123456");
		StockGoldProcessingListActivity list = openList("SN2026001");
		ListView rows = (ListView) list.findViewById(R.id.listView);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("M-5001", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
		assertEquals("60", ((TextView) row.findViewById(R.id.TextView04)).getText().toString());
		TextView amount = (TextView) row.findViewById(R.id.TextView06);
		assertEquals("0", amount.getText().toString());
		long now = SystemClock.uptimeMillis();
		// A touch-up on the amount field comes before the text is changed, as a real tap would.
		amount.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		amount.setText("12");
		ShadowToast.reset();
		row.findViewById(R.id.Submit).performClick();
		waitForToast("已报工");
		// After the report the list reloads: it still has three rows, and the second now shows the
		// reported 12.
		waitFor(() -> rows.getAdapter().getCount() == 3 && "12".equals(((TextView) rows.getAdapter()
				.getView(1, null, rows).findViewById(R.id.TextView06)).getText().toString()));

		openList("SN9999");
		// An unknown serial gets a toast instead of rows.
		waitForToast("未查到报工单");
	}

	private static void pickDate(StockGoldHistoryListActivity history, int field, int year, int month, int day) {
		// Resetting makes getLatestDialog return the picker this click opens, not one left from an
		// earlier pick.
		ShadowDialog.reset();
		history.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based: 10 is November, which is why 2026, 10, 1 shows
		// as 2026-11-01.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	@Test
	public void historyListsTheReportsOfTheDatesWhichStayInOrder() {
		StockGoldProcessingQueryActivity query = openQuery();
		query.findViewById(R.id.bt_history).performClick();
		StockGoldHistoryListActivity history = Robolectric.buildActivity(StockGoldHistoryListActivity.class,
				shadowOf(query).getNextStartedActivity()).setup().get();
		// The pickers keep the start no later than the end. An end before the current start pulls
		// the start to it (2026-11-01), and a start after the end pushes the end to it
		// (2026-12-05).
		pickDate(history, R.id.tv_ReportEdate, 2026, 10, 1);
		assertEquals("2026-11-01", text(history, R.id.tv_ReportSdate));
		pickDate(history, R.id.tv_ReportEdate, 2026, 10, 30);
		pickDate(history, R.id.tv_ReportSdate, 2026, 11, 5);
		assertEquals("2026-12-05", text(history, R.id.tv_ReportEdate));
		// This leaves the range 2026-11-01 to 2026-12-05 for the query.
		pickDate(history, R.id.tv_ReportSdate, 2026, 10, 1);
		history.findViewById(R.id.bt_submit).performClick();
		ListView rows = (ListView) history.findViewById(R.id.listView);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("M-5003", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.TextView05)).getText().toString());
		assertEquals("2026-11-02  10:30:00", ((TextView) row.findViewById(R.id.TextView07)).getText().toString());
	}
}
