/*
 * Exercises the my-tasks screen opened from the menu. Its waiting and finished tabs are fragments
 * whose list views load further pages through a footer row, and the tab indicator carries the
 * badges. Tests read rows by calling the adapter's getView, sometimes passing an existing row back
 * as the convert view to check that a reused row shows only the new task's state. Some tests edit
 * the backend's task data, several of them inside a block synchronized on the server, before or
 * while the screen loads. The controller field lets a test take the activity through stop and
 * restart.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.MasterActivity;
import com.belvodex.hmp_002.activity.MyTaskActivity;
import com.belvodex.hmp_002.activity.TaskFeedbackActivity;
import com.belvodex.hmp_002.activity.TaskSearchActivity;
import com.belvodex.hmp_002.vo.entity.TaskInfo;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.belvodex.hmp_tools.view.BadgeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** My tasks. */
public class TaskTest extends BackendTestBase {

	/**
	 * Set by openTasks; only the feedback test drives it afterwards.
	 */
	private ActivityController<MyTaskActivity> controller;

	private MyTaskActivity openTasks() {
		MasterActivity master = openMenu("zhangsan", "123456");
		ListView menu = (ListView) master.findViewById(R.id.lv_master_list);
		// Item 4 of the menu adapter is a map, and the wait is for its Total value, so the task
		// screen opens only after that entry's count has arrived.
		waitFor(() -> ((Map<?, ?>) menu.getAdapter().getItem(4)).get("Total") != null);
		Intent intent = tapMenu(master, "我的任务");
		controller = Robolectric.buildActivity(MyTaskActivity.class, intent).setup();
		MyTaskActivity tasks = controller.get();
		// More than one item means at least one task row besides the footer.
		waitFor(() -> list(tasks, 0).getAdapter().getCount() > 1);
		return tasks;
	}

	/** The list of tab 0 (waiting) or 1 (finished). */
	private static ListView list(MyTaskActivity tasks, int tab) {
		// Relies on the fragment manager listing the tab fragments in tab order.
		View page = tasks.getSupportFragmentManager().getFragments().get(tab).getView();
		return (ListView) page.findViewById(R.id.listView);
	}

	/** The order numbers of the rows shown, the footer left out. */
	private static List<String> orders(ListView list) {
		List<String> orders = new ArrayList<String>();
		// The last adapter item is the footer, hence the count minus one.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			orders.add(((TextView) row(list, i).findViewById(R.id.tv_product_order_number)).getText().toString());
		}
		return orders;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static View footer(ListView list) {
		return row(list, list.getAdapter().getCount() - 1);
	}

	private static String badge(MyTaskActivity tasks, int tab) {
		// Each indicator child is one tab, and its last child is taken as the badge; a missing or
		// hidden badge gives null.
		ViewGroup view = (ViewGroup) ((ViewGroup) tasks.findViewById(R.id.indicator)).getChildAt(tab);
		View badge = view.getChildAt(view.getChildCount() - 1);
		return badge instanceof BadgeView && badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
	}

	@Test
	public void listsShowTheTasksOfEachTabPageByPageWithTheirHeadersAndBadges() {
		// dispatch dates in the twelve-hour form, with either colon
		JsonArray all = backend.data().getAsJsonArray("tasks");
		// The row must convert both twelve-hour forms: 12:30 AM becomes 00:30, and 1 PM written
		// with full-width colons becomes 13:05:09.
		BackendServer.find(all, "AUFNR", "100002").addProperty("Dispatchdate", "12/2/2026 12:30:00 AM");
		BackendServer.find(all, "AUFNR", "100001").addProperty("Dispatchdate", "12/1/2026 1：05：09 PM");
		MyTaskActivity tasks = openTasks();
		// each new page hides the badge of the one created before it: the second tab keeps its count
		assertEquals("1", badge(tasks, 1));
		// The list's parent is the tab page, which holds both header layouts; the waiting tab
		// shows its own header and hides the other.
		ListView waiting = list(tasks, 0);
		View page = (View) waiting.getParent();
		assertEquals(View.VISIBLE, page.findViewById(R.id.LinearLayout_dbg_title).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.LinearLayout_ybg_title).getVisibility());
		// The first page holds five orders besides the footer.
		assertEquals("[100002, 100001, 110004, 110003, 110002]", orders(waiting).toString());
		View first = row(waiting, 0);
		assertEquals("2026/12/2 00:30:00", ((TextView) first.findViewById(R.id.tv_Dispatchdate)).getText().toString());
		assertEquals("2026/12/1 13:05:09", ((TextView) row(waiting, 1).findViewById(R.id.tv_Dispatchdate)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.lincontent).getVisibility());
		// Tapping the title toggles the content section open and then shut again.
		first.findViewById(R.id.lintitle).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.lincontent).getVisibility());
		first.findViewById(R.id.lintitle).performClick();
		assertEquals(View.GONE, first.findViewById(R.id.lincontent).getVisibility());

		footer(waiting).performClick();
		// One more page brings the count to seven: six orders plus the footer.
		waitFor(() -> waiting.getAdapter().getCount() == 7);
		ShadowToast.reset();
		// With no further page, a second footer tap only shows a toast.
		footer(waiting).performClick();
		assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

		((ViewGroup) tasks.findViewById(R.id.indicator)).getChildAt(1).performClick();
		waitFor(() -> list(tasks, 1).getAdapter().getCount() == 2);
		View finished = (View) list(tasks, 1).getParent();
		assertEquals(View.GONE, finished.findViewById(R.id.LinearLayout_dbg_title).getVisibility());
		assertEquals(View.VISIBLE, finished.findViewById(R.id.LinearLayout_ybg_title).getVisibility());
		// The finished tab shows the count as a decimal string, "8.0".
		assertEquals("8.0", ((TextView) row(list(tasks, 1), 0).findViewById(R.id.et_work_count)).getText().toString());
	}

	private static void commit(ListView list, int position, String count) {
		commit(row(list, position), count);
	}

	private static void commit(View row, String count) {
		((TextView) row.findViewById(R.id.et_work_count)).setText(count);
		// Resetting makes the later wait see the toast raised by this commit only.
		ShadowToast.reset();
		row.findViewById(R.id.btn_commit).performClick();
	}

	@Test
	public void reportingATaskChecksTheCountAndMovesItToTheFinishedTab() {
		MyTaskActivity tasks = openTasks();
		ListView waiting = list(tasks, 0);
		// a row shown again for another task writes the count to that task only
		View reused = row(waiting, 0);
		String firstCount = ((TaskInfo) waiting.getAdapter().getItem(0)).getWorkCount();
		// Binding position 1 into the row built for position 0 reuses its count field, and the
		// text typed afterwards must reach task 1 only, leaving task 0's count unchanged.
		waiting.getAdapter().getView(1, reused, waiting);
		((TextView) reused.findViewById(R.id.et_work_count)).setText("3");
		assertEquals(firstCount, ((TaskInfo) waiting.getAdapter().getItem(0)).getWorkCount());
		assertEquals("3", ((TaskInfo) waiting.getAdapter().getItem(1)).getWorkCount());

		// Non-numeric input, then zero, then a valid count: each check shows its own toast, and
		// only the last one submits.
		commit(waiting, 0, "abc");
		waitForToast("请输入有效的数字");
		commit(waiting, 0, "0");
		waitForToast("完工数量必须大于0");
		commit(waiting, 0, "3");
		waitForToast("提交成功");
		waitFor(() -> !orders(waiting).contains("100002"));
		synchronized (backend) {
			// reported, but not sent to SAP yet
			BackendServer.find(backend.data().getAsJsonArray("tasks"), "AUFNR", "100003").remove("SubmitSapTime");
		}
		((ViewGroup) tasks.findViewById(R.id.indicator)).getChildAt(1).performClick();
		ListView finished = list(tasks, 1);
		waitFor(() -> finished.getAdapter().getCount() == 3);
		// Two orders plus the footer: the task just reported and 100003.
		assertEquals("[100002, 100003]", orders(finished).toString());
		View sent = row(finished, 0);
		// The first finished row has a SAP time and shows it; rebinding that same view for the row
		// whose time was removed must hide it again.
		assertEquals(View.VISIBLE, sent.findViewById(R.id.layout_submitsaptime).getVisibility());
		finished.getAdapter().getView(1, sent, finished);
		assertEquals(View.GONE, sent.findViewById(R.id.layout_submitsaptime).getVisibility());
	}

	/** Touches a row's worker spinner, which loads the workers of the task's work centre. */
	private static Spinner workers(ListView list, int position, int count) {
		Spinner spinner = (Spinner) row(list, position).findViewById(R.id.sp_finished_worker);
		long now = SystemClock.uptimeMillis();
		// Both down and up are sent so the spinner sees a complete touch, and the wait then checks
		// that the adapter holds the expected number of workers, which may be zero.
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		waitFor(() -> spinner.getAdapter().getCount() == count);
		return spinner;
	}

	private static View rowOf(Spinner spinner) {
		// The spinner sits three levels below the row view, so this helper depends on that nesting
		// in the row layout.
		return (View) spinner.getParent().getParent().getParent();
	}

	@Test
	public void transferMovesTheTaskToTheWorkerPickedButNotToOneself() {
		MyTaskActivity tasks = openTasks();
		ListView waiting = list(tasks, 0);
		Spinner spinner = workers(waiting, 1, 2);
		View row = rowOf(spinner);
		ShadowToast.reset();
		row.findViewById(R.id.btn_transfer).performClick();
		waitForToast("不能转单给自己");
		// Picking the second worker lets the transfer go through; the backend then records that
		// worker on the task, and the row leaves the list.
		spinner.setSelection(1);
		waitFor(() -> true);
		row.findViewById(R.id.btn_transfer).performClick();
		waitFor(() -> !orders(waiting).contains("100001"));
		JsonObject task = BackendServer.find(backend.data().getAsJsonArray("tasks"), "AUFNR", "100001");
		assertEquals("WW003", task.get("WorkerUserName").getAsString());

		// a work centre with nobody in it leaves no one to report the task
		int last = orders(waiting).indexOf("110004");
		commit(rowOf(workers(waiting, last, 0)), "1");
		// With no workers loaded, no finisher can be chosen, and the toast is checked at once
		// without waiting.
		assertEquals("选择完工人", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchBringsItsFiltersBackToTheList() {
		MyTaskActivity tasks = openTasks();
		// more matching tasks than one page holds
		JsonArray all = backend.data().getAsJsonArray("tasks");
		synchronized (backend) {
			for (int i = 1; i <= 5; i++) {
				// Five copies numbered 1000021 to 1000025 give six matching tasks, more than the
				// five rows a page shows.
				JsonObject copy = BackendServer.find(all, "AUFNR", "100002").deepCopy();
				copy.addProperty("AUFNR", "100002" + i);
				all.add(copy);
			}
		}
		tasks.findViewById(R.id.ib_title_right).performClick();
		// The search screen is started for a result; the test builds it from the recorded intent
		// and hands its result back by hand.
		ShadowActivity.IntentForResult request = shadowOf(tasks).getNextStartedActivityForResult();
		TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class, request.intent).setup().get();
		RadioGroup tabs = (RadioGroup) search.findViewById(R.id.chooseJumper);
		assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
		type(search, R.id.edtOrderNumber, "M-10");
		search.findViewById(R.id.ibProduceScanner).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		((TextView) scanner.findViewById(android.R.id.input)).setText("100002");
		// The scanner's input is set and confirmed, and its result intent is passed to the search
		// screen's onActivityResult by hand.
		scanner.findViewById(android.R.id.button1).performClick();
		search.onActivityResult(scan.requestCode, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		assertEquals("100002", text(search, R.id.edtProduceOrderNumber));
		search.findViewById(R.id.btnOrderSearch).performClick();
		assertTrue(search.isFinishing());
		shadowOf(tasks).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		ListView waiting = list(tasks, 0);
		// Only rows whose order starts with 100002 remain, five of them on the first page.
		waitFor(() -> orders(waiting).stream().allMatch(order -> order.startsWith("100002")));
		assertEquals(5, orders(waiting).size());
		// the next page keeps the filters
		footer(waiting).performClick();
		// The second page adds the sixth match, which shows that paging sends the same filters.
		waitFor(() -> waiting.getAdapter().getCount() > 6);
		assertEquals(6, orders(waiting).size());
		assertTrue(orders(waiting).stream().allMatch(order -> order.startsWith("100002")));
	}

	@Test
	public void feedbackListsTheThreadAndSendsAQuestion() {
		MyTaskActivity tasks = openTasks();
		ListView waiting = list(tasks, 0);
		row(waiting, 1).findViewById(R.id.btn_feedback).performClick();
		waitFor(() -> shadowOf(tasks).peekNextStartedActivity() != null);
		Intent intent = shadowOf(tasks).getNextStartedActivity();
		// The feedback intent carries the task work id as a long, and 5001 belongs to the second
		// row's task in the data.
		assertEquals(5001L, intent.getLongExtra("TaskWorkId", 0));
		TaskFeedbackActivity feedback = Robolectric.buildActivity(TaskFeedbackActivity.class, intent).setup().get();
		ListView thread = (ListView) feedback.findViewById(R.id.lv_list);
		waitFor(() -> thread.getAdapter().getCount() == 1);
		View question = row(thread, 0);
		assertEquals("我：图纸版本是否最新？", ((TextView) question.findViewById(R.id.tv_name_and_content)).getText().toString());
		assertEquals("李四：是最新版", ((TextView) question.findViewById(R.id.fb_name_and_content)).getText().toString());

		feedback.findViewById(R.id.btn_feedback).performClick();
		waitForToast("反馈内容不能为空");
		ShadowToast.reset();
		type(feedback, R.id.et_feedback, "数量不够");
		feedback.findViewById(R.id.btn_feedback).performClick();
		waitForToast("反馈成功");
		waitFor(() -> thread.getAdapter().getCount() == 2);
		assertEquals("我：数量不够", ((TextView) row(thread, 1).findViewById(R.id.tv_name_and_content)).getText().toString());
		assertFalse(text(feedback, R.id.et_feedback).length() > 0);
		// the answered row shown again for the new question shows no answer
		thread.getAdapter().getView(1, question, thread);
		assertEquals(View.GONE, question.findViewById(R.id.lay_connects).getVisibility());

		// back from the feedback screen, the tab shows its tasks again
		controller.pause().stop();
		// Pausing and stopping, then restarting and resuming, mirrors leaving for another activity
		// and coming back.
		controller.restart().resume();
		waitFor(() -> orders(waiting).size() == 5);
	}
}
