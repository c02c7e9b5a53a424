/*
 * Stand-in for the forum client's bean of a post (not the real module): its title; Serializable, as
 * the app hands it to the next screen in a Bundle.
 */
package com.thinksky.info;

import java.io.Serializable;

public class PostInfo implements Serializable {

	private final String postTitle;

	public PostInfo(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getPostTitle() {
		return postTitle;
	}
}
