/*
 * Tests how the IM chat shows text messages that carry a marker enclosed in &*: and :*& after the
 * message text. openChat logs a user in, lets sxw_Start_IM sign in to IM and opens a chat with
 * that same account, so messages sent to it appear in the history list. One test taps marked rows
 * and checks the exam screen they start. The other checks that text with similar marks but no
 * marker shows unchanged.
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
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ui.GetPaoExamActivity;
import com.telmevio.ui.sxw_Start_IM;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

public class DescriptionRxRowTest extends ServerTestCase {

	@Test
	public void aPaperSetAsHomeworkOverImOpensFromTheChat() throws Exception {
		ChattingActivity chat = openChat();
		// the teacher's notice, as the app's marker puts it (here from the one account this device has)
		ECMessage notice = ECMessage.createECMessage(ECMessage.Type.TXT);
		// Sent to 8001, the account openChat signs in as, so the message lands in this chat.
		notice.setTo("8001");
		// The marker's resourceid and jobid become the pro_ID and jobid extras checked below.
		notice.setBody(new ECTextMessageBody("八年级数学练习\n\n\n\n\n\n\n\n\n \n&*:type=3,jobid=3,resourceid=104:*&"));
		// The send callback is ignored; waitFor below waits for the row to appear instead.
		ECDevice.sendMessage(notice, (error, msg) -> { });
		final ListView list = (ListView) chat.findViewById(R.id.chatting_history_lv);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// Builds the row straight from the adapter, so the list needs no layout pass before the
		// click.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.chatting_content_itv).performClick();
		Intent next = shadowOf(chat).getNextStartedActivity();
		assertEquals(GetPaoExamActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("104", next.getStringExtra("pro_ID"));
		assertEquals("3", next.getStringExtra("jobid"));
		// one whose text ends in another separator opens as well
		notice.setBody(new ECTextMessageBody("九年级物理练习\n&*:type=3,jobid=4,resourceid=105:*&"));
		ECDevice.sendMessage(notice, (error, msg) -> { });
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.getAdapter().getView(1, null, list).findViewById(R.id.chatting_content_itv).performClick();
		assertEquals("105", shadowOf(chat).getNextStartedActivity().getStringExtra("pro_ID"));
	}

	@Test
	public void aTextWithTheMarksButNoMarkerShowsAsItIs() throws Exception {
		ChattingActivity chat = openChat();
		final ListView list = (ListView) chat.findViewById(R.id.chatting_history_lv);
		// Counts the rows already shown, so the lookups below index past anything earlier in this
		// chat.
		final int shown = list.getAdapter().getCount();
		ECMessage text = ECMessage.createECMessage(ECMessage.Type.TXT);
		text.setTo("8001");
		text.setBody(new ECTextMessageBody("明天见 &*:) 不见不散 (:*&"));
		ECDevice.sendMessage(text, (error, msg) -> { });
		waitFor(() -> list.getAdapter().getCount() > shown);
		View row = list.getAdapter().getView(shown, null, list);
		assertEquals("明天见 &*:) 不见不散 (:*&", ((TextView) row.findViewById(R.id.chatting_content_itv)).getText().toString());
		// a notice sent from here with another separator shows its text
		((EditText) chat.findViewById(R.id.chatting_content_et)).setText("九年级物理练习\n&*:type=3,jobid=4,resourceid=105:*&");
		chat.findViewById(R.id.chatting_send_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() > shown + 1);
		row = list.getAdapter().getView(shown + 1, null, list);
		// Only the text before the marker is shown, with its trailing newline kept.
		assertEquals("九年级物理练习\n", ((TextView) row.findViewById(R.id.chatting_content_itv)).getText().toString());
	}

	/** Logs user 1 in with IM account 8001, signs in to IM and opens the chat with 8001. */
	private ChattingActivity openChat() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		loginAs(app, "1");
		app.getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putString("voipAccount", "8001")
				.putString("voipPwd", "secret").commit();
		final sxw_Start_IM im = Robolectric.buildActivity(sxw_Start_IM.class).setup().get();
		waitFor(() -> im.isFinishing());
		return Robolectric.buildActivity(ChattingActivity.class,
				new Intent().putExtra("contactid", "8001")).setup().get();
	}
}
