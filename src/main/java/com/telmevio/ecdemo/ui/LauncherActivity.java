/*
 * Lists the logged-in account's conversations from IMChattingHelper and opens ChattingActivity for
 * a tapped row or for an account typed in. The list is reloaded on every resume and on each
 * IMChattingHelper.ACTION_MESSAGE broadcast, which arrives through ECSuperActivity's
 * registerReceiver and handleReceiver.
 */
package com.telmevio.ecdemo.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.chatting.IMChattingHelper;
import com.telmevio.ecdemo.ui.chatting.model.ConversationItem;

/**
 * The IM main screen: the conversations of the logged-in account, and a chat opened with an account typed in.
 */
public class LauncherActivity extends ECSuperActivity {
	/**
	 * refresh replaces the whole list rather than editing it. The adapter and the click listener
	 * read this field each time, so they always see the newest list.
	 */
	private List<ConversationItem> mItems = new ArrayList<ConversationItem>();
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These views exist only because super.onCreate has already inflated yuntongxun_input_list
		// under the top bar.
		final EditText input = (EditText) findViewById(R.id.im_input);
		input.setHint(R.string.im_account_hint);
		TextView button = (TextView) findViewById(R.id.im_button);
		button.setText(R.string.im_chat);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = input.getText().toString().trim();
				// Because of trim and this length check, a blank or spaces-only entry opens
				// nothing.
				if (account.length() > 0) {
					ChattingActivity.start(LauncherActivity.this, account);
				}
			}
		});
		ListView list = (ListView) findViewById(R.id.im_list);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mItems.size();
			}

			@Override
			public ConversationItem getItem(int position) {
				return mItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A row the list passes back is reused, and only new rows are inflated from the
				// platform's two-line layout.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).mUsername);
				((TextView) convertView.findViewById(android.R.id.text2)).setText(getItem(position).mTimeDescribe);
				return convertView;
			}
		};
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChattingActivity.start(LauncherActivity.this, mItems.get(position).mUsername.toString());
			}
		});
		registerReceiver(new String[] { IMChattingHelper.ACTION_MESSAGE });
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		refresh();
	}

	private void refresh() {
		// Assigning the new list before notifyDataSetChanged lets getCount and getView read it
		// when the list redraws.
		mItems = IMChattingHelper.getInstance().getConversations();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuntongxun_input_list;
	}
}
