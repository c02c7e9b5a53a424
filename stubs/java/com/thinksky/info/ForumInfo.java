/*
 * Stand-in for the forum client's bean of one forum (not the real module): its id and title.
 */
package com.thinksky.info;

public class ForumInfo {

	private final String forumId;
	private final String forumTitle;

	public ForumInfo(String forumId, String forumTitle) {
		this.forumId = forumId;
		this.forumTitle = forumTitle;
	}

	public String getForumId() {
		return forumId;
	}

	public String getForumTitle() {
		return forumTitle;
	}
}
