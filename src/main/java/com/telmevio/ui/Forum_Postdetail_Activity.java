/*
 * Shows the post passed in the "post" bundle at once, then asks ForumApi for its details and
 * redraws with them when handler receives code 0.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.telmevio.R;
import com.thinksky.info.PostInfo;
import com.thinksky.utils.MyJson;
import com.tox.ForumApi;

/**
 * 帖子详情：标题、作者、时间、浏览数和正文；打开即计一次浏览
 */
public class Forum_Postdetail_Activity extends Activity {

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Other codes are ignored, so the passed-in post stays on screen if the detail
				// request fails.
				showPost(new MyJson().getPostInfo((String) msg.obj));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_detail);
		((TextView) findViewById(R.id.ss_title_text)).setText("帖子详情");
		PostInfo postInfo = (PostInfo) getIntent().getBundleExtra("post").getSerializable("postInfo");
		showPost(postInfo);
		ForumApi forumApi = new ForumApi();
		forumApi.setHandler(handler);
		forumApi.getPostDetail(postInfo.getPostId());
	}

	/**
	 * Used both for the passed post and for the fetched detail; it fills the title, one line
	 * joining author, time and view count, and the content.
	 */
	private void showPost(PostInfo postInfo) {
		((TextView) findViewById(R.id.TextView_title)).setText(postInfo.getPostTitle());
		((TextView) findViewById(R.id.TextView_time)).setText(postInfo.getPostAuthor() + "  " + postInfo.getPostTime()
				+ "  " + postInfo.getPostViews() + "次浏览");
		((TextView) findViewById(R.id.TextView_content)).setText(postInfo.getPostContent());
	}

	public void backClick(View v) {
		finish();
	}
}
