/*
 * Builds the cells of an exam grid from a vector of ProductBean. Each cell shows a subject name, a
 * count of people who took the exam and a free or paid label, and cells 0 to 2 each get their own
 * colour theme. A tap starts a background thread that asks the web service for exam details by
 * user id and product id. The thread copies the first returned record into an Intent and opens one
 * of two exam activities. On no data or any failure it posts message 0 to the handler made in the
 * constructor, which shows the no-data toast.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ss_index_enjoy_gridviewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private Vector<ProductBean> proList;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/** 控制列表是否在滚动 */
	private boolean isScorlling;
	SharedPreferences spUser;
	String spUID = "0";
	Boolean isLogin = false;
	/**
	 * Made with the no-argument constructor, so it is tied to the looper of the thread that builds
	 * the adapter. The click thread routes its toast through it instead of showing the toast
	 * itself.
	 */
	private Handler handlerNew;
	public ss_index_enjoy_gridviewAdapter(Context context, Vector<ProductBean> proList) {
		this.context = context;
		this.proList = proList;
		this.inflater = LayoutInflater.from(context);
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {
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
		return this.proList.size();
	}
	@Override
	public Object getItem(int position) {
		return this.proList.get(position);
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
		// A fresh layout is inflated on every call and convertView is never reused. So no cell
		// carries over the listener, background or colours of an earlier position.
		LinearLayout item = (LinearLayout) this.inflater.inflate(R.layout.ss_index_enjoy_gridview_item, null);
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
	
		    // Preferences are read again on each bind. spUID changes only when isLogin is true;
		    // otherwise it keeps its current value, "0" at start. The click thread reads the field
		    // when it runs, so it sends whatever value the latest bind left.
		    spUser = context.getSharedPreferences("SXW", Context.MODE_PRIVATE);		
		    isLogin = spUser.getBoolean("isLogin", false);
			if(isLogin){
				spUID = spUser.getString("UID", "0");
			}
		//icon背景
		RelativeLayout RelativeLayout_item_bg = (RelativeLayout) item.findViewById(R.id.RelativeLayout_item_bg);
		//试卷名称
		TextView txt_subjectname = (TextView) item.findViewById(R.id.txt_subjectname);
		txt_subjectname.setText(this.proList.get(position).getSubject_name());
		//考试人数
		TextView txt_userNum = (TextView) item.findViewById(R.id.txt_userNum);
		txt_userNum.setText(this.proList.get(position).getPro_SaleNum()+"人已考试");
		//是否免费
		TextView txt_price = (TextView) item.findViewById(R.id.txt_price);
		// Only an exact shop price of 0 counts as free; any other value, negative ones included,
		// shows the paid label.
		if(this.proList.get(position).getPro_ShopPrice()==0){
			txt_price.setText("免费");
		}else{
			txt_price.setText("付费");
		}
		//设置组件颜色，背景	
		switch(position)
		{
			// Only positions 0, 1 and 2 are themed. Cells from index 3 on keep the background and
			// colours set in the layout.
			case 0:
				RelativeLayout_item_bg.setBackgroundResource(R.drawable.ss_grid_item_bg1);//背景
				txt_userNum.setTextColor(Color.parseColor("#01C3CF"));
				txt_price.setBackgroundResource(R.drawable.ss_textview_green_border);
				break;
			case 1:
				RelativeLayout_item_bg.setBackgroundResource(R.drawable.ss_grid_item_bg2);//背景
				txt_userNum.setTextColor(Color.parseColor("#FF7900"));
				txt_price.setBackgroundResource(R.drawable.ss_textview_yellow_border);
				break;
			case 2:
				RelativeLayout_item_bg.setBackgroundResource(R.drawable.ss_grid_item_bg3);//背景
				txt_userNum.setTextColor(Color.parseColor("#5B7ECF"));
				txt_price.setBackgroundResource(R.drawable.ss_textview_blue_border);
				break;
		}
		
		//点击事件
		RelativeLayout RelativeLayout_click = (RelativeLayout) item.findViewById(R.id.RelativeLayout_click);
		RelativeLayout_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// The request runs off the UI thread. The activity is also started from this
				// thread, through the inflater's context.
				Thread GetBookId = new Thread() {
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
						params.add(new BasicNameValuePair("uid", spUID));
                        	System.out.println("____________________spUID:"+spUID);
                            // Position is final and captured by the closure, so the tap sends the
                            // ID of the product that was bound at this position.
                            params.add(new BasicNameValuePair("proid", proList.get(position).getPro_ID()+""));	
							
						try {
							JSONObject retResult;
							retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
							Intent intent = new Intent();
							// The "data" value is read as a string and parsed as a JSON array. If
							// the key is absent, the no-data path is taken below.
							if(retResult.has("data")){
								JSONArray jsonArray = new JSONArray(retResult.getString("data"));
								// Only the first record is used; any further records are ignored.
								if(jsonArray.length()>=1){
								JSONObject jobj = jsonArray.getJSONObject(0);
								intent.putExtra("examId", jobj.getString("exam_id"));
                                intent.putExtra("proid", proList.get(position).getPro_ID()+"");
								intent.putExtra("examTitle", jobj.getString("exam_name"));
								// Both prices come from the local bean, not from the response;
								// every other extra is read from the server record.
								intent.putExtra("examPrice", proList.get(position).getPro_ShopPrice());
								intent.putExtra("examMarketPrice", proList.get(position).getPro_MarketPrice());
								intent.putExtra("examScore", jobj.getInt("exam_total_score"));
								intent.putExtra("examQuesNumber", jobj.getInt("exam_number"));
								intent.putExtra("examTimeLong", jobj.getInt("exam_time"));
								intent.putExtra("viewNumber", jobj.getInt("exam_signup_true_number"));
								intent.putExtra("examType", jobj.getInt("exam_type"));
								intent.putExtra("examDate", jobj.getString("exam_date"));
								intent.putExtra("servertime", jobj.getString("servertime"));
								intent.putExtra("haveOrder",jobj.getInt("Isbuy"));
								intent.putExtra("notify",jobj.getInt("notify"));
								
								// An exam_type of 27 opens ShiShi_FreeExamMsg_Activity; every
								// other value opens ShiShi_ExaminationMessageActivity.
								if(jobj.getInt("exam_type")==27){
								intent.setClass(inflater.getContext(), ShiShi_FreeExamMsg_Activity.class);
							    }else{
							    intent.setClass(inflater.getContext(), ShiShi_ExaminationMessageActivity.class);
								}

							    // NEW_TASK is added because the start goes through a context that
							    // may not be an Activity.
							    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		    
							    inflater.getContext().startActivity(intent);
								}else{
									 // An empty data array leads to the same toast as a missing
									 // "data" key.
									 handlerNew.sendEmptyMessage(0);
								}
							}else{
								 handlerNew.sendEmptyMessage(0);
							}
							
						} catch (Exception e) {
							// Any network or JSON failure is logged, including a missing key in
							// the first record. No activity starts and the no-data toast is shown.
							Log.e("", e.toString());
							handlerNew.sendEmptyMessage(0);
						}
					
					
					}
				};
				GetBookId.start();

			}
		});
	}
}
