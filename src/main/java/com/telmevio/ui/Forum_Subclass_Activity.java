/*
 * Replaces the hot-post load with a forum category view. It fetches the first-level modules and
 * shows one button per forum in the category whose id matches the formTypeId extra. It then loads
 * the first forum's posts into the inherited list.
 */
package com.telmevio.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telmevio.common.MyToast;
import com.thinksky.info.ForumInfo;
import com.thinksky.info.ForumTypeInfo;
import com.thinksky.utils.MyJson;
import com.tox.ForumApi;

/**
 * 论坛分类（formTypeId：6 答疑论坛，8 教育社区）：分类下的各版块，选一个版块看它的帖子
 */
public class Forum_Subclass_Activity extends Forum_Index_Activity {

	private LinearLayout LinearLayout_forums;

	private Handler moduleHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what != 0) {
				MyToast.makeText(Forum_Subclass_Activity.this, "您的网络不给力！", 2000).show();
				return;
			}
			for (ForumTypeInfo typeInfo : new MyJson().getFirstForumTypeInfos((String) msg.obj)) {
				// Types whose id differs from the extra are skipped; if none match, no buttons
				// appear and no posts load.
				if (typeInfo.getTypeId().equals(getIntent().getStringExtra("formTypeId"))) {
					ss_title_text.setText(typeInfo.getTypeTitle());
					for (final ForumInfo forumInfo : typeInfo.getForumInfos()) {
						Button button = new Button(Forum_Subclass_Activity.this);
						button.setText(forumInfo.getForumTitle());
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Uses the inherited forumApi, so the posts arrive at the base
								// class handler and replace the list.
								forumApi.getForumPosts(forumInfo.getForumId());
							}
						});
						LinearLayout_forums.addView(button);
					}
					//默认显示第一个版块
					if (!typeInfo.getForumInfos().isEmpty()) {
						forumApi.getForumPosts(typeInfo.getForumInfos().get(0).getForumId());
					}
				}
			}
		}
	};

	@Override
	protected void loadPosts() {
		LinearLayout_forums = new LinearLayout(this);
		// Runs before the base onCreate sets the adapter, which older Android versions require for
		// addHeaderView.
		ListView_list.addHeaderView(LinearLayout_forums);
		ForumApi moduleApi = new ForumApi();
		moduleApi.setHandler(moduleHandler);
		moduleApi.getFirstForumModules();
	}
}
