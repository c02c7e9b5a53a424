package com.telmevio.fragment;

/** Page 1 of the exam statistics: my rank among everyone who took the exam. */
public class RecordPager2 extends RecordPagermyexam {

	@Override
	public void setdate(int totalUsers, int rank) {
		super.setdate(totalUsers, rank);
	}

	@Override
	protected String text() {
		return "我的排名\n第" + data[1] + "名，共" + data[0] + "人参加";
	}
}
