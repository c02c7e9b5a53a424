/*
 * Drives the profile-amend screens in Robolectric against the ServerTestCase server, then reads
 * the stored user row to check the change. The first test reaches AmendActivity the way the app
 * does: it clicks the nickname row in AmendMessageActivity and replays the intent that row starts.
 * The second test builds AmendActivity directly and goes through the SMS-code phone binding,
 * taking the code from the "SXW" preferences. Both tests call loginAs first, because every check
 * reads back that user's row, and use waitFor because the results come from background requests.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class AmendActivityTest extends ServerTestCase {

	@Test
	public void changesMyNickname() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		AmendMessageActivity m = Robolectric.buildActivity(AmendMessageActivity.class).setup().get();
		final TextView nickname = (TextView) m.findViewById(R.id.amend_msg_nickname);
		// The nickname loads in the background, so a click made before the text ends with the
		// stored name would race that load.
		waitFor(() -> nickname.getText().toString().endsWith("Alice"));
		nickname.performClick();
		Intent it = shadowOf(m).getNextStartedActivity();
		// AmendActivity is built from this same intent, so the index checked here is exactly what
		// the edit screen receives.
		assertEquals(2, it.getIntExtra("index", -1));
		final AmendActivity a = Robolectric.buildActivity(AmendActivity.class, it).setup().get();
		((EditText) a.findViewById(R.id.amend_editText)).setText("Carol");
		a.findViewById(R.id.amend_paste).performClick();
		// Finishing is the screen's sign that the save came back, so the store is read only after
		// that.
		waitFor(() -> a.isFinishing());
		assertEquals("Carol", server.store.find("users", "UID", "1").get("NickName").getAsString());
	}

	@Test
	public void bindsAPhoneOnlyWithTheRightCode() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "2");
		final SharedPreferences sxw = RuntimeEnvironment.getApplication().getSharedPreferences("SXW", Context.MODE_PRIVATE);
		// Index 7 opens AmendActivity straight onto the form with the phone and code fields,
		// without passing through AmendMessageActivity.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), AmendActivity.class).putExtra("index", 7);
		final AmendActivity a = Robolectric.buildActivity(AmendActivity.class, it).setup().get();
		((EditText) a.findViewById(R.id.amend_bound_phone)).setText("13900000007");
		a.findViewById(R.id.amend_found_getsms).performClick();
		// The SMS request writes the code into SXW under "code". Polling that key tells the test
		// both that the request finished and what the right code is.
		waitFor(() -> sxw.contains("code"));
		((EditText) a.findViewById(R.id.amend_bound_passwd)).setText("x" + sxw.getString("code", ""));
		a.findViewById(R.id.amend_found_button).performClick();
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.amend_bound_passwd)).setText(sxw.getString("code", ""));
		a.findViewById(R.id.amend_found_button).performClick();
		waitFor(() -> a.isFinishing());
		// The second submit uses the exact code, so the activity finishes and the server row now
		// holds the phone number.
		assertEquals("13900000007", server.store.find("users", "UID", "2").get("MobilePhone").getAsString());
	}
}
