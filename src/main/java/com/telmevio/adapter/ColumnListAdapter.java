/*
 * Reuses the parent grid adapter with its own row layout, overwrites the parent's sales-count text
 * with the view count, and routes a product to the parent's open or to the video player with its
 * pro_ID, depending on isExam.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.PrivateTopicModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.ui.VideoPlayerActivity;

import java.util.Vector;

/**
 * 栏目商品网格：试卷（isExam 为 1）点开考试详情，其余是课程，点开视频页；人数处显示浏览次数。
 */
public class ColumnListAdapter extends ss_index_enjoyAdapter {

	public ColumnListAdapter(Context context, Vector<PrivateTopicModel.DataBean> proList) {
		super(context, proList);
		// Assigned after the parent constructor returns, so any layout the parent set is
		// overridden.
		layout = R.layout.column_list_item;
	}

	@Override
	protected void dataLoading(View item, int position) {
		super.dataLoading(item, position);
		((TextView) item.findViewById(R.id.txt_pro_salenum))
				.setText(((PrivateTopicModel.DataBean) getItem(position)).getpro_OnClicks() + "次浏览");
	}

	@Override
	public void open(ProductBean pro) {
		if (pro.getIsExam() == 1) {
			super.open(pro);
		} else {
			context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("pro_ID", pro.getPro_ID()));
		}
	}
}
