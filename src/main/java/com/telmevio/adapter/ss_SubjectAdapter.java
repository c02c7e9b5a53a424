/*
 * Lists the SubjectBean entries of the caller's Vector, one item_subject row per entry, showing
 * only the name. getItem returns the bean at a position and getItemId returns the position itself,
 * so a selection handler has to go through getItem to reach the subject's own fields.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.SubjectBean;

import java.util.Vector;

/** The subjects in the grade and subject picker of the list screens (id 0 is "全部"). */
public class ss_SubjectAdapter extends BaseAdapter {
	private Context context;
	private Vector<SubjectBean> subjectList;
	/** 控制列表是否在滚动 */
	private boolean isScorlling;

	public ss_SubjectAdapter(Context context, Vector<SubjectBean> subjectList) {
		this.context = context;
		this.subjectList = subjectList;
	}

	public void setScorlling(boolean isScorlling) {
		this.isScorlling = isScorlling;
	}

	@Override
	public int getCount() {
		return subjectList.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is made on every call. The cast holds only while the root of item_subject is
		// a LinearLayout; any other root makes it throw ClassCastException.
		LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_subject, null);
		dataLoading(item, position);
		item.setTag(null);
		return item;
	}

	/** 给组件加载数据 */
	public void dataLoading(LinearLayout item, int position) {
		((TextView) item.findViewById(R.id.tv_subject)).setText(subjectList.get(position).getName());
	}
}
