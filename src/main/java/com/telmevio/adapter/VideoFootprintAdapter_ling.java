/*
 * Adds nothing to VideoFootprintAdapter_ling_2; it passes the context, list and fragment straight
 * to that constructor.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.telmevio.bean.ProductBean;

import java.util.List;

/**
 * 旧版零元视频页的"足迹"列表，同 VideoFootprintAdapter_ling_2。
 */
public class VideoFootprintAdapter_ling extends VideoFootprintAdapter_ling_2 {

	public VideoFootprintAdapter_ling(Context context, List<ProductBean> list, Fragment fragment) {
		super(context, list, fragment);
	}
}
