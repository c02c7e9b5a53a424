/*
 * Tests IM login and sending. imLogin stores a logged-in user and a VoIP account the way the app's
 * login does, runs sxw_Start_IM until it finishes, and returns the screen it started next. One
 * test checks the SDK connection and the client user after login. The other checks that a sent
 * text appears as the only row, marked as sent.
 */
package com.telmevio.ecdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.ui.SDKCoreHelper;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.group.GroupAddOrFindActivity;
import com.telmevio.ui.sxw_Start_IM;
import com.yuntongxun.ecsdk.ECDevice;

public class ImChattingTest extends ServerTestCase {

	/** Logs in to IM as the app's login leaves it: the VoIP account stored, then the IM started. */
	private static Intent imLogin(String voipAccount) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		loginAs(app, "1");
		app.getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putString("voipAccount", voipAccount)
				.putString("voipPwd", "secret").commit();
		final sxw_Start_IM a = Robolectric.buildActivity(sxw_Start_IM.class).setup().get();
		// The tests rely on sxw_Start_IM finishing only after the IM sign-in, so the connect state
		// and the next intent can be read once it has finished.
		waitFor(() -> a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void logsInToImWithTheStoredVoipAccount() throws Exception {
		Intent next = imLogin("80001");
		assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
		assertEquals("80001", CCPAppManager.getClientUser().getUserId());
		// no group joined yet
		assertEquals(GroupAddOrFindActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void sendsATextThatShowsAsSent() throws Exception {
		imLogin("80002");
		ChattingActivity a = Robolectric.buildActivity(ChattingActivity.class,
				new Intent().putExtra("contactid", "80003")).setup().get();
		((EditText) a.findViewById(R.id.chatting_content_et)).setText("hello");
		a.findViewById(R.id.chatting_send_btn).performClick();
		final ListView list = (ListView) a.findViewById(R.id.chatting_history_lv);
		final String sent = a.getString(R.string.chatting_sent);
		// The row's state becomes the sent string only some time after the click, so the test
		// polls instead of reading it straight away.
		waitFor(() -> sent.equals(text(list.getAdapter().getView(0, null, list), R.id.chatting_state_tv)));
		// Exactly one row: the sent message, with no extra row for its change of state.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("hello", text(list.getAdapter().getView(0, null, list), R.id.chatting_content_itv));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
