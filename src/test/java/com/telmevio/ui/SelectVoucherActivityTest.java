package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.ListView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class SelectVoucherActivityTest extends ServerTestCase {

	@Test
	public void picksAVoucherTheOrderCanUse() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SelectVoucherActivity.class).putExtra("selPayRMB_num", 50);
		SelectVoucherActivity a = Robolectric.buildActivity(SelectVoucherActivity.class, it).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.fragment_list);
		waitFor(() -> list.getAdapter() != null);
		// the 20-yuan voucher needs an order of 100, so only the 5-yuan one is offered
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(0, shadowOf(a).getResultCode());
		assertEquals(4, shadowOf(a).getResultIntent().getIntExtra("XinJinQuanId", -1));
		assertEquals(5, shadowOf(a).getResultIntent().getIntExtra("XinJinQuanMoney", -1));
	}
}
