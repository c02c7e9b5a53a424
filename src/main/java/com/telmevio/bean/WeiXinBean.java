package com.telmevio.bean;

/** WeChat Pay's unified-order answer. */
public class WeiXinBean {

	private String prepay_id;

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}
}
