/*
 * Shows feedback messages with their replies, newest first. Each getView call rebuilds list1 as a
 * reversed copy of list and then reads the row from it, so position 0 maps to the last element of
 * list. Each row shows the user's message, when it was submitted, the feedback reply and the reply
 * time.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.FeedbackMsg;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter{
	private Context context;
	private List<FeedbackMsg> list;

	public FeedbackAdapter(Context context, List<FeedbackMsg> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Rebuilt from list on every getView call, so the reversed order always matches the current
	 * contents of list.
	 */
	private List<FeedbackMsg> list1;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		list1=new ArrayList<FeedbackMsg>();
		// Copies from the last index down to 0; for example list [A, B, C] gives list1 [C, B, A],
		// and position 0 shows C.
		int a=list.size()-1;
		while(a>-1){
			list1.add(list.get(a));
			a--;
		}
		ViewHolder holder = null;
		// Inflation and the view lookups happen only for new row views; a recycled view brings its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.feedback_list_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.feedback_send_msg);
			holder.textView2 = (TextView) convertView.findViewById(R.id.feedback_usertime);
			holder.textView3 = (TextView) convertView.findViewById(R.id.feedback_back_msg);
			holder.textView4 = (TextView) convertView.findViewById(R.id.feedback_feedtime);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.textView.setText(list1.get(position).getUserMassage());
		holder.textView2.setText(list1.get(position).getUserSubmitTime());
		holder.textView3.setText(list1.get(position).getFeedbackInfo());
		holder.textView4.setText(list1.get(position).getFeedbackTime());
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView textView;
		private TextView textView2;
		private TextView textView3;
		private TextView textView4;
	}

}
