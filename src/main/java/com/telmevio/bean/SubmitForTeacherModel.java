package com.telmevio.bean;

/** The answer sheet of a teacher-assigned exam. */
public class SubmitForTeacherModel extends SubmitAnswerBean {
	private int hid;
	private String voipaccount;

	public void setHid(int hid) {
		this.hid = hid;
	}

	public void setVoipaccount(String voipaccount) {
		this.voipaccount = voipaccount;
	}
}
