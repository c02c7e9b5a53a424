package com.telmevio.fragment;

/** Page 2 of the exam statistics: how many did excellently, fine, middling and poorly. */
public class RecordPager1 extends RecordPagermyexam {

	public void setdate(int excellent, int fine, int middling, int poor) {
		data = new int[] { excellent, fine, middling, poor };
		onResume();
	}

	@Override
	protected String text() {
		return "优秀 " + data[0] + "人\n良好 " + data[1] + "人\n中等 " + data[2] + "人\n较差 " + data[3] + "人";
	}
}
