/*
 * Stand-in for the WeChat SDK and WeChat Pay's order service, a billing service that can't be had here
 * (no usable jar served). A unified order (the XML the app posts through its common.Util) is kept and
 * answered with a prepay id; no network is reached. A PayReq sent opens the app's
 * wxapi.WXPayEntryActivity, whose handleIntent hands its handler a payment answer with errCode -1
 * (failure). Only a test's own call to setPayResult(0) makes the next answer paid: then, as WeChat
 * Pay does, the order's notify_url is told that out_trade_no was paid (result_code SUCCESS, total_fee).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static final String PAY_ANSWER = "wxapi.pay_answer";
	private static int payResult = -1;
	private static int answered = -1;
	private static final Map<String, String> orders = new HashMap<String, String>();

	/** For tests: the errCode the next payment answers with (0 paid, -1 failure, -2 cancel). */
	public static void setPayResult(int errCode) {
		payResult = errCode;
	}

	/** WeChat Pay's order service: a unified order answers its prepay id; anything else nothing. */
	public static synchronized byte[] http(String url, String body) {
		if (body == null || !url.endsWith("/pay/unifiedorder")) {
			return null;
		}
		String id = "wx" + field(body, "out_trade_no");
		orders.put(id, body);
		return ("<xml><return_code>SUCCESS</return_code><prepay_id>" + id + "</prepay_id></xml>").getBytes();
	}

	private static String field(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq))
					return false;
				final int answer = payResult;
				payResult = -1;
				answered = answer;
				final String order;
				synchronized (WXAPIFactory.class) {
					order = orders.remove(((PayReq) req).prepayId);
				}
				final Intent it = new Intent()
						.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
						.putExtra(PAY_ANSWER, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				new Thread() {
					public void run() {
						if (answer == 0 && order != null) {
							try {
								HttpURLConnection c = (HttpURLConnection) new URL(field(order, "notify_url")
										+ "?result_code=SUCCESS&out_trade_no=" + field(order, "out_trade_no")
										+ "&total_fee=" + field(order, "total_fee")).openConnection();
								c.getResponseCode();
								c.disconnect();
							} catch (Exception e) {
							}
						}
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								context.startActivity(it);
							}
						});
					}
				}.start();
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(PAY_ANSWER))
					return false;
				// the answer of the last payment sent, never one an intent carries
				handler.onResp(new BaseResp(5, answered));
				answered = -1;
				return true;
			}
		};
	}
}
