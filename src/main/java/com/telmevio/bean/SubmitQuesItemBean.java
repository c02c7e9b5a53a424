/*
 * Describes one submitted sub-question: its id, type, the user's answer and score, the full score
 * and the correct answer, all as Strings. Only the full score has a default, "0"; every other
 * field is null until set.
 */
package com.telmevio.bean;

public class SubmitQuesItemBean {
	private String examQuesItemId;
	private String examUserItemAnswer;         //用户所选的答案
	/**
	 * Null until set, unlike the full score below, so totalling sub-scores must skip or default
	 * nulls before parsing.
	 */
	private String examUserItemScore;          //用户这小题的得分
	private String examQuesItemType;           //题目类型
	/**
	 * The "0" default means that parsing an unset full score gives 0 instead of throwing on null.
	 */
	private String examQuesItemScore = "0";        //这题小题的满分
	/**
	 * Null until set; comparing it with the user's answer should start from a value known to be
	 * non-null.
	 */
	private String examQuesItemTrueAnswer;     //正确的答案
	
	
	public String getExamQuesItemId() {
		return examQuesItemId;
	}
	public void setExamQuesItemId(String examQuesItemId) {
		this.examQuesItemId = examQuesItemId;
	}
	public String getExamUserItemAnswer() {
		return examUserItemAnswer;
	}
	public void setExamUserItemAnswer(String examUserItemAnswer) {
		this.examUserItemAnswer = examUserItemAnswer;
	}
	public String getExamUserItemScore() {
		return examUserItemScore;
	}
	public void setExamUserItemScore(String examUserItemScore) {
		this.examUserItemScore = examUserItemScore;
	}
	
	public String getExamQuesItemType() {
		return examQuesItemType;
	}
	public void setExamQuesItemType(String examQuesItemType) {
		this.examQuesItemType = examQuesItemType;
	}
	public String getExamQuesItemScore() {
		return examQuesItemScore;
	}
	public void setExamQuesItemScore(String examQuesItemScore) {
		this.examQuesItemScore = examQuesItemScore;
	}
	public String getExamQuesItemTrueAnswer() {
		return examQuesItemTrueAnswer;
	}
	public void setExamQuesItemTrueAnswer(String examQuesItemTrueAnswer) {
		this.examQuesItemTrueAnswer = examQuesItemTrueAnswer;
	}
	

	
}
