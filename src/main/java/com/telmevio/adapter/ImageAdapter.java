/*
 * Serves four fixed drawables to a Gallery, one ImageView per position, each stretched to fill 320
 * by 480.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telmevio.R;

/**
 * 试学问大揭秘 的图片（本地图片）
 */
public class ImageAdapter extends BaseAdapter {

	private static final int[] IMAGES = { R.drawable.special1, R.drawable.special2, R.drawable.special3,
			R.drawable.special4 };
	private Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return IMAGES.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id, boxed as an Integer.
		return IMAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, but its layout params, scale type and image are all
		// reset, so nothing from its earlier position survives.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// These sizes are in pixels, as Gallery.LayoutParams takes them.
		imageView.setLayoutParams(new Gallery.LayoutParams(320, 480));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageResource(IMAGES[position]);
		return imageView;
	}
}
