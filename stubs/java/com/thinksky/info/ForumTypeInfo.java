/*
 * Stand-in for the forum client's bean of a forum type (not the real module): its forums.
 */
package com.thinksky.info;

import java.util.List;

public class ForumTypeInfo {

	private final List<ForumInfo> forumInfos;

	public ForumTypeInfo(List<ForumInfo> forumInfos) {
		this.forumInfos = forumInfos;
	}

	public List<ForumInfo> getForumInfos() {
		return forumInfos;
	}
}
