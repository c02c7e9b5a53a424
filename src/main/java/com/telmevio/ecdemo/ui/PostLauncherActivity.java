/*
 * Reads the exam id from the starting intent and lists the contacts freshly loaded through
 * ContactsCache. Tapping a contact, or pressing the button with a non-blank account, sends that
 * account a text ending in the exam id, opens the chat and closes this screen.
 */
package com.telmevio.ecdemo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.chatting.IMChattingHelper;
import com.telmevio.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * Challenges an account typed in, or a contact picked, to the exam of the extra "EXAMID": sends it the challenge
 * (whose chat row opens the exam) and opens the chat with it.
 */
public class PostLauncherActivity extends ECSuperActivity {
	private String mExamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an EXAMID extra this is null, and the concatenation in post then appends the
		// text null.
		mExamId = getIntent().getStringExtra("EXAMID");
		final EditText input = (EditText) findViewById(R.id.im_input);
		input.setHint(R.string.im_account_hint);
		TextView button = (TextView) findViewById(R.id.im_button);
		button.setText(R.string.im_challenge);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = input.getText().toString().trim();
				if (account.length() > 0) {
					post(account);
				}
			}
		});
		ListView list = (ListView) findViewById(R.id.im_list);
		// load() reads the table again and keeps the result as the cache's list; each row shows
		// ECContacts.toString().
		list.setAdapter(new ArrayAdapter<ECContacts>(this, android.R.layout.simple_list_item_1,
				ContactsCache.getInstance().load()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				post(((ECContacts) parent.getItemAtPosition(position)).getContactid());
			}
		});
	}

	private void post(String account) {
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		msg.setTo(account);
		// The exam id sits after the marker &*: at the end of the fixed text.
		msg.setBody(new ECTextMessageBody("我向你发起了挑战\uD83D\uDC47点这里开始答题有胆就来试试！&*:" + mExamId));
		IMChattingHelper.sendECMessage(msg);
		ChattingActivity.start(this, account);
		// finish removes this screen, so going back from the chat skips the picker.
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuntongxun_input_list;
	}
}
