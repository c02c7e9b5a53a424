/*
 * Keeps the parent's row display but replaces the server lookup in open with a direct start of
 * VideoPlayerActivity.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;

import com.telmevio.bean.ProductBean;
import com.telmevio.ui.VideoPlayerActivity;

import java.util.Vector;

/**
 * 课程列表行（精品课堂、同步课堂、微课程）：和试卷行一样显示，点击打开课程的视频页。
 */
public class xx_list_jpktAdapter extends ss_index_enjoyAdapter {

	public xx_list_jpktAdapter(Context context, Vector<ProductBean> proList) {
		super(context, proList);
		// Set after super returns; the constructor inflates no rows, so every row shows 人已学习.
		saleText = "人已学习";
	}

	@Override
	public void open(ProductBean pro) {
		// pro_ID is put with whatever type getPro_ID returns, not converted to a String the way
		// the parent puts proid.
		context.startActivity(new Intent(context, VideoPlayerActivity.class).putExtra("pro_ID", pro.getPro_ID()));
	}
}
