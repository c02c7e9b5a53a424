package com.telmevio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.storage.ContactSqlManager;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.contact.ECContacts;

/**
 * Adds a friend by IM account and opens the chat with them; lists the friends (IM contacts) already added.
 */
public class SearchFriendActivity extends ECSuperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText input = (EditText) findViewById(R.id.im_input);
		input.setHint(R.string.im_account_hint);
		TextView button = (TextView) findViewById(R.id.im_button);
		button.setText(R.string.im_add_friend);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = input.getText().toString().trim();
				if (account.length() > 0) {
					ContactSqlManager.insertContact(new ECContacts(account, null, 0), 0);
					ContactsCache.getInstance().load();
					ChattingActivity.start(SearchFriendActivity.this, account);
				}
			}
		});
		ListView list = (ListView) findViewById(R.id.im_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChattingActivity.start(SearchFriendActivity.this,
						((ECContacts) parent.getItemAtPosition(position)).getContactid());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		((ListView) findViewById(R.id.im_list)).setAdapter(new ArrayAdapter<ECContacts>(this,
				android.R.layout.simple_list_item_1, ContactsCache.getInstance().load()));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuntongxun_input_list;
	}
}
