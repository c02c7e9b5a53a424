/*
 * One leaderboard entry with a user id, a String givenum, an int numvalue, a row number and a
 * photo; the no-argument constructor leaves the Strings null and the ints 0, and the five-argument
 * constructor sets every field.
 */
package com.telmevio.bean;

public class StarUser {
	/**
	 * Kept as a String while numvalue is an int, so sorting or totalling by givenum needs parsing
	 * first.
	 */
	String givenum;
	String UserId;
	int numvalue;
	int Rownumber;
	String Photo;

	public StarUser() {

	}

	/**
	 * Arguments are taken in field order, with givenum first and photo last; mixing up the two
	 * ints (numvalue and rownumber) still compiles.
	 */
	public StarUser(String givenum, String userId, int numvalue,
			int rownumber, String photo) {
		super();
		this.givenum = givenum;
		this.UserId = userId;
		this.numvalue = numvalue;
		this.Rownumber = rownumber;
		this.Photo = photo;
	}

	public String getGivenum() {
		return givenum;
	}

	public void setGivenum(String givenum) {
		this.givenum = givenum;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getNumvalue() {
		return numvalue;
	}

	public void setNumvalue(int numvalue) {
		this.numvalue = numvalue;
	}

	public int getRownumber() {
		return Rownumber;
	}

	public void setRownumber(int rownumber) {
		Rownumber = rownumber;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	@Override
	public String toString() {
		// Lists all five fields in declaration order.
		return "StarUser [givenum=" + givenum + ", UserId=" + UserId
				+ ", numvalue=" + numvalue + ", Rownumber="
				+ Rownumber + ", Photo=" + Photo + "]";
	}

}
