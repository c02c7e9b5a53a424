package com.telmevio.ecdemo.ui.chatting.view;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A chat row: holds the row layout it is given.
 */
public class ChattingItemContainer extends LinearLayout {

	public ChattingItemContainer(LayoutInflater inflater, int layoutResId) {
		super(inflater.getContext());
		inflater.inflate(layoutResId, this);
	}
}
