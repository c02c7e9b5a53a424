/*
 * Tests the ways into an account shown here: password, SMS code, the school service and a password
 * reset. Other tests, such as registration, also use the static helpers. open reaches the login
 * screen the way the Me tab does, page moves the view pager to a tab, and logIn fills the account
 * fragment and presses login. assertLoggedIn checks the three places a login lands: the SXW
 * preferences, the forum's userInfo session and the IM client user.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telmevio.R;
import com.telmevio.ServerTestCase;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.fragment.LoginFragment;

public class sxw_loginActivityTest extends ServerTestCase {

	/**
	 * The app's SXW preferences, where it keeps isLogin, UID and the SMS code it received under
	 * code; tests read these to see what the app stored.
	 */
	final SharedPreferences sxw = RuntimeEnvironment.getApplication().getSharedPreferences("SXW", Context.MODE_PRIVATE);

	/** The login screen as the Me tab opens it. */
	static sxw_loginActivity open() {
		BasicsActivity basics = Robolectric.buildActivity(BasicsActivity.class).setup().get();
		// The Me tab lives in BasicsActivity's LocalActivityManager under the id MyActivity,
		// reached through the private manager field.
		MyActivity me = (MyActivity) ((LocalActivityManager) ReflectionHelpers.getField(basics, "manager")).getActivity("MyActivity");
		me.findViewById(R.id.sxw_my_button1).performClick();
		Intent next = shadowOf(basics).getNextStartedActivity();
		// The login screen is built from the intent the Me button started, so it gets the same
		// extras the app passes.
		return Robolectric.buildActivity(sxw_loginActivity.class, next).setup().get();
	}

	/** Shows a page of the login pager: its tab scrolls to it, and the next frame (not drawn here) ends the scroll. */
	static void page(sxw_loginActivity a, int tab) {
		a.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		a.findViewById(R.id.vPager).computeScroll();
	}

	/** Logs in on the account page with a phone number and password. */
	static void logIn(sxw_loginActivity a, String phone, String password) {
		page(a, R.id.login_account);
		// The account page is the fragment held in the private fragment1 field, and its phone and
		// passwd fields are set directly.
		LoginFragment page = ReflectionHelpers.getField(a, "fragment1");
		page.phone.setText(phone);
		page.passwd.setText(password);
		a.findViewById(R.id.login_btn_linear).performClick();
	}

	/** Waits for the login: the account the app stores, the IM login and the forum session. */
	void assertLoggedIn(String uid) throws Exception {
		// isLogin is awaited first, and UID is then checked against the expected user.
		waitFor(() -> sxw.getBoolean("isLogin", false));
		assertEquals(uid, sxw.getString("UID", ""));
		final SharedPreferences forum = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// The forum session id and the IM client user are awaited on their own before checking
		// that the forum uid matches and that the IM user id equals the voipAccount the app
		// stored.
		waitFor(() -> !forum.getString("session_id", "").isEmpty() && CCPAppManager.getClientUser() != null);
		assertEquals(uid, forum.getString("uid", ""));
		assertEquals(sxw.getString("voipAccount", ""), CCPAppManager.getClientUser().getUserId());
	}

	@Test
	public void logsInWithThePasswordAfterAWrongOne() throws Exception {
		sxw_loginActivity a = open();
		// 654321 is refused for 13800000001 with a wrong-name-or-password toast, and no UID is
		// stored.
		logIn(a, "13800000001", "654321");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sxw.contains("UID"));

		// The same screen, retried with 123456, logs in as UID 1.
		logIn(a, "13800000001", "123456");
		assertLoggedIn("1");
	}

	@Test
	public void logsInWithTheSmsCode() throws Exception {
		sxw_loginActivity a = open();
		page(a, R.id.login_dec);
		// The SMS page is fragment2; phoneing takes the phone and passwding takes the code read
		// from the server's sms row.
		LoginFragment page = ReflectionHelpers.getField(a, "fragment2");
		page.phoneing.setText("13800000002");
		page.getView().findViewById(R.id.login_getcode).performClick();
		waitFor(() -> !server.store.where("sms", "phone", "13800000002").isEmpty());
		page.passwding.setText(server.store.find("sms", "phone", "13800000002").get("code").getAsString());
		// The test waits for the app to keep its own copy of the code before the login click.
		waitFor(() -> sxw.contains("code"));
		a.findViewById(R.id.login_btn_linear).performClick();
		assertLoggedIn("2");
	}

	@Test
	public void logsInThroughTheSchoolServiceWithItsTrialCoins() throws Exception {
		SchoolCommunicateLoginActivity a = schoolServiceWithCode();
		// The code typed in by schoolServiceWithCode is in place, so this click logs in as user 2.
		a.findViewById(R.id.ll_login).performClick();
		// the gift is offered once the login is answered
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("2", sxw.getString("UID", ""));
		Intent gift = shadowOf(a).getNextStartedActivity();
		assertEquals(DialogStyleActivity.class.getName(), gift.getComponent().getClassName());
		// The coin count is passed as the string extra coincount, and the server shows user 2's
		// Capital at 20.
		assertEquals("20", gift.getStringExtra("coincount"));
		assertEquals(20, server.store.find("users", "UID", "2").get("Capital").getAsInt());
	}

	@Test
	public void saysTheSchoolServiceLoginFailedWhenTheServerIsGone() throws Exception {
		SchoolCommunicateLoginActivity a = schoolServiceWithCode();
		// The server is stopped only after the code was sent, so only the login request fails.
		server.stop();
		a.findViewById(R.id.ll_login).performClick();
		waitFor(() -> "登录失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the private loginDialog must be closed and no UID stored.
		assertFalse(((Dialog) ReflectionHelpers.getField(a, "loginDialog")).isShowing());
		assertFalse(sxw.contains("UID"));
	}

	@Test
	public void resetsThePasswordAndLogsInWithTheNewOne() throws Exception {
		sxw_loginActivity login = open();
		// login_remaber starts step 1 of forgot-password.
		login.findViewById(R.id.login_remaber).performClick();
		Find_Passwd_Confirm_Activity back = getCode(shadowOf(login).getNextStartedActivity());
		// back from step 2: the phone gets a code again
		back.findViewById(R.id.shishi_exam_msg_back).performClick();
		// Each pass through getCode clears the kept code first, so the wait inside it sees the new
		// one.
		Find_Passwd_Confirm_Activity confirm = getCode(shadowOf(back).getNextStartedActivity());
		((EditText) confirm.findViewById(R.id.find_passwd_confirm_username)).setText("abcdef");
		((EditText) confirm.findViewById(R.id.find_passwd_confirm_sms)).setText("abcdeg");
		// Two different entries, abcdef and abcdeg, are refused at once with 两次密码不一致, and the
		// toast is read with no wait.
		confirm.findViewById(R.id.find_passwd_confirm_button).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) confirm.findViewById(R.id.find_passwd_confirm_sms)).setText("abcdef");
		confirm.findViewById(R.id.find_passwd_confirm_button).performClick();
		waitFor(() -> confirm.isFinishing());

		// The confirm screen ends by starting the login screen, which is built from that intent so
		// the new password can be tried.
		login = Robolectric.buildActivity(sxw_loginActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
		logIn(login, "13800000001", "abcdef");
		assertLoggedIn("1");
	}

	/** The school service's login, opened from the login screen, with user 2's phone and the code it was sent. */
	SchoolCommunicateLoginActivity schoolServiceWithCode() throws Exception {
		sxw_loginActivity login = open();
		login.findViewById(R.id.swx_login_xxt).performClick();
		SchoolCommunicateLoginActivity a = Robolectric.buildActivity(SchoolCommunicateLoginActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		((EditText) a.findViewById(R.id.et_phone)).setText("13800000002");
		a.findViewById(R.id.tv_sendcode).performClick();
		// The phone field turning disabled marks the code as sent, and the code is then read from
		// the server's sms row.
		waitFor(() -> !a.findViewById(R.id.et_phone).isEnabled());
		((EditText) a.findViewById(R.id.et_pwd)).setText(server.store.find("sms", "phone", "13800000002").get("code").getAsString());
		return a;
	}

	/** Forgot password's step 1: the phone gets a code, which opens step 2. */
	Find_Passwd_Confirm_Activity getCode(Intent step1) throws Exception {
		// Removing code first keeps the wait below from passing on a code from an earlier request.
		sxw.edit().remove("code").commit();
		Find_Passwd_Activity find = Robolectric.buildActivity(Find_Passwd_Activity.class, step1).setup().get();
		((EditText) find.findViewById(R.id.find_passwd_username)).setText("13800000001");
		find.findViewById(R.id.find_passwd_getsms).performClick();
		waitFor(() -> sxw.contains("code"));
		// The last sms row for the phone holds the newest code, since the reset test asks twice.
		List<JsonObject> sent = server.store.where("sms", "phone", "13800000001");
		((EditText) find.findViewById(R.id.find_passwd_sms)).setText(sent.get(sent.size() - 1).get("code").getAsString());
		find.findViewById(R.id.find_passwd_reset_button).performClick();
		// Step 2 is built from the intent that step 1 started.
		return Robolectric.buildActivity(Find_Passwd_Confirm_Activity.class, shadowOf(find).getNextStartedActivity()).setup().get();
	}
}
