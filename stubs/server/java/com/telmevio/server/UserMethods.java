/*
 * Part of the replacement back end: logging in (password, SMS code, third-party identity, the school
 * service), the password reset, push messages with their read state (a friend request is one, sent to the user
 * found by nickname or phone), the user's area and location, and the users nearest to it.
 * A user's IM account (subAccountSid, voipAccount, ...) is opened at the first login. Coins given to a
 * user (GiveNum: the school service's trial coins at the first school login) are announced once, by the
 * login that gives them or else by GetxxtUserAlearState. SMS codes go through the SMS sender's stand-in
 * (AccountMethods.sendCode); the app checks them itself. Phones of school-service subscribers are in
 * xxtphones; areas (area_id, area_name) in areas.
 */
package com.telmevio.server;

import static com.telmevio.server.Store.num;
import static com.telmevio.server.Store.result;
import static com.telmevio.server.Store.str;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class UserMethods {

	/** Study coins the school service gives at a subscriber's first school login. */
	static final int XXT_TRIAL = 20;

	static void register(Map<String, Server.Handler> m) {
		m.put("GetUserInfoLogin", (s, p) -> {
			JsonObject user = s.find("users", "UserId", p.get("userid"));
			if (user == null) {
				return result("-3");
			}
			return str(user, "Password").equals(p.get("password")) ? login(s, user, p) : result("-2");
		});
		m.put("GetDynamiccodeLogin", (s, p) -> {
			JsonObject user = s.find("users", "UserId", p.get("userid"));
			return user == null ? result("-3") : login(s, user, p);
		});
		// a third-party identity (userSource 1 WeChat, 2 QQ, 3 Weibo) gets an account at its first login
		m.put("GetUserSanfang", (s, p) -> {
			if (str0(p.get("userid")).isEmpty()) {
				return result("-2");
			}
			String id = p.get("userSource") + ":" + p.get("userid");
			JsonObject user = s.find("users", "Sanfang", id);
			if (user == null) {
				user = new JsonObject();
				user.addProperty("UserId", p.get("userid"));
				user.addProperty("Sanfang", id);
				user.addProperty("NickName", str0(p.get("signed")));
				user.addProperty("Points", 0);
				user.addProperty("Capital", 0);
				s.insert("users", "UID", user);
				user.addProperty("UID", str(user, "UID"));
			}
			return login(s, user, p);
		});
		m.put("GetxxtDynamiccode", (s, p) -> {
			if (!str0(p.get("userphone")).matches("1\\d{10}")) {
				return result("-1");
			}
			if (s.find("xxtphones", "phone", p.get("userphone")) == null) {
				return result("-2");
			}
			JsonObject o = Store.ok();
			o.addProperty("code", AccountMethods.sendCode(s, p.get("userphone")));
			return o;
		});
		m.put("GetxxtLogin", (s, p) -> {
			JsonObject user = s.find("users", "UserId", p.get("userid"));
			if (user == null) {
				return result("-3");
			}
			if (s.find("xxtphones", "phone", p.get("userid")) == null) {
				return result("-2");
			}
			if (!user.has("XxtLogin")) {
				user.addProperty("XxtLogin", Store.now());
				user.addProperty("Capital", num(user, "Capital") + XXT_TRIAL);
				user.addProperty("GiveNum", num(user, "GiveNum") + XXT_TRIAL);
			}
			return login(s, user, p);
		});
		m.put("GetxxtUserAlearState", (s, p) -> {
			JsonObject user = s.find("users", "UID", p.get("uid"));
			String given = user == null ? "0" : given(user);
			JsonObject o = Store.ok();
			o.addProperty("isShowAlert", "0".equals(given) ? "0" : "1");
			o.addProperty("givenum", given);
			return o;
		});
		m.put("GetPasswordPhoneCode", (s, p) -> {
			if (!str0(p.get("userid")).matches("1\\d{10}")) {
				return result("-1");
			}
			if (s.find("users", "UserId", p.get("userid")) == null) {
				return result("-2");
			}
			JsonObject o = Store.ok();
			o.addProperty("code", AccountMethods.sendCode(s, p.get("userid")));
			return o;
		});
		m.put("UpdateUserPwd", (s, p) -> {
			JsonObject user = s.find("users", "UserId", p.get("userid"));
			if (user == null || str0(p.get("password")).isEmpty()) {
				return result("-1");
			}
			user.addProperty("Password", p.get("password"));
			return Store.ok();
		});
		m.put("GetJpushMessageList", (s, p) -> {
			List<JsonObject> mine = new ArrayList<JsonObject>(s.where("pushmessages", "uid", p.get("uid")));
			Collections.reverse(mine);
			return ProductMethods.list(mine, num(p.get("pageIndex")), num(p.get("num")));
		});
		m.put("updateJpushMessage", (s, p) -> {
			JsonObject msg = s.find("pushmessages", "Id", p.get("id"));
			if (msg == null) {
				return Store.fail("no such message");
			}
			msg.addProperty("J_State", 1);
			return Store.ok();
		});
		// a friend request: the other user with that nickname or phone gets a push message of J_ShowType 3 whose
		// J_Extras carries the asker's IM account after the ':'
		m.put("SendFriendRequest", (s, p) -> {
			JsonObject asker = s.find("users", "UID", p.get("uid"));
			JsonObject friend = s.find("users", "NickName", p.get("keyword"));
			friend = friend != null ? friend : s.find("users", "UserId", p.get("keyword"));
			friend = friend != null ? friend : s.find("users", "MobilePhone", p.get("keyword"));
			if (asker == null || friend == null || friend == asker) {
				return result("-2");
			}
			JsonObject msg = new JsonObject();
			msg.addProperty("uid", str(friend, "UID"));
			msg.addProperty("J_Title", "好友请求");
			msg.addProperty("J_Content", (str(asker, "NickName").isEmpty() ? str(asker, "UserId") : str(asker, "NickName"))
					+ "请求加你为好友");
			msg.addProperty("J_Extras", "im:" + str(asker, "voipAccount"));
			msg.addProperty("J_SendTime", Store.now());
			msg.addProperty("J_SendType", 1);
			msg.addProperty("J_ShowType", 3);
			msg.addProperty("J_State", 0);
			msg.addProperty("J_Type", 1);
			s.insert("pushmessages", "Id", msg);
			return Store.ok();
		});
		// the other users with a stored position (UpdateUserGps), nearest to the user's own first
		m.put("GetNearUserList", (s, p) -> {
			JsonObject me = s.find("users", "UID", p.get("uid"));
			if (me == null || !me.has("latitude")) {
				return result("-2");
			}
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonObject u : s.rows("users")) {
				if (u != me && u.has("latitude")) {
					near.add(u);
				}
			}
			near.sort(Comparator.comparingDouble(u -> distance(me, u)));
			JsonArray data = new JsonArray();
			for (JsonObject u : near) {
				JsonObject r = new JsonObject();
				r.addProperty("voipAccount", str(u, "voipAccount"));
				r.addProperty("NickName", str(u, "NickName").isEmpty() ? str(u, "UserId") : str(u, "NickName"));
				data.add(r);
			}
			return Store.ok(data);
		});
		m.put("UpdateUserGps", (s, p) -> {
			JsonObject user = s.find("users", "UID", p.get("uid"));
			if (user == null) {
				return Store.fail("no such user");
			}
			user.addProperty("longitude", p.get("longitude"));
			user.addProperty("latitude", p.get("latitude"));
			return Store.ok();
		});
		m.put("GetProvinceIdandName", (s, p) -> {
			JsonObject area = area(s, p.get("city"));
			if (area == null) {
				return Store.fail("no such area");
			}
			JsonObject o = Store.ok();
			o.addProperty("areaid", str(area, "area_id"));
			o.addProperty("areaname", str(area, "area_name"));
			return o;
		});
		m.put("GetAreaList", (s, p) -> {
			JsonArray data = new JsonArray();
			s.rows("areas").forEach(data::add);
			return Store.ok(data);
		});
	}

	/** The session the app keeps: the user, the IM account (opened now if new), the area and coins given. */
	private static JsonObject login(Store s, JsonObject user, Map<String, String> p) {
		if (!user.has("subAccountSid")) {
			user.addProperty("UserType", "1");
			user.addProperty("subAccountSid", UUID.randomUUID().toString().replace("-", ""));
			user.addProperty("subToken", UUID.randomUUID().toString().replace("-", ""));
			user.addProperty("voipAccount", String.format("8%08d", num(user, "UID")));
			user.addProperty("voipPwd", UUID.randomUUID().toString().substring(0, 8));
		}
		if (!user.has("areaid")) {
			JsonObject area = area(s, p.get("city"));
			area = area != null ? area : s.rows("areas").get(0);
			user.addProperty("areaid", str(area, "area_id"));
			user.addProperty("areaname", str(area, "area_name"));
		}
		JsonObject r = new JsonObject();
		for (String k : new String[] { "UID", "UserType", "UserId", "subAccountSid", "subToken", "voipAccount", "voipPwd",
				"areaid", "areaname", "Sex" }) {
			r.addProperty(k, str(user, k));
		}
		r.addProperty("Signed", str(user, "NickName").isEmpty() ? str(user, "UserId") : str(user, "NickName"));
		r.addProperty("givenum", given(user));
		JsonArray data = new JsonArray();
		data.add(r);
		return Store.ok(data);
	}

	/** The great-circle distance between two users' stored positions, in kilometres. */
	private static double distance(JsonObject a, JsonObject b) {
		double la1 = Math.toRadians(Double.parseDouble(str(a, "latitude")));
		double la2 = Math.toRadians(Double.parseDouble(str(b, "latitude")));
		double dLo = Math.toRadians(Double.parseDouble(str(b, "longitude")) - Double.parseDouble(str(a, "longitude")));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	/** The coins given to the user and not yet announced ("0" if none); they count as announced now. */
	private static String given(JsonObject user) {
		String n = "" + num(user, "GiveNum");
		user.addProperty("GiveNum", 0);
		return n;
	}

	/** The area whose name the located city begins with ("哈尔滨市": 哈尔滨), or null. */
	private static JsonObject area(Store s, String city) {
		for (JsonObject a : s.rows("areas")) {
			if (city != null && !str(a, "area_name").isEmpty() && city.startsWith(str(a, "area_name"))) {
				return a;
			}
		}
		return null;
	}

	private static String str0(String v) {
		return v == null ? "" : v;
	}
}
