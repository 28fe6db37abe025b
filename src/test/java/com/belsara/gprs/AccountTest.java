/*
 * Drives the account screens end to end against the in-process API server that AppTest starts:
 * password login and its field checks, registration and its agreement switch, the agreement page,
 * password reset with a texted code, and an expired session. Each test reaches screens the way a
 * user does, starting from the personal tab and following the started intents with next(). It
 * waits for replies with settle() or awaitDialog() before checking dialogs, toasts and the stored
 * token. A 32-character token marks a logged-in user and an empty one a logged-out user.
 */
package com.belsara.gprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.gprs.db.LocalDate;
import com.belsara.gprs.db.MyPreferencesToken;
import com.belsara.gprs.http.UserRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Password login, register, forgotten password, session expiry, web pages. */
public class AccountTest extends AppTest {

	/** A registered user who has logged out again. */
	private void loggedOutUser() {
		// register() also logs the user in, so the login is cleared straight afterwards to leave
		// an account that exists with no session.
		register("13800000001", "secret1");
		LocalDate.setLogin(app, "");
	}

	private LoginActivity login() {
		// Tab 2 is the personal tab, and tapping the user name there while logged out starts
		// LoginActivity.
		PersonalActivity personal = launch(2);
		personal.findViewById(R.id.user_name).performClick();
		return next(LoginActivity.class);
	}

	@Test
	public void passwordLoginStoresTheLogin() throws Exception {
		loggedOutUser();
		LoginActivity login = login();
		fill(login, R.id.name, "13800000001");
		fill(login, R.id.pass, "secret1");
		login.findViewById(R.id.login).performClick();
		settle(login);
		assertEquals("登录成功！", dialogMessage());
		assertEquals(32, UserRequest.getToken(app).length());
		// The saved login record must contain the same token that getToken reads back.
		assertTrue(MyPreferencesToken.get(app, "login").contains(UserRequest.getToken(app)));
	}

	@Test
	public void loginChecksEachFieldAndShowsTheServersError() throws Exception {
		loggedOutUser();
		LoginActivity login = login();
		// Each toastOn clicks login with one more field fixed, so the checks fire in order: empty
		// name, name under 6 characters, empty password, then password under 6 characters. A
		// five-character name or password fails the length rule.
		assertEquals("用户名不能为空！", toastOn(login, R.id.login));
		fill(login, R.id.name, "13800");
		assertEquals("用户名的长度不能少于6位！", toastOn(login, R.id.login));
		fill(login, R.id.name, "13800000001");
		assertEquals("密码不能为空！", toastOn(login, R.id.login));
		fill(login, R.id.pass, "12345");
		assertEquals("密码的长度不能少于6位！", toastOn(login, R.id.login));
		// Only a well-formed but wrong password reaches the server. The server's error text is
		// shown in a dialog, and no token is stored.
		fill(login, R.id.pass, "wrong-pass");
		login.findViewById(R.id.login).performClick();
		settle(login);
		assertEquals("用户名或密码错误", dialogMessage());
		assertEquals("", UserRequest.getToken(app));
	}

	private RegisterActivity registerScreen() {
		login().findViewById(R.id.register).performClick();
		return next(RegisterActivity.class);
	}

	@Test
	public void registerLogsInAndStartsAfresh() throws Exception {
		// No user is created first, so registration starts from the login that AppTest clears
		// before each test.
		RegisterActivity register = registerScreen();
		fill(register, R.id.name, "13800000002");
		fill(register, R.id.pass, "secret2");
		fill(register, R.id.secondary_pass, "secret2");
		register.findViewById(R.id.register).performClick();
		settle(register);
		assertEquals("注册成功！", dialogMessage());
		assertEquals(32, UserRequest.getToken(app).length());
		// Confirming the success dialog restarts the launcher with FLAG_ACTIVITY_CLEAR_TASK, which
		// drops the screens behind it.
		dialogButton(R.id.btn_pos);
		Intent fresh = nextIntent(tabActivity.class);
		assertTrue((fresh.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void registerChecksAgreementFieldsAndTakenNumbers() throws Exception {
		loggedOutUser();
		RegisterActivity register = registerScreen();
		TextView button = (TextView) register.findViewById(R.id.register);
		assertTrue(button.hasOnClickListeners());
		// Tapping the agreement text unticks the box, which removes the button's listener and
		// gives it the grey background. Tapping the box restores the listener.
		register.findViewById(R.id.is_favor_text).performClick();
		assertFalse(button.hasOnClickListeners());
		assertEquals(R.drawable.long_button_ash, shadowOf(button.getBackground()).getCreatedFromResId());
		register.findViewById(R.id.is_favor).performClick();
		assertTrue(button.hasOnClickListeners());

		fill(register, R.id.name, "13800000001");
		fill(register, R.id.pass, "secret1");
		// With the name and first password filled, the empty confirmation field still gives the
		// empty-password toast.
		assertEquals("密码不能为空！", toastOn(register, R.id.register));
		fill(register, R.id.secondary_pass, "secret9");
		assertEquals("两次密码不一致！请重新输入！", toastOn(register, R.id.register));
		fill(register, R.id.secondary_pass, "secret1");
		register.findViewById(R.id.register).performClick();
		settle(register);
		// loggedOutUser already registered this number, so the server refuses it and its message
		// appears in the dialog.
		assertEquals("该账号已注册", dialogMessage());
	}

	@Test
	public void agreementAndHelpPagesShowTheirTitleAndUrl() throws Exception {
		// The agreement link starts Help2 with title and url extras. The WebView's last loaded url
		// shows that initData passed the url through.
		registerScreen().findViewById(R.id.agreement).performClick();
		Help2 help = next(Help2.class);
		assertEquals("用户协议", ((TextView) help.findViewById(R.id.title)).getText().toString());
		assertEquals("http://agreement.example/app/about.xy",
				shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
		loggedOutUser();
		login().findViewById(R.id.forget_pass).performClick();
		ForgetPassActivity forget = next(ForgetPassActivity.class);
		TextView send = (TextView) forget.findViewById(R.id.send_code);
		// Ten digits leave the send button without a listener, and the eleventh digit enables it.
		fill(forget, R.id.name, "1380000000");
		assertFalse(send.hasOnClickListeners());
		fill(forget, R.id.name, "13800000001");
		assertTrue(send.hasOnClickListeners());
		send.performClick();
		// the countdown starts at once, beside the request
		waitFor(() -> "重新获取(60)".equals(send.getText().toString()));
		// server.lastCode returns the code the server issued for this number, and it is typed in
		// below as the user's entry.
		waitFor(() -> server.lastCode("13800000001") != null);
		assertFalse(send.hasOnClickListeners());
		// a new 11-digit entry does not enable it while the countdown runs
		fill(forget, R.id.name, "13800000001");
		assertFalse(send.hasOnClickListeners());

		// A three-digit code fails the six-digit rule before the empty new password is checked.
		fill(forget, R.id.code, "123");
		assertEquals("验证码为6位！", toastOn(forget, R.id.forget_pass));
		fill(forget, R.id.code, server.lastCode("13800000001"));
		assertEquals("新密码不能为空！", toastOn(forget, R.id.forget_pass));
		fill(forget, R.id.new_pass, "newsecret");
		forget.findViewById(R.id.forget_pass).performClick();
		// awaitDialog waits for the result dialog itself instead of for the progress bar.
		assertEquals("修改密码成功！", awaitDialog());
		// Logging in with the new password shows that the reset reached the server.
		UserRequest.login(app, "13800000001", "newsecret");
		assertEquals(32, UserRequest.getToken(app).length());
	}

	@Test
	public void expiredSessionClearsTheLoginAndOffersLogin() throws Exception {
		// The server does not know this stored token, so the session it holds is expired.
		LocalDate.setLogin(app, "{\"data\":{\"access_token\":\"expired\"}}");
		assertEquals("expired", UserRequest.getToken(app));
		// BillActivity is built directly. The server rejects its first request over the token,
		// which clears the stored login and shows the re-login dialog.
		BillActivity bills = Robolectric.buildActivity(BillActivity.class).setup().get();
		settle(bills);
		assertEquals("", UserRequest.getToken(app));
		assertEquals("登录已失效，请重新登录", dialogMessage());
		dialogButton(R.id.btn_pos);
		// Confirming that dialog starts LoginActivity.
		nextIntent(LoginActivity.class);
	}
}
