/*
 * Checks that the voucher picker offers only the logged-in user's cash vouchers whose order
 * minimum the amount passed in meets. The test also checks that picking one hands its id and value
 * back to the caller through the result intent.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class SelectVoucherActivityTest extends ServerTestCase {

	@Test
	public void picksAVoucherTheOrderCanUse() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		// two unused cash vouchers of mine: 5 yuan off an order of 30, 20 off one of 100
		for (String v : new String[] { "4, 'couponRecord_Num': 5, 'couponRecord_serialNumber': 'C0001', 'couponRecord_NumfloorLimite': 30",
				"5, 'couponRecord_Num': 20, 'couponRecord_serialNumber': 'C0002', 'couponRecord_NumfloorLimite': 100" }) {
			// Each string starts inside the object with the id value. JsonParser.parseString reads
			// leniently, so the single-quoted fields parse.
			server.store.insert("coupons", "couponRecord_Id", JsonParser.parseString("{'couponRecord_Id': " + v + ", 'uid': '1', "
					+ "'couponType': '1', 'couponRecord_validDate': '2099/12/31 23:59:59', 'used': 0}").getAsJsonObject());
		}
		// An order of 50 meets the 30 minimum of the 5-yuan voucher but not the 100 minimum of the
		// 20-yuan one.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SelectVoucherActivity.class).putExtra("selPayRMB_num", 50);
		SelectVoucherActivity a = Robolectric.buildActivity(SelectVoucherActivity.class, it).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.fragment_list);
		waitFor(() -> list.getAdapter() != null);
		// the 20-yuan voucher needs an order of 100, so only the 5-yuan one is offered
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		// 0 is the value of Activity.RESULT_CANCELED, and the chosen voucher still comes back in
		// the result intent's extras.
		assertEquals(0, shadowOf(a).getResultCode());
		assertEquals(4, shadowOf(a).getResultIntent().getIntExtra("XinJinQuanId", -1));
		assertEquals(5, shadowOf(a).getResultIntent().getIntExtra("XinJinQuanMoney", -1));
	}
}
