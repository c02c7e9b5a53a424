package com.telmevio.bean;

import java.util.List;

/** The answer sheet of one exam submission; Gson writes the fields under these names. */
public class SubmitAnswerBean {
	private int examId;
	private int userId;
	private int readOverPattern;
	private List<AnswerBean> quesList;

	public void setExamId(int examId) {
		this.examId = examId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setReadOverPattern(int readOverPattern) {
		this.readOverPattern = readOverPattern;
	}

	public void setQuesList(List<AnswerBean> quesList) {
		this.quesList = quesList;
	}
}
