/*
 * Renders product rows from the caller's Vector and, on a tap, looks the product up on the server
 * before opening an exam screen. getView reuses convertView, and dataLoading rewrites every field
 * of the row, so a recycled view shows only the new position. A tap calls open, which reads the
 * login state from shared preferences, then runs the query on a new thread. That thread copies the
 * first record of the reply into Intent extras and starts a screen. An empty reply or any
 * exception instead goes to handlerNew for a toast. Subclasses change layout, saleText or open.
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
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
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
 * 试卷列表行（试试首页的"推荐""猜你喜欢"，名校题库、预考列表）：缩略图、名称、价格、人数。
 * 点击后用 GetExamInfoByIdAndUidNew 查出试卷信息，打开考试详情（exam_type 为 27 的打开免费考试页）。
 */
public class ss_index_enjoyAdapter extends BaseAdapter {
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	protected Context context;
	/**
	 * The wildcard lets callers pass a Vector of any ProductBean subclass; the adapter only reads
	 * from it.
	 */
	private Vector<? extends ProductBean> proList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader_into;
	/** 控制列表是否在滚动 */
	private boolean isScorlling;
	/** 行布局和人数后的文字，子类可以换 */
	protected int layout = R.layout.ss_index_enjoy_item;
	protected String saleText = "人已考试";
	/**
	 * Any message sent to this handler shows the same no-data toast; the worker thread sends what
	 * 0 and the message content is never read.
	 */
	private Handler handlerNew;

	public ss_index_enjoyAdapter(Context context, Vector<? extends ProductBean> proList) {
		this.context = context;
		this.proList = proList;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader_into = new ImageLoader(context);
		// 查不到试卷时，在建这个 adapter 的线程（界面线程）上提示
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				MyToast.makeText(ss_index_enjoyAdapter.this.context, R.string.message_nodata, 300).show();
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

	public void setScorlling(boolean isScorlling) {
		this.isScorlling = isScorlling;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reusing convertView works because dataLoading sets every text, sets the market price
		// visibility in both branches and sets a new click listener. A subclass that changes
		// layout must keep the same view ids, because a missing id gives null and then a
		// NullPointerException in dataLoading.
		View item = convertView != null ? convertView : inflater.inflate(layout, null);
		dataLoading(item, position);
		return item;
	}

	protected void dataLoading(View item, int position) {
		final ProductBean pro = proList.get(position);
		imageLoader_into.DisplayImage(ConstUtil.IP_produce_image + "/" + pro.getPro_Thumbnail(),
				(ImageView) item.findViewById(R.id.img_img), R.drawable.xx_suoluetu_default);
		((TextView) item.findViewById(R.id.txt_pro_name)).setText(pro.getPro_Name());
		TextView price = (TextView) item.findViewById(R.id.txt_price);
		TextView market = (TextView) item.findViewById(R.id.txt_price_market);
		// A shop price of exactly 0 shows 免费 and hides the market price. Example: shop price 12
		// and market price 20 show "12学习币" next to a struck-through "20学习币".
		if (pro.getPro_ShopPrice() == 0) {
			price.setText("免费");
			market.setVisibility(View.GONE);
		} else {
			price.setText(pro.getPro_ShopPrice() + "学习币");
			market.setText(pro.getPro_MarketPrice() + "学习币");
			// The strike flag is ORed into the existing paint flags so the other flags survive. It
			// stays set if the row is later reused for a free item, but the view is hidden in that
			// case.
			market.getPaint().setFlags(market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			market.setVisibility(View.VISIBLE);
		}
		((TextView) item.findViewById(R.id.txt_pro_salenum)).setText(pro.getPro_SaleNum() + saleText);
		// The listener goes on RelativeLayout_click rather than the whole row, and it captures
		// this position's bean.
		item.findViewById(R.id.RelativeLayout_click).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(pro);
			}
		});
	}

	/** 查出试卷信息后打开考试详情；查询在子线程里做，界面线程不能联网。 */
	public void open(final ProductBean pro) {
		SharedPreferences spUser = context.getSharedPreferences("SXW", Context.MODE_PRIVATE);
		// A real UID is sent only when isLogin is true. Otherwise, or when UID is absent, the
		// string "0" is sent as uid.
		final String spUID = spUser.getBoolean("isLogin", false) ? spUser.getString("UID", "0") : "0";
		new Thread() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
				params.add(new BasicNameValuePair("uid", spUID));
				params.add(new BasicNameValuePair("proid", pro.getPro_ID() + ""));
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					// A reply without a data key is handled like an empty list. data is read as a
					// string and parsed again, which works whether the server sends the array
					// itself or a string holding it.
					JSONArray jsonArray = retResult.has("data") ? new JSONArray(retResult.getString("data")) : new JSONArray();
					// On an empty result the thread posts the toast and ends without starting any
					// screen.
					if (jsonArray.length() == 0) {
						handlerNew.sendEmptyMessage(0);
						return;
					}
					// Only the first record is used; any further records are ignored.
					JSONObject jobj = jsonArray.getJSONObject(0);
					Intent intent = new Intent();
					// getString and getInt throw JSONException when a key is missing. That
					// exception lands in the catch below, so a partial record also ends in the
					// no-data toast.
					intent.putExtra("examId", jobj.getString("exam_id"));
					intent.putExtra("proid", pro.getPro_ID() + "");
					intent.putExtra("examTitle", jobj.getString("exam_name"));
					// Both prices come from the tapped bean; every other extra comes from the
					// server record.
					intent.putExtra("examPrice", pro.getPro_ShopPrice());
					intent.putExtra("examMarketPrice", pro.getPro_MarketPrice());
					intent.putExtra("examScore", jobj.getInt("exam_total_score"));
					intent.putExtra("examQuesNumber", jobj.getInt("exam_number"));
					intent.putExtra("examTimeLong", jobj.getInt("exam_time"));
					intent.putExtra("viewNumber", jobj.getInt("exam_signup_true_number"));
					intent.putExtra("examType", jobj.getInt("exam_type"));
					intent.putExtra("examDate", jobj.getString("exam_date"));
					intent.putExtra("servertime", jobj.getString("servertime"));
					intent.putExtra("haveOrder", jobj.getInt("Isbuy"));
					intent.putExtra("notify", jobj.getInt("notify"));
					intent.setClass(context, jobj.getInt("exam_type") == 27 ? ShiShi_FreeExamMsg_Activity.class
							: ShiShi_ExaminationMessageActivity.class);
					// NEW_TASK is needed because context may not be an Activity, and starting an
					// activity from a non-Activity context requires this flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					Log.e("ss_index_enjoyAdapter", e.toString());
					// Network and parse failures are logged under the class name and shown to the
					// user as if there were no data.
					handlerNew.sendEmptyMessage(0);
				}
			}
		}.start();
	}
}
