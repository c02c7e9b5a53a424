/*
 * Describes one answered question being submitted: its id, type, the user's answer and score, the
 * full score and the correct answer. Reading-comprehension questions also carry their
 * sub-questions as SubmitQuesItemBean entries in a Vector that starts empty.
 */
package com.telmevio.bean;

import java.util.Vector;

public class SubmitQuesBean {
	private String examQuesId;
	private String examUserAnswer;         //用户所选的答案
	private String examUserScore;          //用户这题的得分
	private String examQuesType;
	/**
	 * The only scalar field with a default; parsing it gives 0 for a question whose full score was
	 * never set, while the other Strings stay null.
	 */
	private String examQuesScore = "0";        //这题的满分
	private String examQuesTrueAnswer;
	
	//给部分阅读理解用
	private Vector<SubmitQuesItemBean> examSubmitQuesItemList = new Vector<SubmitQuesItemBean>();
	
	
	public String getExamQuesId() {
		return examQuesId;
	}
	public void setExamQuesId(String examQuesId) {
		this.examQuesId = examQuesId;
	}
	public String getExamUserAnswer() {
		return examUserAnswer;
	}
	public void setExamUserAnswer(String examUserAnswer) {
		this.examUserAnswer = examUserAnswer;
	}
	public String getExamUserScore() {
		return examUserScore;
	}
	public void setExamUserScore(String examUserScore) {
		this.examUserScore = examUserScore;
	}
	public String getExamQuesType() {
		return examQuesType;
	}
	public void setExamQuesType(String examQuesType) {
		this.examQuesType = examQuesType;
	}
	/**
	 * Returns the bean's own Vector, so additions made through it are what the bean carries.
	 */
	public Vector<SubmitQuesItemBean> getExamSubmitQuesItemList() {
		return examSubmitQuesItemList;
	}
	public String getExamQuesScore() {
		return examQuesScore;
	}
	public void setExamQuesScore(String examQuesScore) {
		this.examQuesScore = examQuesScore;
	}
	public String getExamQuesTrueAnswer() {
		return examQuesTrueAnswer;
	}
	public void setExamQuesTrueAnswer(String examQuesTrueAnswer) {
		this.examQuesTrueAnswer = examQuesTrueAnswer;
	}
	

	
}
