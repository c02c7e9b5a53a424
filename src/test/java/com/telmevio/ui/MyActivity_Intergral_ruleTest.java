package com.telmevio.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.ListView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class MyActivity_Intergral_ruleTest extends ServerTestCase {

	@Test
	public void showsThePointsRulesAndKeepsThem() throws Exception {
		final ListView list = (ListView) Robolectric.buildActivity(MyActivity_Intergral_rule.class).setup().get()
				.findViewById(R.id.score_way_list);
		waitFor(() -> list.getAdapter() != null);
		// the daily check-in row, then the server's three rules
		assertEquals(4, list.getAdapter().getCount());
		// the answer is kept (ACache): with the server down the screen shows the rules again
		server.stop();
		ListView again = (ListView) Robolectric.buildActivity(MyActivity_Intergral_rule.class).setup().get()
				.findViewById(R.id.score_way_list);
		assertEquals(4, again.getAdapter().getCount());
	}
}
