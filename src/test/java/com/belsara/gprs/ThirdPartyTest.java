/*
 * Robolectric tests for QQ, WeChat and Weibo sign-in, binding and sharing. Each sign-in test first
 * sets the account the SDK class answers with: Tencent.signIn, WXAPIFactory.signIn or
 * AuthInfo.signIn. It then clicks the entry and reads the dialog and the login types that bound()
 * gets back from user.info. WeChat replies come in by building WXEntryActivity from the started
 * intent, and Weibo replies by answering the activity started for a result. Sharing goes through
 * the popup from the third tab's invitation row; expire() stores a login the server rejects.
 */
package com.belsara.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.db.MyPreferencesToken;
import com.belsara.gprs.http.UserRequest;
import com.belsara.gprs.share.FenXiang;
import com.belsara.gprs.tool.MyActivity;
import com.belsara.gprs.tool.wb.AccessTokenKeeper;
import com.belsara.gprs.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** QQ, WeChat and Weibo sign-in and binding, and sharing. */
public class ThirdPartyTest extends AppTest {

	private LoginActivity login() {
		PersonalActivity personal = launch(2);
		// On the third tab, the user_name row opens the login screen in these logged-out cases.
		personal.findViewById(R.id.user_name).performClick();
		return next(LoginActivity.class);
	}

	/** The login types that user.info lists as bound to the logged-in user. */
	private String bound() {
		// Concatenates each bind entry's loginType in list order; QQ gives "2", WeChat "3", Weibo
		// "4", and all three give "234".
		StringBuilder types = new StringBuilder();
		for (Map<String, Object> bind : (List<Map<String, Object>>) UserRequest.userInfo(app).get("bind")) {
			types.append(bind.get("loginType"));
		}
		return types.toString();
	}

	private static void installWeibo() {
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		// Without this package the Weibo entry only shows a toast asking for the Weibo app (see
		// weiboLogin).
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
	}

	/** Clicks the Weibo entry and answers the Weibo app's sign-in screen with resultCode. */
	private static void weibo(MyActivity screen, int entry, int resultCode) throws Exception {
		installWeibo();
		screen.findViewById(entry).performClick();
		// The sign-in request must go to the Weibo package. Answering it with resultCode lets
		// callers test both an accepted and a cancelled sign-in.
		Intent sso = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.sina.weibo", sso.getComponent().getPackageName());
		shadowOf(screen).receiveResult(sso, resultCode, null);
		settle(screen);
	}

	/** Lets WeChat's reply reach the entry screen that the app started. */
	private static void wechat() throws Exception {
		WXEntryActivity entry = next(WXEntryActivity.class);
		// The entry screen finishes itself once it has handled the reply, so waiting for that
		// means the reply has been passed on.
		waitFor(entry::isFinishing);
	}

	@Test
	public void qqLogin() throws Exception {
		Tencent.signIn("qq-openid-1");
		LoginActivity login = login();
		login.findViewById(R.id.login_qq).performClick();
		assertEquals("登录成功！", awaitDialog());
		assertEquals("2", bound());
	}

	@Test
	public void wechatLogin() throws Exception {
		WXAPIFactory.signIn("wx-code-1");
		LoginActivity login = login();
		login.findViewById(R.id.login_wx).performClick();
		Intent entry = nextIntent(WXEntryActivity.class);
		// The "type" extra is "0" for a login and "1" for a bind (profileBindsQqWechatAndWeibo).
		assertEquals("0", entry.getStringExtra("type"));
		// Building the entry screen is what delivers WeChat's reply to the app.
		Robolectric.buildActivity(WXEntryActivity.class, entry).setup();
		assertEquals("登录成功！", awaitDialog());
		assertEquals("3", bound());
	}

	@Test
	public void weiboLogin() throws Exception {
		AuthInfo.signIn("wb-token-1");
		LoginActivity login = login();
		// Clearing toasts makes sure the checked toast comes from this click.
		ShadowToast.reset();
		login.findViewById(R.id.login_wb).performClick();
		// The first click, before installWeibo, only shows the install toast.
		assertEquals("请安装微博客服端！", ShadowToast.getTextOfLatestToast());
		weibo(login, R.id.login_wb, Activity.RESULT_OK);
		assertEquals("登录成功！", awaitDialog());
		assertEquals("wb-token-1", AccessTokenKeeper.readAccessToken(app).getToken());
		assertEquals("4", bound());
	}

	@Test
	public void withNoAccountSignedInNothingIsLoggedIn() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.login_qq).performClick();
		settle(login);
		login.findViewById(R.id.login_wx).performClick();
		wechat();
		settle(login);
		weibo(login, R.id.login_wb, Activity.RESULT_CANCELED);
		// With no account set, none of the three sign-ins succeeds: the progress bar is hidden, no
		// dialog appears and the token stays empty.
		assertEquals(View.GONE, login.pb.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("", UserRequest.getToken(app));
	}

	/** Confirms the bind's dialog, which reloads the profile. */
	private static void confirmBind(UserNewsActivity profile, String message, int label) throws Exception {
		assertEquals(message, awaitDialog());
		dialogButton(R.id.btn_pos);
		// Resetting keeps the next awaitDialog from finding this confirmed dialog again.
		ShadowDialog.reset();
		settle(profile);
		// Each bound row changes from "未绑定" to "已绑定".
		assertEquals("已绑定", text(profile, label));
	}

	@Test
	public void profileBindsQqWechatAndWeibo() throws Exception {
		register("13800000001", "secret1");
		Tencent.signIn("qq-openid-2");
		WXAPIFactory.signIn("wx-code-2");
		AuthInfo.signIn("wb-token-2");
		PersonalActivity personal = launch(2);
		settle(personal);
		personal.findViewById(R.id.user_news).performClick();
		UserNewsActivity profile = next(UserNewsActivity.class);
		settle(profile);
		profile.findViewById(R.id.qq).performClick();
		confirmBind(profile, "绑定QQ成功！", R.id.is_qq);
		// Once bound, the QQ row loses its click listener.
		assertFalse(profile.findViewById(R.id.qq).hasOnClickListeners());
		profile.findViewById(R.id.wx).performClick();
		Intent entry = nextIntent(WXEntryActivity.class);
		assertEquals("1", entry.getStringExtra("type"));
		Robolectric.buildActivity(WXEntryActivity.class, entry).setup();
		confirmBind(profile, "绑定微信成功！", R.id.is_wx);
		weibo(profile, R.id.wb, Activity.RESULT_OK);
		confirmBind(profile, "绑定微博成功！", R.id.is_wb);
		assertEquals("234", bound());
	}

	private PopupWindow share() throws Exception {
		PersonalActivity personal = launch(2);
		settle(personal);
		// Dialogs are cleared before the popup opens, so an awaitDialog after a share click sees
		// only that click's dialog.
		ShadowDialog.reset();
		personal.findViewById(R.id.invitation).performClick();
		// The invitation row shows a PopupWindow, which is the latest popup the application knows
		// of.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void inviteFriendsBySmsWithTheSharedContent() throws Exception {
		register("13800000001", "secret1");
		// The tenxunweibo entry sends the share by SMS.
		share().getContentView().findViewById(R.id.tenxunweibo).performClick();
		Intent[] sms = new Intent[1];
		// The one-element array lets the lambda hand back the started intent, since a lambda
		// cannot assign a local variable.
		waitFor(() -> (sms[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
		assertEquals("手机流量随时充，优惠多多！http://share.example/gprs", sms[0].getStringExtra("sms_body"));
		// The fetched share content is kept under the "user.share" preference key.
		assertNotNull(MyPreferencesToken.get(app, "user.share"));
	}

	@Test
	public void sharingAnswersThroughTheSdksAndKeepsTheContent() throws Exception {
		register("13800000001", "secret1");
		share().getContentView().findViewById(R.id.weixinhaoyou).performClick();
		// The first WeChat friend share is answered as cancelled.
		assertEquals("您已取消分享!", awaitDialog());
		// the content is kept after the first good reply, even once the session has expired
		PopupWindow popup = share();
		// The login is expired only after the popup opened; the Moments share still succeeds on
		// the kept content.
		expire();
		WXAPIFactory.signIn("wx-code-3");
		popup.getContentView().findViewById(R.id.pengyouquan).performClick();
		assertEquals("分享成功!", awaitDialog());
		AuthInfo.signIn("wb-token-3");
		share().getContentView().findViewById(R.id.xinlangweibo).performClick();
		// A Weibo share reports its result with a toast rather than a dialog.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// the share screen that WeChat's reply starts
		Robolectric.buildActivity(FenXiang.class).setup();
	}

	/** Stores a login that the server no longer knows. */
	private void expire() {
		// The access token "expired" is stored as the login, so the next request that needs a
		// login fails.
		LocalDate.setLogin(app, "{\"data\":{\"access_token\":\"expired\"}}");
	}

	@Test
	public void failedFetchShowsTheServersMessageAndTheMaskCloses() throws Exception {
		expire();
		PopupWindow popup = share();
		popup.getContentView().findViewById(R.id.qqhaoyou).performClick();
		// With no good login the fetch fails, and the server's message is shown in a dialog titled
		// "温馨提示".
		assertEquals("登录已失效，请重新登录", awaitDialog());
		assertEquals("温馨提示", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_title));
		// The failed fetch also dismisses the popup.
		assertFalse(popup.isShowing());
		expire();
		popup = share();
		// A click on the popup's outer view closes it, as does the cancel button below.
		popup.getContentView().findViewById(R.id.popup).performClick();
		assertFalse(popup.isShowing());
		expire();
		popup = share();
		popup.getContentView().findViewById(R.id.quxiao).performClick();
		assertFalse(popup.isShowing());
	}
}
