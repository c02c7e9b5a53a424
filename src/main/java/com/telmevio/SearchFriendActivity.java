/*
 * Reuses an input-plus-list layout. The input takes a nickname or phone number, and the button
 * posts a SendFriendRequest with it and the stored uid on a background thread, then toasts the
 * outcome. The list below shows the contacts from ContactsCache; tapping one opens the chat with
 * its contact id.
 */
package com.telmevio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Finds a user by nickname or phone on the server and sends them a friend request (a push message they accept in
 * IMFriendYesNoActivity); lists the friends (IM contacts) already added.
 */
public class SearchFriendActivity extends ECSuperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText input = (EditText) findViewById(R.id.im_input);
		input.setHint("昵称或手机号");
		TextView button = (TextView) findViewById(R.id.im_button);
		button.setText(R.string.im_add_friend);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed, so a blank entry is caught by the empty check
				// and no request is sent.
				String keyword = input.getText().toString().trim();
				if (keyword.length() == 0) {
					ToastUtil.showMessage("请输入昵称或手机号");
					return;
				}
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "SendFriendRequest"));
				// An empty uid is sent when the SXW preferences hold none.
				params.add(new BasicNameValuePair("uid", getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "")));
				params.add(new BasicNameValuePair("keyword", keyword));
				new Thread() {
					public void run() {
						JSONObject r = new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL_sxw_user, params);
						// A null reply reads as a network failure, result "1" as a request sent,
						// and any other result as no such user.
						ToastUtil.showMessage(r == null ? "网络状态不佳，请稍后重试"
								: "1".equals(r.optString("result")) ? "好友请求已发送" : "没有找到该用户");
					}
				}.start();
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
		// Setting the adapter here, not in onCreate, rebuilds the list from a fresh ContactsCache
		// load each time the screen comes back to the front, so a friend added meanwhile shows up
		// on return.
		super.onResume();
		((ListView) findViewById(R.id.im_list)).setAdapter(new ArrayAdapter<ECContacts>(this,
				android.R.layout.simple_list_item_1, ContactsCache.getInstance().load()));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuntongxun_input_list;
	}
}
