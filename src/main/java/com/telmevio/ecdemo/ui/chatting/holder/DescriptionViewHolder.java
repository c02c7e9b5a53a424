/*
 * Finds a text row's content view and, for sent rows only, the send-state view that BaseHolder
 * exposes.
 */
package com.telmevio.ecdemo.ui.chatting.holder;

import android.view.View;
import android.widget.TextView;

import com.telmevio.R;

/**
 * Holder of a text row.
 */
public class DescriptionViewHolder extends BaseHolder {
	private TextView mDescTextView;

	public DescriptionViewHolder(int type) {
		super(type);
	}

	public BaseHolder initBaseHolder(View convertView, boolean receive) {
		mDescTextView = (TextView) convertView.findViewById(R.id.chatting_content_itv);
		// Received rows leave mStateView null, so only sent rows can show a state.
		if (!receive) {
			mStateView = (TextView) convertView.findViewById(R.id.chatting_state_tv);
		}
		return this;
	}

	public TextView getDescTextView() {
		return mDescTextView;
	}
}
