/*
 * Covers the invite-code screen: copying the code with a long press, sharing through the popup,
 * and the back arrow. One test reaches the screen from MyActivity, decodes the QR bitmap with
 * ZXing and compares it with the share URL followed by the code. The other two tests build the
 * screen directly with a sharenumber extra after loginAs.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telmevio.R;
import com.telmevio.ServerTestCase;
import com.telmevio.common.ConstUtil;

public class ShareNumberActivityTest extends ServerTestCase {

	@Test
	public void copiesAndSharesMyInviteCode() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ShareNumberActivity.class).putExtra("sharenumber", "800000001");
		ShareNumberActivity a = Robolectric.buildActivity(ShareNumberActivity.class, it).setup().get();
		// A long press on the code copies it, with its prefix text, to the clipboard.
		a.findViewById(R.id.tv_sharenumber).performLongClick();
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("我的邀请码是：800000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
		// share through the popup: no QQ client here, so the stand-in reports an error and no success toast shows
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.ll_share).performClick();
		// The popup is not part of the activity's view tree, so it is read from the private
		// sharePopupWindow field by reflection.
		PopupWindow popup = ReflectionHelpers.getField(a, "sharePopupWindow");
		popup.getContentView().findViewById(R.id.share_QQ).performClick();
		// Runs the main looper's pending tasks so the dismiss and any posted toast have happened
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void showsTheQrCodeOfMyInviteLink() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		RuntimeEnvironment.getApplication().getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
		MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
		me.findViewById(R.id.tv_sharenumber).performClick();
		// The share screen is built from the intent MyActivity started, so the code in the QR is
		// whatever MyActivity passed on.
		ShareNumberActivity a = Robolectric.buildActivity(ShareNumberActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
		final ImageView qr = (ImageView) a.findViewById(R.id.iv_qrcode);
		waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// Copies the ARGB pixels with a stride equal to the width, the layout RGBLuminanceSource
		// expects.
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
		// Decoding the image back checks its actual content, the share URL prefix followed by the
		// code, not just that a bitmap exists.
		assertEquals(ConstUtil.shareUrlString + "800000001", new QRCodeReader().decode(read).getText());
	}

	@Test
	public void theBackArrowClosesTheScreen() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ShareNumberActivity.class).putExtra("sharenumber", "800000001");
		ShareNumberActivity a = Robolectric.buildActivity(ShareNumberActivity.class, it).setup().get();
		a.findViewById(R.id.img_back).performClick();
		assertTrue(a.isFinishing());
	}
}
