/*
 * Lists the user's coupons from GetUserCouponRecord with usedtype=1 and couponType=1 as two-line
 * rows.
 */
package com.telmevio.ui;

import com.telmevio.common.ConstUtil;

import org.json.JSONObject;

/**
 * 我的现金券（有效的）
 */
public class SXW_VoucherActivity extends AccountListActivity {

	@Override
	protected String url() {
		return ConstUtil.Voucher + "?method=GetUserCouponRecord&usedtype=1&couponType=1&uid=" + UID;
	}

	@Override
	protected String line(JSONObject row) {
		// optInt gives 0 for a missing field, so such a row reads "¥0".
		return "¥" + row.optInt("couponRecord_Num") + "  满" + row.optInt("couponRecord_NumfloorLimite") + "元可用\n有效日期至"
				+ row.optString("couponRecord_validDate");
	}
}
