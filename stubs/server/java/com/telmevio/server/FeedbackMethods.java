/*
 * Part of the replacement back end: the feedback methods. A message is stored for its user; the list
 * returns the user's messages newest first, page by page.
 */
package com.telmevio.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

class FeedbackMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("AddUserFeedBack", (s, p) -> {
			if (p.get("message") == null || p.get("message").isEmpty()) {
				return Store.fail("empty message");
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("UserMassage", p.get("message"));
			row.addProperty("UserSubmitTime", Store.now());
			row.addProperty("FeedbackInfo", "");
			row.addProperty("FeedbackTime", "");
			s.insert("feedback", "Id", row);
			return Store.ok();
		});
		m.put("GetFeedBackList", (s, p) -> {
			List<JsonObject> mine = new ArrayList<JsonObject>(s.where("feedback", "uid", p.get("uid")));
			Collections.reverse(mine);
			int page = p.containsKey("pageIndex") ? Integer.parseInt(p.get("pageIndex")) : 1;
			return Store.ok(Store.page(mine, page, Integer.parseInt(p.get("num"))));
		});
	}
}
