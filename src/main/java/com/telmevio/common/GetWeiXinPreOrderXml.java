/*
 * Pulls the prepay_id text out of an XML answer into a new WeiXinBean and skips every other
 * element.
 */
package com.telmevio.common;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.telmevio.bean.WeiXinBean;

/** Reads WeChat Pay's unified-order answer (XML). */
public class GetWeiXinPreOrderXml {

	public WeiXinBean readXml(String xml) throws Exception {
		WeiXinBean bean = new WeiXinBean();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			// With no prepay_id element, setPrepay_id is never called; with several, the text of
			// the last one wins.
			if (event == XmlPullParser.START_TAG && "prepay_id".equals(parser.getName())) {
				bean.setPrepay_id(parser.nextText());
			}
		}
		return bean;
	}
}
