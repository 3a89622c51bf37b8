/*
 * Walks the report screens through their views against the test backend: the spare-parts and
 * documentary report pages, their record and sync pages, the material search that opens a report,
 * and the scan buttons. Each test logs in, opens a report screen from the menu, clicks views
 * inside the pager pages and waits for background requests to change them. The helpers at the top
 * find views inside one of the two pagers and read dialogs and popups. The helpers at the bottom
 * fake long presses and scanner round trips, and wait until a page's worker handler holds its
 * hand-over message. Some steps hold the backend's monitor to fix the order between a worker and
 * the main thread.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.ItemSearchActivity;
import com.belvodex.hmp_002.activity.ReportWorkActivity;
import com.belvodex.hmp_002.activity.SystemSettingActivity;
import com.belvodex.hmp_002.sap.OtherManager;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Spare-parts and documentary reports, records, sync, material search, scanning. */
public class ReportTest extends BackendTestBase {

	/**
	 * Logs in as zhangsan, taps the menu entry with this title and builds the report screen from
	 * the intent that the tap produced.
	 */
	private static ReportWorkActivity openReport(String title) {
		Intent intent = tapMenu(openMenu("zhangsan", "123456"), title);
		ReportWorkActivity report = Robolectric.buildActivity(ReportWorkActivity.class, intent).setup().get();
		waitFor(() -> true);
		return report;
	}

	/** A view of the spare-parts pages (viewpager) or of the documentary ones (viewpager2). */
	private static View view(ReportWorkActivity report, int pager, int id) {
		// Searches inside the given pager first, because both pagers' pages reuse ids such as
		// daysSpinner, recordSearch and listView1.
		return report.findViewById(pager).findViewById(id);
	}

	private static void type(ReportWorkActivity report, int pager, int id, String text) {
		((TextView) view(report, pager, id)).setText(text);
	}

	private static String text(ReportWorkActivity report, int pager, int id) {
		return ((TextView) view(report, pager, id)).getText().toString();
	}

	/** Clicks, then answers the message of the dialog that the click leads to. */
	private static String dialogAfter(View button) {
		// Resetting first keeps an earlier dialog from being read as this click's answer. The wait
		// skips ProgressDialog, which is itself an AlertDialog.
		ShadowAlertDialog.reset();
		button.performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void searchOrder(ReportWorkActivity report, String order) {
		// Clearing the quantity first lets the wait below see this search's result and not the
		// previous one's.
		type(report, R.id.viewpager, R.id.sparePartsOrderQuantity, "");
		type(report, R.id.viewpager, R.id.spareFinishOrderNumber, order);
		view(report, R.id.viewpager, R.id.spareFinishSearch).performClick();
		waitFor(() -> text(report, R.id.viewpager, R.id.sparePartsOrderQuantity).length() > 0);
	}

	private static void pickFromPopup(int position) {
		// Clicks an item of the most recent popup, using a row view freshly built by its adapter
		// for that position.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void sparePartsReportChecksAndSavesAReport() {
		// The spare-parts entry; its title bar shows 零部件报工.
		ReportWorkActivity report = openReport("零件报工");
		assertEquals("零部件报工", BackendTestBase.text(report, R.id.navigationtextview));
		View submit = view(report, R.id.viewpager, R.id.sparePartFinishSubmitSAP);
		// Submitting before any search is refused in a dialog.
		assertEquals("请先查询,再提交!", dialogAfter(submit));
		view(report, R.id.viewpager, R.id.spareFinishSearch).performClick();
		// Searching with an empty order number is refused by toast, not by dialog.
		assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
		// an order without operations asks for one
		backend.data().getAsJsonArray("orders").get(2).getAsJsonObject().add("OPERATIONS", new JsonArray());
		// Order 100003 now has an empty operation list, so a quantity alone can't be submitted for
		// it.
		searchOrder(report, "100003");
		type(report, R.id.viewpager, R.id.BGquanty, "1");
		assertEquals("请选择工序", dialogAfter(submit));
		// Clears the quantity so it does not carry into the next order's checks.
		type(report, R.id.viewpager, R.id.BGquanty, "");

		searchOrder(report, "100001");
		// Order 100001 has an order quantity of 20 with 2 already reported. Its first operation
		// fills the operation field, and the logged-in user is the reporter.
		assertEquals("20", text(report, R.id.viewpager, R.id.sparePartsOrderQuantity));
		assertEquals("2", text(report, R.id.viewpager, R.id.beReportedQuantity));
		assertEquals("传动轴", text(report, R.id.viewpager, R.id.maktx));
		assertEquals("BJ-01", text(report, R.id.viewpager, R.id.s_routing));
		assertEquals("下料(0010)", text(report, R.id.viewpager, R.id.sparePartsOperationNumber));
		assertEquals("zhangsan", text(report, R.id.viewpager, R.id.sparePartsReportWorkPerson));
		ShadowToast.reset();
		submit.performClick();
		// The empty-quantity check answers with a toast, so the toast is reset first and then
		// waited for.
		waitForToast("请录入报工数且不能为0");
		type(report, R.id.viewpager, R.id.BGquanty, "19");
		// 19 plus the 2 already reported makes 21, which is over the order quantity of 20, so the
		// submit is refused.
		assertEquals("报工数和已报数之和不能大于订单量", dialogAfter(submit));
		type(report, R.id.viewpager, R.id.spareFinishOrderNumber, "100003");
		// Changing the order number after the search is caught at submit, because the typed order
		// no longer matches the searched one.
		assertEquals("请确认查询订单和提交订单是否一致!", dialogAfter(submit));
		type(report, R.id.viewpager, R.id.spareFinishOrderNumber, "100001");
		type(report, R.id.viewpager, R.id.BGquanty, "5");
		// 5 passes (5 + 2 = 7, which is at most 20) and is saved; a new search then shows 7
		// reported.
		assertEquals("报工成功", dialogAfter(submit));
		searchOrder(report, "100001");
		waitFor(() -> text(report, R.id.viewpager, R.id.beReportedQuantity).equals("7"));

		// picking another operation searches it
		view(report, R.id.viewpager, R.id.sparePartsOperationNumber).performClick();
		// Picking the second operation from the popup both fills the field and starts a search,
		// which shows 0 reported for that operation.
		pickFromPopup(1);
		assertEquals("车削(0020)", text(report, R.id.viewpager, R.id.sparePartsOperationNumber));
		waitFor(() -> text(report, R.id.viewpager, R.id.beReportedQuantity).equals("0"));

		searchOrder(report, "100002");
		// Order 100002 is found by the search but refused at submit.
		assertEquals("此工单不能提交", dialogAfter(submit));
	}

	@Test
	public void recordsListTheReportsOfThePeriodAndAFailedRowShowsItsError() throws Exception {
		ReportWorkActivity report = openReport("零件报工");
		// textView2 turns the page to the records view.
		report.findViewById(R.id.textView2).performClick();
		waitFor(() -> true);
		view(report, R.id.viewpager, R.id.daysSpinner).performClick();
		// The second entry of the days spinner is the three-day period, 三天.
		pickFromPopup(1);
		assertEquals("三天", text(report, R.id.viewpager, R.id.daysSpinner));
		view(report, R.id.viewpager, R.id.recordSearch).performClick();
		ListView records = (ListView) view(report, R.id.viewpager, R.id.listView1);
		// One record in that period: order 100001 in state E. Tapping its row shows that record's
		// error text in a dialog.
		waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("100001", ((TextView) row.findViewById(R.id.order_numberTextView)).getText().toString());
		assertEquals("E", ((TextView) row.findViewById(R.id.stateTextView)).getText().toString());
		row.performClick();
		assertEquals("SAP锁定，请稍后同步", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// the rows of another search reach the list on the main thread
		type(report, R.id.viewpager, R.id.orderNumber2, "100003");
		view(report, R.id.viewpager, R.id.recordSearch).performClick();
		// waitForHandOver returns once the worker has posted its rows, while the main thread has
		// not yet run them. So the list still holds the old row, and it empties only afterwards.
		waitForHandOver(report, "sparePartsRecordFgm");
		assertEquals(1, records.getAdapter().getCount());
		waitFor(() -> records.getAdapter().getCount() == 0);

		// the documentary records
		report.findViewById(R.id.documentaryButtonR).performClick();
		waitFor(() -> true);
		view(report, R.id.viewpager2, R.id.daysSpinner).performClick();
		// The third period entry of the documentary records.
		pickFromPopup(2);
		view(report, R.id.viewpager2, R.id.recordSearch).performClick();
		ListView documentary = (ListView) view(report, R.id.viewpager2, R.id.listView1);
		waitFor(() -> documentary.getAdapter() != null && documentary.getAdapter().getCount() == 1);
		ShadowDialog.reset();
		// A long press on the record opens a dialog whose errTxt field holds that record's error.
		longPress(documentary, 0);
		assertEquals("SAP连接超时", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.errTxt)).getText().toString());
	}

	@Test
	public void syncSendsTheTickedFailedReportsAndTheyLeaveTheList() throws Exception {
		ReportWorkActivity report = openReport("零件报工");
		report.findViewById(R.id.textView3).performClick();
		waitFor(() -> true);
		// allunselect is the sync button; with nothing ticked it refuses by toast.
		view(report, R.id.viewpager, R.id.allunselect).performClick();
		assertEquals("请选择要同步的工单", ShadowToast.getTextOfLatestToast());
		view(report, R.id.viewpager, R.id.synSearch).performClick();
		ListView list = (ListView) view(report, R.id.viewpager, R.id.synlistView);
		// Two failed reports are listed for syncing.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		// Ticks only the first row, so one of the two reports is sent.
		list.performItemClick(row, 0, 0);
		assertTrue(((CheckBox) row.findViewById(R.id.syn_cb_item)).isChecked());
		ShadowDialog.reset();
		view(report, R.id.viewpager, R.id.allunselect).performClick();
		// The sync button first asks for confirmation. The dialog is kept before the reset so that
		// it cannot be mistaken for the result dialog.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		// the backend is held until the sync has started
		synchronized (backend) {
			// The confirm click and a looper idle both happen inside the block, so the main
			// thread's share of the start is done before the backend can answer.
			confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		waitForHandOver(report, "sparePartsSynFgm");
		// At hand-over the rows have not reached the list yet, so both are still shown. The sent
		// one leaves only after the main thread runs, and the count then falls to 1.
		assertEquals(2, list.getAdapter().getCount());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Only one row was ticked, so the success message counts one synced report.
		assertEquals("同步成功1条", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		waitFor(() -> list.getAdapter().getCount() == 1);
		// a new search first clears the list on the main thread while its request runs: the
		// backend is held until the list is cleared
		synchronized (backend) {
			view(report, R.id.viewpager, R.id.synSearch).performClick();
			waitFor(() -> list.getAdapter().getCount() == 0);
		}
		// After the block is left, the search's reply refills the list with the one report that is
		// still failing.
		waitFor(() -> list.getAdapter().getCount() == 1);
		view(report, R.id.viewpager, R.id.synSearch).performClick();
		waitForHandOver(report, "sparePartsSynFgm");
		// Caught at hand-over, before the main thread has run anything more, the list still shows
		// its single row.
		assertEquals(1, list.getAdapter().getCount());
	}

	/**
	 * The h1200dp screen gives the serial list room to lay out its rows, which pressAndHold and
	 * getChildAt below reach as children.
	 */
	@Test
	@Config(qualifiers = "h1200dp")
	public void documentaryReportSavesTheTickedSerials() {
		ReportWorkActivity report = openReport("跟单报工");
		View submit = view(report, R.id.viewpager2, R.id.documentaryFinishSubmitSAP);
		View search = view(report, R.id.viewpager2, R.id.docFinishSearch);
		// Search and submit each refuse an empty order number with their own message.
		assertEquals("订单号为空", dialogAfter(search));
		assertEquals("订单号不能为空！", dialogAfter(submit));
		type(report, R.id.viewpager2, R.id.orderNumber, "300001");
		// A typed order that has not been searched can't be submitted.
		assertEquals("请先搜索后再提交！", dialogAfter(submit));
		search.performClick();
		ListView serials = (ListView) view(report, R.id.viewpager2, R.id.listView2);
		// Order 300001 lists two serials, an order quantity of 3, its customer and first
		// operation.
		waitFor(() -> serials.getAdapter() != null && serials.getAdapter().getCount() == 2);
		assertEquals("3", text(report, R.id.viewpager2, R.id.docOrderQuantity));
		assertEquals("华东物流", text(report, R.id.viewpager2, R.id.docCustomerNumber));
		assertEquals("装配(0010)", text(report, R.id.viewpager2, R.id.documentaryOperationNumber));
		// The search has run but no serial is ticked yet.
		assertEquals("序列号不能为空！", dialogAfter(submit));

		View row = serials.getAdapter().getView(0, null, serials);
		ShadowDialog.reset();
		// A real touch held down opens the first serial's details (F002, product M-2001) and
		// leaves its check box unticked.
		pressAndHold(serials, 0);
		Dialog details = ShadowDialog.getLatestDialog();
		assertEquals("F002", ((TextView) details.findViewById(R.id.serialNumber)).getText().toString());
		assertEquals("M-2001", ((TextView) details.findViewById(R.id.productNumber)).getText().toString());
		assertFalse(((CheckBox) serials.getChildAt(0).findViewById(R.id.doc_cb_item)).isChecked());
		((CheckBox) view(report, R.id.viewpager2, R.id.allSelect)).setChecked(true);
		type(report, R.id.viewpager2, R.id.orderNumber, "300002");
		// With all serials ticked, a changed order number is refused until the order is searched
		// again.
		assertEquals("订单号已改变请重新搜索！", dialogAfter(submit));
		type(report, R.id.viewpager2, R.id.orderNumber, "300001");
		((CheckBox) view(report, R.id.viewpager2, R.id.allSelect)).setChecked(false);
		// With select-all off, only the second serial is ticked and submitted; the list then keeps
		// only the first, F002.
		serials.performItemClick(serials.getAdapter().getView(1, null, serials), 1, 1);
		submit.performClick();
		waitFor(() -> serials.getAdapter().getCount() == 1);
		assertEquals("F002", ((TextView) serials.getAdapter().getView(0, null, serials)
				.findViewById(R.id.doc_tv_item)).getText().toString());
		// a state other than REL without CNF can't be reported
		type(report, R.id.viewpager2, R.id.orderNumber, "300002");
		// Unlike the spare-parts refusal at submit, this order is refused already at search time.
		assertEquals("此订单不可报工！", dialogAfter(search));

		// the report shows in today's records, and the failed one syncs
		report.findViewById(R.id.textView2).performClick();
		waitFor(() -> true);
		view(report, R.id.viewpager2, R.id.recordSearch).performClick();
		ListView records = (ListView) view(report, R.id.viewpager2, R.id.listView1);
		waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		// Today's record shows a count of 1, the one serial just submitted.
		assertEquals("1", ((TextView) records.getAdapter().getView(0, null, records)
				.findViewById(R.id.countTextView)).getText().toString());
		report.findViewById(R.id.textView3).performClick();
		waitFor(() -> true);
		view(report, R.id.viewpager2, R.id.synSearch).performClick();
		ListView failed = (ListView) view(report, R.id.viewpager2, R.id.synlistView);
		// One documentary report waits to sync; ticking it and confirming empties the list.
		waitFor(() -> failed.getAdapter() != null && failed.getAdapter().getCount() == 1);
		failed.performItemClick(failed.getAdapter().getView(0, null, failed), 0, 0);
		ShadowAlertDialog.reset();
		view(report, R.id.viewpager2, R.id.allunselect).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> failed.getAdapter().getCount() == 0);
	}

	@Test
	public void materialSearchListsOrdersAndARowOpensTheReport() throws Exception {
		// Material search has its own menu entry and screen.
		Intent intent = tapMenu(openMenu("zhangsan", "123456"), "物料查询报工");
		ItemSearchActivity search = Robolectric.buildActivity(ItemSearchActivity.class, intent).setup().get();
		search.findViewById(R.id.ibOrderSearch).performClick();
		// Searching with every condition empty is refused by toast.
		assertEquals("请至少输入一个条件", ShadowToast.getTextOfLatestToast());
		type(search, R.id.edt_zeinr, "sn2026001");
		search.findViewById(R.id.ibOrderSearch).performClick();
		// The count label reports the hits; two orders match sn2026001.
		waitFor(() -> text(search, R.id.tv_count).equals("共计:2条数据"));
		ListView orders = (ListView) search.findViewById(R.id.lvOrder);
		View row = orders.getAdapter().getView(1, null, orders);
		assertEquals("齿轮箱", ((TextView) row.findViewById(R.id.tv_maktx)).getText().toString());
		// The report icon on the second row starts the report screen, which fills its spare-parts
		// order field with that row's order, 100002.
		row.findViewById(R.id.img_baogong).performClick();
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(ReportWorkActivity.class.getName(), open.getComponent().getClassName());
		ReportWorkActivity report = Robolectric.buildActivity(ReportWorkActivity.class, open).setup().get();
		waitFor(() -> true);
		assertEquals("100002", text(report, R.id.viewpager, R.id.spareFinishOrderNumber));
		// the search's own way to the MES account, when the menu has not asked for it yet
		assertEquals("ZS001", new OtherManager().getMapUserName(LoginApplication.getInstance().getToken(), "MES"));
		type(search, R.id.edt_zeinr, "");
		// A material with no match gives a count of 0.
		type(search, R.id.edt_maktx, "无此物料");
		search.findViewById(R.id.ibOrderSearch).performClick();
		waitFor(() -> text(search, R.id.tv_count).equals("共计:0条数据"));
		// a search without network after hits empties the list
		type(search, R.id.edt_maktx, "");
		type(search, R.id.edt_zeinr, "sn2026001");
		search.findViewById(R.id.ibOrderSearch).performClick();
		waitFor(() -> text(search, R.id.tv_count).equals("共计:2条数据"));
		shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search.findViewById(R.id.ibOrderSearch).performClick();
		waitFor(() -> text(search, R.id.tv_count).equals("共计:0条数据"));
		// The count label and the list both drop to 0, so the hits from the earlier search are not
		// left on screen.
		assertEquals(0, orders.getCount());
	}

	@Test
	public void eachScanButtonFillsItsFieldWithTheScannedCodeAndSearches() {
		ReportWorkActivity report = openReport("零件报工");
		// A scan on the report page fills the order field and searches; order 100003 shows a
		// quantity of 8.
		scan(report, view(report, R.id.viewpager, R.id.spareFinishQuickMark), "100003");
		waitFor(() -> text(report, R.id.viewpager, R.id.sparePartsOrderQuantity).equals("8"));
		report.findViewById(R.id.textView3).performClick();
		waitFor(() -> true);
		// On the sync page the scanned order narrows the failed list to one row.
		scan(report, view(report, R.id.viewpager, R.id.synQuickMark), "100003");
		ListView sync = (ListView) view(report, R.id.viewpager, R.id.synlistView);
		waitFor(() -> sync.getAdapter() != null && sync.getAdapter().getCount() == 1);
		// On the record page the scanned code goes into orderNumber2.
		scan(report, view(report, R.id.viewpager, R.id.recordQuickMark), "100001");
		assertEquals("100001", text(report, R.id.viewpager, R.id.orderNumber2));
		ListView records = (ListView) view(report, R.id.viewpager, R.id.listView1);
		waitFor(() -> records.getAdapter() != null);
		// documentaryButtonR, then textView1, shows the documentary report page, where a scan of
		// 300001 lists its two serials.
		report.findViewById(R.id.documentaryButtonR).performClick();
		report.findViewById(R.id.textView1).performClick();
		scan(report, view(report, R.id.viewpager2, R.id.docFinishQuickMark), "300001");
		ListView serials = (ListView) view(report, R.id.viewpager2, R.id.listView2);
		waitFor(() -> serials.getAdapter() != null && serials.getAdapter().getCount() == 2);

		// The settings button starts SystemSettingActivity.
		report.findViewById(R.id.reportSysSetting).performClick();
		assertEquals(SystemSettingActivity.class.getName(),
				shadowOf(report).getNextStartedActivity().getComponent().getClassName());

		// opened without a report type, a scan for the record page fills nothing
		ReportWorkActivity untyped = Robolectric.buildActivity(ReportWorkActivity.class).setup().get();
		// Calls onActivityResult directly with code 3 and a barCode extra, the extra name that
		// scan() also reads.
		untyped.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("barCode", "100001"));
		assertEquals("", text(untyped, R.id.viewpager, R.id.orderNumber2));
	}

	/**
	 * Calls the list's long-click listener directly with a freshly built row, without going
	 * through touch events.
	 */
	private static void longPress(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
	}

	/** Holds a finger on the shown row for a long press, then lifts it. */
	private static void pressAndHold(ListView list, int position) {
		// Idles first so the list is laid out and the row exists as a child, which getChildAt
		// needs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The touch lands at the row's centre, in list coordinates.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding for twice the long-press timeout lets the long press fire before the finger
		// lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Idles again so that whatever the long press posted, such as the dialog, has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Waits, while the main thread stands still, until the page's worker hands its rows to the page. */
	private static void waitForHandOver(ReportWorkActivity report, String page) throws Exception {
		// Reads the page's fragment field and its searchHandler by reflection, so renaming either
		// field breaks this helper.
		Field pageField = ReportWorkActivity.class.getDeclaredField(page);
		pageField.setAccessible(true);
		Object fragment = pageField.get(report);
		Field handlerField = fragment.getClass().getDeclaredField("searchHandler");
		handlerField.setAccessible(true);
		Handler handler = (Handler) handlerField.get(fragment);
		long end = System.currentTimeMillis() + 10000;
		// The hand-over is a pending message with what equal to 1. The loop polls every 10 ms and
		// fails the test once 10 s have passed.
		while (!handler.hasMessages(1)) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Taps a scan button, types the code into the scanner stand-in and hands its answer back. */
	private static void scan(ReportWorkActivity report, View button, String code) {
		// The click must start CaptureActivity for a result. The request code is passed back
		// unchanged, so the report fills the field whose button asked.
		button.performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(report)
				.getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
		((TextView) scanner.findViewById(android.R.id.input)).setText(code);
		scanner.findViewById(android.R.id.button1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// The result is handed to the report by hand, because nothing delivers it otherwise.
		report.onActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		assertNotNull(shadowOf(scanner).getResultIntent().getStringExtra("barCode"));
	}
}
