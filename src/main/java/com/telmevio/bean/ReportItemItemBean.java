/*
 * Holds one reading-comprehension sub-question and the user's answer to it, as plain string fields
 * with get/set pairs. Every value is a String, including ids, the choice flag and the score, so
 * any parsing is left to callers. The five option fields start as empty strings while every other
 * field starts as null, so an option that was never set reads as "" but an unset answer, flag or
 * score reads as null.
 */
package com.telmevio.bean;

public class ReportItemItemBean{
	/**
	 * Kept as one joined string rather than a list, so callers must split on the comma themselves
	 * to get the individual ids.
	 */
	private String exam_question_id;//小于10的逗号隔开的字符串，最多10个阅读理解子问题id
	private String exam_readingcomperhension_id;//	阅读理解问题id
	private String exam_readingcomperhension_questioncontent;//	阅读理解问题内容,HTML
	/**
	 * The empty-string default means that for a question with only A to C filled in, D and E read
	 * as "" rather than null, so calling methods such as length() on them needs no null check.
	 */
	private String exam_readingcomperhension_optionA = "";//阅读理解选项A	
	private String exam_readingcomperhension_optionB = "";//阅读理解选项B	
	private String exam_readingcomperhension_optionC = "";//	阅读理解选项C	
	private String exam_readingcomperhension_optionD = "";//	阅读理解选项D	
	private String exam_readingcomperhension_optionE = "";//	阅读理解选项E
	/**
	 * Stored as text, so checks must compare against strings such as "1".equals(flag); comparing
	 * with an int will not compile.
	 */
	private String exam_readingcomperhension_flag;//	0:单选 1:多选
	/**
	 * Null until set, unlike the options, so a comparison against the user's answer should start
	 * from a value known to be non-null.
	 */
	private String exam_readingcomperhension_answer;//	0:ABC 1:BCD 2:ABD等
	private String exam_readingcomperhension_analysis;//问题解析
	/**
	 * Kept as text; a caller that totals scores must parse each one, and a null or non-numeric
	 * value makes Integer.parseInt throw.
	 */
	private String exam_readingcomperhension_score;//	阅读理解问题分值

	//回传题目结果节点
	private String exam_readingcomperhension_userAnswer;//阅读理解用户答案

	public String getExam_question_id() {
		return exam_question_id;
	}
	public void setExam_question_id(String exam_question_id) {
		this.exam_question_id = exam_question_id;
	}
	public String getExam_readingcomperhension_id() {
		return exam_readingcomperhension_id;
	}
	public void setExam_readingcomperhension_id(String exam_readingcomperhension_id) {
		this.exam_readingcomperhension_id = exam_readingcomperhension_id;
	}
	public String getExam_readingcomperhension_questioncontent() {
		return exam_readingcomperhension_questioncontent;
	}
	public void setExam_readingcomperhension_questioncontent(String exam_readingcomperhension_questioncontent) {
		this.exam_readingcomperhension_questioncontent = exam_readingcomperhension_questioncontent;
	}
	public String getExam_readingcomperhension_optionA() {
		return exam_readingcomperhension_optionA;
	}
	public void setExam_readingcomperhension_optionA(String exam_readingcomperhension_optionA) {
		this.exam_readingcomperhension_optionA = exam_readingcomperhension_optionA;
	}
	public String getExam_readingcomperhension_optionB() {
		return exam_readingcomperhension_optionB;
	}
	public void setExam_readingcomperhension_optionB(String exam_readingcomperhension_optionB) {
		this.exam_readingcomperhension_optionB = exam_readingcomperhension_optionB;
	}
	public String getExam_readingcomperhension_optionC() {
		return exam_readingcomperhension_optionC;
	}
	public void setExam_readingcomperhension_optionC(String exam_readingcomperhension_optionC) {
		this.exam_readingcomperhension_optionC = exam_readingcomperhension_optionC;
	}
	public String getExam_readingcomperhension_optionD() {
		return exam_readingcomperhension_optionD;
	}
	public void setExam_readingcomperhension_optionD(String exam_readingcomperhension_optionD) {
		this.exam_readingcomperhension_optionD = exam_readingcomperhension_optionD;
	}
	public String getExam_readingcomperhension_optionE() {
		return exam_readingcomperhension_optionE;
	}
	public void setExam_readingcomperhension_optionE(String exam_readingcomperhension_optionE) {
		this.exam_readingcomperhension_optionE = exam_readingcomperhension_optionE;
	}
	public String getExam_readingcomperhension_flag() {
		return exam_readingcomperhension_flag;
	}
	public void setExam_readingcomperhension_flag(String exam_readingcomperhension_flag) {
		this.exam_readingcomperhension_flag = exam_readingcomperhension_flag;
	}
	public String getExam_readingcomperhension_answer() {
		return exam_readingcomperhension_answer;
	}
	public void setExam_readingcomperhension_answer(String exam_readingcomperhension_answer) {
		this.exam_readingcomperhension_answer = exam_readingcomperhension_answer;
	}
	public String getExam_readingcomperhension_analysis() {
		return exam_readingcomperhension_analysis;
	}
	public void setExam_readingcomperhension_analysis(String exam_readingcomperhension_analysis) {
		this.exam_readingcomperhension_analysis = exam_readingcomperhension_analysis;
	}
	public String getExam_readingcomperhension_score() {
		return exam_readingcomperhension_score;
	}
	public void setExam_readingcomperhension_score(String exam_readingcomperhension_score) {
		this.exam_readingcomperhension_score = exam_readingcomperhension_score;
	}
	public String getExam_readingcomperhension_userAnswer() {
		return exam_readingcomperhension_userAnswer;
	}
	public void setExam_readingcomperhension_userAnswer(String exam_readingcomperhension_userAnswer) {
		this.exam_readingcomperhension_userAnswer = exam_readingcomperhension_userAnswer;
	}
}
