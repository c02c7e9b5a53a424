package com.telmevio.bean;

import java.util.List;

/** Products recommended after an exam result. */
public class RecommendBean {
	private List<ProBean> data;

	public List<ProBean> getData() {
		return data;
	}

	public static class ProBean extends ProductBean {
	}
}
