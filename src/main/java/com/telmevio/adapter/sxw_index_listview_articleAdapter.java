/*
 * Shows article titles from a Vector of ArticleBean, one inflated row per entry, and opens
 * sxw_newActivity for the tapped article. getView inflates each row and hands it to dataLoading,
 * which sets the title and installs the click listener that builds the Intent.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ArticleBean;
import com.telmevio.ui.sxw_newActivity;

import java.util.Vector;

/**
 * 资讯频道Adapter类
 */
public class sxw_index_listview_articleAdapter extends BaseAdapter {

	private Context context;
	private Vector<ArticleBean> articleBean;
	private LayoutInflater inflater;
	private boolean isScorlling;
	
	public sxw_index_listview_articleAdapter(Context context, Vector<ArticleBean> articleBean) {
		this.context = context;
		this.articleBean =articleBean;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Row count follows the Vector directly; an empty Vector yields no rows.
		return articleBean.size();
	}

	@Override
	public Object getItem(int position) {
		return articleBean.get(position);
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
		// A new row is inflated for each call, so the convertView argument plays no part in the
		// result.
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
		txt_title.setText(articleBean.get(position).getArticleName());
		
		//监听
		LinearLayout LinearLayout_new = (LinearLayout)item.findViewById(R.id.LinearLayout_new);
		LinearLayout_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				// The article ID is turned into a String by appending "", so an ID of 42 is sent
				// as "42". The "type" extra is always "1" from this adapter.
				intent.putExtra("newid", articleBean.get(position).getArticleId()+"");
				intent.putExtra("type", "1");
				intent.setClass(inflater.getContext(),sxw_newActivity.class);
				// NEW_TASK allows the launch from a context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				inflater.getContext().startActivity(intent);
			}
		});
	}

}
