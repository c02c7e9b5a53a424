/* Stand-in for the Yuntongxun IM SDK (not served by any registry): what a login needs. */
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

public class ECInitParams {
	public enum LoginMode { FORCE_LOGIN }
	public enum LoginAuthType { PASSWORD_AUTH }

	private String userid;
	private String pwd;
	private LoginMode mode;
	private LoginAuthType authType;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return userid;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setMode(LoginMode mode) {
		this.mode = mode;
	}

	public void setAuthType(LoginAuthType authType) {
		this.authType = authType;
	}

	/** An account, a mode, and a password where the account logs in by one. */
	public boolean validate() {
		return !TextUtils.isEmpty(userid) && mode != null && authType != null
				&& (authType != LoginAuthType.PASSWORD_AUTH || !TextUtils.isEmpty(pwd));
	}
}
