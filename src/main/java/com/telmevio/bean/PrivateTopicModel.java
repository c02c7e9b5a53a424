/*
 * Holds one page of a column's products: a result string and a list of DataBean, each a
 * ProductBean with a click count added.
 */
package com.telmevio.bean;

import java.util.List;

/** One page of a column's products. */
public class PrivateTopicModel {
	private String result;
	private List<DataBean> data;

	public String getResult() {
		return result;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean extends ProductBean {
		private int pro_OnClicks;

		public int getpro_OnClicks() {
			return pro_OnClicks;
		}

		public void setpro_OnClicks(int pro_OnClicks) {
			this.pro_OnClicks = pro_OnClicks;
		}
	}
}
