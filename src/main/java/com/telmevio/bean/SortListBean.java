/*
 * Wraps a result string and a list of SortBean rows; the no-argument constructor leaves both null,
 * and the list is stored as the same reference it was given.
 */
package com.telmevio.bean;

import java.util.ArrayList;

public class SortListBean {
	String result;
	ArrayList<SortBean> data;

	public SortListBean() {
		super();
	}

	public SortListBean(String result, ArrayList<SortBean> data) {
		this.result = result;
		this.data = data;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<SortBean> getData() {
		return data;
	}

	public void setData(ArrayList<SortBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Relies on ArrayList.toString, which calls each SortBean's toString in turn; a null list
		// prints as null.
		return "StarUserList [result=" + result + ", data=" + data + "]";
	}

}
