/*
 * Tests the drawing module end to end. The tests reach the drawing sign-in through the main menu,
 * sign in there, then search by serial or material number, view drawings and read the history.
 * They check list rows, toasts, started intents and the backend's stored records. Searches return
 * at once, so checks on server replies wait with waitFor or waitForToast. ShadowToast is reset
 * before an action, so an older toast cannot satisfy the check.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.ArtWorkLoginActivity;
import com.belvodex.hmp_002.activity.ArtWorkSheetHistoryActivity;
import com.belvodex.hmp_002.activity.ArtWorkSheetListActivity;
import com.belvodex.hmp_002.util.GetDrawingCloseDrawing;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_002.vo.entity.ArtWorkSheetinfoEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The drawing sheets. */
public class DrawingTest extends BackendTestBase {

	private ArtWorkLoginActivity openDrawingLogin() {
		// Signs in to the main app first; the menu entry's intent then opens the drawing sign-in.
		Intent intent = tapMenu(openMenu("zhangsan", "123456"), "图纸查看");
		return Robolectric.buildActivity(ArtWorkLoginActivity.class, intent).setup().get();
	}

	/** Signs in to the drawings and answers the intent it starts, or null. */
	private static Intent drawingSignIn(ArtWorkLoginActivity login, String user, String password) {
		// Reset so that a toast from a previous attempt cannot end the wait below.
		ShadowToast.reset();
		type(login, R.id.tv_user, user);
		type(login, R.id.tv_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// Empty fields are rejected at once, so the toast is already shown and there is nothing to
		// wait for.
		if (user.isEmpty() || password.isEmpty()) {
			return null;
		}
		// The wait ends on either outcome, a started screen or a failure toast; String.valueOf
		// turns a missing toast into the text "null" rather than throwing.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
				|| String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败"));
		return shadowOf(login).getNextStartedActivity();
	}

	private ArtWorkSheetListActivity openSheetList() {
		// Returns the sheet list opened by a successful drawing sign-in.
		Intent intent = drawingSignIn(openDrawingLogin(), "10001", "123456");
		return Robolectric.buildActivity(ArtWorkSheetListActivity.class, intent).setup().get();
	}

	/**
	 * Types the text and taps the search button but does not wait; callers wait on the list it
	 * returns.
	 */
	private static ListView search(ArtWorkSheetListActivity list, int field, int button, String text, int listId) {
		ShadowToast.reset();
		type(list, field, text);
		list.findViewById(button).performClick();
		return (ListView) list.findViewById(listId);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void drawingSignInChecksTheUser() {
		ArtWorkLoginActivity login = openDrawingLogin();
		drawingSignIn(login, "", "123456");
		assertEquals("必须输入用户名", ShadowToast.getTextOfLatestToast());
		drawingSignIn(login, "10001", "");
		assertEquals("必须输入密码", ShadowToast.getTextOfLatestToast());
		assertNull(drawingSignIn(login, "10001", "bad"));
		assertEquals("登录失败密码错误", ShadowToast.getTextOfLatestToast());
		Intent intent = drawingSignIn(login, "10001", "123456");
		assertEquals("欢迎您，张三", ShadowToast.getTextOfLatestToast());
		assertEquals(ArtWorkSheetListActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void passwordChangeChecksEachFieldAndSavesAValidOne() {
		ArtWorkLoginActivity login = openDrawingLogin();
		type(login, R.id.tv_user, "10002");
		// Each row holds user, old password, new password, confirmation and the notice the dialog
		// must show, and each row breaks exactly one rule.
		String[][] cases = {
				{ "", "654321", "a1", "a1", "旧密码不能为空" },
				{ "10002", "", "a1", "a1", "旧密码不能为空" },
				{ "10002", "654321", "", "a1", "请填写新密码" },
				{ "10002", "654321", "a1", "", "请确认新密码" },
				{ "10002", "654321", "654321", "654321", "新密码不能为旧密码" },
				{ "10002", "654321", "a1", "a2", "重新填写新密码，新密码不匹配" },
				{ "10002", "654321", "000000", "000000", "新密码不能全为零" } };
		// The first row leaves the user empty, and the notice for that case names the user field.
		cases[0][4] = "用户名不能为空";
		for (String[] c : cases) {
			AlertDialog dialog = passwordDialog(login, c);
			// An invalid entry shows its notice inside the dialog rather than as a toast.
			dialog.findViewById(R.id.btn_submit).performClick();
			TextView notice = (TextView) dialog.findViewById(R.id.tv_notice);
			assertEquals(c[4], notice.getText().toString());
			assertEquals(View.VISIBLE, notice.getVisibility());
			// Cancel closes this dialog, so the next case opens a new one.
			dialog.findViewById(R.id.btn_cancel).performClick();
		}
		AlertDialog dialog = passwordDialog(login, new String[] { "10002", "654321", "abc123", "abc123" });
		ShadowToast.reset();
		dialog.findViewById(R.id.btn_submit).performClick();
		// The dialog closes at once on a valid entry; the success toast arrives later, with the
		// reply.
		assertFalse(dialog.isShowing());
		waitForToast("密码修改成功");
		// The change took effect on the backend: the old password now fails and the new one opens
		// the sheet list.
		assertNull(drawingSignIn(login, "10002", "654321"));
		assertEquals(ArtWorkSheetListActivity.class.getName(),
				drawingSignIn(login, "10002", "abc123").getComponent().getClassName());
	}

	private static AlertDialog passwordDialog(ArtWorkLoginActivity login, String[] fields) {
		// Each call opens a fresh dialog from the reset button and takes the latest dialog shown.
		login.findViewById(R.id.btn_reset).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The ids follow the order of the fields array: user, old, new, confirmation.
		int[] ids = { R.id.tv_user, R.id.tv_password, R.id.tv_password_newone, R.id.tv_password_newtwo };
		for (int i = 0; i < ids.length; i++) {
			((TextView) dialog.findViewById(ids[i])).setText(fields[i]);
		}
		return dialog;
	}

	@Test
	public void serialNumberListsItsMaterialsAndARowsQueryListsTheDrawings() {
		ArtWorkSheetListActivity list = openSheetList();
		// An empty serial number is rejected at once, so no wait is needed.
		search(list, R.id.tv_zeinr, R.id.btn_zeinr, "", R.id.listView2);
		assertEquals("流水号不能为空", ShadowToast.getTextOfLatestToast());
		search(list, R.id.tv_zeinr, R.id.btn_zeinr, "SN0000", R.id.listView2);
		// An unknown serial number answers with a not-found toast once the reply arrives.
		waitForToast("流水号SN0000未找到物料");
		ListView materials = search(list, R.id.tv_zeinr, R.id.btn_zeinr, "sn2026001", R.id.listView2);
		waitFor(() -> materials.getAdapter().getCount() == 2);
		View first = row(materials, 0);
		assertEquals("M-1001", ((TextView) first.findViewById(R.id.tv_pfMATNR)).getText().toString());
		assertEquals("传动轴", ((TextView) first.findViewById(R.id.tv_pfMAKTX)).getText().toString());
		// Tapping a material's check link swaps the views: its drawing files appear in the other
		// list and the materials list is hidden.
		first.findViewById(R.id.tv_check).performClick();
		ListView files = (ListView) list.findViewById(R.id.listView1);
		waitFor(() -> files.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, files.getVisibility());
		assertEquals(View.GONE, materials.getVisibility());
	}

	@Test
	public void materialListsItsDrawingFilesWithDateAndTime() throws Exception {
		ArtWorkSheetListActivity list = openSheetList();
		search(list, R.id.tv_matnr, R.id.btn_matnr, "", R.id.listView1);
		assertEquals("物料号不能为空", ShadowToast.getTextOfLatestToast());
		ListView files = search(list, R.id.tv_matnr, R.id.btn_matnr, "M-1001", R.id.listView1);
		waitFor(() -> files.getAdapter().getCount() == 2);
		View drawing = row(files, 0);
		// The last publish time shows the date and time joined with no separator.
		assertEquals("2026120114:30:05", ((TextView) drawing.findViewById(R.id.tv_last_pub_date)).getText().toString());
		// Row 0 has a drawing to view and row 1 has none, which its text shows.
		assertEquals("查看图纸", ((TextView) drawing.findViewById(R.id.tv_detail)).getText().toString());
		assertEquals("暂无图纸", ((TextView) row(files, 1).findViewById(R.id.tv_detail)).getText().toString());

		// a drawing that cannot be stored says so
		File cache = new File(GetDrawingCloseDrawing.DOWNLOAD_PATH);
		// Clears the download folder and puts an ordinary file at its path, so the drawing has
		// nowhere to be written.
		for (File old : cache.isDirectory() ? cache.listFiles() : new File[0]) {
			old.delete();
		}
		cache.delete();
		cache.getParentFile().mkdirs();
		try {
			assertTrue(cache.createNewFile());
			drawing.findViewById(R.id.tv_detail).performClick();
			waitForToast("下载失败");
		} finally {
			// The blocking file is removed even on failure, so later downloads can create the
			// folder.
			cache.delete();
		}

		// another search empties the list at once
		search(list, R.id.tv_matnr, R.id.btn_matnr, "M-9999", R.id.listView1);
		// Checked right after the tap, before any reply, which shows the list is cleared on the
		// spot.
		assertEquals(0, files.getCount());
		// The latest dialog, shown for the search, must close once the search finishes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void viewingADrawingWritesThePdfOpensItAndSearchingAgainClosesIt() throws Exception {
		ArtWorkSheetListActivity list = openSheetList();
		ListView files = search(list, R.id.tv_matnr, R.id.btn_matnr, "M-1001", R.id.listView1);
		waitFor(() -> files.getAdapter().getCount() == 2);
		// The item's entity names the file that the PDF is saved under in DOWNLOAD_PATH.
		ArtWorkSheetinfoEntity entity = (ArtWorkSheetinfoEntity) files.getAdapter().getItem(0);
		File pdf = new File(GetDrawingCloseDrawing.DOWNLOAD_PATH, entity.getGetDrawingCloseDrawing().filename);
		row(files, 0).findViewById(R.id.tv_detail).performClick();
		// The viewer intent arrives after the file is written, which the content check below
		// relies on.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent view = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(pdf.getAbsolutePath(), view.getData().getPath());
		// ISO-8859-1 maps each byte to one character, so the header is compared byte for byte.
		assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));

		// Searching again closes the drawing being viewed, and its file is deleted.
		search(list, R.id.tv_matnr, R.id.btn_matnr, "M-1002", R.id.listView1);
		waitFor(() -> files.getAdapter().getCount() == 1);
		assertFalse(pdf.exists());
		ArtWorkSheetHistoryActivity history = openHistory(list);
		waitFor(() -> historyList(history).getAdapter().getCount() > 1);
		View record = historyList(history).getAdapter().getView(0, null, historyList(history));
		// Row 0 is the record of the drawing just viewed and closed, and it shows its close time.
		assertEquals("D-1001", ((TextView) record.findViewById(R.id.tv_Pf_doknr)).getText().toString());
		assertEquals("已关闭", ((TextView) record.findViewById(R.id.tv_Browsestate)).getText().toString());
		assertTrue(((TextView) record.findViewById(R.id.tv_Closedate)).getText().toString().startsWith("关闭时间："));
		JsonArray records = backend.data().getAsJsonArray("browseRecords");
		// The row's location matches the one the backend stored in its most recently added record.
		assertEquals(records.get(records.size() - 1).getAsJsonObject().get("Browselocation").getAsString(),
				((TextView) record.findViewById(R.id.tv_Browselocation)).getText().toString());

		// the title bar's back closes the drawing viewed last
		row(files, 0).findViewById(R.id.tv_detail).performClick();
		// A second view opens a new record, which stays in the browsing state until it is closed.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		JsonObject viewed = records.get(records.size() - 1).getAsJsonObject();
		assertEquals("浏览中", viewed.get("Browsestate").getAsString());
		list.findViewById(R.id.ib_title_back).performClick();
		// Back finishes the screen at once; the drawing is closed on the backend afterward, so its
		// state is polled.
		assertTrue(list.isFinishing());
		waitFor(() -> "已关闭".equals(viewed.get("Browsestate").getAsString()));
	}

	private static ArtWorkSheetHistoryActivity openHistory(ArtWorkSheetListActivity list) {
		// Opens the history screen from its intent and runs one search with the filter's starting
		// values.
		list.findViewById(R.id.btn_history).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		ArtWorkSheetHistoryActivity history = Robolectric.buildActivity(ArtWorkSheetHistoryActivity.class, intent)
				.setup().get();
		history.findViewById(R.id.btn_submit).performClick();
		return history;
	}

	private static ListView historyList(ArtWorkSheetHistoryActivity history) {
		return (ListView) history.findViewById(R.id.list_history);
	}

	@Test
	public void historyPagesOnScrollingToTheEndAndSaysWhenNothingMatches() {
		ArtWorkSheetListActivity list = openSheetList();
		ShadowToast.reset();
		// The first search, with the default filter, finds nothing and says so.
		ArtWorkSheetHistoryActivity history = openHistory(list);
		waitForToast("未查到相关记录");
		ShadowToast.reset();
		type(history, R.id.tv_username, "10002");
		((TextView) history.findViewById(R.id.tv_datestart)).setText("2026-11-01");
		history.findViewById(R.id.btn_submit).performClick();
		ListView records = historyList(history);
		// ten rows and the footer
		waitFor(() -> records.getAdapter().getCount() == 11);
		// Reports rows 3 to 10 as visible out of 11, so the end of the list, footer included, is
		// on screen.
		history.onScroll(records, 3, 8, 11);
		// Stopping the scroll at the end asks for the next page.
		history.onScrollStateChanged(records, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page adds two rows, giving twelve rows and the footer.
		waitFor(() -> records.getAdapter().getCount() == 13);
		assertEquals("2026-11-01 09:00:00", ((TextView) records.getAdapter().getView(11, null, records)
				.findViewById(R.id.tv_Browsedate)).getText().toString());

		// a reply without a page, here for an expired session, ends the search
		WorkApp.getInstance().setToken("expired");
		ShadowToast.reset();
		history.findViewById(R.id.btn_submit).performClick();
		waitForToast("未查到相关记录");
		// The search's dialog is closed even though no page came back.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		history.findViewById(R.id.ib_title_back).performClick();
		assertTrue(history.isFinishing());
	}
}
