/*
 * Holds a points-rules reply: a result string and a ScoreWay list, neither of which has a setter.
 */
package com.telmevio.bean;

import java.util.ArrayList;

/** Points-rules reply. */
public class IntergralRule {
	private String result;
	private ArrayList<ScoreWay> data;

	public String getResult() {
		return result;
	}

	public ArrayList<ScoreWay> getData() {
		return data;
	}
}
