/*
 * Clicks every tile of the treasure chest grid in order and compares the screens they start with a
 * fixed list of simple class names. A dash in the list marks a tile that starts nothing. A second
 * test, without login, checks that a members' tile shows a dialog whose positive button opens the
 * login screen. Both tests take started intents from the shared application shadow.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class ShiShi_Treasure_ChestActivityTest extends ServerTestCase {

	/**
	 * Every tile's intent is taken from this application's shadow, not from the activity's.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachTileOpensItsScreen() {
		loginAs(app, "1");
		// Unlike the second test, the SXW login flag and IM account are set here, so the tiles
		// that need them open their screens.
		app.getSharedPreferences("SXW", 0).edit().putBoolean("isLogin", true).putString("voipAccount", "v1").putString("voipPwd", "p1").commit();
		GridView tiles = (GridView) Robolectric.buildActivity(ShiShi_Treasure_ChestActivity.class).setup().get().findViewById(R.id.shishi_treasure_chest);
		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			// The click passes a null view, so the handler works from the position alone.
			tiles.performItemClick(null, i, 0);
			Intent next = shadowOf(app).getNextStartedActivity();
			// Keeps the class name after its last dot, or a dash when the tile started nothing.
			opened.add(next == null ? "-" : next.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
		}
		assertEquals("[ShiShi_list_mxtkActivity, ShiShi_list_mxtkActivity, ShiShi_list_mnkcActivity, ShiShi_list_yukaoActivity, "
				+ "sort_listActivity, ShiShi_WrongTopicActivity, MyActivity_Star_User, ServiceCentre_newActivity, Forum_Subclass_Activity, "
				+ "xx_list_jpktActivity, xx_list_jpktActivity, xx_list_jpktActivity, sxw_Start_IM, Forum_Index_Activity, BasicsActivity, "
				+ "jhb_listActivity, -, LiveVideoActivity, MyActivity_Member, MyActivity_Intergral_rule, JPushMsgListActivity, "
				+ "Wealth_IntegralRecord_Activity, SXW_VoucherActivity, BuyAfterActivity]", opened.toString());
	}

	@Test
	public void aTileForMembersAsksToLogInFirst() {
		GridView tiles = (GridView) Robolectric.buildActivity(ShiShi_Treasure_ChestActivity.class).setup().get().findViewById(R.id.shishi_treasure_chest);
		// Tile 5, ShiShi_WrongTopicActivity above, needs a login, and without one it shows the
		// prompt dialog instead.
		tiles.performItemClick(null, 5, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertEquals(sxw_loginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
