/*
 * Stand-in for the WeChat SDK (billing, no usable jar served): WeChat's answer to a request, handed to
 * IWXAPIEventHandler.onResp. errCode 0 is success, -1 failure, -2 cancel; type 5 is a payment.
 * See WXAPIFactory.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;
	private final int type;

	public BaseResp(int type, int errCode) {
		this.type = type;
		this.errCode = errCode;
	}

	public int getType() {
		return type;
	}
}
