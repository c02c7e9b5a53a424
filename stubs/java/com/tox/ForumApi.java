/*
 * Stand-in for the forum client's forum calls (not the real module): the forum types with their
 * forums, the posts of a forum, the hot (most viewed) and the featured posts, one post (counting a
 * view), and a new post; replies reach the handler as HttpPostThread sends them.
 */
package com.tox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.os.Handler;
import android.text.TextUtils;

import com.thinksky.net.ThreadPoolUtils;
import com.thinksky.thread.HttpPostThread;

public class ForumApi {

	private Handler handler;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void getFirstForumModules() {
		send(Url.FORUMMODULES, new HashMap<String, String>());
	}

	public void getForumPosts(String forumId) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("forum_id", forumId);
		send(Url.FORUMPOSTS, form);
	}

	public void getHotPosts() {
		Map<String, String> form = new HashMap<String, String>();
		form.put("order", "hot");
		send(Url.FORUMPOSTS, form);
	}

	public void getDigestPosts() {
		Map<String, String> form = new HashMap<String, String>();
		form.put("digest", "1");
		send(Url.FORUMPOSTS, form);
	}

	public void getPostDetail(String postId) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("id", postId);
		send(Url.FORUMPOST, form);
	}

	/** Posts in the forum as the user of this device's session; the answer carries the new post. */
	public void sendPost(String title, String content, List<String> attachIds, String forumId) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("session_id", Url.SESSIONID);
		form.put("title", title);
		form.put("content", content);
		form.put("attach_ids", TextUtils.join(",", attachIds));
		form.put("forum_id", forumId);
		send(Url.SENDPOST, form);
	}

	private void send(String route, Map<String, String> form) {
		ThreadPoolUtils.execute(new HttpPostThread(handler, Url.getApiUrl(route), form));
	}
}
