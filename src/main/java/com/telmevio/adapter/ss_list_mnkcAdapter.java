/*
 * Builds list rows for exam products. Each row shows a thumbnail loaded through ImageLoader, a
 * name and either a free label or a shop price, a struck-through market price and a discount. It
 * also shows a count of people who took the exam and a start time, with a status found by
 * comparing that time to the server time stored on the bean. Only rows whose can_click is 1 get a
 * tap listener. The listener fetches exam details on a background thread and opens one of two exam
 * activities. Other rows get an ended status instead. The handler built in the constructor turns
 * message 0 into the no-data toast.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MyToast;
import com.telmevio.ui.ShiShi_ExaminationMessageActivity;
import com.telmevio.ui.ShiShi_FreeExamMsg_Activity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ss_list_mnkcAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private Vector<ProductBean> proList;
	/** 图片加载器 */
	private ImageLoader imageLoader_into;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/** 控制列表是否在滚动 */
	private boolean isScorlling;
	SharedPreferences spUser;
	String spUID = "";
	private Handler handlerNew;
	public ss_list_mnkcAdapter(Context context, Vector<ProductBean> proList) {
		this.context = context;
		this.proList = proList;
		this.inflater = LayoutInflater.from(context);
		// One loader is made per adapter and shared by every row it binds.
		imageLoader_into = new ImageLoader(context); 
		  this.handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
					case 0:
						MyToast.makeText(context, R.string.message_nodata, 300).show();
						break;
				}
			};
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
		LinearLayout item = (LinearLayout) this.inflater.inflate(R.layout.ss_list_mnkc_item, null);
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
		
		 spUser = context.getSharedPreferences("SXW", Context.MODE_PRIVATE);
		 // UID is read again on every bind with no login check. The second argument is the default
		 // that getString returns when the key is absent. The click thread later reads this shared
		 // field, not a per-row copy.
		 spUID = spUser.getString("UID", "243");
		 //横向图片
		 ImageView img_img = (ImageView) item.findViewById(R.id.img_img);
		 // The image URL is the image base plus "/" plus the bean's thumbnail name.
		 // xx_suoluetu_default is passed as the third argument to DisplayImage.
		 imageLoader_into.DisplayImage(ConstUtil.IP_produce_image + "/" + proList.get(position).getPro_Thumbnail().toString(), img_img,
								  R.drawable.xx_suoluetu_default);
				//标题
		TextView Pro_name = (TextView) item.findViewById(R.id.txt_pro_name);
		Pro_name.setText(proList.get(position).getPro_Name());
		

		TextView img_free = (TextView) item.findViewById(R.id.img_free);
        ImageView img_xuebi = (ImageView) item.findViewById(R.id.img_xuebi);//雪币图标
        TextView txt_price_shop = (TextView) item.findViewById(R.id.txt_price_shop);//价格
        TextView txt_price_market = (TextView) item.findViewById(R.id.txt_price_market);//市场价格
        TextView txt_price_zhekou = (TextView) item.findViewById(R.id.txt_price_zhekou);//折扣
        // A free product hides the coin icon and all three price views, so only img_free stays. A
        // paid product hides img_free instead.
        if(proList.get(position).getPro_ShopPrice()==0){
     	   img_xuebi.setVisibility(View.GONE);
        	txt_price_shop.setVisibility(View.GONE);
        	txt_price_market.setVisibility(View.GONE);
        	txt_price_zhekou.setVisibility(View.GONE);
        }else{
            img_free.setVisibility(View.GONE);
		    txt_price_shop.setText(proList.get(position).getPro_ShopPrice()+"");
		    txt_price_market.setText(proList.get(position).getPro_MarketPrice()+"");
		    // OR-ing the strike-through flag into the current flags keeps the paint's other flags,
		    // such as anti-aliasing.
		    txt_price_market.getPaint().setFlags(txt_price_market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间一条横线文字
		    // The zero check keeps the division from yielding Infinity. With a market price of 0,
		    // the discount view keeps whatever text the layout gives it.
		    if(proList.get(position).getPro_MarketPrice()!=0){
		      double shop_price =  proList.get(position).getPro_ShopPrice();
		      double market_price =  proList.get(position).getPro_MarketPrice();
		      // The discount is shown in tenths. Shop 80 over market 100 gives 0.8, printed as
		      // "8.0折". The pattern keeps one integer digit, so 5 over 100 prints "0.5折".
		      double d_zhekou =  shop_price/market_price;
		      DecimalFormat df = new DecimalFormat("##0.0");
		      String d_zhekou_str = df.format(d_zhekou*10);	   
		      txt_price_zhekou.setText(d_zhekou_str+"折");
		    } 	   
        }
        
		TextView Pro_SaleNum = (TextView) item.findViewById(R.id.txt_pro_salenum);
        Pro_SaleNum.setText(proList.get(position).getPro_SaleNum()+"人已考试");
        TextView txt_exam_time = (TextView) item.findViewById(R.id.txt_exam_time);//考试时间及状态
		// Both strings must match the pattern in sdf2. A string that does not match, or a null
		// one, throws before any status is set.
		String servertimeString = proList.get(position).getServertime(); //yyyy/MM/dd HH:mm:ss
	    String examTime_str = proList.get(position).getActivity_start(); //考试开始时间
	    
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		 
		 String out_exam_time="";
		 // On a ParseException, out_exam_time stays "" and txt_exam_time is not set here. A
		 // non-clickable row then shows only the ended status with no time in front of it.
		 try {
			Date curDate = sdf2.parse(servertimeString);
			
			Date examTime_date = sdf2.parse(examTime_str);
			
			// Hours and minutes always take two digits. 0:00 prints as "00:00", and 9:05 prints
			// as "09:05".
			int hours1 = examTime_date.getHours();
			String hours =hours1+"";
			if(hours1<10){
				hours="0"+hours1;
			}			
			int Minutes1 = examTime_date.getMinutes();
			String Minutes = Minutes1+"";
			if(Minutes1<10){
				Minutes="0"+Minutes1;
			}
			
			 out_exam_time = (examTime_date.getYear()+1900) + "-"
		              + (examTime_date.getMonth()+1) + "-" + (examTime_date.getDate()) 
		              +"  "+hours+":"+Minutes;
			 
			 // A start strictly before server time means in progress; a start equal to or after it
			 // means upcoming.
			 if(examTime_date.before(curDate)){
				 txt_exam_time.setText(out_exam_time+"       考试进行中");
			 }else{
				 txt_exam_time.setText(out_exam_time+"       即将考试");
			 }
		
		 } catch (ParseException e1) {
			 e1.printStackTrace();
		 } 
        
		// For a non-clickable row no listener is set, and the status written above is replaced by
		// the ended text.
		if(proList.get(position).getCan_click()==1){		
					//点击监听事件
					RelativeLayout RelativeLayout_click = (RelativeLayout) item.findViewById(R.id.RelativeLayout_click);
					RelativeLayout_click.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v){
							Thread GetBookId = new Thread() {
								public void run() {
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
			                            params.add(new BasicNameValuePair("uid",spUID));
			                        	System.out.println("____________________spUID:"+spUID);
			                            params.add(new BasicNameValuePair("proid", proList.get(position).getPro_ID()+""));
			                            
										
									try {
										JSONObject retResult;
										retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
										Intent intent = new Intent();
										if(retResult.has("data")){
											JSONArray jsonArray = new JSONArray(retResult.getString("data"));
											if(jsonArray.length()>=1){
											// Only the first record of the data array is read. The
											// two prices come from the bean and the rest comes
											// from the server record.
											JSONObject jobj = jsonArray.getJSONObject(0);
											intent.putExtra("examId", jobj.getString("exam_id"));
	                                        intent.putExtra("proid", proList.get(position).getPro_ID()+"");
											intent.putExtra("examTitle", jobj.getString("exam_name"));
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
											// Any exam_type other than 27 opens
											// ShiShi_ExaminationMessageActivity; 27 opens
											// ShiShi_FreeExamMsg_Activity.
											if(jobj.getInt("exam_type")!=27){
												intent.setClass(inflater.getContext(), ShiShi_ExaminationMessageActivity.class);
											}else{
												intent.setClass(inflater.getContext(), ShiShi_FreeExamMsg_Activity.class);
											}
											// The activity is started from the background thread
											// through the inflater's context, so NEW_TASK is
											// added.
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
											inflater.getContext().startActivity(intent);
											}else{
												 handlerNew.sendEmptyMessage(0);
											}
										}else{
											 handlerNew.sendEmptyMessage(0);
										}
										
									} catch (Exception e) {
										// Here a thrown exception is only logged; unlike the two
										// no-data branches above, no toast is posted.
										Log.e("ss_list_mnkcAdapter", e.toString());
									}
								
								
								}
							};
							GetBookId.start();

						}
					});
				
				}else{
					 txt_exam_time.setText(out_exam_time+"       考试已结束");
				}
		
	}
}
