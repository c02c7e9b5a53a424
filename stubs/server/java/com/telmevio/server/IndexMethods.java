/*
 * Part of the replacement back end: the exams and courses home pages and the product lists. Banners,
 * articles, crowd rankings, teachers and columns come from their seed tables; the lists are
 * worked out from the products (exam papers have an exam_id; courses, examType 6 to 8, have lessons)
 * by grade, subject, kind, price and the list's order, and from the user's sign-ups and the exams'
 * times. A row with an areaid shows in that area only.
 */
package com.telmevio.server;

import static com.telmevio.server.ProductMethods.card;
import static com.telmevio.server.ProductMethods.list;
import static com.telmevio.server.ProductMethods.sales;
import static com.telmevio.server.Store.array;
import static com.telmevio.server.Store.num;
import static com.telmevio.server.Store.str;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class IndexMethods {

	/** The course kinds (knowledgetype 1 to 3, products of examType 6 to 8). */
	private static final String[] KINDS = { "", "精品课堂", "同步课堂", "微课程" };

	static void register(Map<String, Server.Handler> m) {
		m.put("ShiShiSlide", (s, p) -> banners(s, p, "ShiShi"));
		m.put("XueXueSlide", (s, p) -> banners(s, p, "XueXue"));
		// the newest articles' titles
		m.put("ParentsVoice", (s, p) -> {
			JsonArray data = new JsonArray();
			List<JsonObject> news = new ArrayList<JsonObject>(s.rows("articles"));
			Collections.reverse(news);
			for (JsonObject r : rows(Store.page(news, 1, num(p.get("num"))))) {
				JsonObject v = new JsonObject();
				v.add("Id", r.get("Id"));
				v.add("Content", r.get("Title"));
				data.add(v);
			}
			return Store.ok(data);
		});
		// exam papers the user has not taken yet, those of the user's grade first
		m.put("ShiShiGuessYouLike", (s, p) -> {
			String grade = str(s.find("users", "UID", p.get("uid")), "GradeId");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : area(papers(s), p)) {
				if (s.where("submissions", "exam_id", str(r, "exam_id")).stream().noneMatch(x -> str(x, "uid").equals(p.get("uid")))) {
					rows.add(r);
				}
			}
			rows.sort((a, b) -> Boolean.compare(!str(a, "grade_id").equals(grade), !str(b, "grade_id").equals(grade)));
			return cards(s, Store.page(rows, 1, num(p.get("num"))));
		});
		m.put("ShiShiRecommendToYou", (s, p) -> {
			List<JsonObject> rows = area(papers(s), p);
			rows.sort((a, b) -> sales(s, b) - sales(s, a));
			return cards(s, Store.page(rows, 1, 30));
		});
		m.put("ShiShiZhongBang", (s, p) -> {
			JsonArray data = new JsonArray();
			for (JsonObject z : rows(Store.page(area(s.rows("zhongbang"), p), 1, num(p.get("num"))))) {
				JsonObject product = s.find("products", "pro_ID", str(z, "pro_ID"));
				JsonObject r = card(s, product);
				r.addProperty("grade_name", str(s.find("grades", "grade_id", str(product, "grade_id")), "grade_name"));
				r.addProperty("subject_name", subject(s, product));
				r.add("activity_start", z.get("activity_start"));
				r.add("activity_end", z.get("activity_end"));
				r.addProperty("servertime", Store.now());
				data.add(r);
			}
			return Store.ok(data);
		});
		// two grids: free papers and paid ones
		m.put("GetShiShiTuiJianExam", (s, p) -> {
			JsonArray groups = new JsonArray();
			for (String title : new String[] { "免费试卷", "精品试卷" }) {
				JsonArray products = new JsonArray();
				for (JsonObject r : area(papers(s), p)) {
					if ((num(r, "pro_ShopPrice") == 0) == (groups.size() == 0) && products.size() < num(p.get("num"))) {
						JsonObject c = card(s, r);
						c.addProperty("subject_name", subject(s, r));
						products.add(c);
					}
				}
				JsonObject g = new JsonObject();
				g.addProperty("alltitle", title);
				g.add("Product", products);
				groups.add(g);
			}
			JsonObject o = Store.ok();
			o.add("huodonglist", groups);
			return o;
		});
		// scheduled exams: examstate 1 open for sign-up, 2 signed up, 3 over
		m.put("GetShiShiTimeExamList", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : arrange(s, filter(papers(s), p), p)) {
				JsonObject exam = s.find("exams", "exam_id", str(r, "exam_id"));
				if (ProductMethods.examType(exam) == 27) {
					boolean over = ProductMethods.time(str(exam, "exam_date")) + 60000L * num(exam, "exam_time") < System.currentTimeMillis();
					boolean signed = s.where("signups", "proid", str(r, "pro_ID")).stream().anyMatch(x -> str(x, "uid").equals(p.get("uid")));
					if ((over ? "3" : signed ? "2" : "1").equals(p.get("examstate"))) {
						JsonObject c = card(s, r);
						c.addProperty("servertime", Store.now());
						c.addProperty("exam_date", str(exam, "exam_date"));
						rows.add(c);
					}
				}
			}
			return list(rows, num(p.get("PageIndex")), num(p.get("PageSize")));
		});
		m.put("GetShiShiProductList", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : arrange(s, filter(s.where("products", "examType", p.get("examType")), p), p)) {
				rows.add(card(s, r));
			}
			return list(rows, num(p.get("PageIndex")), num(p.get("PageSize")));
		});
		m.put("GetYuKaoProductList", (s, p) -> {
			String type = p.getOrDefault("YuKaoQuesTypeId", "");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : arrange(s, filter(s.rows("products"), p), p)) {
				if (r.has("YuKaoQuesTypeId") && (type.isEmpty() || str(r, "YuKaoQuesTypeId").equals(type))) {
					JsonObject c = card(s, r);
					c.addProperty("pro_onclicks", num(r, "clicks"));
					rows.add(c);
				}
			}
			return list(rows, num(p.get("PageIndex")), num(p.get("num")));
		});
		m.put("GetXueXueProductList", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : area(s.where("products", "examType", "" + (5 + num(p.get("knowledgetype")))), p)) {
				rows.add(card(s, r));
			}
			return list(rows, num(p.get("pageIndex")), 4);
		});
		// five courses a page for the subject tiles
		m.put("GetSubjectRecommend", (s, p) -> {
			JsonArray products = new JsonArray();
			for (JsonObject r : rows(Store.page(area(courses(s), p), num(p.get("pageIndex")), 5))) {
				JsonObject c = card(s, r);
				c.addProperty("subject_name", subject(s, r));
				products.add(c);
			}
			JsonObject g = new JsonObject();
			g.add("Product", products);
			JsonArray groups = new JsonArray();
			groups.add(g);
			JsonObject o = Store.ok();
			o.add("huodonglist", groups);
			return o;
		});
		m.put("GetRecommendTeachers", (s, p) -> list(area(s.rows("teachers"), p),
				p.containsKey("pageIndex") ? num(p.get("pageIndex")) : 1, num(p.get("num"))));
		// a column (activityidone) and its sub-columns (activityidtwo, with a parent)
		m.put("GetAgencyInfo", (s, p) -> {
			JsonObject top = column(s, p);
			if (top == null) {
				return Store.fail("no such column");
			}
			JsonArray subs = new JsonArray();
			for (JsonObject c : s.where("columns", "parent", str(top, "activity_Id"))) {
				subs.add(c);
			}
			Map<String, JsonObject> kinds = new LinkedHashMap<String, JsonObject>();
			Map<String, JsonObject> grades = new LinkedHashMap<String, JsonObject>();
			for (JsonObject r : inColumn(s, top)) {
				int kind = num(r, "examType") - 5;
				if (kind > 0 && kind < KINDS.length) {
					JsonObject k = new JsonObject();
					k.addProperty("knowledgetype_id", kind);
					k.addProperty("knowledgetype_name", KINDS[kind]);
					kinds.put("" + kind, k);
				}
				JsonObject g = new JsonObject();
				g.addProperty("grade_id", num(r, "grade_id"));
				g.addProperty("grade_name", str(s.find("grades", "grade_id", str(r, "grade_id")), "grade_name"));
				g.addProperty("subject_id", num(r, "subject_id"));
				g.addProperty("subject_name", subject(s, r));
				grades.put(str(r, "grade_id") + "/" + str(r, "subject_id"), g);
			}
			JsonObject o = Store.ok();
			o.addProperty("resname", str(top, "resname"));
			o.addProperty("activityoneid", str(top, "activity_Id"));
			o.add("videotype", array(new ArrayList<JsonObject>(kinds.values())));
			o.add("coulmn", subs);
			o.add("grade", array(new ArrayList<JsonObject>(grades.values())));
			return o;
		});
		m.put("GetAgencyProduct", (s, p) -> {
			JsonObject sub = p.containsKey("activityidtwo") ? s.find("columns", "activity_Id", p.get("activityidtwo")) : null;
			JsonObject top = s.find("columns", "activity_Id", p.get("activityidone"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : filter(sub != null ? s.where("products", "activity_Id", p.get("activityidtwo"))
					: top != null ? inColumn(s, top) : new ArrayList<JsonObject>(), p)) {
				if (all(p.get("typeid"), "" + (num(r, "examType") - 5))) {
					JsonObject c = card(s, r);
					c.addProperty("isExam", r.has("exam_id") ? 1 : 0);
					c.addProperty("pro_OnClicks", num(r, "clicks"));
					rows.add(c);
				}
			}
			return list(rows, num(p.get("PageIndex")), num(p.get("num")));
		});
	}

	private static JsonObject banners(Store s, Map<String, String> p, String page) {
		return Store.ok(Store.page(area(s.where("banners", "page", page), p), 1, num(p.get("num"))));
	}

	/** The column asked for: activityidone, or the parent of activityidtwo. */
	private static JsonObject column(Store s, Map<String, String> p) {
		JsonObject sub = p.containsKey("activityidtwo") ? s.find("columns", "activity_Id", p.get("activityidtwo")) : null;
		return s.find("columns", "activity_Id", sub != null ? str(sub, "parent") : p.get("activityidone"));
	}

	/** The products of a column's sub-columns. */
	private static List<JsonObject> inColumn(Store s, JsonObject top) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject c : s.where("columns", "parent", str(top, "activity_Id"))) {
			rows.addAll(s.where("products", "activity_Id", str(c, "activity_Id")));
		}
		return rows;
	}

	private static List<JsonObject> papers(Store s) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject r : s.rows("products")) {
			if (r.has("exam_id")) {
				rows.add(r);
			}
		}
		return rows;
	}

	private static List<JsonObject> courses(Store s) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject r : s.rows("products")) {
			if (r.has("parts")) {
				rows.add(r);
			}
		}
		return rows;
	}

	/** The rows of the asked area (areaCode) and grade and subject (gradeId, subjectId; "", "0" or none: all). */
	private static List<JsonObject> filter(List<JsonObject> rows, Map<String, String> p) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : area(rows, p)) {
			if (all(p.get("gradeId"), str(r, "grade_id")) && all(p.get("subjectId"), str(r, "subject_id"))) {
				out.add(r);
			}
		}
		return out;
	}

	private static boolean all(String asked, String value) {
		return asked == null || asked.isEmpty() || asked.equals("0") || asked.equals(value);
	}

	static List<JsonObject> area(List<JsonObject> rows, Map<String, String> p) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : rows) {
			if (!r.has("areaid") || str(r, "areaid").equals(p.get("areaCode"))) {
				out.add(r);
			}
		}
		return out;
	}

	/**
	 * The list screens' price filter and order: priceCondition 1 free only, 2 paid only (sortCondition
	 * 1 cheapest first, 2 dearest first); else multipleCondition 2 newest first, 3 most taken first.
	 */
	static List<JsonObject> arrange(Store s, List<JsonObject> rows, Map<String, String> p) {
		String price = p.containsKey("priceCondition") ? p.get("priceCondition") : "3";
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : rows) {
			if (price.equals("3") || price.equals("1") == (num(r, "pro_ShopPrice") == 0)) {
				out.add(r);
			}
		}
		if (price.equals("2")) {
			int sign = "2".equals(p.get("sortCondition")) ? -1 : 1;
			out.sort((a, b) -> sign * (num(a, "pro_ShopPrice") - num(b, "pro_ShopPrice")));
		} else if ("2".equals(p.get("multipleCondition"))) {
			out.sort((a, b) -> num(b, "pro_ID") - num(a, "pro_ID"));
		} else if ("3".equals(p.get("multipleCondition"))) {
			out.sort((a, b) -> sales(s, b) - sales(s, a));
		}
		return out;
	}

	private static JsonObject cards(Store s, JsonArray products) {
		JsonArray data = new JsonArray();
		for (JsonObject r : rows(products)) {
			data.add(card(s, r));
		}
		return Store.ok(data);
	}

	private static String subject(Store s, JsonObject product) {
		return str(s.find("subjects", "subject_id", str(product, "subject_id")), "subject_name");
	}

	private static List<JsonObject> rows(JsonArray a) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		a.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}
}
