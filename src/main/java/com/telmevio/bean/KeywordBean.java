/*
 * Holds one search keyword as a single string with its getter and setter.
 */
package com.telmevio.bean;

/** One search keyword. */
public class KeywordBean {
	private String keyword_name;

	public String getKeyword_name() {
		return keyword_name;
	}

	public void setKeyword_name(String keyword_name) {
		this.keyword_name = keyword_name;
	}
}
