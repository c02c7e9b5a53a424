/*
 * Binds the ability rows of a ranking analysis to recycled list items, each showing the ability
 * name, full score, joint-exam average and the student's score. getView inflates a row once and
 * caches its views in a ViewHolder kept as the view's tag. initData then fills that holder for the
 * position and marks the row by comparing the student's score with the average.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
 * 能力快速了解
 */
public class AbalityAnalyzeAdapter extends BaseAdapter {
	private Context ctx;
	private LayoutInflater mInflater;
	private List<RankingAnalyzeBean.ListABILITYBean.DsBean> list;
	
	public AbalityAnalyzeAdapter(Context ctx,List<RankingAnalyzeBean.ListABILITYBean.DsBean> list){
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
		// Returns the position itself rather than the row bean, the same value getItemId gives.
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
			convertView=mInflater.inflate(R.layout.item_abality_analyze, null);
			mHolder=new ViewHolder();
			
			mHolder.tv_able=(TextView) convertView.findViewById(R.id.tv_able);
			mHolder.tv_score=(TextView) convertView.findViewById(R.id.tv_score);
			mHolder.tv_liankao_ave=(TextView) convertView.findViewById(R.id.tv_liankao_ave);
			mHolder.tv_stu_score=(TextView) convertView.findViewById(R.id.tv_stu_score);
			mHolder.tv_compare=(TextView) convertView.findViewById(R.id.tv_compare);
			mHolder.ll_bg=(LinearLayout) convertView.findViewById(R.id.ll_bg);
			// The layout's own background is kept at inflation so that a recycled row that was
			// recolored can get it back when its next item is at or above the average.
			mHolder.bg_default=mHolder.ll_bg.getBackground();
			convertView.setTag(mHolder);
		}else {
			mHolder=(ViewHolder) convertView.getTag();
		}
		
		initData(mHolder,position);
		
		return convertView;
	}

	private void initData(ViewHolder mHolder, int position) {
		RankingAnalyzeBean.ListABILITYBean.DsBean dcBean=list.get(position);
		mHolder.tv_able.setText(dcBean.getABILITY()+"");
		mHolder.tv_score.setText(dcBean.getSBJSCORE()+"");
		mHolder.tv_liankao_ave.setText(dcBean.getAVGSCORE()+"");
		mHolder.tv_stu_score.setText(dcBean.getPersonScore()+"");
		
		// Both values are turned into text before parsing, so a null getter result becomes "null"
		// and parseDouble throws NumberFormatException, as it does for any non-numeric text.
		double avgScore=Double.parseDouble(dcBean.getAVGSCORE()+"");
		double stuScore=Double.parseDouble(dcBean.getPersonScore()+"");
		// Only an average strictly above the student's score gives the down arrow and the flat
		// color. For example, average 72.5 against 80 gives the up arrow, and a tie also counts as
		// up.
		if (avgScore>stuScore) {
			mHolder.tv_compare.setText("↓");
			mHolder.ll_bg.setBackgroundColor(Color.parseColor("#f3f3f3"));
		}else {
			mHolder.tv_compare.setText("↑");
			mHolder.ll_bg.setBackgroundDrawable(mHolder.bg_default);
		}
	}
	
	public class ViewHolder{
		
		private TextView tv_able;
		private TextView tv_score;
		private TextView tv_liankao_ave;
		private TextView tv_stu_score;
		private LinearLayout ll_bg;
		private Drawable bg_default;
		private TextView tv_compare;
	}

}
