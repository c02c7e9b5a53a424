package com.telmevio.ecdemo.ui.chatting.model;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;

import com.telmevio.R;
import com.telmevio.ecdemo.ui.chatting.holder.BaseHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * Base of the chat rows.
 */
public abstract class BaseChattingRow implements IChattingRow {
	protected final int mRowType;

	public BaseChattingRow(int rowType) {
		mRowType = rowType;
	}

	@Override
	public void buildChattingBaseData(Context context, BaseHolder holder, ECMessage msg, int position) {
		buildChattingData(context, holder, msg, position);
	}

	public abstract void buildChattingData(Context context, BaseHolder holder, ECMessage msg, int position);

	public abstract boolean onCreateRowContextMenu(ContextMenu menu, View view, ECMessage msg);

	/**
	 * Shows the message's send state in the holder; a failed one's state view, tagged with the position, takes
	 * the listener (which sends it again). Returns the state's string.
	 */
	protected static int getMsgStateResId(int position, BaseHolder holder, ECMessage msg, View.OnClickListener l) {
		int resId = msg.getMsgStatus() == ECMessage.MessageStatus.SUCCESS ? R.string.chatting_sent
				: msg.getMsgStatus() == ECMessage.MessageStatus.FAILED ? R.string.chatting_failed
						: R.string.chatting_sending;
		holder.mStateView.setText(resId);
		holder.mStateView.setTag(position);
		holder.mStateView.setOnClickListener(resId == R.string.chatting_failed ? l : null);
		return resId;
	}
}
