/*
 * Turns each ReportItemBean of a ReportBean into one block of HTML text. dataLoading builds the
 * string with <br/> breaks, and Html.fromHtml renders it into tv_content. getCount and getItem
 * read report.getReportlist() on every call, so the list inside the bean is the live source for
 * the rows.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ReportBean;
import com.telmevio.bean.ReportItemBean;
import com.telmevio.bean.ReportItemItemBean;

/**
 * The questions of the older exam report: options, my answer against the right one, how many of the
 * takers got it right, and for a reading text each item with my answer.
 */
public class ss_paper_reportAdapter extends BaseAdapter {
	private Context context;
	private ReportBean report;
	/** 控制列表是否在滚动 */
	private boolean isScorlling;

	public ss_paper_reportAdapter(Context context, ReportBean report) {
		this.context = context;
		this.report = report;
	}

	public void setScorlling(boolean isScorlling) {
		this.isScorlling = isScorlling;
	}

	@Override
	public int getCount() {
		return report.getReportlist().size();
	}

	@Override
	public Object getItem(int position) {
		return report.getReportlist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is made each call. The cast holds only while the root of item_paper_report
		// is a RelativeLayout.
		RelativeLayout item = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_paper_report, null);
		dataLoading(item, position);
		item.setTag(null);
		return item;
	}

	/** 给组件加载数据 */
	public void dataLoading(RelativeLayout item, int position) {
		ReportItemBean q = report.getReportlist().get(position);
		// Numbering starts at 1: position 0 begins with "1. " followed by the title. Texts are
		// inserted unescaped, so any tags inside them are rendered as markup.
		StringBuilder sb = new StringBuilder((position + 1) + ". " + q.getScore_user_exam_title());
		String[] options = { q.getScore_user_choose_contentA(), q.getScore_user_choose_contentB(),
				q.getScore_user_choose_contentC(), q.getScore_user_choose_contentD() };
		for (int k = 0; k < options.length; k++) {
			if (options[k] != null) {
				// Each letter comes from the option's array index, so a null option is skipped
				// without shifting the later letters. Example: A, B, null, D produce lines A., B.
				// and D.
				sb.append("<br/>" + "ABCD".charAt(k) + ". " + options[k]);
			}
		}
		// Each reading sub-item adds its text, the right answer and the user's answer. An empty
		// list adds nothing; a null list throws NullPointerException.
		for (ReportItemItemBean it : q.getReportitemlist()) {
			sb.append("<br/>" + it.getExam_readingcomperhension_questioncontent() + "<br/>答案："
					+ it.getExam_readingcomperhension_answer() + "　你的答案：" + it.getExam_readingcomperhension_userAnswer());
		}
		sb.append("<br/>你的答案：" + q.getScore_user_exam_answer() + "　正确答案：" + q.getScore_user_exam_true());
		// Example: pass_all 40 and pass_true 25 give "40人作答，25人答对".
		sb.append("<br/>" + q.getpass_all() + "人作答，" + q.getpass_true() + "人答对");
		((TextView) item.findViewById(R.id.tv_content)).setText(Html.fromHtml(sb.toString()));
	}
}
