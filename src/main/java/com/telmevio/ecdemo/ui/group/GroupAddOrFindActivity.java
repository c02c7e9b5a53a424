/*
 * Lists the groups from GroupSqlManager's cursor and lets the user join a group by its id. Joining
 * a group or tapping a listed one opens ChattingActivity for that group. The adapter owns the
 * cursor: it is swapped after each join and released when the activity is destroyed.
 */
package com.telmevio.ecdemo.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ecdemo.storage.GroupSqlManager;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * The groups joined on this device, and a group joined by its id; either opens the group's chat.
 */
public class GroupAddOrFindActivity extends ECSuperActivity {
	private SimpleCursorAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText input = (EditText) findViewById(R.id.im_input);
		input.setHint(R.string.im_group_hint);
		TextView button = (TextView) findViewById(R.id.im_button);
		button.setText(R.string.im_join);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed; an empty id does nothing.
				String groupId = input.getText().toString().trim();
				if (groupId.length() > 0) {
					ECDevice.joinGroup(groupId);
					// The id is stored locally, then the adapter gets a fresh query so the new
					// group appears; changeCursor closes the old cursor.
					GroupSqlManager.insertGroup(groupId);
					mAdapter.changeCursor(GroupSqlManager.getGroupCursor(true));
					ChattingActivity.start(GroupAddOrFindActivity.this, groupId);
				}
			}
		});
		mAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
				GroupSqlManager.getGroupCursor(true), new String[] { "_id" }, new int[] { android.R.id.text1 }, 0);
		ListView list = (ListView) findViewById(R.id.im_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's text is the group id, so it is read back from the view.
				ChattingActivity.start(GroupAddOrFindActivity.this,
						((TextView) view.findViewById(android.R.id.text1)).getText().toString());
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Passing null closes the current cursor before the activity goes.
		mAdapter.changeCursor(null);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuntongxun_input_list;
	}
}
