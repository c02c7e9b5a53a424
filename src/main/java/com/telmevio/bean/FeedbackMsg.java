/*
 * Holds one user feedback message and its reply, each with its time, as strings set field by
 * field. Because the times stay strings, any ordering or formatting of them is done by the code
 * that reads them.
 */
package com.telmevio.bean;

/** One feedback message of the user and the service's reply. */
public class FeedbackMsg {
	private int Id;
	private String UserMassage;
	private String UserSubmitTime;
	private String FeedbackInfo;
	private String FeedbackTime;

	public void setId(int id) {
		Id = id;
	}

	public String getUserMassage() {
		return UserMassage;
	}

	public void setUserMassage(String userMassage) {
		UserMassage = userMassage;
	}

	public String getUserSubmitTime() {
		return UserSubmitTime;
	}

	public void setUserSubmitTime(String userSubmitTime) {
		UserSubmitTime = userSubmitTime;
	}

	public String getFeedbackInfo() {
		return FeedbackInfo;
	}

	public void setFeedbackInfo(String feedbackInfo) {
		FeedbackInfo = feedbackInfo;
	}

	public String getFeedbackTime() {
		return FeedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		FeedbackTime = feedbackTime;
	}
}
