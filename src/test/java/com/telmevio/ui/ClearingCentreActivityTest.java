/*
 * Walks the coin purchase path against the test server: an exam the user cannot afford, the
 * service centre's package choice, the checkout screen and the payment outcome. Alipay's outcome
 * reaches checkout as its activity result, fed back with receiveResult. WeChat's outcome is preset
 * through WXAPIFactory.setPayResult and then shown by WXPayEntryActivity. Before each test, user 2
 * is logged in and isLogin is set in SXW. The checks read the users and coinorders rows.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.telmevio.R;
import com.telmevio.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ClearingCentreActivityTest extends ExamTestCase {

	@Before
	public void login() {
		Application app = RuntimeEnvironment.getApplication();
		loginAs(app, "2");
		// commit, unlike apply, writes before it returns, so the flag is stored before any
		// activity below is built.
		app.getSharedPreferences("SXW", 0).edit().putBoolean("isLogin", true).commit();
	}

	/**
	 * Reads the message of the most recent dialog by looking it up under that dialog's content
	 * view.
	 */
	private static String said() {
		return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_message);
	}

	@Test
	public void shortOfCoinsPaysForAPackageButUnpaidAddsNoCoins() throws Exception {
		final FirstExamActivity exam = Robolectric.buildActivity(FirstExamActivity.class,
				new Intent().putExtra("pro_id", 105)).setup().get();
		// The discounted price appears only once the exam's details have loaded, so the purchase
		// click waits for it.
		waitFor(() -> text(exam, R.id.exam_msg_discount_after).equals("8"));
		exam.findViewById(R.id.exam_msg_immediately).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		ServiceCentre_newActivity centre = Robolectric.buildActivity(ServiceCentre_newActivity.class,
				shadowOf(exam).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.paylayout).getVisibility());
		// pay3 selects a package and payin opens checkout with that package in its intent.
		centre.findViewById(R.id.pay3).performClick();
		centre.findViewById(R.id.payin).performClick();
		final ClearingCentreActivity checkout = Robolectric.buildActivity(ClearingCentreActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup().get();
		assertEquals("40学习币", text(checkout, R.id.TextView_get_xxb));
		checkout.findViewById(R.id.Button_submit).performClick();
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		Intent pay = shadowOf(checkout).getNextStartedActivity();
		AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, pay).setup().get();
		// The Alipay screen's result code and intent are handed to checkout as onActivityResult
		// would receive them. A failed payment must show the failure dialog and leave the balance
		// at 0.
		shadowOf(checkout).receiveResult(pay, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
		waitFor(() -> said().equals("支付失败"));
		assertEquals(0, server.store.find("users", "UID", "2").get("Capital").getAsInt());
		// The order row exists but stays unpaid at 0, so a created order alone must never add
		// coins.
		assertEquals(0, server.store.find("coinorders", "uid", "2").get("paid").getAsInt());
	}

	@Test
	public void aPaymentWeChatConfirmsAddsTheCoins() throws Exception {
		// These extras choose the package directly, without going through the service centre.
		final ClearingCentreActivity checkout = Robolectric.buildActivity(ClearingCentreActivity.class,
				new Intent().putExtra("selRenminbiId", 3).putExtra("selPayRMB_num", 40).putExtra("selGetXXB_num", 40))
				.setup().get();
		checkout.findViewById(R.id.weixinpay).performClick();
		// The result is set before submit, so the WeChat pay request made by checkout completes
		// with code 0.
		WXAPIFactory.setPayResult(0);
		checkout.findViewById(R.id.Button_submit).performClick();
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		// The coins are already credited by the time checkout starts WXPayEntryActivity, before
		// that screen shows its dialog.
		assertEquals(40, server.store.find("users", "UID", "2").get("Capital").getAsInt());
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(checkout).getNextStartedActivity()).setup();
		assertEquals("支付成功", said());
	}
}
