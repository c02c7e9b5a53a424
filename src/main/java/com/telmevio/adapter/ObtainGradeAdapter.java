/*
 * Backs a list of GradeBean entries with one text row each, showing the grade name; the item for a
 * position is the GradeBean itself.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.GradeBean;

import java.util.List;

/**
 * 修改资料时选择年级的列表
 */
public class ObtainGradeAdapter extends BaseAdapter {

	private Context context;
	private List<GradeBean> list;

	public ObtainGradeAdapter(Context context, List<GradeBean> list) {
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
		// A recycled row is reused and only its text is replaced, since the name is all the row
		// shows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.amend_grade_item, null);
		}
		((TextView) convertView.findViewById(R.id.amend_grade_text)).setText(list.get(position).getGrade_name());
		return convertView;
	}
}
