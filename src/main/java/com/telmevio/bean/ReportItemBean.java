/*
 * Holds one question of an exam report: id and type, four option texts, the correct answer and the
 * user's answer, a title, two pass fields, grade and subject ids, and a list of sub-items. Every
 * value is a string. The sub-item list is created with the bean and has no setter, so callers fill
 * it through getReportitemlist.
 */
package com.telmevio.bean;

import java.util.Vector;

/** One question of an exam report. */
public class ReportItemBean {
	private String exam_ques_id;
	private String exam_ques_type;
	private String score_user_choose_contentA;
	private String score_user_choose_contentB;
	private String score_user_choose_contentC;
	private String score_user_choose_contentD;
	/**
	 * The true answer and the user's answer are separate strings, and deciding whether the user
	 * was right means comparing them, which this class does not do.
	 */
	private String score_user_exam_true;
	private String score_user_exam_answer;
	private String score_user_exam_title;
	/**
	 * The accessors are named setpass_all, getpass_all, setpass_true and getpass_true, with a
	 * lower-case p, and callers must use them exactly as written.
	 */
	private String pass_all;
	private String pass_true;
	private String gradeid;
	private String subjectid;
	/**
	 * Created once per bean and never reassigned, so the getter returns the same list every time
	 * and never null.
	 */
	private Vector<ReportItemItemBean> reportitemlist = new Vector<ReportItemItemBean>();

	public void setExam_ques_id(String exam_ques_id) {
		this.exam_ques_id = exam_ques_id;
	}

	public String getExam_ques_type() {
		return exam_ques_type;
	}

	public void setExam_ques_type(String exam_ques_type) {
		this.exam_ques_type = exam_ques_type;
	}

	public void setScore_user_choose_contentA(String score_user_choose_contentA) {
		this.score_user_choose_contentA = score_user_choose_contentA;
	}

	public void setScore_user_choose_contentB(String score_user_choose_contentB) {
		this.score_user_choose_contentB = score_user_choose_contentB;
	}

	public void setScore_user_choose_contentC(String score_user_choose_contentC) {
		this.score_user_choose_contentC = score_user_choose_contentC;
	}

	public void setScore_user_choose_contentD(String score_user_choose_contentD) {
		this.score_user_choose_contentD = score_user_choose_contentD;
	}

	public void setScore_user_exam_true(String score_user_exam_true) {
		this.score_user_exam_true = score_user_exam_true;
	}

	public void setScore_user_exam_answer(String score_user_exam_answer) {
		this.score_user_exam_answer = score_user_exam_answer;
	}

	public void setScore_user_exam_title(String score_user_exam_title) {
		this.score_user_exam_title = score_user_exam_title;
	}

	public void setpass_all(String pass_all) {
		this.pass_all = pass_all;
	}

	public void setpass_true(String pass_true) {
		this.pass_true = pass_true;
	}

	public void setGradeid(String gradeid) {
		this.gradeid = gradeid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	/**
	 * Returns the list itself, so items added through it change this bean's report.
	 */
	public Vector<ReportItemItemBean> getReportitemlist() {
		return reportitemlist;
	}

	public String getScore_user_choose_contentA() {
		return score_user_choose_contentA;
	}

	public String getScore_user_choose_contentB() {
		return score_user_choose_contentB;
	}

	public String getScore_user_choose_contentC() {
		return score_user_choose_contentC;
	}

	public String getScore_user_choose_contentD() {
		return score_user_choose_contentD;
	}

	public String getScore_user_exam_true() {
		return score_user_exam_true;
	}

	public String getScore_user_exam_answer() {
		return score_user_exam_answer;
	}

	public String getScore_user_exam_title() {
		return score_user_exam_title;
	}

	public String getpass_all() {
		return pass_all;
	}

	public String getpass_true() {
		return pass_true;
	}
}
