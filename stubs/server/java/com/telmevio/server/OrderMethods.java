/*
 * Part of the replacement back end: study coins and first-order specials. A coin package (capitalpros)
 * is ordered for its price in yuan, less a cash voucher of the user's (coupons), and paid outside the app:
 * the order (coinorders) is paid, its voucher used and its coins added to the user's Capital only when
 * the payment service's notice, sent to the address the app gives it, says the full price was paid.
 * A first-order special (specials: a product of one of ten kinds, at its shop price, market price less
 * specialnum) is bought with coins, once, by a user who has bought nothing yet.
 */
package com.telmevio.server;

import static com.telmevio.server.Store.num;
import static com.telmevio.server.Store.result;
import static com.telmevio.server.Store.str;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class OrderMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("SetOrderByUser", (s, p) -> {
			JsonObject pro = s.find("capitalpros", "capitalproid", p.get("capitalproid"));
			if (s.find("users", "UID", p.get("uid")) == null || pro == null) {
				return result("-1");
			}
			int price = num(pro, "rmb");
			if (!"0".equals(p.get("couponrecordid"))) {
				JsonObject c = s.find("coupons", "couponRecord_Id", p.get("couponrecordid"));
				if (c == null || !str(c, "uid").equals(p.get("uid")) || num(c, "used") == 1
						|| str(c, "couponRecord_validDate").compareTo(Store.now()) < 0
						|| num(c, "couponRecord_NumfloorLimite") > price) {
					return result("-2");
				}
				price -= num(c, "couponRecord_Num");
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("couponrecordid", p.get("couponrecordid"));
			row.addProperty("zftype", p.get("zftype"));
			row.addProperty("price", Math.max(price, 0));
			row.addProperty("coins", num(pro, "coins"));
			row.addProperty("paid", 0);
			row.addProperty("time", Store.now());
			s.insert("coinorders", "orderid", row);
			JsonObject o = Store.ok();
			o.addProperty("orderid", str(row, "orderid"));
			return o;
		});
		// WeChat Pay's notice of a paid order (total_fee in fen), at the notify_url the app sends it
		m.put("/interfacesxw/WXnotify.aspx", (s, p) -> {
			JsonObject order = s.find("coinorders", "orderid", p.get("out_trade_no"));
			if (order == null || num(order, "paid") == 1 || !"SUCCESS".equals(p.get("result_code"))
					|| num(order, "price") * 100 != num(p.get("total_fee"))) {
				return Store.fail("no such unpaid order");
			}
			order.addProperty("paid", 1);
			JsonObject user = s.find("users", "UID", str(order, "uid"));
			user.addProperty("Capital", num(user, "Capital") + num(order, "coins"));
			JsonObject c = s.find("coupons", "couponRecord_Id", str(order, "couponrecordid"));
			if (c != null) {
				c.addProperty("used", 1);
			}
			return Store.ok();
		});
		// whether the payment of the user's order has come in
		m.put("SetUserOrderState", (s, p) -> {
			JsonObject order = s.find("coinorders", "orderid", p.get("orderid"));
			return result(order != null && str(order, "uid").equals(p.get("uid")) && num(order, "paid") == 1 ? "1" : "-1");
		});
		m.put("GetOneSpecial", (s, p) -> {
			JsonArray data = new JsonArray();
			for (JsonObject sp : s.where("specials", "firsttype", p.get("firsttype"))) {
				JsonObject product = s.find("products", "pro_ID", str(sp, "pro_ID"));
				if (product == null) {
					continue;
				}
				JsonObject r = new JsonObject();
				for (String k : new String[] { "pro_ID", "pro_Name", "pro_Thumbnail", "pro_ShopPrice" }) {
					r.add(k, product.get(k));
				}
				r.addProperty("specialnum", num(product, "pro_MarketPrice") - num(product, "pro_ShopPrice"));
				r.addProperty("pro_SaleNum", s.where("orders", "proid", str(sp, "pro_ID")).size());
				data.add(r);
			}
			JsonObject o = data.size() == 0 ? Store.fail("no specials") : Store.ok(data);
			o.addProperty("buystate", s.where("orders", "uid", p.get("uid")).isEmpty() ? 0 : 1);
			return o;
		});
		m.put("GetOneSpecialBuyProduct", (s, p) -> {
			JsonObject sp = s.find("specials", "pro_ID", p.get("proid"));
			JsonObject user = s.find("users", "UID", p.get("uid"));
			if (sp == null || user == null) {
				return result("-1");
			}
			if (!s.where("orders", "uid", p.get("uid")).isEmpty()) {
				return result("-3");
			}
			int price = num(s.find("products", "pro_ID", p.get("proid")), "pro_ShopPrice");
			if (num(user, "Capital") < price) {
				return result("-2");
			}
			user.addProperty("Capital", num(user, "Capital") - price);
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("proid", p.get("proid"));
			row.addProperty("price", price);
			row.addProperty("BuyTime", Store.now());
			s.rows("orders").add(row);
			return Store.ok();
		});
	}
}
