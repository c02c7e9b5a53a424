package com.telmevio.ecdemo.ui.chatting.holder;

import android.widget.TextView;

/**
 * Holder of a chat row's views; its type is the row type that built them.
 */
public class BaseHolder {
	protected final int type;
	/** the send state of a sent message (null in received rows) */
	public TextView mStateView;

	public BaseHolder(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
