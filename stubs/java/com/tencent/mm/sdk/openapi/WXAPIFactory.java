/*
 * Stand-in for the WeChat SDK, a billing service that can't be had here (no usable jar served). WeChat
 * Pay answers unpaid: a PayReq sent opens the app's wxapi.WXPayEntryActivity, whose handleIntent hands
 * its handler a payment answer with errCode -1 (failure). Only a test's own call to setPayResult(0)
 * makes the next answer paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static final String PAY_ANSWER = "wxapi.pay_answer";
	private static int payResult = -1;

	/** For tests: the errCode the next payment answers with (0 paid, -1 failure, -2 cancel). */
	public static void setPayResult(int errCode) {
		payResult = errCode;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq))
					return false;
				final Intent it = new Intent()
						.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
						.putExtra(PAY_ANSWER, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						context.startActivity(it);
					}
				});
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.getBooleanExtra(PAY_ANSWER, false))
					return false;
				BaseResp resp = new BaseResp(5, payResult);
				payResult = -1;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
