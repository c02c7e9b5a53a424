/*
 * Holds one reading-comprehension sub-item for display: a flag, the question text, a score, four
 * option texts and the answer, each with a getter and setter. It carries the same kind of content
 * as Exam_ReadingComprehensionBean in a different shape, with the options as four separate fields
 * instead of a list.
 */
package com.telmevio.bean;

/** One reading-comprehension sub-item as ExamForTeacherActivity shows it. */
public class QuestionItemBean {
	/**
	 * The flag is an int here but a String in Exam_ReadingComprehensionBean, so copying between
	 * the two beans needs a parse or a conversion.
	 */
	private int exam_readingcomprehension_flag;
	private String exam_readingcomprehension_questionContent;
	/**
	 * The sub-item's score as an int, which stays 0 if it is never set.
	 */
	private int item_score;
	private String exam_readingcomprehension_optionA;
	private String exam_readingcomprehension_optionB;
	/**
	 * Options C and D end in lower-case letters in both field and accessor names, so code that
	 * builds accessor names for A to D from one pattern will not find these two.
	 */
	private String exam_readingcomprehension_optionc;
	private String exam_readingcomprehension_optiond;
	/**
	 * The answer is a String kept apart from the options, so matching it against an option is left
	 * to the caller.
	 */
	private String exam_readingcomprehension_answer;

	public int getExam_readingcomprehension_flag() {
		return exam_readingcomprehension_flag;
	}

	public void setExam_readingcomprehension_flag(int exam_readingcomprehension_flag) {
		this.exam_readingcomprehension_flag = exam_readingcomprehension_flag;
	}

	public String getExam_readingcomprehension_questionContent() {
		return exam_readingcomprehension_questionContent;
	}

	public void setExam_readingcomprehension_questionContent(String exam_readingcomprehension_questionContent) {
		this.exam_readingcomprehension_questionContent = exam_readingcomprehension_questionContent;
	}

	public int getItem_score() {
		return item_score;
	}

	public void setItem_score(int item_score) {
		this.item_score = item_score;
	}

	public String getExam_readingcomprehension_optionA() {
		return exam_readingcomprehension_optionA;
	}

	public void setExam_readingcomprehension_optionA(String exam_readingcomprehension_optionA) {
		this.exam_readingcomprehension_optionA = exam_readingcomprehension_optionA;
	}

	public String getExam_readingcomprehension_optionB() {
		return exam_readingcomprehension_optionB;
	}

	public void setExam_readingcomprehension_optionB(String exam_readingcomprehension_optionB) {
		this.exam_readingcomprehension_optionB = exam_readingcomprehension_optionB;
	}

	public String getExam_readingcomprehension_optionc() {
		return exam_readingcomprehension_optionc;
	}

	public void setExam_readingcomprehension_optionc(String exam_readingcomprehension_optionc) {
		this.exam_readingcomprehension_optionc = exam_readingcomprehension_optionc;
	}

	public String getExam_readingcomprehension_optiond() {
		return exam_readingcomprehension_optiond;
	}

	public void setExam_readingcomprehension_optiond(String exam_readingcomprehension_optiond) {
		this.exam_readingcomprehension_optiond = exam_readingcomprehension_optiond;
	}

	public String getExam_readingcomprehension_answer() {
		return exam_readingcomprehension_answer;
	}

	public void setExam_readingcomprehension_answer(String exam_readingcomprehension_answer) {
		this.exam_readingcomprehension_answer = exam_readingcomprehension_answer;
	}
}
