/*
 * One ranking row of total score, user id, rank and photo; the no-argument constructor leaves the
 * Strings null and the ints 0.
 */
package com.telmevio.bean;

public class SortBean {
	int score_total; // 积分
	String UserId; // 用户姓名
	int NUM; // 排在多少名
	String Photo; // 照片地址

	public SortBean() {

	}

	/**
	 * The parameter order (user id, score, rank, photo) differs from the field order, so
	 * positional calls must follow the signature, not the declarations.
	 */
	public SortBean(String userId, int score,int num, String photo) {
		this.UserId = userId;
		this.score_total = score;
		this.NUM = num;
		this.Photo = photo;
	}

	public int getScore_total() {
		return score_total;
	}

	public void setScore_total(int score_total) {
		this.score_total = score_total;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getNUM() {
		return NUM;
	}

	public void setNUM(int nUM) {
		NUM = nUM;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	@Override
	public String toString() {
		// Prints the label StarUser, not SortBean, before the field values.
		return "StarUser [UserId=" + UserId + ", score_total="
				+ score_total + ", NUM=" + NUM + ", Photo="
				+ Photo + "]";
	}

}
