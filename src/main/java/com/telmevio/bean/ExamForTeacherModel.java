/*
 * Parsed shape of a teacher-assigned paper: a data list of DataBean, each adding a question id and
 * its reading items to NewExamBean.DataBean. There are only getters, so field names with their
 * exact case, such as Exam_ReadingComprehensionList, must match the reply's keys to be filled.
 */
package com.telmevio.bean;

import java.util.List;

/** A teacher-assigned exam paper. */
public class ExamForTeacherModel {
	/**
	 * Null when the reply has no data key, so check it before iterating.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Inherits every field and getter of NewExamBean.DataBean and adds exactly two fields.
	 */
	public static class DataBean extends NewExamBean.DataBean {
		private int exam_ques_id;
		/**
		 * Null for a question that has no reading items in the reply, not an empty list.
		 */
		private List<ReadingComprehensionBean> Exam_ReadingComprehensionList;

		public int getExam_ques_id() {
			return exam_ques_id;
		}

		public List<ReadingComprehensionBean> getExam_ReadingComprehensionList() {
			return Exam_ReadingComprehensionList;
		}
	}

	/**
	 * One reading sub-item: its text, four option Strings (any of which may be null), the answer,
	 * a flag and an int score.
	 */
	public static class ReadingComprehensionBean {
		private int Exam_ReadingComprehension_Id;
		private int Exam_ReadingComprehension_Flag;
		private String Exam_ReadingComprehension_QuestionContent;
		private String Exam_ReadingComprehension_OptionA;
		private String Exam_ReadingComprehension_OptionB;
		private String Exam_ReadingComprehension_OptionC;
		private String Exam_ReadingComprehension_OptionD;
		private String Exam_ReadingComprehension_Answer;
		/**
		 * An int here, whereas AnswerBean sends an item's score as the String ItemScore.
		 */
		private int item_score;

		public int getExam_ReadingComprehension_Id() {
			return Exam_ReadingComprehension_Id;
		}

		public int getExam_ReadingComprehension_Flag() {
			return Exam_ReadingComprehension_Flag;
		}

		public String getExam_ReadingComprehension_QuestionContent() {
			return Exam_ReadingComprehension_QuestionContent;
		}

		public String getExam_ReadingComprehension_OptionA() {
			return Exam_ReadingComprehension_OptionA;
		}

		public String getExam_ReadingComprehension_OptionB() {
			return Exam_ReadingComprehension_OptionB;
		}

		public String getExam_ReadingComprehension_OptionC() {
			return Exam_ReadingComprehension_OptionC;
		}

		public String getExam_ReadingComprehension_OptionD() {
			return Exam_ReadingComprehension_OptionD;
		}

		public String getExam_ReadingComprehension_Answer() {
			return Exam_ReadingComprehension_Answer;
		}

		public int getItem_score() {
			return item_score;
		}
	}
}
