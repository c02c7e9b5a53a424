/*
 * Each entry is a map whose text and image values are read with casts, so text must be a String
 * and image an Integer drawable id, or getView throws.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevio.R;

import java.util.List;
import java.util.Map;

/**
 * 百宝箱图标网格：每项的 "image" 是图标资源，"text" 是名称，图标显示在名称上方。
 */
public class TreasureChestAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;

	public TreasureChestAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		// The row layout's root must be a TextView; recycled rows are reused, with text and icon
		// replaced.
		TextView item = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.ss_treasure_chest_item, null));
		item.setText((String) list.get(position).get("text"));
		// The zeros leave the left, right and bottom drawable slots empty.
		item.setCompoundDrawablesWithIntrinsicBounds(0, (Integer) list.get(position).get("image"), 0, 0);
		return item;
	}
}
