package com.telmevio.ecdemo.ui.chatting;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telmevio.ecdemo.ui.chatting.holder.BaseHolder;
import com.telmevio.ecdemo.ui.chatting.model.ChattingRowType;
import com.telmevio.ecdemo.ui.chatting.model.IChattingRow;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * The messages of one chat, each shown by the row of its ChattingRowType.
 */
public class ChattingListAdapter extends BaseAdapter {
	/** the rows cast it to ChattingActivity */
	private final ChattingActivity mContext;
	private final String mContactid;
	private final IChattingRow[] mRows = new IChattingRow[ChattingRowType.values().length];
	private List<ECMessage> mMessages;
	/** sends again the failed message at the position its view is tagged with */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			IMChattingHelper.sendECMessage(getItem((Integer) v.getTag()));
			refresh();
		}
	};

	public ChattingListAdapter(ChattingActivity context, String contactid) {
		mContext = context;
		mContactid = contactid;
		mMessages = IMChattingHelper.getInstance().getMessages(contactid);
	}

	public void refresh() {
		mMessages = IMChattingHelper.getInstance().getMessages(mContactid);
		notifyDataSetChanged();
	}

	public View.OnClickListener getOnClickListener() {
		return mOnClickListener;
	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public ECMessage getItem(int position) {
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public int getViewTypeCount() {
		return mRows.length;
	}

	@Override
	public int getItemViewType(int position) {
		return (getItem(position).getDirection() == ECMessage.Direction.SEND ? ChattingRowType.DESCRIPTION_ROW_TRANSMIT
				: ChattingRowType.DESCRIPTION_ROW_RECEIVED).ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (mRows[type] == null) {
			try {
				mRows[type] = ChattingRowType.values()[type].newRow();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		View view = mRows[type].buildChatView(LayoutInflater.from(mContext), convertView);
		// a row rewrites the body of the message it shows, so each showing gets its own copy
		mRows[type].buildChattingBaseData(mContext, (BaseHolder) view.getTag(), getItem(position).clone(), position);
		return view;
	}
}
