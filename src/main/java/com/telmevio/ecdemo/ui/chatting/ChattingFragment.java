/*
 * Inflates the chat screen inside a ChattingActivity and binds a ChattingListAdapter for the
 * activity's contactid to the history list, with this fragment as the send button's listener. On
 * send, non-blank text becomes a text message handed to IMChattingHelper, which stores it in its
 * per-account list. The adapter then reloads from that list and the list scrolls to the last row.
 */
package com.telmevio.ecdemo.ui.chatting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.telmevio.R;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * The messages of a ChattingActivity's chat and the box to send a text in it.
 */
public class ChattingFragment extends Fragment implements View.OnClickListener {
	private ChattingListAdapter mAdapter;
	private ListView mListView;
	private EditText mContentEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuntongxun_chatting_fragment, container, false);
		ChattingActivity activity = (ChattingActivity) getActivity();
		// The host must be a ChattingActivity or this cast fails; its contactid decides which
		// conversation the adapter loads.
		mAdapter = new ChattingListAdapter(activity, activity.contactid);
		mListView = (ListView) view.findViewById(R.id.chatting_history_lv);
		mListView.setAdapter(mAdapter);
		mContentEdit = (EditText) view.findViewById(R.id.chatting_content_et);
		view.findViewById(R.id.chatting_send_btn).setOnClickListener(this);
		return view;
	}

	/**
	 * Null until onCreateView has run.
	 */
	public ChattingListAdapter getChattingAdapter() {
		return mAdapter;
	}

	@Override
	public void onClick(View v) {
		String text = mContentEdit.getText().toString();
		// Blank input sends nothing, but the untrimmed text is what gets sent: "  hi " goes out
		// with its spaces.
		if (text.trim().length() == 0) {
			return;
		}
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		msg.setTo(((ChattingActivity) getActivity()).contactid);
		msg.setBody(new ECTextMessageBody(text));
		// sendECMessage stores the message before handing it to the SDK, so the refresh below
		// already shows it as sending.
		IMChattingHelper.sendECMessage(msg);
		mContentEdit.setText("");
		mAdapter.refresh();
		// Jumps to the newest row; with one message that is position 0.
		mListView.setSelection(mAdapter.getCount() - 1);
	}
}
