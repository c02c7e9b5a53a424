/*
 * Lists the user's purchases from GetUserBuyList; each line shows the product name, the price in
 * 学习币 and the purchase time.
 */
package com.telmevio.ui;

import com.telmevio.common.ConstUtil;

import org.json.JSONObject;

/**
 * 购后服务：我已购买的产品
 */
public class BuyAfterActivity extends AccountListActivity {

	@Override
	protected String url() {
		return ConstUtil.URL_sxw_user + "?method=GetUserBuyList&uid=" + UID;
	}

	@Override
	protected String line(JSONObject row) {
		return row.optString("pro_Name") + "  " + row.optInt("pro_ShopPrice") + "学习币\n" + row.optString("BuyTime");
	}
}
