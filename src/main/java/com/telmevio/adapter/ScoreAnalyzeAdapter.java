/*
 * Lists each question of an exam with its number, type label, full score, joint-exam average and
 * the student's score, and flags whether the student beat the average. Rows are inflated once and
 * their views cached in a ViewHolder kept as the tag. initData rebinds the text and the background
 * for every position.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.RankingAnalyzeBean;

import java.util.List;

/**
 * 批改评分处理，联考平均分比较
 */
public class ScoreAnalyzeAdapter extends BaseAdapter {
	private Context ctx;
	private LayoutInflater mInflater;
	private List<RankingAnalyzeBean.ListQuesBean> list;
	
	public ScoreAnalyzeAdapter(Context ctx, List<RankingAnalyzeBean.ListQuesBean> list) {
		this.ctx=ctx;
		mInflater=(LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list=list;
	}
	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.item_scoreanalyze, null);
			
			mHolder=new ViewHolder();
			
			mHolder.tv_number=(TextView) convertView.findViewById(R.id.tv_number);
			mHolder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			mHolder.tv_score=(TextView) convertView.findViewById(R.id.tv_score);
			mHolder.tv_liankao_ave=(TextView) convertView.findViewById(R.id.tv_liankao_ave);
			mHolder.tv_student_score=(TextView) convertView.findViewById(R.id.tv_student_score);
			mHolder.tv_ave_compare=(TextView) convertView.findViewById(R.id.tv_ave_compare);
			mHolder.ll_score_ana=(LinearLayout) convertView.findViewById(R.id.ll_score_ana);
			
			convertView.setTag(mHolder);
		}else {
			mHolder=(ViewHolder) convertView.getTag();
		}
		
		initData(mHolder,position);
		
		return convertView;
	}

	private void initData(ViewHolder mHolder, int position) {
		RankingAnalyzeBean.ListQuesBean lqBean=list.get(position);
		// The int addition runs before the string concatenation, so position 0 shows "1".
		mHolder.tv_number.setText(position+1+"");
		
		String selectType="";
		// Codes "1" through "4" map to fixed labels; any other code leaves the type text empty.
		if (lqBean.getExam_ques_type().equals("1")) {
			selectType="选择";
		}else if (lqBean.getExam_ques_type().equals("2")) {
			selectType="填空";
		}else if (lqBean.getExam_ques_type().equals("3")) {
			selectType="多选";
		}else if (lqBean.getExam_ques_type().equals("4")) {
			selectType="判断";
		}
		
		mHolder.tv_type.setText(selectType);
		mHolder.tv_score.setText(lqBean.getSbjscore()+"");
		String userScore;
		// An empty user score becomes "0" so that parseDouble below has a number; an empty average
		// is handled the same way.
		if (lqBean.getUserScore().equals("")) {
			userScore="0";
		}else {
			userScore=lqBean.getUserScore().toString();
		}
		mHolder.tv_student_score.setText(userScore);
		
		String ave_score="0";
		if (!lqBean.getAvgscore().equals("")) {
			ave_score=lqBean.getAvgscore();
		}
		mHolder.tv_liankao_ave.setText(ave_score+"");
		// The student's score must be strictly greater to get the up arrow and a transparent
		// background. A tie such as 5 against 5, or an empty user score against an average of 3.5
		// (0 against 3.5), gives the down arrow and the flat color.
		if (Double.parseDouble(userScore)>Double.parseDouble(ave_score)) {
			// Both branches set the background, so a recycled row never keeps the color from its
			// previous item.
			mHolder.ll_score_ana.setBackgroundColor(Color.TRANSPARENT);
			mHolder.tv_ave_compare.setText("↑");
		}else {
			mHolder.ll_score_ana.setBackgroundColor(Color.parseColor("#f3f3f3"));
			mHolder.tv_ave_compare.setText("↓");
		}
	}
	
	
	
	public class ViewHolder{
		private TextView tv_number;
		private TextView tv_type;
		private TextView tv_score;
		private TextView tv_liankao_ave;
		private TextView tv_student_score;
		private TextView tv_ave_compare;
		private LinearLayout ll_score_ana;
		
		
	}
}
