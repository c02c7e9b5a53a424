package com.telmevio.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevio.ServerTestCase;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;

/** Base of the exam screens' tests: answer sheets posted as the app posts them, and clicks by text. */
public abstract class ExamTestCase extends ServerTestCase {

	/** Posts an answer sheet (quesList as JSON) with the app's client; returns its examsubmitguid. */
	protected static String submit(String method, String examId, String uid, String answers) throws Exception {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("method", method));
		p.add(new BasicNameValuePair("examjosn", "{\"examId\":" + examId + ",\"userId\":" + uid + ",\"quesList\":" + answers + "}"));
		return new HttpDataNet().GetWebservicesJsonData(ConstUtil.URL, p).getString("examsubmitguid");
	}

	/** Clicks the first view under root whose text starts with the given text; false when there is none. */
	protected static boolean click(View root, String start) {
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
			root.performClick();
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (click(((ViewGroup) root).getChildAt(i), start)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
