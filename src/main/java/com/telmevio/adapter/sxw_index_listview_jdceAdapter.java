/*
 * Lists exam products by name and, on a tap, asks the server for that exam's details before
 * choosing which exam screen to open. dataLoading reads the login state from the "SXW" preferences
 * into the shared spUID field, and the click listener's background thread sends that UID and the
 * product ID to ConstUtil.URL. The first object of the returned "data" array fills the Intent
 * extras. A missing "data" key, an empty array or any exception instead posts message 0 to
 * handlerNew, which shows the no-data toast on the thread that built the adapter.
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
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.ShiShi_ExaminationMessageActivity;
import com.telmevio.ui.ShiShi_FreeExamMsg_Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐-考试Adapter类
 */
public class sxw_index_listview_jdceAdapter extends BaseAdapter {

	protected HttpDataNet netHttpDataNet = new HttpDataNet();	
	private Context context;
	private Vector<ProductBean> productBean;
	private LayoutInflater inflater;
	private boolean isScorlling;
	private Handler handlerNew;
	
	//缓存并读取登陆信息
	SharedPreferences spUser;
	/**
	 * Starts as "0", which is the value sent to the server while no login has been read.
	 */
	String spUID = "0";//缓存中获取的uid，0的话表明没有uid
	Boolean isLogin =false;//是否登陆
	
	
	public sxw_index_listview_jdceAdapter(Context context, Vector<ProductBean> productBean2) {
		this.context = context;
		this.productBean =productBean2;
		this.inflater = LayoutInflater.from(context);
		// Created on the constructing thread, so the message posted from the request thread shows
		// its toast on that thread's looper.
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
		return productBean.size();
	}

	@Override
	public Object getItem(int position) {
		return productBean.get(position);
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
		LinearLayout item=(LinearLayout)inflater.inflate(R.layout.sxw_index_listview_jdce_item,null);
		dataLoading(item,position);
	
		item.setTag(null);
		return item;
	}
	
	/**
	 * use to set data of entity to UI.
	 */
	public void dataLoading(LinearLayout item,final int position) {
		
		//获取用户登录信息
		spUser = context.getSharedPreferences("SXW", context.MODE_PRIVATE);
		
		// Read on every bind; spUID is overwritten only when the flag is true and otherwise keeps
		// whatever value it already holds, "0" at start.
		isLogin = spUser.getBoolean("isLogin", false);
		if (isLogin) {
			spUID = spUser.getString("UID", "0");
		} 

		
		//标题
		TextView txt_title = (TextView)item.findViewById(R.id.txt_title);	
		txt_title.setText(productBean.get(position).getPro_Name());
		
		//监听函数
		LinearLayout LinearLayout_click = (LinearLayout)item.findViewById(R.id.LinearLayout_click);
		LinearLayout_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The request runs on a new thread; spUID is read when the thread runs, so it
				// holds the value left by the most recent bind of any row.
				new Thread()
				{
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
						params.add(new BasicNameValuePair("uid", spUID));    //用户ID
						System.out.println("____________________spUID:"+spUID);
						params.add(new BasicNameValuePair("proid", productBean.get(position).getPro_ID()+""));  //商品ID
						try { 
							JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
							Intent intent = new Intent();
							// Without a "data" key, or when the array is empty, no screen opens
							// and the no-data toast is shown.
							if (retResult2.has("data")) {
								JSONArray jsonArray = new JSONArray(retResult2.getString("data"));
								if (jsonArray.length()>=1) {
									// Any key absent from jobj throws JSONException, so no screen
									// opens and the no-data toast is shown.
									JSONObject jobj = jsonArray.getJSONObject(0);
									intent.putExtra("examId", jobj.getString("exam_id"));               //考试id
									intent.putExtra("proid", productBean.get(position).getPro_ID()+"");   //商品id
									intent.putExtra("examTitle", jobj.getString("exam_name"));          //考试名称
									// Both price extras come from the local ProductBean, not from
									// the server reply.
									intent.putExtra("examPrice", productBean.get(position).getPro_ShopPrice());  //考试价格
									intent.putExtra("examMarketPrice", productBean.get(position).getPro_MarketPrice());
									intent.putExtra("examScore", jobj.getInt("exam_total_score"));       //考试总分
									intent.putExtra("examQuesNumber", jobj.getInt("exam_number"));  //题目数量
									intent.putExtra("examTimeLong", jobj.getInt("exam_time"));         //时长
									intent.putExtra("viewNumber", jobj.getInt("exam_signup_true_number"));
									intent.putExtra("examType", jobj.getInt("exam_type"));          //考试类型
									intent.putExtra("examDate", jobj.getString("exam_date"));          //考试时间
									intent.putExtra("servertime", jobj.getString("servertime"));   //服务器当前时间
									intent.putExtra("haveOrder", jobj.getInt("Isbuy"));               //是否购买
									intent.putExtra("notify", jobj.getInt("notify"));                    //是否通知
									
									System.out.println("----------exam_type:"+jobj.getInt("exam_type"));
									// exam_type 27 opens ShiShi_FreeExamMsg_Activity; any other
									// value, such as 5, opens ShiShi_ExaminationMessageActivity.
									if(jobj.getInt("exam_type")==27){
										intent.setClass(inflater.getContext(),ShiShi_FreeExamMsg_Activity.class);
										}else{
										intent.setClass(inflater.getContext(),ShiShi_ExaminationMessageActivity.class);
										}
									
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// startActivity is called from the request thread; NEW_TASK
									// lets it succeed when the inflater's context is not an
									// Activity.
									inflater.getContext().startActivity(intent);
								}else {
									handlerNew.sendEmptyMessage(0);
								}
							} else {
								handlerNew.sendEmptyMessage(0);
							}

						} catch (Exception e) {
							// Network failures, a null reply and JSON errors all end here: the
							// error is logged and the no-data toast is shown.
							Log.e("",e.toString());
							handlerNew.sendEmptyMessage(0);
						}
					};
				}.start();
			}
		});
	}

}
