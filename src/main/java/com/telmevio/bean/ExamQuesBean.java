/*
 * Mutable state for one question on the exam screen. It holds the server texts as Strings, flags
 * for shown and score-added, and the user's answer as a single code or four codes. It also has an
 * option vector and a reading-item vector, both created empty with the bean. The getters for the
 * vectors and the int array return the live objects, so callers change the question by adding to
 * them or writing into them.
 */
package com.telmevio.bean;

import java.util.Vector;

/** One exam question and the user's current choice. */
public class ExamQuesBean {
	/**
	 * Id, type and score are Strings, so comparing them needs equals rather than ==.
	 */
	private String examQuesId;
	private String examQuesTitle;
	private String examQuesType;
	private String score;
	private String examQuesTrue;
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean isshow;
	private boolean isaddscore;
	/**
	 * Starts at -1 and stays there until setUserAnswerCode is called.
	 */
	private int userAnswerCode = -1;
	/**
	 * Four slots, all 0 at first. There is no setter, so callers write into the array that
	 * getUserAnswerCode2 returns, and an index outside 0 to 3 throws.
	 */
	private int[] userAnswerCode2 = new int[4];
	/**
	 * Created empty with the bean; entries are added through the vector that getExamOptionsVector
	 * returns.
	 */
	private Vector<ExamOptionsBean> examOptionsVector = new Vector<ExamOptionsBean>();
	/**
	 * Also created empty; reading sub-items are added through the returned vector, and the list is
	 * never null.
	 */
	private Vector<Exam_ReadingComprehensionBean> exam_readingcomprehension_list = new Vector<Exam_ReadingComprehensionBean>();
	private String coin;
	private String imgURL;

	public String getExamQuesId() {
		return examQuesId;
	}

	public void setExamQuesId(String examQuesId) {
		this.examQuesId = examQuesId;
	}

	public String getExamQuesTitle() {
		return examQuesTitle;
	}

	public void setExamQuesTitle(String examQuesTitle) {
		this.examQuesTitle = examQuesTitle;
	}

	public String getExamQuesType() {
		return examQuesType;
	}

	public void setExamQuesType(String examQuesType) {
		this.examQuesType = examQuesType;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getExamQuesTrue() {
		return examQuesTrue;
	}

	public void setExamQuesTrue(String examQuesTrue) {
		this.examQuesTrue = examQuesTrue;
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

	public int getUserAnswerCode() {
		return userAnswerCode;
	}

	public void setUserAnswerCode(int userAnswerCode) {
		this.userAnswerCode = userAnswerCode;
	}

	public int[] getUserAnswerCode2() {
		return userAnswerCode2;
	}

	public Vector<ExamOptionsBean> getExamOptionsVector() {
		return examOptionsVector;
	}

	public Vector<Exam_ReadingComprehensionBean> getExam_readingcomprehension_list() {
		return exam_readingcomprehension_list;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
