package com.telmevio.adapter;

import android.content.Context;

import com.telmevio.bean.ProductBean;

import java.util.Vector;

/** The recommended papers under the older exam report: the same grid as the newer one. */
public class ss_gridview_exampaperAdapter extends NewProductGridAdapter {

	public ss_gridview_exampaperAdapter(Context context, Vector<ProductBean> proList) {
		super(context, proList);
	}
}
