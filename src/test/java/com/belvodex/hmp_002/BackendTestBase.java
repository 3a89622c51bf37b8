/*
 * Every test starts its own backend in @Before and stops it in @After. The helpers drive real
 * activities by typing, clicking and polling, because replies land on background threads and show
 * only after main-looper tasks run.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.MasterActivity;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.model.HLHttpClient;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_login.activity.LoginActivity;
import com.belvodex.hmp_tools.util.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the real screens against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = new BackendServer().start(0);
		// Everything that reads AppHelper's address, RequestHelper included, now reaches this
		// port.
		AppHelper.getInstance().setApiUrl("http://127.0.0.1:" + backend.getPort());
		// Statics that an earlier test may have set are cleared, so they cannot leak into this
		// one.
		Common.mapUsername = "";
		Common.SAPWERKS = "";
		WorkApp.UserBeltlines = null;
	}

	@After
	public void stopBackend() {
		// Pending client requests are cancelled before the server stops.
		HLHttpClient.cancelAllRequests(true);
		backend.stop();
	}

	/** Runs the main looper until the condition holds, while requests run on their threads. */
	public static void waitFor(BooleanSupplier condition) {
		// Waits ten seconds at most, then fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs queued main-thread tasks, such as reply callbacks and the toasts ToastHelper
			// posts.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// Gives background threads time to work before the next check.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the latest toast says the text. */
	public static void waitForToast(String text) {
		// Call ShadowToast.reset first, or an older toast with the same text ends the wait at
		// once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Signs in through the sign-in screen and answers the intent it starts. */
	public static Intent signIn(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, user);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// Sign-in finishes asynchronously; peek leaves the intent in place for the next line to
		// take.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Taking the intent here means later peeks see only new ones.
		return shadowOf(login).getNextStartedActivity();
	}

	/** Signs in and opens the main menu. */
	public static MasterActivity openMenu(String user, String password) {
		Intent intent = signIn(user, password);
		// Fails the test if sign-in opened anything but the main menu.
		assertEquals(MasterActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
	}

	/** Taps the main menu's entry with that title and answers the intent it starts. */
	public static Intent tapMenu(MasterActivity master, String title) {
		ListView list = (ListView) master.findViewById(R.id.lv_master_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convert view makes the adapter build a fresh row whose title can be read.
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.tv_list_text)).getText().toString())) {
				// Fires the list's item click listener, as a tap on that row would.
				list.performItemClick(row, i, i);
				Intent intent = shadowOf(master).getNextStartedActivity();
				assertNotNull(intent);
				return intent;
			}
		}
		throw new AssertionError("no menu entry " + title);
	}
}
