/*
 * Shows the selected exam products as list rows with a thumbnail, name, price or free marker,
 * discount and taker count, and opens an exam information screen when a row is tapped. getView
 * inflates a new row on every call and dataLoading fills it from the product at that position. A
 * tap sends a request on a new thread with the stored user id and the product id. The response is
 * handed as text to LianKaoExamMessageActivity, and a request failure is reported through
 * handlerNew as a toast.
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
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.LianKaoExamMessageActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 精选考试 的listview
 */
public class EliteExamListAdapter extends BaseAdapter {
	/**
	 * One instance is shared by every request thread this adapter starts.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	SharedPreferences spUser;
	/**
	 * User id sent with each request; it starts as "0" and is overwritten only while the stored
	 * login flag is true.
	 */
	String spUID="0";
	Boolean isLogin = false;
	private Context context;
	private Vector<ProductBean> proList;
	private ImageLoader imageLoader_into;
	private Handler handlerNew;



	private LayoutInflater inflater;
	private boolean isScorlling;

	public EliteExamListAdapter(Context context, Vector<ProductBean> proList) {
		this.context = context;
		this.proList = proList;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader_into = new ImageLoader(context);
		// The no-argument Handler binds to the looper of the thread that builds the adapter, so
		// the toast for message 0 runs there and not on the request thread.
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					MyToast.makeText(context, R.string.message_nodata, 300)
							.show();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call instead of reusing convertView, so visibility
		// changes made for one product never carry over into another row.
		LinearLayout item = (LinearLayout) inflater.inflate(
				R.layout.item_eliteexam, null);
		dataLoading(item, position);
		View view = (View) item;
		view.setTag(null);
		return view;
	}

	/**
	 * 数据加载
	 * 
	 * @param item
	 * @param position
	 */
	public void dataLoading(LinearLayout item, final int position) {
		// Preferences are read again for every row, so a login made after construction is picked
		// up on the next bind.
		spUser = context.getSharedPreferences("SXW", 0);
		isLogin = spUser.getBoolean("isLogin", false);
		if (isLogin) {
			spUID = spUser.getString("UID", "0");
		}
		String imgPath = "";
		ImageView img_img = (ImageView) item.findViewById(R.id.img_img);
		// A null thumbnail leaves the path ending in "/".
		imgPath = ConstUtil.IP_produce_image
				+ "/"
				+ (proList.get(position).getPro_Thumbnail() != null ? proList
						.get(position).getPro_Thumbnail().toString() : "");
		imageLoader_into.DisplayImage(imgPath, img_img,
				R.drawable.xx_suoluetu_default);

		TextView Pro_name = (TextView) item.findViewById(R.id.txt_pro_name);// 为id为txt_pro_name的TextView赋名称数据
		Pro_name.setText(proList.get(position).getPro_Name());
		
		TextView img_free=(TextView) item.findViewById(R.id.img_free);// 为id为img_free的 赋是否为免费标识
		ImageView img_xuebi=(ImageView) item.findViewById(R.id.img_xuebi);;// 为id为img_xuebi的 赋学币标识
		TextView txt_price_shop=(TextView) item.findViewById(R.id.txt_price_shop);// 为id为txt_price_shop的 赋学币数据
		TextView txt_price_market=(TextView) item.findViewById(R.id.txt_price_market);// 为id为txt_price_market的 赋原价总数据
		TextView txt_price_zhekou=(TextView) item.findViewById(R.id.txt_price_zhekou);// 为id为txt_price_zhekou的 赋折扣数据
		
		
		// A shop price of zero hides the price, strike-through and discount views and leaves the
		// free marker shown; any other price hides the free marker instead.
		if (proList.get(position).getPro_ShopPrice()== 0) { // 表示免费
			img_xuebi.setVisibility(View.GONE);
			txt_price_shop.setVisibility(View.GONE);
			txt_price_market.setVisibility(View.GONE);
			txt_price_zhekou.setVisibility(View.GONE);
			
		} else { // 表示收费
			img_free.setVisibility(View.GONE);
			txt_price_shop.setText(proList.get(position).getPro_ShopPrice()+"");
			
			txt_price_market.setText(proList.get(position).getPro_MarketPrice()+"");
			// The strike-through flag is ORed into the existing paint flags, so any flags already
			// set stay in place.
			txt_price_market.getPaint().setFlags(txt_price_market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);     //中划线
			//计算折扣
			if(proList.get(position).getPro_MarketPrice()!=0){
				double shop_price=proList.get(position).getPro_ShopPrice();
				double market_price=proList.get(position).getPro_MarketPrice();
				// Shop 80 and market 100 give 0.8, shown as "8.0折". A ratio of 0.05 gives "0.5折",
				// because "##0.0" keeps one integer digit.
				double d_zhekou=shop_price/market_price;
				DecimalFormat df = new DecimalFormat("##0.0");
				txt_price_zhekou.setText(df.format((d_zhekou*10))+"折");
			}

			
		}
		
		
		TextView Pro_SaleNum = (TextView) item.findViewById(R.id.txt_pro_salenum);// 为id为txt_pro_salenum的TextView赋名称数据
		Pro_SaleNum.setText(proList.get(position).getPro_SaleNum()+"人已考试");
		
		
		
		RelativeLayout RelativeLayout_click=(RelativeLayout) item.findViewById(R.id.RelativeLayout_click);
		RelativeLayout_click.setOnClickListener(new View.OnClickListener() {//点击一个资源，加载数据后跳转到考试信息页面
			@Override
			public void onClick(View arg0) {
				getLianKaoMessageData(position);
			}
		});
		
	}
	/**
	 * 加载联考数据并跳转
	 * @param position
	 */
	private void getLianKaoMessageData(final int position) {
		// The lookup runs on a new thread, and spUID is read when that thread runs, so it carries
		// the value from the latest bind.
		new Thread(){
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "LanKaoExam_ExamPaperAnalysis"));
				params.add(new BasicNameValuePair("uid", spUID)); // uid:用户ID
				params.add(new BasicNameValuePair("pid", proList.get(position).getPro_ID()+""));
				
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.IPLiankao_ss, params);
					// Only a "result" equal to the string "-1" shows the retry message; a missing
					// "result" key makes JSONObject.get throw, which lands in the catch below.
					if(retResult2.get("result").equals("-1")){
						ToastUtil.showMessage("网络不稳定，请您稍后再试~！");
						
					}else {
						// The whole response object is passed in its string form under
						// "returnGson", with the product id under "pid".
						context.startActivity(new Intent(context, LianKaoExamMessageActivity.class).putExtra("returnGson", ""+retResult2).putExtra("pid", proList.get(position).getPro_ID()+"")); 
					}
				} catch (Exception e) {
						// Failures are logged, with an empty tag, and the user is shown a message.
						Log.e("", e.toString());
						// Message 0 is the only case handlerNew acts on.
						handlerNew.sendEmptyMessage(0);
				} 
			}
		}.start();
	}
	
	
	

}
