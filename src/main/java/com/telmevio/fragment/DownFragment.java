/*
 * Reuses UpFragment's loading and list display, changing only the service method and mapping each
 * item's Content and CreateTime into the title and info fields.
 */
package com.telmevio.fragment;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 错题本第二页：我上传的错题（GetUserUploadTopic），每行是题目内容和上传时间。上传在错题本页的"上传"里。
 */
public class DownFragment extends UpFragment {

	public DownFragment() {
	}

	public DownFragment(Context context) {
	}

	@Override
	protected String method() {
		return "GetUserUploadTopic";
	}

	@Override
	protected Map<String, String> row(JSONObject o) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("title", o.optString("Content"));
		row.put("info", o.optString("CreateTime"));
		return row;
	}
}
