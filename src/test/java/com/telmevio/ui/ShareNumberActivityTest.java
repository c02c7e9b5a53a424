package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class ShareNumberActivityTest extends ServerTestCase {

	@Test
	public void copiesAndSharesMyInviteCode() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ShareNumberActivity.class).putExtra("sharenumber", "800000001");
		ShareNumberActivity a = Robolectric.buildActivity(ShareNumberActivity.class, it).setup().get();
		a.findViewById(R.id.tv_sharenumber).performLongClick();
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("我的邀请码是：800000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
		// share through the popup: no QQ client here, so the stand-in reports an error and no success toast shows
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.ll_share).performClick();
		PopupWindow popup = ReflectionHelpers.getField(a, "sharePopupWindow");
		popup.getContentView().findViewById(R.id.share_QQ).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
