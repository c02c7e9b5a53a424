/*
 * Shows one list row per knowledge chapter of the ranking analysis: chapter name, chapter total,
 * the A and B scores, and the user's score and level. Rows are inflated once and their TextViews
 * cached in a ViewHolder stored as the tag, so a recycled row only needs initData to rebind it.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.RankingAnalyzeBean;

import java.util.List;

/**
 * 知识块的情况
 */
public class KnowledgeBlockAdapter extends BaseAdapter {
	private Context ctx;
	private LayoutInflater mInflater;
	private List<RankingAnalyzeBean.DataChapterBean> list;
	
	public KnowledgeBlockAdapter(Context ctx,List<RankingAnalyzeBean.DataChapterBean> list){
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
		// Returns the position rather than the chapter bean, matching getItemId.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are looked up once; later calls take the holder back from the tag.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.item_knowledge_block, null);
			mHolder=new ViewHolder();
			
			mHolder.tv_section=(TextView) convertView.findViewById(R.id.tv_section);
			mHolder.tv_section_total=(TextView) convertView.findViewById(R.id.tv_section_total);
			mHolder.tv_A_score=(TextView) convertView.findViewById(R.id.tv_A_score);
			mHolder.tv_B_score=(TextView) convertView.findViewById(R.id.tv_B_score);
			mHolder.tv_personal_score=(TextView) convertView.findViewById(R.id.tv_personal_score);
			mHolder.tv_leval=(TextView) convertView.findViewById(R.id.tv_leval);
			convertView.setTag(mHolder);
		}else {
			mHolder=(ViewHolder) convertView.getTag();
		}
		
		initData(mHolder,position);
		
		return convertView;
	}

	private void initData(ViewHolder mHolder, int position) {
		RankingAnalyzeBean.DataChapterBean dcBean=list.get(position);
		mHolder.tv_section.setText(dcBean.getCHAPTER_NAME());
		// Each field after the name is joined to an empty string, so numbers show as their decimal
		// text and a null shows as "null".
		mHolder.tv_section_total.setText(dcBean.getCHAPTER_MARK()+"");
		mHolder.tv_A_score.setText(dcBean.getCHAPTER_SCOREA()+"");
		mHolder.tv_B_score.setText(dcBean.getCHAPTER_SCOREB()+"");
		mHolder.tv_personal_score.setText(dcBean.getChapterUserScore()+"");
		mHolder.tv_leval.setText(dcBean.getChapterUserLevel()+"");
	}
	
	
	public class ViewHolder{
		
		private TextView tv_section;
		private TextView tv_section_total;
		private TextView tv_A_score;
		private TextView tv_B_score;
		private TextView tv_personal_score;
		private TextView tv_leval;
		
	}

}
