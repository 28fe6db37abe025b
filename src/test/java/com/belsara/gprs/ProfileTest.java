/*
 * Robolectric tests for the profile and settings screens, reached from the third tab through
 * profile(), settings() and setPass(), with accounts made by register or by UserRequest logins
 * against the server field's API. Each test clicks through the real screens, then reads texts,
 * toasts, dialogs, started intents and the stored token. A screen that profile starts for a result
 * is built from the very intent it started and handed back through returnTo. The profile is then
 * read again to see the change and whether the row can still be clicked.
 */
package com.belsara.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.gprs.http.UserRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Profile, user name, phone binding, password, log out, update, after-sales, help. */
public class ProfileTest extends AppTest {

	/**
	 * launch(2) gives the third tab, PersonalActivity; its user_news row opens the profile. Both
	 * screens are settled before use because callers read their loaded texts straight away.
	 */
	private UserNewsActivity profile() throws Exception {
		PersonalActivity personal = launch(2);
		settle(personal);
		personal.findViewById(R.id.user_news).performClick();
		UserNewsActivity profile = next(UserNewsActivity.class);
		settle(profile);
		return profile;
	}

	/**
	 * Unlike profile(), the settings screen is returned unsettled; the settings tests click it
	 * directly.
	 */
	private SystemActivity settings() throws Exception {
		launch(2).findViewById(R.id.system).performClick();
		return next(SystemActivity.class);
	}

	/** Finishes the screen that profile started for a result, as Back or its dialog does. */
	private static void returnTo(UserNewsActivity profile, Intent started) throws Exception {
		// RESULT_CANCELED with no data is enough: the tests below still see the new name or phone
		// afterwards, so the profile's refresh does not depend on the result code.
		shadowOf(profile).receiveResult(started, Activity.RESULT_CANCELED, null);
		settle(profile);
	}

	@Test
	public void profileShowsNameAndBindingsAndOpensTheirScreens() throws Exception {
		register("zhangsan01", "secret1");
		UserNewsActivity profile = profile();
		assertEquals("zhangsan01", text(profile, R.id.primary_user_name));
		// A fresh account shows "未绑定" on all four binding rows: phone, QQ, WeChat and Weibo.
		for (int id : new int[] { R.id.is_phone, R.id.is_qq, R.id.is_wx, R.id.is_wb }) {
			assertEquals("未绑定", text(profile, id));
		}
		profile.findViewById(R.id.user).performClick();
		// The current name goes to the name screen as the "UserName" extra and is shown there as
		// the starting text (checked in the next test).
		assertEquals("zhangsan01", nextIntent(SetUserNameActivity.class).getStringExtra("UserName"));
		profile.findViewById(R.id.phone).performClick();
		nextIntent(TiePhoneActivity.class);
	}

	@Test
	public void newUserNameIsSavedAndCanBeSetOnlyOnce() throws Exception {
		register("zhangsan01", "secret1");
		UserNewsActivity profile = profile();
		profile.findViewById(R.id.user).performClick();
		Intent started = nextIntent(SetUserNameActivity.class);
		// Building the screen from the started intent lets returnTo match the result to the
		// request that profile made.
		SetUserNameActivity setName = Robolectric.buildActivity(SetUserNameActivity.class, started).setup().get();
		assertEquals("zhangsan01", text(setName, R.id.user_name));
		// A single space counts as empty, so the input is trimmed before the check.
		fill(setName, R.id.user_name, " ");
		assertEquals("用户名不能为空！", toastOn(setName, R.id.insert));
		fill(setName, R.id.user_name, "流量达人");
		assertEquals("修改账号成功！", dialogOn(setName, R.id.insert));
		// The success dialog's positive button finishes the name screen.
		dialogButton(R.id.btn_pos);
		assertTrue(setName.isFinishing());
		returnTo(profile, started);
		assertEquals("流量达人", text(profile, R.id.primary_user_name));
		// Once a name is set the user row loses its click listener, so the name can be changed
		// only once.
		assertFalse(profile.findViewById(R.id.user).hasOnClickListeners());
	}

	@Test
	public void phoneIsBoundWithTheTextedCode() throws Exception {
		register("zhangsan01", "secret1");
		UserNewsActivity profile = profile();
		profile.findViewById(R.id.phone).performClick();
		Intent started = nextIntent(TiePhoneActivity.class);
		TiePhoneActivity tie = Robolectric.buildActivity(TiePhoneActivity.class, started).setup().get();
		TextView send = (TextView) tie.findViewById(R.id.send_code);
		fill(tie, R.id.name, "1391234567");
		// With ten digits the send button has no listener; the eleventh digit gives it one.
		assertFalse(send.hasOnClickListeners());
		fill(tie, R.id.name, "13912345678");
		send.performClick();
		// The code request's reply lands in listMap under key 1; waiting for it means the
		// countdown has started.
		waitFor(() -> tie.listMap.get(1) != null);
		// The countdown label starts at 60.
		assertEquals("重新获取(60)", send.getText().toString());
		String code = server.lastCode("13912345678");
		// Picks a code that surely differs from the served one: "111111" if the real code is
		// "000000", otherwise "000000".
		fill(tie, R.id.code, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", dialogOn(tie, R.id.tie_phone));
		fill(tie, R.id.code, code);
		assertEquals("绑定手机成功！", dialogOn(tie, R.id.tie_phone));
		returnTo(profile, started);
		assertEquals("13912345678", text(profile, R.id.is_phone));
		// A bound phone also removes the phone row's listener.
		assertFalse(profile.findViewById(R.id.phone).hasOnClickListeners());
	}

	private SetPassActivity setPass() throws Exception {
		settings().findViewById(R.id.set_pass).performClick();
		SetPassActivity setPass = next(SetPassActivity.class);
		settle(setPass);
		return setPass;
	}

	@Test
	public void passwordChangeNeedsTheOldOneAndThenLogsIn() throws Exception {
		register("13800000001", "secret1");
		SetPassActivity setPass = setPass();
		// The old-password row shows because this account was registered with a password.
		assertEquals(View.VISIBLE, setPass.findViewById(R.id.primary_pass_father).getVisibility());
		// With every field empty, the old password is checked first. Then the local mismatch check
		// comes before the server's check of the old password, as the next steps show.
		assertEquals("旧密码不能为空！", toastOn(setPass, R.id.set_pass));
		fill(setPass, R.id.primary_pass, "wrongpass");
		fill(setPass, R.id.new_pass, "newpass1");
		fill(setPass, R.id.new_pass_secondary, "newpass2");
		assertEquals("两次密码不一致！", toastOn(setPass, R.id.set_pass));
		fill(setPass, R.id.new_pass_secondary, "newpass1");
		assertEquals("旧密码错误", dialogOn(setPass, R.id.set_pass));
		fill(setPass, R.id.primary_pass, "secret1");
		assertEquals("修改密码成功！", dialogOn(setPass, R.id.set_pass));
		// Logging in with the new password yields a 32-character token, which shows the change
		// reached the server.
		UserRequest.login(app, "13800000001", "newpass1");
		assertEquals(32, UserRequest.getToken(app).length());
	}

	@Test
	public void withoutAPasswordTheOldPasswordRowIsHidden() throws Exception {
		// A QQ login makes an account with no password, so the old-password row is hidden and only
		// the new password is needed.
		UserRequest.qqLogin(app, "qq-openid-1");
		SetPassActivity setPass = setPass();
		assertEquals(View.GONE, setPass.findViewById(R.id.primary_pass_father).getVisibility());
		fill(setPass, R.id.new_pass, "newpass1");
		fill(setPass, R.id.new_pass_secondary, "newpass1");
		assertEquals("修改密码成功！", dialogOn(setPass, R.id.set_pass));
	}

	@Test
	public void logOutClearsTheLoginAndStartsAfreshWithLogin() throws Exception {
		SystemActivity loggedOut = settings();
		// While logged out the log-out row is hidden.
		assertEquals(View.GONE, loggedOut.findViewById(R.id.eixt_login).getVisibility());
		register("13800000001", "secret1");
		SystemActivity system = settings();
		assertEquals(View.VISIBLE, system.findViewById(R.id.eixt_login).getVisibility());
		system.findViewById(R.id.eixt_login).performClick();
		// Logging out empties the stored token.
		assertEquals("", UserRequest.getToken(app));
		// started together: the login screen on top of a fresh launcher
		nextIntent(LoginActivity.class);
		assertTrue((nextIntent(tabActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	/**
	 * A null type leaves no active network; any other type installs a connected NetworkInfo of
	 * that type.
	 */
	private static void network(Integer type) {
		ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static DownloadManager downloads() {
		return (DownloadManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Test
	public void updateCheckDownloadsANewerVersionOnly() throws Exception {
		SystemActivity system = settings();
		network(null);
		// With no active network the check stops at a toast and nothing is downloaded.
		assertEquals("请先连接网络!", toastOn(system, R.id.updata));
		network(ConnectivityManager.TYPE_WIFI);
		system.findViewById(R.id.updata).performClick();
		settle(system);
		// On Wi-Fi, a newer server version queues exactly one download of the server's apk.
		assertEquals(1, shadowOf(downloads()).getRequestCount());
		assertEquals("http://127.0.0.1:" + server.port() + "/download/gprs.apk",
				shadowOf(shadowOf(downloads()).getRequest(0)).getUri().toString());

		// With "1.0" served, the check reports the app is already up to date and the download
		// count stays at 1.
		server.version = "1.0";
		system.findViewById(R.id.updata).performClick();
		settle(system);
		assertEquals("当前已是最新版本!!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(downloads()).getRequestCount());

		// on a mobile network it asks first
		server.version = "2.0";
		network(ConnectivityManager.TYPE_MOBILE);
		system.findViewById(R.id.updata).performClick();
		assertEquals("确认不用WIFI升级?", dialogMessage());
		// Here the negative button goes on with the download on mobile data, which raises the
		// count to 2.
		dialogButton(R.id.btn_neg);
		settle(system);
		assertEquals(2, shadowOf(downloads()).getRequestCount());
	}

	@Test
	public void afterSalesCallsTheNumber() throws Exception {
		SystemActivity system = settings();
		system.findViewById(R.id.voucher).performClick();
		// Confirming starts ACTION_CALL with the dashes removed from the shown number.
		assertEquals("400-000-0000", dialogMessage());
		dialogButton(R.id.btn_pos);
		Intent call = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void helpAndAboutOpenTheirPages() throws Exception {
		SystemActivity system = settings();
		system.findViewById(R.id.help).performClick();
		// Help and About both open Help2; only the "title" and "url" extras differ.
		Intent help = nextIntent(Help2.class);
		assertEquals("帮助", help.getStringExtra("title"));
		assertEquals("http://flow.example/app/about.help", help.getStringExtra("url"));
		system.findViewById(R.id.about).performClick();
		Intent about = nextIntent(Help2.class);
		assertEquals("关于", about.getStringExtra("title"));
		assertEquals("http://flow.example/app/about.us", about.getStringExtra("url"));
	}
}
