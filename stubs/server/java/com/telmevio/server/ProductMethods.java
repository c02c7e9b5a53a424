/*
 * Part of the replacement back end: one product (an exam paper or a video course) and what a user does
 * with it. Its exam information with the user's purchase and sign-up; buying with study coins (users'
 * Capital: refused when they are short, kept in orders once paid); signing up for a scheduled exam; a
 * course's details, lessons (each play counted) and description; collections; footprints (a course
 * whose details a user opens goes to the top of the user's footprints); the zero-price grab
 * (lingyuan: one grab per user and item while stock lasts, from its start time) with its reminders.
 */
package com.telmevio.server;

import static com.telmevio.server.Store.num;
import static com.telmevio.server.Store.result;
import static com.telmevio.server.Store.str;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ProductMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("GetExamInfoByIdAndUidNew", (s, p) -> {
			JsonObject product = s.find("products", "pro_ID", p.get("proid"));
			JsonObject exam = product == null ? null : s.find("exams", "exam_id", str(product, "exam_id"));
			JsonArray data = new JsonArray();
			if (exam != null) {
				count(product, "clicks");
				JsonObject r = new JsonObject();
				r.addProperty("exam_id", str(exam, "exam_id"));
				r.addProperty("exam_name", str(exam, "exam_name"));
				r.addProperty("pro_ShopPrice", num(product, "pro_ShopPrice"));
				r.addProperty("pro_MarketPrice", num(product, "pro_MarketPrice"));
				int total = 0;
				for (JsonObject q : rows(exam, "questions")) {
					total += num(q, "score");
				}
				r.addProperty("exam_total_score", total);
				r.addProperty("exam_number", rows(exam, "questions").size());
				r.addProperty("exam_time", num(exam, "exam_time"));
				r.addProperty("exam_signup_number", s.where("signups", "proid", p.get("proid")).size());
				r.addProperty("exam_signup_true_number", sales(s, product));
				r.addProperty("exam_type", examType(exam));
				r.addProperty("exam_date", str(exam, "exam_date"));
				r.addProperty("servertime", Store.now());
				r.addProperty("Isbuy", bought(s, p.get("uid"), p.get("proid")) ? 1 : 0);
				r.addProperty("notify", signedUp(s, p.get("uid"), p.get("proid")) ? 1 : 0);
				data.add(r);
			}
			return Store.ok(data);
		});
		m.put("SetuserOrderinfo", (s, p) -> result(buy(s, p.get("uid"), p.get("proid"))));
		// signing up for a scheduled exam; one not yet bought is paid for with the sign-up
		m.put("UserExamNotify", (s, p) -> {
			JsonObject product = s.find("products", "pro_ID", p.get("proid"));
			if (s.find("users", "UID", p.get("uid")) == null || product == null) {
				return result("-1");
			}
			if (signedUp(s, p.get("uid"), p.get("proid"))) {
				return result("-3");
			}
			if (num(product, "pro_ShopPrice") > 0 && !bought(s, p.get("uid"), p.get("proid"))) {
				String r = buy(s, p.get("uid"), p.get("proid"));
				if (!"1".equals(r)) {
					return result(r);
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("proid", p.get("proid"));
			row.addProperty("time", Store.now());
			s.rows("signups").add(row);
			JsonObject o = Store.ok();
			o.addProperty("servertime", Store.now());
			return o;
		});
		m.put("GetProductInfoByProIdNew", (s, p) -> {
			JsonObject product = s.find("products", "pro_ID", p.get("proiD"));
			if (product == null) {
				return Store.fail("no such product");
			}
			count(product, "clicks");
			if (s.find("users", "UID", p.get("uid")) != null) {
				footprints(s, p.get("uid"), Collections.singleton(p.get("proiD")));
				JsonObject row = new JsonObject();
				row.addProperty("uid", p.get("uid"));
				row.addProperty("proid", p.get("proiD"));
				s.rows("footprints").add(row);
			}
			JsonObject o = course(s, product, p.get("uid"));
			o.addProperty("IsFree", free(product));
			o.addProperty("pro_ShopPrice", num(product, "pro_ShopPrice"));
			o.addProperty("pro_MarketPrice", num(product, "pro_MarketPrice"));
			o.addProperty("Ribate", ribate(product));
			o.addProperty("pro_SaleNum", sales(s, product));
			int hits = 0;
			for (JsonObject part : rows(product, "parts")) {
				hits += num(part, "hitNum");
			}
			o.addProperty("hitNum", hits);
			o.addProperty("classnum", rows(product, "parts").size());
			o.addProperty("resourceTitle", str(product, "pro_Name"));
			o.addProperty("pro_Thumbnail", str(product, "pro_Thumbnail"));
			o.addProperty("pro_ID", str(product, "pro_ID"));
			List<JsonObject> parts = rows(product, "parts");
			o.addProperty("Identifier", parts.isEmpty() ? "" : str(parts.get(0), "identifier"));
			boolean collected = false;
			for (JsonObject c : s.where("collections", "uid", p.get("uid"))) {
				collected |= str(c, "proid").equals(p.get("proiD"));
			}
			o.addProperty("collectstate", collected ? "1" : "0");
			return o;
		});
		m.put("GetVideoInfoByProIdUidNew", (s, p) -> {
			JsonObject product = s.find("products", "pro_ID", p.get("proiD"));
			JsonObject part = null;
			for (JsonObject r : product == null ? new ArrayList<JsonObject>() : rows(product, "parts")) {
				if (str(r, "identifier").equals(p.get("identifier"))) {
					part = r;
				}
			}
			if (part == null) {
				return Store.fail("no such lesson");
			}
			count(part, "hitNum");
			JsonObject r = course(s, product, p.get("uid"));
			r.addProperty("isFree", Integer.parseInt(free(product)));
			r.addProperty("Isbuy", num(r, "Isbuy"));
			for (String k : new String[] { "hitNum", "resourceTitle" }) {
				r.add(k, part.get(k));
			}
			r.addProperty("videoUrl", video(p, part));
			JsonArray data = new JsonArray();
			data.add(r);
			return Store.ok(data);
		});
		m.put("GetProductSparepartList", (s, p) -> {
			JsonObject product = s.find("products", "pro_ID", p.get("proid"));
			JsonArray data = Store.page(product == null ? new ArrayList<JsonObject>() : rows(product, "parts"),
					p.containsKey("pageIndex") ? num(p.get("pageIndex")) : 1, p.containsKey("num") ? num(p.get("num")) : 10);
			for (int i = 0; i < data.size(); i++) {
				JsonObject part = data.get(i).getAsJsonObject().deepCopy();
				part.addProperty("videoUrl", video(p, part));
				data.set(i, part);
			}
			JsonObject o = Store.ok(data);
			o.addProperty("result", data.size() == 0 ? "-1" : "1");
			return o;
		});
		m.put("GetProductContent", (s, p) -> {
			JsonObject product = s.find("products", "pro_ID", p.get("proid"));
			if (product == null) {
				return Store.fail("no such product");
			}
			JsonObject r = new JsonObject();
			r.addProperty("pro_Content", str(product, "pro_Content"));
			JsonArray data = new JsonArray();
			data.add(r);
			return Store.ok(data);
		});
		m.put("AddUserCollection", (s, p) -> {
			if (s.find("users", "UID", p.get("uid")) == null || s.find("products", "pro_ID", p.get("proiD")) == null) {
				return result("-1");
			}
			for (JsonObject c : s.where("collections", "uid", p.get("uid"))) {
				if (str(c, "proid").equals(p.get("proiD"))) {
					return result("2");
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("proid", p.get("proiD"));
			row.addProperty("time", Store.now());
			s.rows("collections").add(row);
			return Store.ok();
		});
		// one product (proiD) or a list of them (proid, "id,id,...")
		m.put("DelUserCollection", (s, p) -> {
			Set<String> ids = new HashSet<String>(Arrays.asList((p.containsKey("proiD") ? p.get("proiD") : p.get("proid")).split(",")));
			s.rows("collections").removeAll(mine(s, "collections", p.get("uid"), ids));
			return Store.ok();
		});
		m.put("GetUserZuJi", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : s.where("footprints", "uid", p.get("uid"))) {
				JsonObject product = s.find("products", "pro_ID", str(f, "proid"));
				JsonObject r = card(s, product);
				r.addProperty("Ribate", ribate(product));
				rows.add(0, r);
			}
			return list(rows, p.containsKey("pageIndex") ? num(p.get("pageIndex")) : 1, num(p.get("num")));
		});
		m.put("DeleteUserZuJi", (s, p) -> {
			footprints(s, p.get("uid"), new HashSet<String>(Arrays.asList(p.get("Proid").split(","))));
			return Store.ok();
		});
		m.put("LingYuanList", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject l : s.rows("lingyuan")) {
				JsonObject product = s.find("products", "pro_ID", str(l, "pro_ID"));
				JsonObject r = card(s, product);
				r.addProperty("servertime", Store.now());
				r.addProperty("isExam", product.has("exam_id") ? 1 : 0);
				r.addProperty("activity_start", str(l, "activity_start"));
				r.addProperty("percentage", 100 * s.where("grabs", "activity_Id", str(l, "activity_Id")).size() / Math.max(1, num(l, "stock")));
				List<JsonObject> focus = s.where("lingfocus", "activity_Id", str(l, "activity_Id"));
				r.addProperty("focusnum", focus.size());
				r.addProperty("userfocus", mine(focus, p.get("uid")).isEmpty() ? 0 : 1);
				r.addProperty("activity_Id", num(l, "activity_Id"));
				rows.add(r);
			}
			JsonObject o = list(rows, num(p.get("PageIndex")), num(p.get("num")));
			o.addProperty("buystate", mine(s.rows("grabs"), p.get("uid")).isEmpty() ? "0" : "1");
			return o;
		});
		m.put("LingYuanUserFocus", (s, p) -> {
			JsonObject l = lingyuan(s, p);
			if (l == null || s.find("users", "UID", p.get("uid")) == null) {
				return Store.fail("no such item or user");
			}
			if (mine(s.where("lingfocus", "activity_Id", p.get("activityId")), p.get("uid")).isEmpty()) {
				JsonObject row = new JsonObject();
				row.addProperty("uid", p.get("uid"));
				row.addProperty("activity_Id", p.get("activityId"));
				s.rows("lingfocus").add(row);
			}
			return Store.ok();
		});
		m.put("LingYuanUserFocusDelete", (s, p) -> {
			s.rows("lingfocus").removeAll(mine(s.where("lingfocus", "activity_Id", p.get("activityId")), p.get("uid")));
			return Store.ok();
		});
		m.put("LingYuanUserBuy", (s, p) -> {
			JsonObject l = lingyuan(s, p);
			List<JsonObject> grabs = s.where("grabs", "activity_Id", p.get("activityId"));
			if (l == null || s.find("users", "UID", p.get("uid")) == null || grabs.size() >= num(l, "stock")) {
				return result("-1");
			}
			if (!mine(grabs, p.get("uid")).isEmpty() || bought(s, p.get("uid"), p.get("proid"))) {
				return result("-2");
			}
			if (str(l, "activity_start").compareTo(Store.now()) > 0) {
				return result("-3");
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("activity_Id", p.get("activityId"));
			s.rows("grabs").add(row);
			order(s, p.get("uid"), p.get("proid"), 0);
			return Store.ok();
		});
	}

	/** Buys a product with the user's coins: 1 bought, -1 no such user or product, -2 coins short, -3 had it. */
	static String buy(Store s, String uid, String proid) {
		JsonObject user = s.find("users", "UID", uid);
		JsonObject product = s.find("products", "pro_ID", proid);
		if (user == null || product == null) {
			return "-1";
		}
		if (bought(s, uid, proid)) {
			return "-3";
		}
		int price = num(product, "pro_ShopPrice");
		if (num(user, "Capital") < price) {
			return "-2";
		}
		user.addProperty("Capital", num(user, "Capital") - price);
		order(s, uid, proid, price);
		return "1";
	}

	private static void order(Store s, String uid, String proid, int price) {
		JsonObject row = new JsonObject();
		row.addProperty("uid", uid);
		row.addProperty("proid", proid);
		row.addProperty("price", price);
		row.addProperty("BuyTime", Store.now());
		s.rows("orders").add(row);
	}

	static boolean bought(Store s, String uid, String proid) {
		return !mine(s, "orders", uid, Collections.singleton(proid)).isEmpty();
	}

	private static boolean signedUp(Store s, String uid, String proid) {
		return !mine(s, "signups", uid, Collections.singleton(proid)).isEmpty();
	}

	/** 27 for an exam held at a set time (it has a date), else its own type. */
	static int examType(JsonObject exam) {
		return str(exam, "exam_date").isEmpty() ? num(exam, "examtype") : 27;
	}

	/** How many have taken an exam paper, or bought a course. */
	static int sales(Store s, JsonObject product) {
		Set<String> users = new HashSet<String>();
		if (product.has("exam_id")) {
			for (JsonObject r : s.where("submissions", "exam_id", str(product, "exam_id"))) {
				users.add(str(r, "uid"));
			}
		} else {
			for (JsonObject r : s.where("orders", "proid", str(product, "pro_ID"))) {
				users.add(str(r, "uid"));
			}
		}
		return users.size();
	}

	/** The six product keys the lists read. */
	static JsonObject card(Store s, JsonObject product) {
		JsonObject r = new JsonObject();
		for (String k : new String[] { "pro_ID", "pro_Name", "pro_Thumbnail", "pro_MarketPrice", "pro_ShopPrice" }) {
			r.add(k, product.get(k));
		}
		r.addProperty("pro_SaleNum", sales(s, product));
		return r;
	}

	/** A course's teacher, grade and subject, and whether the user bought it. */
	private static JsonObject course(Store s, JsonObject product, String uid) {
		JsonObject teacher = s.find("teachers", "UID", str(product, "teacher_id"));
		JsonObject r = new JsonObject();
		r.addProperty("teachername", str(teacher, "TrueName"));
		r.addProperty("usersex", str(teacher, "usersex"));
		r.addProperty("teacher_Age", str(teacher, "teacher_Age"));
		r.addProperty("grade_name", str(s.find("grades", "grade_id", str(product, "grade_id")), "grade_name"));
		r.addProperty("subject_name", str(s.find("subjects", "subject_id", str(product, "subject_id")), "subject_name"));
		r.addProperty("Isbuy", bought(s, uid, str(product, "pro_ID")) ? "1" : "0");
		return r;
	}

	private static String free(JsonObject product) {
		return num(product, "pro_ShopPrice") == 0 ? "1" : "0";
	}

	/** The discount as "8.0" (tenths of the market price). */
	private static String ribate(JsonObject product) {
		int market = num(product, "pro_MarketPrice");
		return market == 0 ? "0" : String.format(Locale.ROOT, "%.1f", 10.0 * num(product, "pro_ShopPrice") / market);
	}

	/** Removes a user's footprints of the given products. */
	private static void footprints(Store s, String uid, Set<String> ids) {
		s.rows("footprints").removeAll(mine(s, "footprints", uid, ids));
	}

	private static JsonObject lingyuan(Store s, Map<String, String> p) {
		JsonObject l = s.find("lingyuan", "activity_Id", p.get("activityId"));
		return l != null && str(l, "pro_ID").equals(p.get("proid")) ? l : null;
	}

	/** The user's rows of a table whose proid is one of ids. */
	private static List<JsonObject> mine(Store s, String table, String uid, Set<String> ids) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : mine(s.rows(table), uid)) {
			if (ids.contains(str(r, "proid"))) {
				out.add(r);
			}
		}
		return out;
	}

	private static List<JsonObject> mine(List<JsonObject> rows, String uid) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : rows) {
			if (str(r, "uid").equals(uid)) {
				out.add(r);
			}
		}
		return out;
	}

	/** A page of rows: result "1" with them, or "-1" (the end) when the page is empty. */
	static JsonObject list(List<JsonObject> rows, int page, int size) {
		JsonArray data = Store.page(rows, page, size);
		return data.size() == 0 ? Store.fail("no more") : Store.ok(data);
	}

	private static void count(JsonObject o, String key) {
		o.addProperty(key, num(o, key) + 1);
	}

	static List<JsonObject> rows(JsonObject o, String key) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (o.has(key) && o.get(key).isJsonArray()) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** Milliseconds of a date in the app's format, 0 when empty or unreadable. */
	static long time(String date) {
		try {
			return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** A lesson's video address: the seed keeps it relative to the server, the app plays it as it is. */
	private static String video(Map<String, String> p, JsonObject part) {
		return "http://" + p.get("host") + "/" + str(part, "videoUrl");
	}
}
