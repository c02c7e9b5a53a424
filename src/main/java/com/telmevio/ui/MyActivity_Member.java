/*
 * Reuses the integral-record screen to show the member rank badge and the points.
 */
package com.telmevio.ui;

import android.view.View;

import com.telmevio.R;

import org.json.JSONObject;

/**
 * 会员中心：会员等级（按积分 V1-V5）
 */
public class MyActivity_Member extends Wealth_IntegralRecord_Activity {

	private static final int[] RANKS = { R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5 };

	@Override
	protected void show(JSONObject user) {
		int ranks = user.optInt("ranks", 1);
		// A rank from 1 to 5 picks RANKS[ranks-1], so rank 3 shows v3; a missing value defaults to
		// 1.
		image.setImageResource(RANKS[ranks - 1]);
		image.setVisibility(View.VISIBLE);
		text.setText("会员等级 V" + ranks + "\n积分:" + user.optInt("Points"));
	}
}
