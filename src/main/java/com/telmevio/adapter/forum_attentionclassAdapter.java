/*
 * Lists ForumTypeInfo titles in the platform's simple list row, and paints the row at selectItem
 * white and the rest light grey.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.thinksky.info.ForumTypeInfo;

import java.util.List;

/**
 * 学习吧-关注：左边的论坛分类，选中的分类高亮。
 */
public class forum_attentionclassAdapter extends BaseAdapter {

	private Context context;
	private List<ForumTypeInfo> list;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int selectItem;

	public forum_attentionclassAdapter(Context context, List<ForumTypeInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectItem(int position) {
		// Only stores the index; the caller must refresh the list, for example with
		// notifyDataSetChanged, before the highlight moves.
		selectItem = position;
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
		TextView view = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(list.get(position).getTypeTitle());
		// The colour is set on every bind, so a recycled row that was highlighted is reset.
		view.setBackgroundColor(position == selectItem ? Color.WHITE : Color.parseColor("#E0E0E0"));
		return view;
	}
}
