/*
 * Holds one subject of the grade/subject filter as an int id and a name, each with a getter and
 * setter.
 */
package com.telmevio.bean;

/** One subject in the grade/subject filter. */
public class SubjectBean {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
