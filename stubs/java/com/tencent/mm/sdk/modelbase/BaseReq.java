/*
 * Stand-in for the WeChat SDK (billing, no usable jar served): a request sent to WeChat through
 * IWXAPI.sendReq. See WXAPIFactory.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
