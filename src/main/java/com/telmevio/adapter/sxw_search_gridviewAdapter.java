/*
 * Lays out hot search keywords from a Vector of KeywordBean as a grid, one inflated cell per
 * keyword. dataLoading puts the keyword text in the cell and installs a listener that starts
 * sxw_search_result_listActivity with that keyword under the "keyword" extra.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.KeywordBean;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.sxw_search_result_listActivity;

import java.util.Vector;

/**
 * 搜索-热词Adapter类
 */
public class sxw_search_gridviewAdapter extends BaseAdapter {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	private Context context;
	private Vector<KeywordBean> keywordList;
	private LayoutInflater inflater;
	private boolean isScorlling;
	private Handler handlerNew;
	
	//缓存并读取登陆信息
	SharedPreferences spUser;
	String spUID = "";
	
	public sxw_search_gridviewAdapter(Context context, Vector<KeywordBean> keywordList) {
		this.context = context;
		this.keywordList =keywordList;
		this.inflater = LayoutInflater.from(context);
		// The no-argument Handler binds to the looper of the constructing thread; message 0 shows
		// the no-data toast there.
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
		// Zero keywords produce an empty grid.
		return keywordList.size();
	}

	@Override
	public Object getItem(int position) {
		return keywordList.get(position);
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
		// Each call inflates a new cell and binds it, leaving convertView untouched.
		LinearLayout item=(LinearLayout)inflater.inflate(R.layout.sxw_search_keyword_gridview_item,null);
		dataLoading(item,position);
	
		item.setTag(null);
		return item;
	}
	
	/**
	 * use to set data of entity to UI.
	 */
	public void dataLoading(LinearLayout item,final int position) {
		
		TextView TextView_keywork = (TextView) item.findViewById(R.id.TextView_keywork);
		TextView_keywork.setText(keywordList.get(position).getKeyword_name());
		
		//点击单个关键词
		RelativeLayout RelativeLayout_keywork = (RelativeLayout) item.findViewById(R.id.RelativeLayout_keywork);
		RelativeLayout_keywork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(inflater.getContext(), sxw_search_result_listActivity.class);
		    	// The keyword is read by position at tap time, so the Vector must still hold that
		    	// index when the cell is tapped.
		    	intent.putExtra("keyword", keywordList.get(position).getKeyword_name());
		    	// NEW_TASK lets startActivity succeed when the inflater's context is not an
		    	// Activity.
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	inflater.getContext().startActivity(intent);
			}
		});
	}
}
