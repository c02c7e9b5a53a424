/*
 * Stand-in for the Alipay payment screen (a billing service that can't be had here). It pays nothing:
 * it answers the order (extra OrderId) unpaid, as a cancelled payment: result code 10 with
 * resultStatus -2 and payResultOrderNo.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AlipayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(10, new Intent().putExtra("resultStatus", -2)
				.putExtra("payResultOrderNo", getIntent().getStringExtra("OrderId")));
		finish();
	}
}
