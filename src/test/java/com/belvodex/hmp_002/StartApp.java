/*
 * Starts a backend server on a free port, points the app's API URL at it, and builds the login
 * activity under Robolectric with native graphics so the screen can be drawn. When a user property
 * is set, it types the credentials and clicks sign-in. On success it builds the main-menu activity
 * from the intent the login started; otherwise it prints the latest toast. In every case it prints
 * the visible texts of the current screen's view tree, writes a PNG of its decor view and stops
 * the backend.
 */
package com.belvodex.hmp_002;

import static com.belvodex.hmp_002.BackendTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_002.activity.MasterActivity;
import com.belvodex.hmp_login.activity.LoginActivity;
import com.belvodex.hmp_tools.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start: the backend stand-in and the launcher activity under Robolectric, the app's host
 * here. Prints the screen's texts and leaves target/screen.png; with -Duser= and -Dpassword= it
 * signs in and shows the main menu instead. Run by `mvn test -Dtest=StartApp`, not by the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server choose a free port, which getPort then reports for the API URL.
		BackendServer backend = new BackendServer().start(0);
		AppHelper.getInstance().setApiUrl("http://127.0.0.1:" + backend.getPort());
		Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		if (System.getProperty("user") != null) {
			Activity login = screen;
			BackendTestBase.type(login, R.id.et_username, System.getProperty("user"));
			BackendTestBase.type(login, R.id.et_password, System.getProperty("password", ""));
			login.findViewById(R.id.btn_login).performClick();
			// Sign-in ends either in a started activity or in a toast, and the wait accepts both,
			// so a refused login still finishes the run.
			waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
			if (shadowOf(login).peekNextStartedActivity() != null) {
				screen = Robolectric.buildActivity(MasterActivity.class,
						shadowOf(login).getNextStartedActivity()).setup().get();
				// lets the menu's badge request come back
				Thread.sleep(1000);
				waitFor(() -> true);
			} else {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		View root = screen.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size, and drawing into it relies on the
		// native graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
		backend.stop();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text shows its hint in brackets, so a view with neither text nor hint gives
			// "[null]", which the next check drops.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
			if (!shown.equals("[null]")) {
				System.out.println(view.getClass().getSimpleName() + ": " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
