/*
 * Part of the replacement back end: the forum's routes, chosen by the "s" field. The forum's users
 * are the app's users (table users, found by UserId, their uid the UID); the forum keeps its own
 * password for each (ForumPassword, set by a reset or a third-party login) and its sessions (table
 * forumsessions). Answers carry "success" (true or false). A post counts its views (view_count) and
 * may be featured (is_digest 1); lists come newest first, the hot list most viewed first.
 */
package com.telmevio.server;

import static com.telmevio.server.Store.num;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ForumMethods {

	/** The forum's version and the word limit of a post, sent with a login. */
	static final String VERSION = "1";
	static final String WEIBO_WORDS_LIMIT = "200";

	static void register(Map<String, Server.Handler> m) {
		m.put("user/resetPassword", (s, p) -> {
			JsonObject user = s.find("users", "UserId", p.get("username"));
			if (user == null) {
				return fail("no such user");
			}
			user.addProperty("ForumPassword", p.get("password"));
			return ok();
		});
		m.put("user/login", (s, p) -> {
			JsonObject user = s.find("users", "UserId", p.get("username"));
			if (user == null || !user.has("ForumPassword") || !user.get("ForumPassword").getAsString().equals(p.get("password"))) {
				return fail("wrong user name or password");
			}
			return login(s, user);
		});
		m.put("user/loginThird", (s, p) -> {
			JsonObject user = s.find("users", "UserId", p.get("username"));
			if (user == null) {
				return fail("no such user");
			}
			user.addProperty("ForumPassword", p.get("password"));
			return login(s, user);
		});
		m.put("user/logout", (s, p) -> {
			JsonObject session = s.find("forumsessions", "session_id", p.get("session_id"));
			if (session == null) {
				return fail("not logged in");
			}
			s.rows("forumsessions").remove(session);
			return ok();
		});
		m.put("user/changeName", (s, p) -> change(s, p, "NickName", p.get("nickname")));
		m.put("user/changeEmail", (s, p) -> change(s, p, "Email", p.get("email")));
		m.put("forum/modules", (s, p) -> {
			JsonArray list = new JsonArray();
			for (JsonObject type : s.rows("forumtypes")) {
				JsonArray forums = new JsonArray();
				for (JsonObject forum : s.where("forums", "type_id", type.get("id").getAsString())) {
					forums.add(forum);
				}
				JsonObject t = type.deepCopy();
				t.add("forums", forums);
				list.add(t);
			}
			JsonObject o = ok();
			o.add("list", list);
			return o;
		});
		m.put("forum/sendPost", (s, p) -> {
			JsonObject user = sessionUser(s, p);
			if (user == null) {
				return fail("not logged in");
			}
			if (s.find("forums", "id", p.get("forum_id")) == null) {
				return fail("no such forum");
			}
			JsonObject post = new JsonObject();
			post.addProperty("forum_id", p.get("forum_id"));
			post.addProperty("uid", user.get("UID").getAsString());
			post.addProperty("title", p.get("title"));
			post.addProperty("content", p.get("content"));
			post.addProperty("attach_ids", p.get("attach_ids"));
			post.addProperty("create_time", Store.now());
			JsonObject o = ok();
			o.add("post", s.insert("posts", "id", post));
			return o;
		});
		m.put("forum/posts", (s, p) -> {
			List<JsonObject> posts = new ArrayList<JsonObject>();
			for (JsonObject post : s.rows("posts")) {
				if ((p.get("forum_id") == null || post.get("forum_id").getAsString().equals(p.get("forum_id")))
						&& (!"1".equals(p.get("digest")) || num(post, "is_digest") == 1)) {
					posts.add(0, withAuthor(s, post));
				}
			}
			if ("hot".equals(p.get("order"))) {
				Collections.sort(posts, (a, b) -> num(b, "view_count") - num(a, "view_count"));
			}
			JsonArray list = new JsonArray();
			for (JsonObject post : posts) {
				list.add(post);
			}
			JsonObject o = ok();
			o.add("list", list);
			return o;
		});
		m.put("forum/post", (s, p) -> {
			JsonObject post = s.find("posts", "id", p.get("id"));
			if (post == null) {
				return fail("no such post");
			}
			post.addProperty("view_count", num(post, "view_count") + 1);
			JsonObject o = ok();
			o.add("post", withAuthor(s, post));
			return o;
		});
	}

	/** A copy of the post with its author's nickname. */
	private static JsonObject withAuthor(Store s, JsonObject post) {
		JsonObject user = s.find("users", "UID", post.get("uid").getAsString());
		JsonObject o = post.deepCopy();
		o.addProperty("nickname", user == null ? "" : user.get("NickName").getAsString());
		return o;
	}

	/** Opens a session for the user: its id, the user's uid, the version and the word limit. */
	private static JsonObject login(Store s, JsonObject user) {
		JsonObject session = new JsonObject();
		session.addProperty("session_id", UUID.randomUUID().toString());
		session.addProperty("uid", user.get("UID").getAsString());
		s.rows("forumsessions").add(session);
		JsonObject o = session.deepCopy();
		o.addProperty("success", true);
		o.addProperty("version", VERSION);
		o.addProperty("weibo_words_limit", WEIBO_WORDS_LIMIT);
		return o;
	}

	private static JsonObject change(Store s, Map<String, String> p, String field, String value) {
		JsonObject user = sessionUser(s, p);
		if (user == null) {
			return fail("not logged in");
		}
		user.addProperty(field, value);
		return ok();
	}

	/** The user of the request's session, or null. */
	private static JsonObject sessionUser(Store s, Map<String, String> p) {
		JsonObject session = s.find("forumsessions", "session_id", p.get("session_id"));
		return session == null ? null : s.find("users", "UID", session.get("uid").getAsString());
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		return o;
	}

	private static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.addProperty("message", message);
		return o;
	}
}
