/*
 * Exercises the Me tab and the screens it opens: balances, the points-for-coins exchange in the
 * service centre, push messages, friend search and acceptance, people nearby, and the cropped head
 * picture. open logs in user 1, stores the login flag and the signature in the SXW preferences,
 * and builds MyActivity. Each later screen is built from the intent the previous one started, and
 * results are checked in the test server's store. Where the Me tab is reused after a change,
 * onResumenew is called so it loads again.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmevio.IMFriendYesNoActivity;
import com.telmevio.JPushMsgContentActivity;
import com.telmevio.JPushMsgListActivity;
import com.telmevio.MyNearPeopleActivity;
import com.telmevio.R;
import com.telmevio.SearchFriendActivity;
import com.telmevio.ServerTestCase;
import com.telmevio.ecdemo.core.ContactsCache;

public class MyActivityTest extends ServerTestCase {

	/**
	 * The preferences are written before the activity is built, so its first load already sees a
	 * logged-in user signed as Alice.
	 */
	MyActivity open() {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		RuntimeEnvironment.getApplication().getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
				.putString("Signed", "Alice").commit();
		return Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	@Test
	public void showsMyPointsAndCoins() throws Exception {
		// Capital is set before open so the first load reads 35 coins.
		server.store.find("users", "UID", "1").addProperty("Capital", 35);
		final MyActivity a = open();
		// Only the points label is awaited; the coin label is checked right after, once the same
		// load has filled the points.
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
		// Cancelling closes the shortfall dialog; the next exchange is told apart by waiting for a
		// latest dialog other than this one.
		shortfall.findViewById(R.id.dialog_cancle).performClick();
		// 2学习币 for 1000 points, and 29 points back
		centre.findViewById(R.id.convert2).performClick();
		centre.findViewById(R.id.convertcoin).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != shortfall);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// The confirmed exchange credits the 2 coins in the store.
		waitFor(() -> server.store.find("users", "UID", "1").get("Capital").getAsInt() == 2);
		// back on the Me tab, which its tab host refreshes
		me.onResumenew();
		// 1200 - 1000 = 200 points, plus the 29 returned, gives 229.
		waitFor(() -> "积分:229".equals(((TextView) me.findViewById(R.id.sxw_my_text2)).getText().toString()));
		assertEquals("学习币 :2", ((TextView) me.findViewById(R.id.sxw_my_text3)).getText().toString());
	}

	@Test
	public void theExchangeConfirmationNamesTheChosenCoins() throws Exception {
		final MyActivity me = open();
		me.findViewById(R.id.my_service).performClick();
		ServiceCentre_newActivity centre = Robolectric.buildActivity(ServiceCentre_newActivity.class,
				shadowOf(me).getNextStartedActivity()).setup().get();
		// 1学习币 for 500 of Alice's 1200 points
		centre.findViewById(R.id.convert1).performClick();
		centre.findViewById(R.id.convertcoin).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// Only the confirmation text is checked; the exchange itself is not confirmed in this
		// test.
		assertEquals("确认兑换1学习币，\n将跳转到兑换中心完成兑换？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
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

	@Test
	public void findsAFriendWhoAcceptsTheRequest() throws Exception {
		// Alice's IM account, as her first login opened it
		server.store.find("users", "UID", "1").addProperty("voipAccount", "80000001");
		MyActivity me = open();
		me.findViewById(R.id.SearchPeople).performClick();
		SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class,
				shadowOf(me).getNextStartedActivity()).setup().get();
		EditText input = (EditText) search.findViewById(R.id.im_input);
		// An empty query is refused with a prompt toast.
		search.findViewById(R.id.im_button).performClick();
		waitFor(() -> "请输入昵称或手机号".equals(ShadowToast.getTextOfLatestToast()));
		input.setText("Carol");
		search.findViewById(R.id.im_button).performClick();
		// No Carol exists in the store in this test, so the search finds nobody.
		waitFor(() -> "没有找到该用户".equals(ShadowToast.getTextOfLatestToast()));
		input.setText("Bob");
		search.findViewById(R.id.im_button).performClick();
		waitFor(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()));

		// Bob finds the request in his messages and accepts it
		loginAs(RuntimeEnvironment.getApplication(), "2");
		MyActivity bob = Robolectric.buildActivity(MyActivity.class).setup().get();
		bob.findViewById(R.id.sxw_my_text4).performClick();
		JPushMsgListActivity msgs = Robolectric.buildActivity(JPushMsgListActivity.class,
				shadowOf(bob).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) msgs.findViewById(R.id.sxwMsgList);
		// Bob's only message is Alice's friend request.
		waitFor(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		IMFriendYesNoActivity request = Robolectric.buildActivity(IMFriendYesNoActivity.class,
				shadowOf(msgs).getNextStartedActivity()).setup().get();
		TextView content = (TextView) request.findViewById(R.id.im_friend_content);
		assertEquals("Alice请求加你为好友", content.getText().toString());
		((ViewGroup) content.getParent()).getChildAt(1).performClick();
		assertEquals("80000001", shadowOf(request).getNextStartedActivity().getStringExtra("contactid"));
		assertEquals("80000001", ContactsCache.getInstance().getContacts().get(0).getContactid());
	}

	@Test
	public void listsThePeopleNearMeNearestFirst() throws Exception {
		MyActivity me = open();
		me.findViewById(R.id.NearPeople).performClick();
		Intent near = shadowOf(me).getNextStartedActivity();
		Robolectric.buildActivity(MyNearPeopleActivity.class, near).setup();
		// With no position stored for user 1, the nearby screen shows only a toast.
		waitFor(() -> "暂无您的位置信息".equals(ShadowToast.getTextOfLatestToast()));

		// positions as UpdateUserGps stores them: me in Harbin, Bob in Beijing, Carol in Qiqihar
		position(server.store.find("users", "UID", "1"), "45.75", "126.63");
		position(server.store.find("users", "UID", "2"), "39.90", "116.40").addProperty("voipAccount", "80000002");
		JsonObject carol = new JsonObject();
		carol.addProperty("NickName", "Carol");
		carol.addProperty("voipAccount", "80000003");
		// Carol is inserted as a new user row with her own position and IM account.
		server.store.insert("users", "UID", position(carol, "47.35", "123.92"));
		// The same intent builds a fresh screen now that all three positions are stored.
		MyNearPeopleActivity a = Robolectric.buildActivity(MyNearPeopleActivity.class, near).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.im_list);
		waitFor(() -> list.getAdapter() != null);
		// Two people are listed: Alice's own row is left out.
		assertEquals(2, list.getAdapter().getCount());
		// Qiqihar is nearer to Harbin than Beijing is, so Carol comes before Bob.
		assertEquals("Carol", list.getAdapter().getItem(0).toString());
		assertEquals("Bob", list.getAdapter().getItem(1).toString());
		shadowOf(list).performItemClick(0);
		assertEquals("80000003", shadowOf(a).getNextStartedActivity().getStringExtra("contactid"));
	}

	/**
	 * Stores the coordinates as strings and returns the same object so it can be chained or
	 * inserted.
	 */
	private static JsonObject position(JsonObject user, String latitude, String longitude) {
		user.addProperty("latitude", latitude);
		user.addProperty("longitude", longitude);
		return user;
	}

	@Test
	public void keepsTheCroppedHeadPicture() throws Exception {
		MyActivity me = open();
		me.findViewById(R.id.sxw_my_image2).performClick();
		AmendMessageActivity amend = Robolectric.buildActivity(AmendMessageActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
		amend.findViewById(R.id.amend_msg_photo).performClick();
		Intent pick = shadowOf(amend).getNextStartedActivity();
		// the picked picture: all red
		File picked = new File(amend.getCacheDir(), "picked.png");
		Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returning the file URI as the pick result makes the amend screen start the crop screen
		// next.
		shadowOf(amend).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent cut = shadowOf(amend).getNextStartedActivity();
		ImageCutActivity crop = Robolectric.buildActivity(ImageCutActivity.class, cut).setup().get();
		crop.findViewById(R.id.bt_apply).performClick();
		// The crop's result code and intent are passed back to the amend screen by hand, since the
		// activities are built separately.
		shadowOf(amend).receiveResult(cut, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		final JsonObject user = server.store.find("users", "UID", "1");
		// Photo holds an empty string until the upload is recorded.
		waitFor(() -> !user.get("Photo").getAsString().isEmpty());

		// the server keeps the crop as it was cut, and the Me tab shows it (rounded) from its address there
		byte[] kept = Base64.decode(server.store.find("files", "name", user.get("Photo").getAsString().substring(8))
				.get("data").getAsString(), Base64.DEFAULT);
		// Byte equality with the crop's output file shows the server kept the crop exactly as cut.
		assertTrue(Arrays.equals(Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getData().getPath()).toPath()), kept));
		Bitmap cutPicture = BitmapFactory.decodeByteArray(kept, 0, kept.length);
		me.onResumenew();
		final ImageView portrait = (ImageView) me.findViewById(R.id.sxw_my_image2);
		// The tab draws the picture as a square of the crop's smaller side, so the shown bitmap's
		// width equals min(width, height).
		waitFor(() -> ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() == Math.min(cutPicture.getWidth(), cutPicture.getHeight()));
	}
}
