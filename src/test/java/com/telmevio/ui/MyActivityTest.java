package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.JPushMsgContentActivity;
import com.telmevio.JPushMsgListActivity;
import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class MyActivityTest extends ServerTestCase {

	MyActivity open() {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		RuntimeEnvironment.getApplication().getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
				.putString("Signed", "Alice").commit();
		return Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	@Test
	public void showsMyPointsAndCoins() throws Exception {
		server.store.find("users", "UID", "1").addProperty("Capital", 35);
		final MyActivity a = open();
		waitFor(() -> "积分:1200".equals(((TextView) a.findViewById(R.id.sxw_my_text2)).getText().toString()));
		assertEquals("学习币 :35", ((TextView) a.findViewById(R.id.sxw_my_text3)).getText().toString());
		assertEquals("Alice", ((TextView) a.findViewById(R.id.sxw_my_text1)).getText().toString());
	}

	@Test
	public void exchangesPointsForCoinsInTheServiceCentre() throws Exception {
		final MyActivity me = open();
		me.findViewById(R.id.my_service).performClick();
		ServiceCentre_newActivity centre = Robolectric.buildActivity(ServiceCentre_newActivity.class,
				shadowOf(me).getNextStartedActivity()).setup().get();
		// 3学习币 for 1500 of Alice's 1200 points: short by 300
		centre.findViewById(R.id.convert3).performClick();
		centre.findViewById(R.id.convertcoin).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog shortfall = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) shortfall.findViewById(R.id.dialog_message)).getText().toString().startsWith("再凑300个积分"));
		shortfall.findViewById(R.id.dialog_cancle).performClick();
		// 2学习币 for 1000 points, and 29 points back
		centre.findViewById(R.id.convert2).performClick();
		centre.findViewById(R.id.convertcoin).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != shortfall);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> server.store.find("users", "UID", "1").get("Capital").getAsInt() == 2);
		// back on the Me tab, which its tab host refreshes
		me.onResumenew();
		waitFor(() -> "积分:229".equals(((TextView) me.findViewById(R.id.sxw_my_text2)).getText().toString()));
		assertEquals("学习币 :2", ((TextView) me.findViewById(R.id.sxw_my_text3)).getText().toString());
	}

	@Test
	public void readsAPushMessage() throws Exception {
		MyActivity me = open();
		me.findViewById(R.id.sxw_my_text4).performClick();
		JPushMsgListActivity a = Robolectric.buildActivity(JPushMsgListActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.sxwMsgList);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// newest first: the oldest, a text message, is last
		shadowOf(list).performItemClick(2);
		waitFor(() -> server.store.find("pushmessages", "Id", "1").get("J_State").getAsInt() == 1);
		assertEquals(0, server.store.find("pushmessages", "Id", "2").get("J_State").getAsInt());
		JPushMsgContentActivity content = Robolectric.buildActivity(JPushMsgContentActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("欢迎使用，祝学习进步！", ((TextView) content.findViewById(R.id.TextView_content)).getText().toString());
	}
}
