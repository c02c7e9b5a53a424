/*
 * Extends sxw_index_courseAdapter only to write one more text after the parent has filled the
 * cell. The course name comes from the ProductBean that getItem returns for the position.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;

import java.util.Vector;

/**
 * 学学首页的课程网格（精品、同步、微课）：同首页"推荐-视频"，点击打开视频页，另在图下显示课程名。
 */
public class xx_index_courseAdapter extends sxw_index_courseAdapter {

	public xx_index_courseAdapter(Context context, Vector<ProductBean> proList) {
		super(context, proList);
	}

	@Override
	public void dataLoading(LinearLayout item, int position) {
		// The parent runs first, so the name set below wins even if the parent also wrote to
		// txt_pro_name.
		super.dataLoading(item, position);
		((TextView) item.findViewById(R.id.txt_pro_name)).setText(((ProductBean) getItem(position)).getPro_Name());
	}
}
