/*
 * Lists ForumInfo titles, one platform simple list row per forum, reusing recycled rows and
 * replacing only the text.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.thinksky.info.ForumInfo;

import java.util.List;

/**
 * 学习吧-关注：右边选中分类下的各个论坛版块。
 */
public class forum_attentionclassmoreAdapter extends BaseAdapter {

	private Context context;
	private List<ForumInfo> list;

	public forum_attentionclassmoreAdapter(Context context, List<ForumInfo> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating against the parent without attaching gives the row the parent's layout params;
		// the cast relies on the simple row being a single TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(list.get(position).getForumTitle());
		return view;
	}
}
