package com.telmevio.adapter;

import android.content.Context;

import com.telmevio.bean.ResultBean;

import java.util.List;

/** The per-question report of an exam: the same as a joint exam's. */
public class NewResultAdapter extends LianKaoResultAdapter {

	public NewResultAdapter(Context context, List<ResultBean.QuestionListBean> list, ResultBean result, String examId) {
		super(context, list, result, examId);
	}
}
