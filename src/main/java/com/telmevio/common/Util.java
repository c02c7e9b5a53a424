package com.telmevio.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP calls of the WeChat Pay order steps. */
public class Util {

	public static byte[] httpGet(String url) throws IOException {
		return http(url, null);
	}

	/** Posts body, whose characters are the bytes to send (the caller builds it as ISO8859-1). */
	public static byte[] httpPost(String url, String body) throws IOException {
		return http(url, body);
	}

	/** The answer's body, or null when the status is not 200. */
	private static byte[] http(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		if (body != null) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("ISO8859-1"));
			out.close();
		}
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int len; (len = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, len);
		}
		in.close();
		return bytes.toByteArray();
	}
}
