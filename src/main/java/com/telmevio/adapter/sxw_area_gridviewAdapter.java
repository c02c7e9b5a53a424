/*
 * Fills a grid with area names. A tap stores that area's id and name in the "SXW" preferences,
 * opens BasicsActivity with a pageindex extra of "-1" and finishes the current activity.
 */
package com.telmevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.AreaBean;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.BasicsActivity;

import java.util.Vector;

public class sxw_area_gridviewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private Vector<AreaBean> areaList;	
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/** 控制列表是否在滚动 */
	private boolean isScorlling;
	SharedPreferences spUser;
	String spUID = "";
	private SharedPreferences preferences;
	/**
	 * One editor is opened in the constructor and reused by every tap; each tap writes both keys
	 * and commits.
	 */
	private SharedPreferences.Editor editor;
	private Handler handlerNew;
	public sxw_area_gridviewAdapter(Context context, Vector<AreaBean> areaList) {
		this.context = context;
		this.areaList = areaList;
		this.inflater = LayoutInflater.from(context);
	    this.preferences = context.getSharedPreferences("SXW", Context.MODE_PRIVATE);
	    this.editor = preferences.edit();
        this.handlerNew = new Handler(){  
	        public void handleMessage(Message msg){  
	        	 switch(msg.what)
					{
						case 0:
							MyToast.makeText(context, R.string.message_nodata, 300).show();
							break;
					}
                } 
	    };
	}
	@Override
	public int getCount() {
		return this.areaList.size();
	}
	@Override
	public Object getItem(int position) {
		return this.areaList.get(position);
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
		// A new cell is inflated on every call, so each cell gets its own listener bound to its
		// own position.
		LinearLayout item = (LinearLayout) this.inflater.inflate(R.layout.sxw_search_keyword_gridview_item, null);
		dataLoading(item, position);
		// 重置convertView 对象
		convertView = item;
		convertView.setTag(null);
		 return item;
	}
	/**
	 * 给组件加载数据
	 * 
	 */
	public void dataLoading(LinearLayout item, final int position) {
		    TextView TextView_keywork = (TextView) item.findViewById(R.id.TextView_keywork);
			TextView_keywork.setText(this.areaList.get(position).getArea_name());
			//点击监听事件
			RelativeLayout RelativeLayout_keywork = (RelativeLayout) item.findViewById(R.id.RelativeLayout_keywork);
			RelativeLayout_keywork.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// The id is turned into a string with +"" because it is stored as a string
					// under "areaid".
					editor.putString("areaid", areaList.get(position).getArea_id()+"");
					editor.putString("areaname", areaList.get(position).getArea_name());
					// commit writes synchronously, so BasicsActivity, brought back with
					// pageindex -1, reads the new areaid and areaname as it resumes.
					editor.commit();
					// The inflater's context is cast to Activity for startActivity and finish, so
					// the adapter must be built with an Activity context or the tap throws
					// ClassCastException.
					Intent it = new Intent(context, BasicsActivity.class);
					it.putExtra("pageindex", "-1");
					((Activity) (inflater.getContext())).startActivity(it);
					((Activity) (inflater.getContext())).finish();

				}
			});
	}
}
