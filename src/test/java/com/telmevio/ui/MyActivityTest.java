package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
		shadowOf(amend).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent cut = shadowOf(amend).getNextStartedActivity();
		ImageCutActivity crop = Robolectric.buildActivity(ImageCutActivity.class, cut).setup().get();
		crop.findViewById(R.id.bt_apply).performClick();
		shadowOf(amend).receiveResult(cut, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		final JsonObject user = server.store.find("users", "UID", "1");
		waitFor(() -> !user.get("Photo").getAsString().isEmpty());

		// the Me tab shows the picture from its address on the server
		me.onResumenew();
		final ImageView portrait = (ImageView) me.findViewById(R.id.sxw_my_image2);
		waitFor(() -> {
			Bitmap shown = ((BitmapDrawable) portrait.getDrawable()).getBitmap();
			return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED;
		});
	}
}
