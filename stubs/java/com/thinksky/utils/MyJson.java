/*
 * Stand-in for the forum client's JSON reader (not the real module): reads the forum API's answers
 * (keys uid, session_id; list of forum types each with forums; list of posts; post) into the client's beans.
 */
package com.thinksky.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.thinksky.info.ForumInfo;
import com.thinksky.info.ForumTypeInfo;
import com.thinksky.info.PostInfo;

public class MyJson {

	public String getUserID(String json) {
		return field(json, "uid");
	}

	public String getUserSessionID(String json) {
		return field(json, "session_id");
	}

	/** The forum types of the answer, each with its forums; empty when the answer has none. */
	public List<ForumTypeInfo> getFirstForumTypeInfos(String json) {
		List<ForumTypeInfo> types = new ArrayList<ForumTypeInfo>();
		try {
			JSONArray list = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject type = list.getJSONObject(i);
				JSONArray forums = type.getJSONArray("forums");
				List<ForumInfo> forumInfos = new ArrayList<ForumInfo>();
				for (int j = 0; j < forums.length(); j++) {
					forumInfos.add(new ForumInfo(forums.getJSONObject(j).getString("id"), forums.getJSONObject(j).getString("title")));
				}
				types.add(new ForumTypeInfo(type.getString("id"), type.getString("title"), forumInfos));
			}
		} catch (JSONException e) {
		}
		return types;
	}

	/** The posts of the answer's list; empty when the answer has none. */
	public List<PostInfo> getPostInfos(String json) {
		List<PostInfo> posts = new ArrayList<PostInfo>();
		try {
			JSONArray list = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				posts.add(new PostInfo(list.getJSONObject(i)));
			}
		} catch (JSONException e) {
		}
		return posts;
	}

	/** The post of the answer, or null when it has none. */
	public PostInfo getPostInfo(String json) {
		try {
			return new PostInfo(new JSONObject(json).getJSONObject("post"));
		} catch (JSONException e) {
			return null;
		}
	}

	private static String field(String json, String key) {
		try {
			return new JSONObject(json).getString(key);
		} catch (JSONException e) {
			return null;
		}
	}
}
