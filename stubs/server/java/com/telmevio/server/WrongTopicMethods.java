/*
 * Part of the replacement back end: the error book's two lists. The first lists the questions a user
 * added (AddUserErrorBook, with the exam methods), each with its question text and exam name looked up
 * in the exams table; the second lists the wrong questions the user uploaded (AddUserUploadTopic,
 * with the upload screen's methods). Both newest first.
 */
package com.telmevio.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class WrongTopicMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("GetUserErrorBook", (s, p) -> {
			JsonArray data = new JsonArray();
			for (JsonObject r : newestFirst(s.where("errorbook", "uid", p.get("uid")))) {
				JsonObject row = r.deepCopy();
				JsonObject exam = s.find("exams", "exam_id", r.get("examid").getAsString());
				if (exam != null) {
					row.add("exam_name", exam.get("exam_name"));
					for (JsonElement q : exam.getAsJsonArray("questions")) {
						if (q.getAsJsonObject().get("exam_ques_id").getAsString().equals(r.get("questionid").getAsString())) {
							row.add("exam_ques_title", q.getAsJsonObject().get("exam_ques_title"));
						}
					}
				}
				data.add(row);
			}
			return Store.ok(data);
		});
		m.put("GetUserUploadTopic", (s, p) -> {
			JsonArray data = new JsonArray();
			for (JsonObject r : newestFirst(s.where("uploadtopics", "uid", p.get("uid")))) {
				data.add(r);
			}
			return Store.ok(data);
		});
	}

	private static List<JsonObject> newestFirst(List<JsonObject> rows) {
		List<JsonObject> out = new ArrayList<JsonObject>(rows);
		Collections.reverse(out);
		return out;
	}
}
