package com.telmevio.bean;

import java.util.Vector;

/** The option texts of one (sub-)question. */
public class ExamOptionsBean {
	private Vector<String> examQuesOption = new Vector<String>();

	public Vector<String> getExamQuesOption() {
		return examQuesOption;
	}
}
