/*
 * Holds the login data and profile of one IM account. SDKCoreHelper reads the id, password and
 * auth type from it to log in, and toString turns every field into the JSON text that is saved.
 */
package com.telmevio.ecdemo.core;

import org.json.JSONException;
import org.json.JSONObject;

import com.yuntongxun.ecsdk.ECInitParams;

/**
 * The IM account of the user who logs in, and the profile set for it.
 */
public class ClientUser {
	/**
	 * Fixed at construction; the other fields stay null or 0 until their setter is called.
	 */
	private final String userId;
	private String password;
	private ECInitParams.LoginAuthType loginAuthType;
	private String appKey;
	private String appToken;
	private String userName;
	/** 1 male, 2 female (PersonInfo.Sex ordinal + 1), 0 unknown */
	private int sex;
	private long birth;
	private int pVersion;
	private String signature;

	public ClientUser(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public ECInitParams.LoginAuthType getLoginAuthType() {
		return loginAuthType;
	}

	public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
		this.loginAuthType = loginAuthType;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setBirth(long birth) {
		this.birth = birth;
	}

	public void setpVersion(int pVersion) {
		this.pVersion = pVersion;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/** The account as JSON, the form it is saved in. */
	@Override
	public String toString() {
		try {
			// A field left null drops its key, since JSONObject.put removes a name given null;
			// loginAuthType is written through its own toString.
			return new JSONObject().put("userId", userId).put("password", password)
					.put("loginAuthType", loginAuthType).put("appKey", appKey).put("appToken", appToken)
					.put("userName", userName).put("sex", sex).put("birth", birth)
					.put("pVersion", pVersion).put("signature", signature).toString();
		} catch (JSONException e) {
			// put throws only for a null name or a NaN or infinite number, and none of these
			// literal names or int and long fields can be either.
			throw new IllegalStateException(e);
		}
	}
}
