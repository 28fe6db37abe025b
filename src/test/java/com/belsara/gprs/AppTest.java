package com.belsara.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.http.UserRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Starts the API server stand-in in-process for each test, points the app at it, and offers the
 * steps that a user takes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabActivity.class, TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.NoSdkSandboxActivities.class })
public abstract class AppTest {

	protected ApiServer server;
	protected Context app;

	@Before
	public void startServer() throws Exception {
		server = new ApiServer(0, ApiServer.DATA);
		System.setProperty("gprs.api", "http://127.0.0.1:" + server.port() + "/app/");
		app = RuntimeEnvironment.getApplication();
		// LocalDate caches the login in a static field across tests.
		LocalDate.setLogin(app, "");
		Tencent.signIn(null);
		WXAPIFactory.signIn(null);
		AuthInfo.signIn(null);
		PayTask.setPaid(false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected tabActivity tabs;

	/** Starts the launcher and shows the tab at index; returns that tab's activity. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launch(int tab) {
		tabs = Robolectric.buildActivity(tabActivity.class).setup().get();
		tabs.getTabHost().setCurrentTab(tab);
		return (T) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the screen's progress bar is gone: its request has been answered. */
	protected static void settle(com.belsara.gprs.tool.MyActivity screen) throws Exception {
		waitFor(() -> screen.pb.getVisibility() == View.GONE);
	}

	/** The activity that the app started last of that class, created and resumed. */
	protected static <T extends Activity> T next(Class<T> cla) {
		Intent intent = nextIntent(cla);
		return Robolectric.buildActivity(cla, intent).setup().get();
	}

	protected static Intent nextIntent(Class<?> cla) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cla.getName())) {
				return intent;
			}
		}
		fail("not started: " + cla.getSimpleName());
		return null;
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	protected static void fill(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Clicks the view and returns the toast that it shows. */
	protected static String toastOn(Activity screen, int id) {
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view, waits for the reply and returns the dialog's message. */
	protected static String dialogOn(Activity screen, int id) throws Exception {
		ShadowDialog.reset();
		screen.findViewById(id).performClick();
		return awaitDialog();
	}

	/** Waits for a dialog and returns its message. */
	protected static String awaitDialog() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return dialogMessage();
	}

	protected static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		return ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString();
	}

	/** Taps a button of the latest dialog. */
	protected static void dialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Registers (and so logs in) a user through the app's own request. */
	protected String register(String user, String pass) {
		UserRequest.register(app, user, pass);
		String token = UserRequest.getToken(app);
		assertEquals(32, token.length());
		return token;
	}
}
