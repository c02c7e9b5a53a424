package com.telmevio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.storage.ContactSqlManager;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.contact.ECContacts;

/**
 * A friend request (extras "sufid": the IM account asking, "imcontent": its text). Accepting makes the account an
 * IM contact and opens the chat with it; refusing just closes.
 */
public class IMFriendYesNoActivity extends ECSuperActivity {
	private String sufid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sufid = getIntent().getStringExtra("sufid");
		((TextView) findViewById(R.id.im_friend_content)).setText(getIntent().getStringExtra("imcontent"));
	}

	public void yesClick(View v) {
		ContactSqlManager.insertContact(new ECContacts(sufid, null, 0), 0);
		ContactsCache.getInstance().load();
		ChattingActivity.start(this, sufid);
		finish();
	}

	public void noClick(View v) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_friend_yes_no;
	}
}
