/*
 * Binds each video segment of a course to a recycled row: thumbnail through ImageLoader, title,
 * duration and play count. Which rows are playing lives in the public map, which this adapter only
 * reads. A caller that changes the map must refresh the list for the colour to follow.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.graphics.Color;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程"目录"：一门课的各段视频，正在播放的一段标题显示为绿色。
 */
public class VideoDirectoryAdapter extends BaseAdapter {
	/** 位置 → 是否正在播放，由目录页在点击时设置 */
	public Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private List<ProductBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public VideoDirectoryAdapter(Context context, List<ProductBean> list) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are overwritten field by field, colour included, so an old highlight does
		// not carry over.
		View item = convertView != null ? convertView : inflater.inflate(R.layout.xx_directory_item, null);
		ProductBean bean = list.get(position);
		imageLoader.DisplayImage(ConstUtil.IP_produce_image + "/" + bean.getImgUrl(),
				(ImageView) item.findViewById(R.id.img_img), R.drawable.xx_suoluetu_default);
		TextView title = (TextView) item.findViewById(R.id.txt_title);
		title.setText(bean.getResourceTitle());
		// Positions missing from the map, or mapped to false or null, count as not playing and get
		// the dark grey title; only true gives the green one.
		title.setTextColor(Boolean.TRUE.equals(map.get(position)) ? Color.parseColor("#39AC6A") : Color.parseColor("#494949"));
		((TextView) item.findViewById(R.id.txt_playtime)).setText("时长 : " + bean.getPlaytime());
		((TextView) item.findViewById(R.id.txt_hitnum)).setText("播放 : " + bean.getHitNum() + "次");
		return item;
	}
}
