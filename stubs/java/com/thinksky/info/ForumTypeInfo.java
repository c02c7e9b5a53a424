/*
 * Stand-in for the forum client's bean of a forum type (not the real module): its id, title and forums.
 */
package com.thinksky.info;

import java.util.List;

public class ForumTypeInfo {

	private final String typeId;
	private final String typeTitle;
	private final List<ForumInfo> forumInfos;

	public ForumTypeInfo(String typeId, String typeTitle, List<ForumInfo> forumInfos) {
		this.typeId = typeId;
		this.typeTitle = typeTitle;
		this.forumInfos = forumInfos;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeTitle() {
		return typeTitle;
	}

	public List<ForumInfo> getForumInfos() {
		return forumInfos;
	}
}
