/*
 * Lists products of any ProductBean subtype. Each call inflates a new grid cell, and every cover
 * goes through the one ImageLoader the adapter creates.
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
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ImageLoader;

import java.util.List;

/** A row of recommended papers under an exam report: cover, name and price of each. */
public class NewProductGridAdapter extends BaseAdapter {
	private Context context;
	private List<? extends ProductBean> proList;
	private ImageLoader imageLoader;

	public NewProductGridAdapter(Context context, List<? extends ProductBean> proList) {
		this.context = context;
		this.proList = proList;
		imageLoader = new ImageLoader(context);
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
		// No view is recycled: each call inflates afresh, so nothing from an earlier position can
		// linger.
		View item = LayoutInflater.from(context).inflate(R.layout.item_product_grid, null);
		ProductBean pro = proList.get(position);
		// The cover URL joins the product image base and the thumbnail name with a slash. Further
		// down, a price of 0 shows as free, and any other price as that many study coins.
		imageLoader.DisplayImage(ConstUtil.IP_produce_image + "/" + pro.getPro_Thumbnail(),
				(ImageView) item.findViewById(R.id.iv_thumb), R.drawable.xx_suoluetu_default);
		((TextView) item.findViewById(R.id.tv_name)).setText(pro.getPro_Name());
		((TextView) item.findViewById(R.id.tv_price)).setText(pro.getPro_ShopPrice() == 0 ? "免费"
				: pro.getPro_ShopPrice() + "学习币");
		return item;
	}
}
