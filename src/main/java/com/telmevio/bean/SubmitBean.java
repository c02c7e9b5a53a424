/*
 * Holds the one answer sheet shared by the whole process. getInstance always returns the same
 * object, so the user id, exam id and question list persist between screens until they are
 * changed.
 */
package com.telmevio.bean;

import java.util.Vector;

/** The answer sheet being filled in ss_paper_answerActivity. */
public class SubmitBean {
	private static final SubmitBean instance = new SubmitBean();
	private String userId;
	private String examId;
	/**
	 * Never reassigned, so a new sheet has to clear this list through the getter.
	 */
	private Vector<SubmitQuesBean> examSubmitQuesVector = new Vector<SubmitQuesBean>();

	public static SubmitBean getInstance() {
		return instance;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public Vector<SubmitQuesBean> getExamSubmitQuesVector() {
		return examSubmitQuesVector;
	}
}
