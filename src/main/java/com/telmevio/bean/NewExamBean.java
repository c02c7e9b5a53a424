/*
 * Holds an exam paper as a list of questions. Each DataBean carries a title, a type code, a score,
 * four option texts and the correct answer, all with getters and setters. The list itself has only
 * a getter and stays null until it is filled from outside.
 */
package com.telmevio.bean;

import java.util.List;

/** An exam paper's question list. */
public class NewExamBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String exam_ques_title;
		private int exam_ques_type;
		/**
		 * The score is an int here, unlike the String score in Exam_ReadingComprehensionBean.
		 */
		private int score;
		private String exam_ques_optionA;
		private String exam_ques_optionB;
		private String exam_ques_optionC;
		private String exam_ques_optionD;
		/**
		 * The correct answer is kept apart from the four options, so comparing it with a chosen
		 * option is left to the reader of the bean.
		 */
		private String exam_ques_true;

		public String getExam_ques_title() {
			return exam_ques_title;
		}

		public void setExam_ques_title(String exam_ques_title) {
			this.exam_ques_title = exam_ques_title;
		}

		public int getExam_ques_type() {
			return exam_ques_type;
		}

		public void setExam_ques_type(int exam_ques_type) {
			this.exam_ques_type = exam_ques_type;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public String getExam_ques_optionA() {
			return exam_ques_optionA;
		}

		public void setExam_ques_optionA(String exam_ques_optionA) {
			this.exam_ques_optionA = exam_ques_optionA;
		}

		public String getExam_ques_optionB() {
			return exam_ques_optionB;
		}

		public void setExam_ques_optionB(String exam_ques_optionB) {
			this.exam_ques_optionB = exam_ques_optionB;
		}

		public String getExam_ques_optionC() {
			return exam_ques_optionC;
		}

		public void setExam_ques_optionC(String exam_ques_optionC) {
			this.exam_ques_optionC = exam_ques_optionC;
		}

		public String getExam_ques_optionD() {
			return exam_ques_optionD;
		}

		public void setExam_ques_optionD(String exam_ques_optionD) {
			this.exam_ques_optionD = exam_ques_optionD;
		}

		public String getExam_ques_true() {
			return exam_ques_true;
		}

		public void setExam_ques_true(String exam_ques_true) {
			this.exam_ques_true = exam_ques_true;
		}
	}
}
