package com.telmevio.fragment;

/** Page 3 of the exam statistics: the same bands as page 2, as shares of everyone who took it. */
public class RecordPager3 extends RecordPager1 {

	@Override
	protected String text() {
		int all = Math.max(1, data[0] + data[1] + data[2] + data[3]);
		return "优秀 " + 100 * data[0] / all + "%\n良好 " + 100 * data[1] / all + "%\n中等 " + 100 * data[2] / all
				+ "%\n较差 " + 100 * data[3] / all + "%";
	}
}
