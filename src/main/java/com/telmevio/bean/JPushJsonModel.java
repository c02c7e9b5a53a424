package com.telmevio.bean;

import java.io.Serializable;
import org.json.JSONArray;

/** Reply of the push-message list service, handed on in a Bundle. */
public class JPushJsonModel implements Serializable {
	public int result;
	public JSONArray data;
}
