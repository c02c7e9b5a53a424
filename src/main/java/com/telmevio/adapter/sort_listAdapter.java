/*
 * Shows a Vector of ProductBean as tappable rows, using the caller's Vector itself rather than a
 * copy. Each getView inflates an item_sort_list row and asks ImageLoader for the thumbnail at
 * ConstUtil.IP_produce_image plus "/" and the bean's thumbnail path. It fills in the name, the
 * start time and a count such as "12人参加", and a tap starts sort_contentActivity. Changes to the
 * Vector appear after notifyDataSetChanged.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ImageLoader;
import com.telmevio.ui.sort_contentActivity;

import java.util.Vector;

/** The exams the user has taken (name, when, how many took it); a tap opens that exam's ranking. */
public class sort_listAdapter extends BaseAdapter {
	private Context context;
	private Vector<ProductBean> proList;
	private ImageLoader imageLoader;
	/** 控制列表是否在滚动 */
	private boolean isScorlling;

	public sort_listAdapter(Context context, Vector<ProductBean> proList) {
		this.context = context;
		this.proList = proList;
		imageLoader = new ImageLoader(context);
	}

	public void setScorlling(boolean isScorlling) {
		this.isScorlling = isScorlling;
	}

	@Override
	public int getCount() {
		return proList.size();
	}

	@Override
	public Object getItem(int position) {
		return proList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used, so no row carries texts
		// or a listener left over from another position.
		View item = LayoutInflater.from(context).inflate(R.layout.item_sort_list, null);
		// Final so that the click listener below keeps the bean of this position, not whichever
		// bean is current when the tap happens.
		final ProductBean pro = proList.get(position);
		imageLoader.DisplayImage(ConstUtil.IP_produce_image + "/" + pro.getPro_Thumbnail(),
				(ImageView) item.findViewById(R.id.iv_thumb), R.drawable.xx_suoluetu_default);
		((TextView) item.findViewById(R.id.tv_name)).setText(pro.getPro_Name());
		((TextView) item.findViewById(R.id.tv_time)).setText(pro.getActivity_start());
		((TextView) item.findViewById(R.id.tv_num)).setText(pro.getPro_SaleNum() + "人参加");
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, sort_contentActivity.class);
				// The id always goes as a String extra, because it is concatenated with an empty
				// string; the title is the raw product name.
				intent.putExtra("examId", pro.getPro_ID() + "");
				intent.putExtra("examTitle", pro.getPro_Name());
				context.startActivity(intent);
			}
		});
		return item;
	}
}
