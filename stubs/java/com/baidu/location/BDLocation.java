/*
 * Stand-in for the Baidu location SDK (see LocationClient): one fix, with its kind (the Type codes).
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61, TypeCriteriaException = 62, TypeNetWorkException = 63,
			TypeOffLineLocation = 66, TypeNetWorkLocation = 161, TypeServerError = 167;

	int type;
	double latitude, longitude;
	String province, city;

	public int getLocType() {
		return type;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
