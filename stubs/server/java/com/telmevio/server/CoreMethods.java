/*
 * Part of the replacement back end: the methods of the core's smaller screens. Popular words double as
 * the search page's hot words; a search matches product names and keeps the user's search log (newest
 * last, one row a keyword); an article or a popular word by id; the live classes; one homework, marked
 * read when its student opens it; a wrong question the user uploads (text and a Base64 picture).
 */
package com.telmevio.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class CoreMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("ShiShiPopularwords", (s, p) -> Store.ok(Store.page(s.rows("popularwords"), 1, 12)));
		m.put("GetUserSearchLog", (s, p) -> {
			List<JsonObject> mine = s.where("searchlogs", "uid", p.get("uid"));
			Collections.reverse(mine);
			return Store.ok(Store.page(mine, 1, 10));
		});
		m.put("DeleteUserSearchLog", (s, p) -> {
			s.rows("searchlogs").removeAll(log(s, p.get("uid"), p.get("key")));
			return Store.ok();
		});
		m.put("GetSearchProductList", (s, p) -> {
			String key = p.get("key") == null ? "" : p.get("key").trim();
			if (key.isEmpty()) {
				return Store.fail("empty keyword");
			}
			String uid = p.get("uid");
			if (uid != null && !uid.isEmpty() && !uid.equals("0")) {
				s.rows("searchlogs").removeAll(log(s, uid, key));
				JsonObject row = new JsonObject();
				row.addProperty("uid", uid);
				row.addProperty("keyword", key);
				s.rows("searchlogs").add(row);
			}
			JsonArray data = new JsonArray();
			for (JsonObject r : s.rows("products")) {
				if (r.get("pro_Name").getAsString().toLowerCase().contains(key.toLowerCase())) {
					data.add(r);
				}
			}
			return Store.ok(data);
		});
		m.put("GetArticleInfo", (s, p) -> {
			JsonObject row = s.find("2".equals(p.get("type")) ? "popularwords" : "articles", "Id", p.get("newid"));
			return row == null ? Store.fail("no such article") : one(row);
		});
		m.put("GetLiveVideoList", (s, p) -> Store.ok(all(s.rows("livevideos"))));
		m.put("GetHomeWorkInfo", (s, p) -> {
			JsonObject row = s.find("homework", "H_Id", p.get("hid"));
			if (row == null) {
				return Store.fail("no such homework");
			}
			row.addProperty("W_State", 1);
			return one(row);
		});
		m.put("AddUserUploadTopic", (s, p) -> {
			if (p.get("content") == null || p.get("content").trim().isEmpty()) {
				return Store.fail("empty question");
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("Content", p.get("content"));
			row.addProperty("Image", p.containsKey("image") ? p.get("image") : "");
			row.addProperty("CreateTime", Store.now());
			s.insert("uploadtopics", "Id", row);
			return Store.ok();
		});
	}

	/** The user's search log rows of the keyword. */
	private static List<JsonObject> log(Store s, String uid, String key) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : s.where("searchlogs", "uid", uid)) {
			if (r.get("keyword").getAsString().equals(key)) {
				out.add(r);
			}
		}
		return out;
	}

	private static JsonArray all(List<JsonObject> rows) {
		return Store.page(rows, 1, rows.size());
	}

	private static JsonObject one(JsonObject row) {
		JsonArray data = new JsonArray();
		data.add(row);
		return Store.ok(data);
	}
}
