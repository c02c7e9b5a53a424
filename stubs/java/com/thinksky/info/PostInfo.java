/*
 * Stand-in for the forum client's bean of a post (not the real module): its id, title, text, author's
 * nickname, time and views, read from the forum API's post object; Serializable, as the app hands it
 * to the next screen in a Bundle.
 */
package com.thinksky.info;

import java.io.Serializable;

import org.json.JSONObject;

public class PostInfo implements Serializable {

	private final String postId;
	private final String postTitle;
	private final String postContent;
	private final String postAuthor;
	private final String postTime;
	private final int postViews;

	public PostInfo(JSONObject post) {
		postId = post.optString("id");
		postTitle = post.optString("title");
		postContent = post.optString("content");
		postAuthor = post.optString("nickname");
		postTime = post.optString("create_time");
		postViews = post.optInt("view_count");
	}

	public String getPostId() {
		return postId;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public String getPostContent() {
		return postContent;
	}

	public String getPostAuthor() {
		return postAuthor;
	}

	public String getPostTime() {
		return postTime;
	}

	public int getPostViews() {
		return postViews;
	}
}
