package com.telmevio.bean;

import java.io.Serializable;
import org.json.JSONArray;

/** A web-service reply handed from a worker thread to a handler in a Bundle. */
public class JsonModel implements Serializable {
	public int status;
	public JSONArray list;
	public String msg;
}
