/*
 * Supplies the details page's product id from the pro_ID field of the FirstPreferentialVideo host.
 */
package com.telmevio.fragment;

import com.telmevio.ui.FirstPreferentialVideo;

/**
 * 第一单特惠视频页的"详情"，同 XXDetailsFragment，宿主是 FirstPreferentialVideo。
 */
public class XXDetailsFragment1 extends XXDetailsFragment {

	@Override
	protected int proId() {
		return ((FirstPreferentialVideo) getActivity()).pro_ID;
	}
}
