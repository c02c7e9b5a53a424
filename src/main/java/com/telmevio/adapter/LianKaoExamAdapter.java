package com.telmevio.adapter;

import android.content.Context;

import java.util.List;

/** The answer sheet of a joint exam: the same as an exam's. */
public class LianKaoExamAdapter extends NewExamAdapter {

	public LianKaoExamAdapter(Context context, List list, String examId, String picResult) {
		super(context, list, examId, picResult);
	}
}
