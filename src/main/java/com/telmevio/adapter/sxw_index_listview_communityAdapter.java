/*
 * Lists forum posts held in a Vector of PostInfo, reusing the article row layout to show each
 * post's title. A tap wraps the whole PostInfo object in a Bundle and starts
 * Forum_Postdetail_Activity with it, reading the Vector by position at tap time.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ui.Forum_Postdetail_Activity;
import com.thinksky.info.PostInfo;

import java.io.Serializable;
import java.util.Vector;

/**
 * 推荐-论坛Adapter类
 */
public class sxw_index_listview_communityAdapter extends BaseAdapter {

	private Context context;
	private Vector<PostInfo> PostInfoBean;
	private LayoutInflater inflater;
	private boolean isScorlling;
	
	public sxw_index_listview_communityAdapter(Context context, Vector<PostInfo> PostInfoBean) {
		this.context = context;
		this.PostInfoBean =PostInfoBean;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return PostInfoBean.size();
	}

	@Override
	public Object getItem(int position) {
		return PostInfoBean.get(position);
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
		// Rows use the article item layout, so the post title goes into txt_title and the tap
		// target is LinearLayout_new, the same ids the article adapter binds.
		LinearLayout item=(LinearLayout)inflater.inflate(R.layout.sxw_index_listview_article_item,null);
		dataLoading(item,position);
	
		item.setTag(null);
		return item;
	}
	
	/**
	 * use to set data of entity to UI.
	 */
	public void dataLoading(LinearLayout item,final int position) {
		
		//标题
		TextView txt_title = (TextView)item.findViewById(R.id.txt_title);	
		txt_title.setText(PostInfoBean.get(position).getPostTitle());
		
		//监听
		LinearLayout LinearLayout_new = (LinearLayout)item.findViewById(R.id.LinearLayout_new);
		LinearLayout_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				Bundle bundle = new Bundle();
				// The cast succeeds only if PostInfo implements Serializable; otherwise the tap
				// throws ClassCastException. The receiving screen must first read the Bundle
				// stored under "post" and then the "postInfo" key inside it.
				bundle.putSerializable("postInfo", (Serializable) PostInfoBean.get(position)); // 把post对象传去下一个界面
				intent.putExtra("post", bundle);
				intent.setClass(inflater.getContext(), Forum_Postdetail_Activity.class);
				// NEW_TASK allows the launch from a context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				inflater.getContext().startActivity(intent);
				
			}
		});
	}

}
