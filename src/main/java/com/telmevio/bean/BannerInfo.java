package com.telmevio.bean;

import java.util.List;

/** Banner reply: result flag and slides. */
public class BannerInfo {
	private String result;
	private List<BannerItemInfo> data;

	public String getResult() {
		return result;
	}

	public List<BannerItemInfo> getData() {
		return data;
	}
}
