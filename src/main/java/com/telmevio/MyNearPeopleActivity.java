/*
 * Asks the user web service for the users near the signed-in account on a background thread. Each
 * returned entry becomes a contact of VoIP account and nickname, and the finished list is posted
 * to the UI thread as the adapter. The click listener is set first, but rows only exist once that
 * adapter arrives; a tap hands the row's contact id to the chat screen.
 */
package com.telmevio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.chatting.ChattingActivity;
import com.telmevio.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The users nearest to the user's own position (as BasicsActivity reports it, UpdateUserGps), nearest first;
 * picking one opens the chat with them.
 */
public class MyNearPeopleActivity extends ECSuperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ListView list = (ListView) findViewById(R.id.im_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChattingActivity.start(MyNearPeopleActivity.this,
						((ECContacts) parent.getItemAtPosition(position)).getContactid());
			}
		});
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetNearUserList"));
		// The uid comes from the SXW preferences; when none is stored, an empty uid is sent.
		params.add(new BasicNameValuePair("uid", getSharedPreferences("SXW", MODE_PRIVATE).getString("UID", "")));
		new Thread() {
			public void run() {
				// The request blocks, so it runs off the UI thread; a null reply is treated as a
				// network failure.
				JSONObject r = new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL_sxw_user, params);
				if (r == null) {
					ToastUtil.showMessage("网络状态不佳，请稍后重试");
				} else if (!"1".equals(r.optString("result"))) {
					ToastUtil.showMessage("暂无您的位置信息");
				} else {
					final List<ECContacts> people = new ArrayList<ECContacts>();
					JSONArray data = r.optJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject u = data.optJSONObject(i);
						people.add(new ECContacts(u.optString("voipAccount"), u.optString("NickName"), 0));
					}
					// The adapter must be set on the UI thread, hence the hop back; the list is
					// complete before it is handed over.
					runOnUiThread(new Runnable() {
						public void run() {
							list.setAdapter(new ArrayAdapter<ECContacts>(MyNearPeopleActivity.this,
									android.R.layout.simple_list_item_1, people));
						}
					});
				}
			}
		}.start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_list;
	}
}
