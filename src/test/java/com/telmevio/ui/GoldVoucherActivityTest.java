/*
 * Uses a gold voucher and checks that it moves from the valid page to the used page and credits
 * its coins. GoldVoucherActivity holds one fragment per page, told apart by the index argument.
 * The list helper finds a page's ListView, and count reports its size, or -1 while that fragment
 * has no view.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class GoldVoucherActivityTest extends ServerTestCase {

	@Test
	public void usesAValidVoucherWhichMovesToUsed() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		// two unused gold vouchers of mine, 20 and 10 coins
		for (String v : new String[] { "1, 'couponRecord_Num': 20, 'couponRecord_serialNumber': 'G0001'",
				"2, 'couponRecord_Num': 10, 'couponRecord_serialNumber': 'G0002'" }) {
			// Each record splices the id and the varying fields into a single-quoted JSON
			// template, which Gson's parseString accepts leniently; a far-off valid date and a
			// floor limit of 0 put both vouchers on the valid page.
			server.store.insert("coupons", "couponRecord_Id", JsonParser.parseString("{'couponRecord_Id': " + v + ", 'uid': '1', "
					+ "'couponType': '2', 'couponRecord_validDate': '2099/12/31 23:59:59', 'couponRecord_NumfloorLimite': 0, 'used': 0}").getAsJsonObject());
		}
		final GoldVoucherActivity a = Robolectric.buildActivity(GoldVoucherActivity.class).setup().get();
		// -1 from count means a page has no view yet, so this waits until both pages exist with
		// the expected sizes, 2 and 0.
		waitFor(() -> count(a, 1) == 2 && count(a, 2) == 0);
		ListView valid = list(a, 1);
		valid.getAdapter().getView(0, null, valid).findViewById(R.id.bt_use).performClick();
		waitFor(() -> count(a, 1) == 1 && count(a, 2) == 1);
		// the voucher's 20 coins are in my account
		assertEquals(20, server.store.find("users", "UID", "1").get("Capital").getAsInt());
	}

	/** The list of the page with this index (1 valid, 2 used, 3 expired). */
	private static ListView list(GoldVoucherActivity a, int index) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// Fragments without a created view are skipped, so a page that is not laid out yet
			// yields null.
			if (f.getArguments().getInt("index") == index && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.fragment_list);
			}
		}
		return null;
	}

	private static int count(GoldVoucherActivity a, int index) {
		ListView list = list(a, index);
		// -1 tells a missing page apart from an empty one, which would count 0.
		return list == null ? -1 : list.getAdapter().getCount();
	}
}
