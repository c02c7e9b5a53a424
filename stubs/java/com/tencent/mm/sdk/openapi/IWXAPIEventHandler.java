/*
 * Stand-in for the WeChat SDK (billing, no usable jar served): hears WeChat's requests and answers
 * through IWXAPI.handleIntent. See WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
