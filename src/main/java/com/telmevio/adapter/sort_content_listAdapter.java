/*
 * Inflates a fresh ranking row per position and fills it from a SortBean: place, masked user id,
 * score and photo, with the give-count view hidden.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.SortBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ImageLoader;

import java.util.ArrayList;

/** The rows of an exam's ranking: place, photo, user (an 11-digit id shown as abc****hijk) and score. */
public class sort_content_listAdapter extends BaseAdapter {
	private ArrayList<SortBean> list;
	private Context context;
	private ImageLoader imageLoader;

	public sort_content_listAdapter(ArrayList<SortBean> list, Context context) {
		this.list = list;
		this.context = context;
		imageLoader = new ImageLoader(context);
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
		// Nothing is recycled, so each call builds the row anew.
		View item = LayoutInflater.from(context).inflate(R.layout.star_user_item, null);
		SortBean sort = list.get(position);
		// A null user id shows as empty.
		String name = sort.getUserId() == null ? "" : sort.getUserId();
		// Only ids of exactly 11 characters are masked: 12345678901 keeps 123 and 8901 around four
		// stars. An id of any other length shows unchanged.
		if (name.length() == 11) {
			name = name.substring(0, 3) + "****" + name.substring(7);
		}
		// A user who has not taken the exam has no place (0) and no score (below 0).
		((TextView) item.findViewById(R.id.star_user_item_number)).setText(sort.getNUM() > 0 ? "第" + sort.getNUM() + "名" : "");
		((TextView) item.findViewById(R.id.star_user_item_name_text)).setText(name);
		((TextView) item.findViewById(R.id.star_user_item_numvalue_text)).setText(sort.getScore_total() >= 0 ? "成绩："
				+ sort.getScore_total() : "");
		// Hidden on every row, as the ranking shows no give count.
		item.findViewById(R.id.star_user_item_givenum).setVisibility(View.GONE);
		// The photo URL joins the image base and the photo name; the head-portrait drawable is
		// passed to the loader along with the view.
		imageLoader.DisplayImage(ConstUtil.IP_img + "/" + sort.getPhoto(),
				(ImageView) item.findViewById(R.id.star_user_item_icon), R.drawable.amend_headportrait);
		return item;
	}
}
