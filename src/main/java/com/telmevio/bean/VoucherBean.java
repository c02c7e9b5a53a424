/*
 * Holds one voucher record: id, amount, floor limit, serial number and valid date. All of them
 * have getters and setters except the floor limit, which can only be set.
 */
package com.telmevio.bean;

/** One voucher record. */
public class VoucherBean {
	private int couponRecord_Id;
	private int couponRecord_Num;
	private int couponRecord_NumfloorLimite;
	private String couponRecord_serialNumber;
	/**
	 * The valid date is a string, so checking whether a voucher has expired needs parsing by the
	 * caller.
	 */
	private String couponRecord_validDate;

	public int getCouponRecord_Id() {
		return couponRecord_Id;
	}

	public void setCouponRecord_Id(int couponRecord_Id) {
		this.couponRecord_Id = couponRecord_Id;
	}

	public int getCouponRecord_Num() {
		return couponRecord_Num;
	}

	public void setCouponRecord_Num(int couponRecord_Num) {
		this.couponRecord_Num = couponRecord_Num;
	}

	public void setCouponRecord_NumfloorLimite(int couponRecord_NumfloorLimite) {
		this.couponRecord_NumfloorLimite = couponRecord_NumfloorLimite;
	}

	public String getCouponRecord_serialNumber() {
		return couponRecord_serialNumber;
	}

	public void setCouponRecord_serialNumber(String couponRecord_serialNumber) {
		this.couponRecord_serialNumber = couponRecord_serialNumber;
	}

	public String getCouponRecord_validDate() {
		return couponRecord_validDate;
	}

	public void setCouponRecord_validDate(String couponRecord_validDate) {
		this.couponRecord_validDate = couponRecord_validDate;
	}
}
