/*
 * Holds one product of a special-topic list as plain fields, each with a getter and setter, and
 * computes nothing. The ints start at 0 and the two strings at null, so a bean that was never
 * filled reads as ID 0 with no name and no thumbnail.
 */
package com.telmevio.bean;

/** One product of a special-topic list. */
public class ExamVideoBean {
	private int pro_ID;
	private String pro_Name;
	private int pro_SaleNum;
	private int pro_ShopPrice;
	private int specialnum;
	private String pro_Thumbnail;
	/**
	 * Kept as an int here, while ProductBean keeps its buystate as a String, so moving the value
	 * between the two beans needs a conversion.
	 */
	private int buystate;

	public int getPro_ID() {
		return pro_ID;
	}

	public void setPro_ID(int pro_ID) {
		this.pro_ID = pro_ID;
	}

	public String getPro_Name() {
		return pro_Name;
	}

	public void setPro_Name(String pro_Name) {
		this.pro_Name = pro_Name;
	}

	public int getPro_SaleNum() {
		return pro_SaleNum;
	}

	public void setPro_SaleNum(int pro_SaleNum) {
		this.pro_SaleNum = pro_SaleNum;
	}

	public int getPro_ShopPrice() {
		return pro_ShopPrice;
	}

	public void setPro_ShopPrice(int pro_ShopPrice) {
		this.pro_ShopPrice = pro_ShopPrice;
	}

	public int getSpecialnum() {
		return specialnum;
	}

	public void setSpecialnum(int specialnum) {
		this.specialnum = specialnum;
	}

	public String getPro_Thumbnail() {
		return pro_Thumbnail;
	}

	public void setPro_Thumbnail(String pro_Thumbnail) {
		this.pro_Thumbnail = pro_Thumbnail;
	}

	public int getBuystate() {
		return buystate;
	}

	public void setBuystate(int buystate) {
		this.buystate = buystate;
	}
}
