/*
 * Fills recycled rows with thumbnail, name, price, struck-through market price, ribate text and a
 * check box. Selection lives only in the public map keyed by position, so it survives recycling.
 * Each click reaches into the fragment's view to set the select-all box from allChecked.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "足迹"列表：看过的课程，每行带一个批量删除用的勾选框。勾选状态在 map 中（位置 → 是否选中），
 * 所在足迹页（视频页的第三个标签）的"全选"框随之更新：全部选中时勾上，否则取消。
 */
public class VideoFootprintAdapter_ling_2 extends BaseAdapter {
	/**
	 * Keys are positions, so the entries describe rows only while the list keeps its order; absent
	 * keys count as unchecked.
	 */
	public Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private List<ProductBean> list;
	private Fragment fragment;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public VideoFootprintAdapter_ling_2(Context context, List<ProductBean> list, Fragment fragment) {
		this.list = list;
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View item = convertView != null ? convertView : inflater.inflate(R.layout.xx_footprint_item, null);
		ProductBean bean = list.get(position);
		imageLoader.DisplayImage(ConstUtil.IP_produce_image + "/" + bean.getPro_Thumbnail(),
				(ImageView) item.findViewById(R.id.img_img), R.drawable.xx_suoluetu_default);
		((TextView) item.findViewById(R.id.txt_pro_name)).setText(bean.getPro_Name());
		((TextView) item.findViewById(R.id.txt_price)).setText(bean.getPro_ShopPrice() == 0 ? "免费" : bean.getPro_ShopPrice() + "学习币");
		TextView market = (TextView) item.findViewById(R.id.txt_price_market);
		market.setText(bean.getPro_MarketPrice() + "学习币");
		// OR-ing the strike flag keeps the paint's other flags; on a recycled row that already has
		// it, setting it again changes nothing.
		market.getPaint().setFlags(market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) item.findViewById(R.id.txt_ribate)).setText(bean.getRibate());
		CheckBox check = (CheckBox) item.findViewById(R.id.footprint_check);
		// Restores the row's state from the map, not from the recycled box's own state.
		check.setChecked(Boolean.TRUE.equals(map.get(position)));
		// This is a click listener, not a checked-change one, so the setChecked above never writes
		// to the map.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is the one this row was last bound to, since the listener is
				// replaced on every bind.
				map.put(position, ((CheckBox) v).isChecked());
				((CheckBox) fragment.getView().findViewById(R.id.xx_footprint_checkBox1)).setChecked(allChecked());
			}
		});
		return item;
	}

	private boolean allChecked() {
		// True for an empty list; otherwise every position from 0 to count minus 1 must map to
		// true.
		for (int i = 0; i < getCount(); i++) {
			if (!Boolean.TRUE.equals(map.get(i))) {
				return false;
			}
		}
		return true;
	}
}
