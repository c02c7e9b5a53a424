package com.telmevio.bean;

import java.util.Vector;

/** A whole exam paper being answered or previewed. */
public class ExamBean {
	private Vector<ExamQuesBean> examQuesVector = new Vector<ExamQuesBean>();

	public Vector<ExamQuesBean> getExamQuesVector() {
		return examQuesVector;
	}
}
