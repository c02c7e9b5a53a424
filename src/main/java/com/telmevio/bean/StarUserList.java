/*
 * Wraps a result string and a list of StarUser entries; the no-argument constructor leaves both
 * null, and the list is stored as the same reference it was given.
 */
package com.telmevio.bean;

import java.util.ArrayList;

public class StarUserList {
	String result;
	ArrayList<StarUser> data;

	public StarUserList() {
		super();
	}

	public StarUserList(String result, ArrayList<StarUser> data) {
		this.result = result;
		this.data = data;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<StarUser> getData() {
		return data;
	}

	public void setData(ArrayList<StarUser> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Relies on ArrayList.toString, which calls each StarUser's toString in turn; a null list
		// prints as null.
		return "StarUserList [result=" + result + ", data=" + data + "]";
	}

}
