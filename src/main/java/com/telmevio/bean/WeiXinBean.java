package com.telmevio.bean;

/** A parsed WeChat Pay pre-order reply. */
public class WeiXinBean {
	private String prepay_id;

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}
}
