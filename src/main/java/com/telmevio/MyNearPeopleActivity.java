package com.telmevio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.contact.ECContacts;

/**
 * The people the IM knows on this device (its contacts); picking one opens the chat with them.
 */
public class MyNearPeopleActivity extends ECSuperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = (ListView) findViewById(R.id.im_list);
		list.setAdapter(new ArrayAdapter<ECContacts>(this, android.R.layout.simple_list_item_1,
				ContactsCache.getInstance().load()));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChattingActivity.start(MyNearPeopleActivity.this,
						((ECContacts) parent.getItemAtPosition(position)).getContactid());
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_list;
	}
}
