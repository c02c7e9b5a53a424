/*
 * Reuses the footprint page, reading the user id from the FirstPreferentialVideo host.
 */
package com.telmevio.fragment;

import com.telmevio.ui.FirstPreferentialVideo;

/**
 * 第一单特惠视频页的"足迹"，同 XXFootprintFragment，宿主是 FirstPreferentialVideo。
 */
public class XXFootprintFragment1 extends XXFootprintFragment {

	@Override
	protected String uid() {
		return ((FirstPreferentialVideo) getActivity()).UID;
	}
}
