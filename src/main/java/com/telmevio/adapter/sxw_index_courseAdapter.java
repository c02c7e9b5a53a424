/*
 * Backs a list of recommended video products held in a Vector of ProductBean: each row shows the
 * product thumbnail through ImageLoader and, when tapped, opens VideoPlayerActivity with the
 * product's ID under "pro_ID". getView inflates a row and hands it to dataLoading, which reads the
 * Vector by position both while binding and again at tap time.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MyToast;
import com.telmevio.ui.VideoPlayerActivity;

import java.util.Vector;

/**
 * 推荐-视频Adapter类
 */
public class sxw_index_courseAdapter extends BaseAdapter {
	
	protected HttpDataNet netHttpDataNet = new HttpDataNet();	
	private Context context;
	private Vector<ProductBean> proList;
	private LayoutInflater inflater;
	private boolean isScorlling;
	private Handler handlerNew;
	private ImageLoader imageLoader_into;
	
	public sxw_index_courseAdapter(Context context, Vector<ProductBean> proList2) {
		this.context = context;
		this.proList =proList2;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader_into = new ImageLoader(context);
		// The no-argument Handler binds to the looper of the thread that constructs the adapter; a
		// message with what 0 shows the no-data toast on that thread.
		handlerNew = new Handler(){
    		public void handleMessage(android.os.Message msg) {
    			switch (msg.what) {
				case 0:
					MyToast.makeText(context, R.string.message_nodata, 300).show();
					break;
				default:
					break;
				}
    		}
    	};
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
	
	public boolean isScorlling() {
		return isScorlling;
	}

	public void setScorlling(boolean isScorlling) {
		this.isScorlling = isScorlling;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and binds it through dataLoading, so convertView is
		// never reused and no earlier row state carries over.
		LinearLayout item=(LinearLayout)inflater.inflate(R.layout.sxw_index_course_item,null);
		dataLoading(item,position);		
		item.setTag(null);
		return item;
	}
	
	/**
	 * use to set data of entity to UI.
	 */
	public void dataLoading(LinearLayout item,final int position) {
		
		ImageView img_img = (ImageView)item.findViewById(R.id.img_img);
						
		// The URL is the image prefix, "/", then the thumbnail: thumbnail "a.jpg" gives prefix +
		// "/a.jpg", and a null thumbnail gives prefix + "/". The default drawable id is passed to
		// ImageLoader along with the target view.
		imageLoader_into.DisplayImage(ConstUtil.IP_produce_image + "/" + ((proList.get(position).getPro_Thumbnail()!=null)?proList.get(position).getPro_Thumbnail().toString():""), img_img,R.drawable.xx_suoluetu_default);
		
		//监听函数
		RelativeLayout RelativeLayout_click = (RelativeLayout) item.findViewById(R.id.RelativeLayout_click);	
		RelativeLayout_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// position is read again at tap time, so the extra carries whatever product sits
				// at that index when the row is tapped.
				intent.putExtra("pro_ID", proList.get(position).getPro_ID());
				intent.setClass(inflater.getContext(),VideoPlayerActivity.class);
				// NEW_TASK lets startActivity succeed when the inflater's context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				inflater.getContext().startActivity(intent);
			}
		});
	}

	
}
