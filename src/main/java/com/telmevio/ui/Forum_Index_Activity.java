/*
 * Lists forum posts fetched by ForumApi, whose results come back through handler. loadPosts picks
 * what to fetch; here it asks for hot posts, and subclasses override it to fetch something else.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.sxw_index_listview_communityAdapter;
import com.telmevio.common.MyToast;
import com.thinksky.info.PostInfo;
import com.thinksky.utils.MyJson;
import com.tox.ForumApi;

import java.util.Vector;

/**
 * 社区-热门话题：浏览最多的帖子，点击看帖子详情
 */
public class Forum_Index_Activity extends Activity {

	protected ForumApi forumApi = new ForumApi();
	protected ListView ListView_list;
	protected TextView ss_title_text;
	private Vector<PostInfo> postList = new Vector<PostInfo>();
	private sxw_index_listview_communityAdapter adapter;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Code 0 carries the reply as a JSON string; its posts replace the whole list, and the
			// no-data text shows when none remain. Any other code shows the network toast.
			if (msg.what == 0) {
				postList.clear();
				postList.addAll(new MyJson().getPostInfos((String) msg.obj));
				adapter.notifyDataSetChanged();
				findViewById(R.id.TextView_nodata).setVisibility(postList.isEmpty() ? View.VISIBLE : View.GONE);
			} else {
				MyToast.makeText(Forum_Index_Activity.this, "您的网络不给力！", 2000).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_list);
		ss_title_text = (TextView) findViewById(R.id.ss_title_text);
		ListView_list = (ListView) findViewById(R.id.ListView_list);
		adapter = new sxw_index_listview_communityAdapter(this, postList);
		// The handler is set before loadPosts so that it receives the first reply.
		forumApi.setHandler(handler);
		loadPosts();
		// Set after loadPosts so a subclass can add header views first; because the adapter wraps
		// postList, later replies appear through notifyDataSetChanged.
		ListView_list.setAdapter(adapter);
	}

	//加载帖子
	protected void loadPosts() {
		ss_title_text.setText("热门话题");
		forumApi.getHotPosts();
	}

	public void backClick(View v) {
		finish();
	}
}
