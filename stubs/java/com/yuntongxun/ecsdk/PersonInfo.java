/* Stand-in for the Yuntongxun IM SDK (not served by any registry): the profile an account shows. */
package com.yuntongxun.ecsdk;

public class PersonInfo {
	public enum Sex { MALE, FEMALE }

	private String birth;
	private String nickName;
	private Sex sex = Sex.MALE;
	private String sign;

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
