/*
 * Part of the replacement back end: a student's homework (homework rows per IM account; a paper set as
 * homework is done once a sheet is submitted with its H_Id as hid), the score a finished paper got, the
 * user's collected exams and courses, and the address of the current promotion page (htmlurls: a page
 * of the seed folder, served by this server).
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

class StudyMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("GetStudentUserHomeWorkList", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject h : s.where("homework", "voipaccount", p.get("voipaccount"))) {
				JsonObject r = h.deepCopy();
				JsonObject sub = s.find("submissions", "hid", str(h, "H_Id"));
				if (sub != null) {
					r.addProperty("W_State", 1);
					r.addProperty("Score_id", str(sub, "guid"));
				}
				rows.add(0, r);
			}
			JsonArray data = Store.page(rows, num(p.get("pageIndex")), num(p.get("num")));
			return data.size() == 0 ? Store.fail("no more") : Store.ok(data);
		});
		m.put("GetExamIdByScoreid", (s, p) -> {
			JsonObject sub = s.find("submissions", "guid", p.get("scoreid"));
			JsonObject exam = sub == null ? null : s.find("exams", "exam_id", str(sub, "exam_id"));
			if (exam == null) {
				return Store.fail("no such score");
			}
			JsonObject o = Store.ok();
			o.addProperty("examid", str(exam, "exam_id"));
			o.addProperty("Exam_Submit_Quid", str(sub, "guid"));
			o.addProperty("exam_name", str(exam, "exam_name"));
			int total = 0;
			for (JsonElement q : exam.getAsJsonArray("questions")) {
				total += num(q.getAsJsonObject(), "score");
			}
			o.addProperty("exam_number", exam.getAsJsonArray("questions").size());
			o.addProperty("exam_total_score", total);
			return o;
		});
		m.put("GetExamInfoByIdAndUid", (s, p) -> m.get("GetExamInfoByIdAndUidNew").handle(s, p));
		// type 0: collected exam papers, 1: collected courses
		m.put("GetUserCollection", (s, p) -> {
			JsonArray data = new JsonArray();
			for (JsonObject c : s.where("collections", "uid", p.get("uid"))) {
				JsonObject product = s.find("products", "pro_ID", str(c, "proid"));
				if (product != null && product.has("exam_id") == "0".equals(p.get("type"))) {
					JsonObject r = new JsonObject();
					for (String k : new String[] { "pro_ID", "pro_Name", "pro_Thumbnail" }) {
						r.add(k, product.get(k));
					}
					r.addProperty("pro_OnClicks", num(product, "clicks"));
					data.add(r);
				}
			}
			return Store.ok(data);
		});
		m.put("GetHtmlUrl", (s, p) -> {
			for (JsonObject u : s.where("htmlurls", "operation", p.get("operation"))) {
				if (str(u, "type").equals(p.get("type"))) {
					JsonObject o = Store.ok();
					o.addProperty("htmlurl", "http://" + p.get("host") + "/" + str(u, "page"));
					return o;
				}
			}
			return Store.fail("no such page");
		});
	}
}
