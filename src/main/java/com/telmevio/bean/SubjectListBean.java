/*
 * Wraps a Vector of SubjectBean that starts empty, so getSubjectList returns a usable list unless
 * setSubjectList was given null.
 */
package com.telmevio.bean;

import java.util.Vector;

public class SubjectListBean {
	private Vector<SubjectBean> subjectList = new Vector<SubjectBean>(); //试卷列表

	public void setSubjectList(Vector<SubjectBean> subjectList) {
		this.subjectList = subjectList;
	}

	public Vector<SubjectBean> getSubjectList() {
		return subjectList;
	}
}
