/*
 * Registers a new phone number with an invite code. Asking for an SMS code makes the app keep it
 * in the SXW preferences under code. A wrong code is refused, and the stored one completes the
 * sign-up. The test then checks the server's users row, that inviter UID 1 got no coins, and that
 * the new account logs in through the login helpers of sxw_loginActivityTest.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class Sxw_Register_ActivityTest extends ServerTestCase {

	@Test
	public void registersWithTheSmsCodeAndAnInviteCodeThenLogsIn() throws Exception {
		final SharedPreferences sxw = RuntimeEnvironment.getApplication().getSharedPreferences("SXW", Context.MODE_PRIVATE);
		final Sxw_Register_Activity a = Robolectric.buildActivity(Sxw_Register_Activity.class).setup().get();
		((EditText) a.findViewById(R.id.reg_phone)).setText("13900000009");
		a.findViewById(R.id.reg_getsms).performClick();
		// The code the app keeps is later typed back in, so the test waits for it before going on.
		waitFor(() -> sxw.contains("code"));
		((EditText) a.findViewById(R.id.reg_passwd)).setText("123456");
		((EditText) a.findViewById(R.id.reg_sharenumber)).setText("800000001");
		((EditText) a.findViewById(R.id.reg_code)).setText("x");
		a.findViewById(R.id.reg_button).performClick();
		// With the code x the click creates no users row, and this is checked right after the
		// click with no wait.
		assertNull(server.store.find("users", "UserId", "13900000009"));

		((EditText) a.findViewById(R.id.reg_code)).setText(sxw.getString("code", ""));
		a.findViewById(R.id.reg_button).performClick();
		// The screen finishing marks a registration that the server accepted.
		waitFor(() -> a.isFinishing());
		// the password is stored as the login screen sends it
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E",
				server.store.find("users", "UserId", "13900000009").get("Password").getAsString());
		// the inviter is given no coins for it
		assertEquals(0, server.store.find("users", "UID", "1").get("Capital").getAsInt());

		// the new account logs in
		sxw_loginActivityTest.logIn(sxw_loginActivityTest.open(), "13900000009", "123456");
		// The new account's UID is whatever the server assigned, so it is read from the stored
		// row.
		final String uid = server.store.find("users", "UserId", "13900000009").get("UID").getAsString();
		// The login counts as done once the app stores that UID.
		waitFor(() -> uid.equals(sxw.getString("UID", "")));
	}
}
