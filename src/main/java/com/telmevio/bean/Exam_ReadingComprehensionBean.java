/*
 * Holds one sub-question of a reading-comprehension question: id, text, score, flag and answer as
 * strings, its options in a list, and two display flags. The option list is created with the bean
 * and has no setter, so callers fill it through getExamOptionsBean, and every bean starts with its
 * own empty list rather than null.
 */
package com.telmevio.bean;

import java.util.Vector;

/** One sub-question of a reading-comprehension question. */
public class Exam_ReadingComprehensionBean {
	private String exam_readingcomprehension_id;
	private String exam_readingcomprehension_questioncontent;
	/**
	 * The score is a String, so summing scores means parsing each one first.
	 */
	private String exam_readingcomprehension_score;
	private String exam_readingcomprehension_flag;
	private String exam_readingcomprehension_answer;
	/**
	 * Never reassigned, so a reference taken from the getter stays this bean's list for its whole
	 * life; being a Vector, its single add and get calls are synchronized.
	 */
	private Vector<ExamOptionsBean> examOptionsBean = new Vector<ExamOptionsBean>();
	private boolean isshow;
	private boolean isaddscore;

	public String getExam_readingcomprehension_id() {
		return exam_readingcomprehension_id;
	}

	public void setExam_readingcomprehension_id(String exam_readingcomprehension_id) {
		this.exam_readingcomprehension_id = exam_readingcomprehension_id;
	}

	public String getExam_readingcomprehension_questioncontent() {
		return exam_readingcomprehension_questioncontent;
	}

	public void setExam_readingcomprehension_questioncontent(String exam_readingcomprehension_questioncontent) {
		this.exam_readingcomprehension_questioncontent = exam_readingcomprehension_questioncontent;
	}

	public String getExam_readingcomprehension_score() {
		return exam_readingcomprehension_score;
	}

	public void setExam_readingcomprehension_score(String exam_readingcomprehension_score) {
		this.exam_readingcomprehension_score = exam_readingcomprehension_score;
	}

	public String getExam_readingcomprehension_flag() {
		return exam_readingcomprehension_flag;
	}

	public void setExam_readingcomprehension_flag(String exam_readingcomprehension_flag) {
		this.exam_readingcomprehension_flag = exam_readingcomprehension_flag;
	}

	public String getExam_readingcomprehension_answer() {
		return exam_readingcomprehension_answer;
	}

	public void setExam_readingcomprehension_answer(String exam_readingcomprehension_answer) {
		this.exam_readingcomprehension_answer = exam_readingcomprehension_answer;
	}

	/**
	 * Returns the list itself, not a copy, so options added or removed through it change this
	 * bean.
	 */
	public Vector<ExamOptionsBean> getExamOptionsBean() {
		return examOptionsBean;
	}

	public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

	public boolean isIsaddscore() {
		return isaddscore;
	}

	public void setIsaddscore(boolean isaddscore) {
		this.isaddscore = isaddscore;
	}
}
