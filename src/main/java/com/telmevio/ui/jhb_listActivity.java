/*
 * Reuses the forum index screen, setting its own title and loading the digest posts instead.
 */
package com.telmevio.ui;

/**
 * 精华帖：社区的精华帖子
 */
public class jhb_listActivity extends Forum_Index_Activity {

	@Override
	protected void loadPosts() {
		ss_title_text.setText("精华帖");
		forumApi.getDigestPosts();
	}
}
