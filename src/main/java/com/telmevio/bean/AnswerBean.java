/*
 * Write-only holder: setters fill in one answer and its sub-item answers, and nothing reads the
 * fields back. Renaming a field, including the capitalised QuesScore, QuesTrueAnswer, ItemScore
 * and TrueAnswer, changes the submitted key.
 */
package com.telmevio.bean;

import java.util.List;

/** One answered question of a submitted paper; Gson writes the fields under these names. */
public class AnswerBean {
	private int examQuesId;
	private int examQuesType;
	/**
	 * Question score and true answer are Strings while examUserScore is an int; these Java types
	 * set whether each value is written as a JSON string or a number.
	 */
	private String QuesScore;
	private String QuesTrueAnswer;
	private String examUserAnswer;
	private int examUserScore;
	private List<examSubmitQuesItemList> examSubmitQuesItemList;

	public void setExamQuesId(int examQuesId) {
		this.examQuesId = examQuesId;
	}

	public void setExamQuesType(int examQuesType) {
		this.examQuesType = examQuesType;
	}

	public void setQuesScore(String quesScore) {
		QuesScore = quesScore;
	}

	public void setQuesTrueAnswer(String quesTrueAnswer) {
		QuesTrueAnswer = quesTrueAnswer;
	}

	public void setExamUserAnswer(String examUserAnswer) {
		this.examUserAnswer = examUserAnswer;
	}

	public void setExamUserScore(int examUserScore) {
		this.examUserScore = examUserScore;
	}

	/**
	 * Named setData but fills examSubmitQuesItemList, the nested per-item answers; without this
	 * call the field stays null.
	 */
	public void setData(List<examSubmitQuesItemList> examSubmitQuesItemList) {
		this.examSubmitQuesItemList = examSubmitQuesItemList;
	}

	/**
	 * The class shares its name with the field that holds its list. Each entry carries one item's
	 * id, type, the user's answer and score, the item score and the true answer.
	 */
	public static class examSubmitQuesItemList {
		private int examQuesItemId;
		private int examQuesItemType;
		private String examUserItemAnswer;
		private int examUserItemScore;
		private String ItemScore;
		private String TrueAnswer;

		public void setExamQuesItemId(int examQuesItemId) {
			this.examQuesItemId = examQuesItemId;
		}

		public void setExamQuesItemType(int examQuesItemType) {
			this.examQuesItemType = examQuesItemType;
		}

		public void setExamUserItemAnswer(String examUserItemAnswer) {
			this.examUserItemAnswer = examUserItemAnswer;
		}

		public void setExamUserItemScore(int examUserItemScore) {
			this.examUserItemScore = examUserItemScore;
		}

		public void setItemScore(String itemScore) {
			ItemScore = itemScore;
		}

		public void setTrueAnswer(String trueAnswer) {
			TrueAnswer = trueAnswer;
		}
	}
}
