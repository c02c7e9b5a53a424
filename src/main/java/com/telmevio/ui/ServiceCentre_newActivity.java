/*
 * Adds one optional step to the inherited service centre screen, chosen by an Intent extra.
 */
package com.telmevio.ui;

import android.os.Bundle;

/**
 * 服务中心：兑换学习币、充值。由 ServiceCentreActivity 实现；学习币不够时（showBuyCoin 为 "y"）直接显示充值。
 */
public class ServiceCentre_newActivity extends ServiceCentreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("y".equals(getIntent().getStringExtra("showBuyCoin"))) {
			// Runs after super.onCreate has built the parent's screen, passing null as the View
			// argument.
			payselected(null);
		}
	}
}
