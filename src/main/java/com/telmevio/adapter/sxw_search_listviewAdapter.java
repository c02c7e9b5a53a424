/*
 * Lists search history keywords from a Vector of KeywordBean, each row either opening
 * sxw_search_result_listActivity for its keyword or deleting it. A delete removes the entry from
 * the shared Vector and redraws the list at once, while clearAllHistoryClick asks the search
 * service to drop the same keyword for a logged-in user on a background thread. Because getView
 * rebinds every row after notifyDataSetChanged, each listener's captured position is refreshed
 * when the list redraws.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.KeywordBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.sxw_search_result_listActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 搜索-历史Adapter类
 */
public class sxw_search_listviewAdapter extends BaseAdapter {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	//网络访问类
	private Context context;
	private Vector<KeywordBean> keywordList;
	private LayoutInflater inflater;
	private boolean isScorlling;
	private Handler handlerNew;
	
	//缓存并读取登陆信息
	SharedPreferences spUser;
	String spUID = "";
	
	public sxw_search_listviewAdapter(Context context, Vector<KeywordBean> keywordList) {
		this.context = context;
		this.keywordList =keywordList;
		this.inflater = LayoutInflater.from(context);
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
		// Each call inflates a fresh row, so rebinding after a delete yields rows whose listeners
		// hold current positions.
		LinearLayout item=(LinearLayout)inflater.inflate(R.layout.sxw_search_keyword_listview_item,null);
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
		    	intent.putExtra("keyword", keywordList.get(position).getKeyword_name());
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        	inflater.getContext().startActivity(intent);
			}
		});
		
		//删除单个关键词
		RelativeLayout RelativeLayout_del = (RelativeLayout) item.findViewById(R.id.RelativeLayout_del);
		RelativeLayout_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//删除该条历史记录
				clearAllHistoryClick(keywordList.get(position).getKeyword_name());
				
				// The keyword is read and handed to the server call before remove(position),
				// because removal shifts later entries down one index. notifyDataSetChanged then
				// rebuilds the rows; with entries [a, b, c], deleting b leaves c at index 1 with a
				// listener for index 1.
				keywordList.remove(position);
				notifyDataSetChanged();		
			}
		});
	}
	
	//删除单条搜索历史记录
	public void clearAllHistoryClick(String keyWord) {		
		//判断用户是否已经登陆，如果登陆进行提交，没有登陆则不做任何操作
		spUser = context.getSharedPreferences("SXW", context.MODE_PRIVATE);
		// The UID defaults to "0" when none is stored; in that case no request is sent, though the
		// caller still removes the row locally.
		spUID = spUser.getString("UID", "0");//缓存中获取的uid，0的话表明没有uid
		if (!spUID.equals("0")) {
			// The method, uid and keyword parameters are built on the calling thread and captured
			// by the request thread.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "DeleteUserSearchLog"));
			params.add(new BasicNameValuePair("uid", spUID)); 
			params.add(new BasicNameValuePair("key", keyWord));
			new Thread(){
				public void run() {
					try { 
						//http请求
						JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_search, params);
						JsonModel jsonModel = new JsonModel();
						
						//结构Json数据
						if (retResult2.has("result")) {
							// A "result" that is not an integer string makes parseInt throw
							// NumberFormatException, which the catch below logs.
							jsonModel.status = Integer.parseInt(retResult2.getString("result"));
						}
					} catch (Exception e) {
						// Failures are only logged; the row has already been removed locally and
						// is not restored.
						Log.e("",e.toString());
					}
				};
			}.start();
		}
	}
}
