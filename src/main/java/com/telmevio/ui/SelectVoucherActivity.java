/*
 * Turns the coupon list into a picker: it shows only coupons usable for the order amount, and a
 * tap returns the coupon and closes.
 */
package com.telmevio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * 选择本单可用的现金券，返回 XinJinQuanId 和 XinJinQuanMoney（不选为0）
 */
public class SelectVoucherActivity extends SXW_VoucherActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preset so that leaving without a tap still returns id 0 and money 0.
		setResult(0, choice(0, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(0, choice(rows.get(position).optInt("couponRecord_Id"),
						rows.get(position).optInt("couponRecord_Num")));
				finish();
			}
		});
	}

	@Override
	protected boolean show(JSONObject row) {
		// With "selPayRMB_num" 100, a coupon needing 150 is rejected and one needing 100 passes.
		// Without the extra, only floors of 0 or less pass.
		return row.optInt("couponRecord_NumfloorLimite") <= getIntent().getIntExtra("selPayRMB_num", 0);
	}

	private Intent choice(int id, int money) {
		return new Intent().putExtra("XinJinQuanId", id).putExtra("XinJinQuanMoney", money);
	}
}
