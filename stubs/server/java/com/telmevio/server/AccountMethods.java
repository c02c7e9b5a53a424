/*
 * Part of the replacement back end: the account methods. Registration and profiles, grades, SMS codes
 * (the SMS sender is a stand-in: it writes the code to the server's log), vouchers with their states,
 * points and coins (and the service centre's exchange of points for coins, by the rules in converts),
 * check-ins, purchases, the company pages, the points rules and the star users.
 */
package com.telmevio.server;

import static com.telmevio.server.Store.array;
import static com.telmevio.server.Store.num;
import static com.telmevio.server.Store.result;
import static com.telmevio.server.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Registers the account handlers by method name; each takes the Store and the request's parameters
 * and answers through Store.ok, Store.fail or result. Handlers change the rows that s.find returns
 * and save nothing separately. Phone clashes go through phoneUser, which checks both the account
 * number and the bound MobilePhone. A voucher's state and a day's check-in are not stored: state
 * and signed derive them from the coupons and signs tables on each call.
 */
class AccountMethods {

	/** updatetype of UpdateUserInfo to the user's field it changes. */
	private static final String[] FIELDS = { null, "Photo", "NickName", "Sex", "School", "GradeId", "Email",
			"MobilePhone" };
	private static final Random RANDOM = new Random();

	static void register(Map<String, Server.Handler> m) {
		m.put("GetCcpCode", (s, p) -> {
			String phone = p.get("userid");
			// A number must be eleven digits starting with 1; one already held as an account or
			// bound phone gets -2 before any code is made.
			if (phone == null || !phone.matches("1\\d{10}")) {
				return Store.fail("bad phone");
			}
			if (phoneUser(s, phone) != null) {
				return result("-2");
			}
			JsonObject o = Store.ok();
			o.addProperty("code", sendCode(s, phone));
			return o;
		});
		m.put("UserRegister", (s, p) -> {
			String phone = p.get("userid");
			// Registration checks only that userid and a non-empty password are present, not the
			// phone's form.
			if (phone == null || p.get("password") == null || p.get("password").isEmpty()) {
				return Store.fail("empty");
			}
			if (phoneUser(s, phone) != null) {
				return result("-2");
			}
			JsonObject row = new JsonObject();
			row.addProperty("UserId", phone);
			row.addProperty("Password", p.get("password"));
			row.addProperty("NickName", "");
			// A new account starts with 100 points, rank 1 in GetUserPointInfo, and no coins.
			row.addProperty("Points", 100);
			row.addProperty("Capital", 0);
			String code = p.get("sharenumber");
			// A share number is 8 plus eight digits, and parseInt drops their leading zeros:
			// 800000042 looks up UID 42. Any other form, or no such user, leaves InviteUid unset.
			JsonObject inviter = code == null || !code.matches("8\\d{8}") ? null
					: s.find("users", "UID", String.valueOf(Integer.parseInt(code.substring(1))));
			if (inviter != null) {
				row.addProperty("InviteUid", inviter.get("UID").getAsString());
			}
			s.insert("users", "UID", row);
			row.addProperty("UID", row.get("UID").getAsString());
			JsonObject o = Store.ok();
			o.addProperty("UID", row.get("UID").getAsString());
			return o;
		});
		m.put("UpdateUserInfo", (s, p) -> {
			JsonObject user = s.find("users", "UID", p.get("uid"));
			// A missing updatetype counts as 0, rejected like anything past 7, since FIELDS[0] is
			// null.
			int type = p.get("updatetype") == null ? 0 : Integer.parseInt(p.get("updatetype"));
			if (user == null || type < 1 || type >= FIELDS.length || p.get("values") == null) {
				return Store.fail("no such user or field");
			}
			// Only type 7, the bound phone, checks clashes: another user's number gives -2, while
			// re-setting one's own passes because other is then this user.
			JsonObject other = type == 7 ? phoneUser(s, p.get("values")) : null;
			if (other != null && other != user) {
				return result("-2");
			}
			String value = p.get("values");
			if (type == 1) {
				// the head picture itself, in Base64: kept as a file the server serves, its address the Photo
				JsonObject file = s.insert("files", "Id", new JsonObject());
				file.addProperty("name", "photo" + str(file, "Id") + ".png");
				file.addProperty("data", value);
				value = "/photos/" + str(file, "name");
			}
			user.addProperty(FIELDS[type], value);
			return Store.ok();
		});
		m.put("GetUserPointInfo", (s, p) -> {
			JsonObject user = s.find("users", "UID", p.get("uid"));
			if (user == null) {
				return Store.fail("no such user");
			}
			JsonObject row = user.deepCopy();
			row.remove("Password");
			row.remove("ForumPassword");
			int points = num(user, "Points");
			row.addProperty("Points", points);
			row.addProperty("Capital", num(user, "Capital"));
			// Below 500 points is rank 1, below 2000 is 2, below 5000 is 3, below 10000 is 4, else
			// 5; so 1200 and exactly 500 both give 2.
			row.addProperty("ranks", points < 500 ? 1 : points < 2000 ? 2 : points < 5000 ? 3 : points < 10000 ? 4 : 5);
			if (!row.has("Photo")) {
				row.addProperty("Photo", "");
			}
			// A GradeId that is absent or not in grades gives an empty grade_name.
			JsonObject grade = s.find("grades", "grade_id", str(user, "GradeId"));
			row.addProperty("grade_name", grade == null ? "" : grade.get("grade_name").getAsString());
			JsonArray data = new JsonArray();
			data.add(row);
			return Store.ok(data);
		});
		// the service centre's exchange: the rule of that price (converts) takes its points and gives its
		// coins and points; -2 when the user's points are short
		m.put("ConvertCoin", (s, p) -> {
			JsonObject user = s.find("users", "UID", p.get("uid"));
			// The rule must match the requested points exactly, so only prices listed in converts
			// can be exchanged.
			JsonObject rule = s.find("converts", "points", p.get("points"));
			if (user == null || rule == null) {
				return Store.fail("no such user or rule");
			}
			if (num(user, "Points") < num(rule, "points")) {
				return result("-2");
			}
			// With a rule of 100 points, 10 givepoints and 5 coins, a user at 250 points ends at
			// 160 points and 5 more coins.
			user.addProperty("Points", num(user, "Points") - num(rule, "points") + num(rule, "givepoints"));
			user.addProperty("Capital", num(user, "Capital") + num(rule, "coins"));
			return Store.ok();
		});
		m.put("GetGreadList", (s, p) -> Store.ok(array(s.rows("grades"))));
		m.put("GetPresent", (s, p) -> Store.ok(array(s.where("presents", "Presenttype", p.get("Presenttype")))));
		m.put("GetIntergralRuleList", (s, p) -> Store.ok(array(s.rows("pointrules"))));
		m.put("GetUserCouponRecord", (s, p) -> {
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject c : s.where("coupons", "uid", p.get("uid"))) {
				if (str(c, "couponType").equals(p.get("couponType"))
						&& String.valueOf(state(c)).equals(p.get("usedtype"))) {
					mine.add(c);
				}
			}
			// pageIndex defaults to 1 and num to 10; an empty page answers "no data" as a failure.
			int page = p.containsKey("pageIndex") ? Integer.parseInt(p.get("pageIndex")) : 1;
			JsonArray data = Store.page(mine, page, p.containsKey("num") ? Integer.parseInt(p.get("num")) : 10);
			return data.size() == 0 ? Store.fail("no data") : Store.ok(data);
		});
		m.put("UseCouponRecord", (s, p) -> {
			JsonObject c = s.find("coupons", "couponRecord_Id", p.get("couponrecordid"));
			JsonObject user = s.find("users", "UID", p.get("uid"));
			if (c == null || user == null || !str(c, "uid").equals(p.get("uid"))) {
				return Store.fail("no such voucher");
			}
			// A used voucher answers -3 and an expired one -2; only a valid one is marked used and
			// adds couponRecord_Num to Capital.
			if (state(c) != 1) {
				return result(state(c) == 2 ? "-3" : "-2");
			}
			c.addProperty("used", 1);
			user.addProperty("Capital", num(user, "Capital") + num(c, "couponRecord_Num"));
			return Store.ok();
		});
		m.put("SignCalendar", (s, p) -> {
			JsonObject user = s.find("users", "UID", p.get("uid"));
			if (user == null) {
				return Store.fail("no such user");
			}
			SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
			Calendar c = Calendar.getInstance();
			String today = day.format(c.getTime());
			// A sign counts only when sign is 1 and today has no row yet, so signing twice in a
			// day gives nothing more.
			boolean sign = "1".equals(p.get("sign")) && !signed(s, p.get("uid"), today);
			if (sign) {
				JsonObject row = new JsonObject();
				row.addProperty("uid", p.get("uid"));
				row.addProperty("SignTime", today);
				s.rows("signs").add(row);
			}
			int days = 0;
			// Counts consecutive signed days back from today, moving c a day earlier each pass;
			// with today unsigned the count is 0.
			while (signed(s, p.get("uid"), day.format(c.getTime()))) {
				days++;
				c.add(Calendar.DATE, -1);
			}
			// A new sign earns 5 points a streak day, capped at 5 days: a streak of 3 gives 15, a
			// streak of 7 gives 25.
			int given = sign ? 5 * Math.min(days, 5) : 0;
			user.addProperty("Points", num(user, "Points") + given);
			JsonArray data = new JsonArray();
			for (JsonObject row : s.where("signs", "uid", p.get("uid"))) {
				// The first eight characters of yyyy/MM/dd are the year, the month and their
				// slashes, so this keeps the current month's check-ins.
				if (str(row, "SignTime").startsWith(today.substring(0, 8))) {
					data.add(row);
				}
			}
			JsonObject o = Store.ok(data);
			o.addProperty("days", days);
			o.addProperty("givenum", given);
			return o;
		});
		m.put("GetStarUserList", (s, p) -> {
			List<JsonObject> users = new ArrayList<JsonObject>(s.rows("users"));
			// Sorts a copy by Points, highest first. Collections.sort is stable, so ties keep
			// table order; the top 10 get Rownumber from 1.
			Collections.sort(users, (a, b) -> num(b, "Points") - num(a, "Points"));
			JsonArray data = new JsonArray();
			for (JsonObject u : users.subList(0, Math.min(10, users.size()))) {
				JsonObject row = new JsonObject();
				row.addProperty("Rownumber", data.size() + 1);
				row.addProperty("UserId", str(u, "UserId"));
				row.addProperty("numvalue", num(u, "Points"));
				row.addProperty("Photo", str(u, "Photo"));
				data.add(row);
			}
			return Store.ok(data);
		});
		m.put("GetUserBuyList", (s, p) -> {
			JsonArray data = new JsonArray();
			List<JsonObject> mine = s.where("orders", "uid", p.get("uid"));
			// Walks the orders from the last one kept, so that order is listed first.
			for (int i = mine.size() - 1; i >= 0; i--) {
				JsonObject product = s.find("products", "pro_ID", str(mine.get(i), "proid"));
				JsonObject row = product == null ? new JsonObject() : product.deepCopy();
				row.addProperty("pro_ID", str(mine.get(i), "proid"));
				row.addProperty("BuyTime", str(mine.get(i), "BuyTime"));
				data.add(row);
			}
			return data.size() == 0 ? Store.fail("no data") : Store.ok(data);
		});
	}

	/** The SMS sender's stand-in: makes a six-digit code and writes it to the server's log (table sms, newest last). */
	static String sendCode(Store s, String phone) {
		// Zero-padded to six digits: 4217 becomes 004217.
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		System.out.println("SMS to " + phone + ": your code is " + code);
		JsonObject sms = new JsonObject();
		sms.addProperty("phone", phone);
		sms.addProperty("code", code);
		s.rows("sms").add(sms);
		return code;
	}

	/** The user whose account or bound phone is this number, or null. */
	static JsonObject phoneUser(Store s, String phone) {
		JsonObject u = s.find("users", "UserId", phone);
		// The account number is checked before the bound phone, so an account with that UserId
		// wins over a user who bound it.
		return u != null ? u : s.find("users", "MobilePhone", phone);
	}

	/** 1 valid, 2 used, 3 expired. */
	private static int state(JsonObject c) {
		// A used voucher is state 2 whatever its date. Otherwise the valid date is compared with
		// Store.now() as text, which follows date order only when both share one fixed-width
		// format.
		return num(c, "used") == 1 ? 2 : str(c, "couponRecord_validDate").compareTo(Store.now()) < 0 ? 3 : 1;
	}

	private static boolean signed(Store s, String uid, String day) {
		for (JsonObject row : s.where("signs", "uid", uid)) {
			if (str(row, "SignTime").equals(day)) {
				return true;
			}
		}
		return false;
	}
}
