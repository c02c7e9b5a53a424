/* Stand-in for the Yuntongxun IM SDK (not served by any registry): an error report; 200 means success. */
package com.yuntongxun.ecsdk;

public class ECError {
	public int errorCode;

	public ECError(int errorCode) {
		this.errorCode = errorCode;
	}
}
