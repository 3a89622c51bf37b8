/*
 * Covers sign-in and the main menu against the test backend. A good sign-in starts the menu and
 * keeps the user, menu and token, while empty fields and a wrong password show toasts and start
 * nothing. The menu loads the plant, belt lines and account on start, lists only the signed-in
 * user's entries with their badges, and finishes on a second back press.
 */
package com.belvodex.hmp_002;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.MasterActivity;
import com.belvodex.hmp_002.activity.ReportWorkActivity;
import com.belvodex.hmp_002.common.Common;
import com.belvodex.hmp_002.util.WorkApp;
import com.belvodex.hmp_login.activity.LoginActivity;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.view.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sign in and the main menu. */
public class StartTest extends BackendTestBase {

	@Test
	public void signInOpensTheMainMenuAndKeepsTheUser() {
		Intent intent = signIn("zhangsan", "123456");
		assertEquals(MasterActivity.class.getName(), intent.getComponent().getClassName());
		LoginApplication app = LoginApplication.getInstance();
		assertEquals("zhangsan", app.getUserinfo().get_user().getUserName());
		assertEquals("张三", app.getUserinfo().get_user().getRealName());
		// Eight menu entries for this user, the same count the menu list shows in the menu test.
		assertEquals(8, app.getUserinfo().get_menulist().size());
		assertFalse(app.getToken().isEmpty());
	}

	@Test
	public void wrongPasswordShowsTheBackendsMessageAndEmptyFieldsSendNothing() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty the username check fires first; the password check only shows
		// once a username is typed.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_username, "zhangsan");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Clears the validation toasts before the request whose answer arrives later, so the wait
		// below matches the backend's reply.
		ShadowToast.reset();
		type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.btn_login).performClick();
		waitForToast("用户名或密码错误");
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void mainMenuShowsTheUsersEntriesWithBadgesAndOpensThem() {
		MasterActivity master = openMenu("zhangsan", "123456");
		// on start: the plant, the belt lines (the user has HMP_002_M005) and the MES account
		waitFor(() -> WorkApp.UserBeltlines != null && !Common.mapUsername.isEmpty());
		assertEquals("1001", Common.SAPWERKS);
		assertEquals("ZS001", Common.mapUsername);
		assertEquals(3, WorkApp.UserBeltlines.size());
		ListView list = (ListView) master.findViewById(R.id.lv_master_list);
		assertEquals(8, list.getAdapter().getCount());
		// six waiting tasks and one finished one are new to this client
		waitFor(() -> "7".equals(badge(list, "我的任务")));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("图纸查看", ((TextView) row.findViewById(R.id.tv_list_text)).getText().toString());
		assertTrue(((ImageView) row.findViewById(R.id.iv_list_icon)).getDrawable() != null);

		Intent intent = tapMenu(master, "零件报工");
		assertEquals(ReportWorkActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("spareParts", intent.getStringExtra("action"));
		tapMenu(master, "我的任务");
		// Opening the entry clears its badge, so the helper finds it hidden or gone and returns
		// null.
		assertNull(badge(list, "我的任务"));

	}

	@Test
	public void mainMenuLoadsTheBeltLinesOfTheUsersPlant() {
		// Moving the first user to another plant before sign-in changes which belt lines the menu
		// loads: one line instead of three.
		backend.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("WERKS", "2001");
		openMenu("zhangsan", "123456");
		waitFor(() -> WorkApp.UserBeltlines != null);
		assertEquals("2001", Common.SAPWERKS);
		assertEquals(1, WorkApp.UserBeltlines.size());
		assertEquals("外厂调试线", WorkApp.UserBeltlines.get(0).getBeltlineName());
	}

	@Test
	public void mainMenuShowsOnlyTheEntriesOfTheUser() {
		MasterActivity master = openMenu("lisi", "654321");
		ListView list = (ListView) master.findViewById(R.id.lv_master_list);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.tv_list_text)).getText().toString());
		}
		assertEquals("[图纸查看, 我的任务, 系统设置]", titles.toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MasterActivity master = openMenu("lisi", "654321");
		// The first press only shows a toast and leaves the activity running; the press right
		// after it finishes the activity.
		master.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(master.isFinishing());
		master.onBackPressed();
		assertTrue(master.isFinishing());
	}

	/** The badge text of the entry with that title, or null when it shows none. */
	private static String badge(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.tv_list_text)).getText().toString())) {
				// The badge is taken to be the row's last child, so any other view there, or a
				// hidden badge, counts as no badge.
				View badge = row.getChildAt(row.getChildCount() - 1);
				return badge instanceof BadgeView && badge.getVisibility() == View.VISIBLE
						? ((BadgeView) badge).getText().toString() : null;
			}
		}
		// A title with no row fails the test instead of returning null, so a missing entry is not
		// mistaken for one without a badge.
		throw new AssertionError("no menu entry " + title);
	}
}
