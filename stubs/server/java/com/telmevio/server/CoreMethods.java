/*
 * Part of the replacement back end: the methods of the core's smaller screens. Popular words double as
 * the search page's hot words; a search matches product names and keeps the user's search log (newest
 * last, one row a keyword); an article or a popular word by id; the live classes; one homework, marked
 * read when its student opens it; a wrong question the user uploads (text and a Base64 picture). A shake
 * picks an exam paper or a video course at random; a question's video courses are those of its paper's
 * grade and subject.
 */
package com.telmevio.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
		m.put("ShiShiShake", (s, p) -> {
			List<JsonObject> papers = new ArrayList<JsonObject>();
			for (JsonObject r : s.rows("products")) {
				if (r.has("exam_id")) {
					papers.add(r);
				}
			}
			return any(papers);
		});
		m.put("XueXueShake", (s, p) -> any(courses(s)));
		m.put("GetQuesVideoList", (s, p) -> {
			JsonObject paper = null;
			for (JsonObject e : s.rows("exams")) {
				for (JsonElement q : e.getAsJsonArray("questions")) {
					if (q.getAsJsonObject().get("exam_ques_id").getAsString().equals(p.get("quesid"))) {
						paper = s.find("products", "exam_id", e.get("exam_id").getAsString());
					}
				}
			}
			if (paper == null) {
				return Store.fail("no such question");
			}
			JsonArray data = new JsonArray();
			for (JsonObject r : courses(s)) {
				if (r.get("grade_id").equals(paper.get("grade_id")) && r.get("subject_id").equals(paper.get("subject_id"))) {
					data.add(r);
				}
			}
			return Store.ok(data);
		});
	}

	/** The video courses: product types 6, 7 and 8 (精品、同步、微课). */
	private static List<JsonObject> courses(Store s) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : s.rows("products")) {
			if (r.has("examType") && r.get("examType").getAsInt() >= 6) {
				out.add(r);
			}
		}
		return out;
	}

	/** One of the rows at random; none fails. */
	private static JsonObject any(List<JsonObject> rows) {
		return rows.isEmpty() ? Store.fail("nothing found") : one(rows.get(new Random().nextInt(rows.size())));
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
