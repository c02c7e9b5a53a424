/*
 * Holds the user's homework records as a list of DataBean, each with ids, a work type, a title, a
 * creation time, a state and a score id. Every field has a getter only, so values come in from
 * outside, and the list stays null until then.
 */
package com.telmevio.bean;

import java.util.List;

/** The user's homework records. */
public class WorkRecordModel {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private int H_Id;
		private int H_Proid;
		private int H_WorkType;
		private String H_WorkTitle;
		private String H_CreatTime;
		private int W_State;
		/**
		 * The score id is a String, while the other ids here are ints.
		 */
		private String Score_id;

		public int getH_Id() {
			return H_Id;
		}

		public int getH_Proid() {
			return H_Proid;
		}

		public int getH_WorkType() {
			return H_WorkType;
		}

		public String getH_WorkTitle() {
			return H_WorkTitle;
		}

		public String getH_CreatTime() {
			return H_CreatTime;
		}

		public int getW_State() {
			return W_State;
		}

		public String getScore_id() {
			return Score_id;
		}
	}
}
