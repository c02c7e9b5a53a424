/*
 * Part of the replacement back end: question analyses. Each question's official analyses (text, video,
 * voice, with prices) come from explains.json, users' uploaded analyses from userexplains.json. An
 * analysis is bought with the user's study coins (users' Capital): refused when they are short, kept in
 * explainbuys once paid by what was bought (the official video or voice, or that one upload), which alone
 * it opens. Teacher-assembled papers are read from the exams table.
 */
package com.telmevio.server;

import static com.telmevio.server.Store.num;
import static com.telmevio.server.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AnalysisMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("GetQuestionExplans", (s, p) -> {
			JsonObject e = s.find("explains", "questionid", p.get("questionid"));
			if (e == null) {
				return Store.fail("no analysis");
			}
			JsonArray data = new JsonArray();
			data.add(e);
			return Store.ok(data);
		});
		m.put("GetUserExplainList", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject e : s.where("userexplains", "exam_ques_id", p.get("questionid"))) {
				JsonObject r = e.deepCopy();
				r.remove("customexplanjson");
				JsonObject u = s.find("users", "UID", str(e, "E_Uid"));
				r.addProperty("Row", rows.size() + 1);
				r.addProperty("Signed", str(u, "NickName"));
				r.addProperty("photo", str(u, "Photo"));
				rows.add(r);
			}
			return Store.ok(Store.page(rows, Integer.parseInt(p.get("pageIndex")), Integer.parseInt(p.get("num"))));
		});
		m.put("GetUserExplainListByEid", (s, p) -> {
			JsonObject e = s.find("userexplains", "E_Id", p.get("eid"));
			if (e == null || !e.has("customexplanjson")) {
				return Store.fail("no picture analysis");
			}
			JsonObject o = Store.ok();
			o.add("customexplanjson", e.get("customexplanjson"));
			return o;
		});
		m.put("GetExplanPriceAndIsbuy", (s, p) -> {
			int price = price(s, p.get("questionid"), "1".equals(p.get("explantype")) ? "videoExplanPrice" : "voicePrice");
			if (price < 0) {
				return Store.fail("no analysis");
			}
			return isbuy(price == 0 || bought(s, p.get("uid"), p.get("questionid"), official(p)) ? 1 : -1, price);
		});
		m.put("GetUploadExplanPriceAndIsbuy", (s, p) -> {
			JsonObject e = s.find("userexplains", "E_Id", p.get("eid"));
			if (e == null) {
				return Store.fail("no analysis");
			}
			int price = num(e, "E_ExplanPrice");
			return isbuy(bought(s, p.get("uid"), str(e, "exam_ques_id"), str(e, "E_Id")) ? 1 : 0, price);
		});
		// explantype 1 is the official video; 2 and 3 are the user's uploaded video or voice of the question that eid names
		m.put("BuyQuestionAnalysisNew", (s, p) -> {
			if ("1".equals(p.get("explantype"))) {
				return buy(s, p.get("uid"), p.get("questionid"), official(p), price(s, p.get("questionid"), "videoExplanPrice"));
			}
			JsonObject e = s.find("userexplains", "E_Id", p.get("eid"));
			boolean upload = e != null && str(e, "exam_ques_id").equals(p.get("questionid"))
					&& str(e, "E_ExplainType").equals(p.get("explantype"));
			return buy(s, p.get("uid"), p.get("questionid"), upload ? str(e, "E_Id") : "", upload ? num(e, "E_ExplanPrice") : -1);
		});
		// the older form: explantype 1 the official video, 2 the official voice
		m.put("BuyQuestionAnalysis", (s, p) -> buy(s, p.get("uid"), p.get("questionid"), official(p),
				price(s, p.get("questionid"), "1".equals(p.get("explantype")) ? "videoExplanPrice" : "voicePrice")));
		m.put("GetCreatExamQueslistForStudent", (s, p) -> {
			JsonObject exam = s.find("exams", "exam_id", p.get("examid"));
			if (exam == null) {
				return Store.fail("no such paper");
			}
			JsonArray data = new JsonArray();
			int total = 0;
			for (JsonElement q : exam.getAsJsonArray("questions")) {
				JsonObject r = q.getAsJsonObject().deepCopy();
				for (String o : new String[] { "A", "B", "C", "D" }) {
					r.addProperty("exam_ques_option" + o, str(r, "exam_ques_option" + o));
				}
				if (r.has("Exam_ReadingComprehensionList")) {
					for (JsonElement item : r.getAsJsonArray("Exam_ReadingComprehensionList")) {
						for (String o : new String[] { "A", "B", "C", "D" }) {
							String k = "Exam_ReadingComprehension_Option" + o;
							item.getAsJsonObject().addProperty(k, str(item.getAsJsonObject(), k));
						}
					}
				}
				total += num(r, "score");
				data.add(r);
			}
			JsonObject o = Store.ok(data);
			o.addProperty("exam_name", str(exam, "exam_name"));
			o.addProperty("exam_time", str(exam, "exam_time"));
			o.addProperty("exam_total_score", total);
			return o;
		});
	}

	/** Charges the user the price and keeps the purchase of what: 1 bought, -1 no such analysis or user, -2 coins short, -3 free or had. */
	private static JsonObject buy(Store s, String uid, String questionid, String what, int price) {
		JsonObject user = s.find("users", "UID", uid);
		JsonObject o = Store.ok();
		if (user == null || price < 0) {
			return Store.fail("no such analysis");
		} else if (price == 0 || bought(s, uid, questionid, what)) {
			o.addProperty("result", "-3");
		} else if (num(user, "Capital") < price) {
			o.addProperty("result", "-2");
		} else {
			user.addProperty("Capital", num(user, "Capital") - price);
			JsonObject row = new JsonObject();
			row.addProperty("uid", uid);
			row.addProperty("questionid", questionid);
			row.addProperty("explain", what);
			row.addProperty("price", price);
			row.addProperty("time", Store.now());
			s.rows("explainbuys").add(row);
		}
		return o;
	}

	/** What is bought of an official analysis: its video for explantype 1, else its voice (an upload is its E_Id). */
	private static String official(Map<String, String> p) {
		return "1".equals(p.get("explantype")) ? "video" : "voice";
	}

	/** An official analysis's price, -1 when the question has none. */
	private static int price(Store s, String questionid, String key) {
		JsonObject e = s.find("explains", "questionid", questionid);
		return e == null ? -1 : num(e, key);
	}

	/** Whether the user has bought this analysis of the question: the official video or voice, or an upload's E_Id. */
	private static boolean bought(Store s, String uid, String questionid, String what) {
		for (JsonObject r : s.where("explainbuys", "uid", uid)) {
			if (str(r, "questionid").equals(questionid) && str(r, "explain").equals(what)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject isbuy(int isbuy, int price) {
		JsonObject r = new JsonObject();
		r.addProperty("isbuy", isbuy);
		r.addProperty("E_ExplanPrice", price);
		JsonArray data = new JsonArray();
		data.add(r);
		return Store.ok(data);
	}
}
