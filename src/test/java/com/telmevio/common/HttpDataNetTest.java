/*
 * Tests HttpDataNet's JSON call against the per-test server from ServerTestCase. An unknown method
 * name returns an error result, and an unreachable server returns null instead of throwing.
 */
package com.telmevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

import com.telmevio.ServerTestCase;

public class HttpDataNetTest extends ServerTestCase {

	@Test
	public void unknownMethodAnswersAnErrorResult() throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "NoSuchMethod"));
		JSONObject answer = new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL, pairs);
		assertEquals("-1", answer.getString("result"));
	}

	@Test
	public void serverDownGivesNull() {
		// The server is stopped before the request, so the call cannot connect.
		server.stop();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetFeedBackList"));
		assertNull(new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL_login, pairs));
	}
}
