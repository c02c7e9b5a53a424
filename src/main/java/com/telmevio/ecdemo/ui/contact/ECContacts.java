package com.telmevio.ecdemo.ui.contact;

import com.telmevio.ecdemo.core.ClientUser;

/**
 * An IM contact: account, nickname and sex (as ClientUser keeps it).
 */
public class ECContacts {
	private String contactid;
	private String nickname;
	private int sex;

	public ECContacts() {
	}

	public ECContacts(String contactid, String nickname, int sex) {
		this.contactid = contactid;
		this.nickname = nickname;
		this.sex = sex;
	}

	public void setClientUser(ClientUser user) {
		contactid = user.getUserId();
		nickname = user.getUserName();
		sex = user.getSex();
	}

	public String getContactid() {
		return contactid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	/** the nickname, or the account where there is none */
	@Override
	public String toString() {
		return nickname == null || nickname.length() == 0 ? contactid : nickname;
	}
}
