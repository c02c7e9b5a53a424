package com.telmevio.common;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * HTTP calls of the WeChat Pay order steps. WeChat Pay can't be had here: they go to its stand-in
 * (WXAPIFactory), never to the network.
 */
public class Util {

	public static byte[] httpGet(String url) {
		return WXAPIFactory.http(url, null);
	}

	/** Posts body, whose characters are the bytes to send (the caller builds it as ISO8859-1). */
	public static byte[] httpPost(String url, String body) {
		return WXAPIFactory.http(url, body);
	}
}
