/*
 * Lists study-coin vouchers in one of three states chosen by type: 1 valid, 2 used, any other
 * value expired. Valid rows get a use button that calls toBind with the voucher's record id.
 * toBind posts a UseCouponRecord request on a worker thread and hands the response text to handler
 * as message 1. The handler shows a toast for the result code and, on success, asks
 * GoldVoucherActivity to refresh through its static callback.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.VoucherBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ui.GoldVoucherActivity;
import com.telmevio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GoldVoucherAdapter extends BaseAdapter {

	private Context context;
	private List<VoucherBean> list;
	/**
	 * Fixed for the adapter's lifetime, so every row shares the same state label and button
	 * visibility.
	 */
	private int type;
	private String Uid;

	public GoldVoucherAdapter(Context context, List<VoucherBean> list,
			int type, String Uid) {
		this.Uid = Uid;
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gold_fragment_item, null);
			ViewHolder holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.voucher_list_item_text1);
			holder.textView2 = (TextView) convertView
					.findViewById(R.id.voucher_list_item_text2);
			holder.textView3 = (TextView) convertView
					.findViewById(R.id.voucher_list_item_text3);
			holder.textView4 = (TextView) convertView
					.findViewById(R.id.voucher_list_item_text4);
			holder.textView5 = (TextView) convertView
					.findViewById(R.id.voucher_list_item_text5);
			holder.bt_use = (Button) convertView.findViewById(R.id.bt_use);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Only type 1 shows the use button; the other branches leave its visibility as the layout
		// sets it.
		if (type == 1) {
			holder.textView.setText("有效");
			holder.bt_use.setVisibility(View.VISIBLE);
			// The listener is reattached on each bind and captures the final position, so a
			// recycled view redeems the voucher of its current row.
			holder.bt_use.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int couponRecord_Id = list.get(position)
							.getCouponRecord_Id();
					toBind(couponRecord_Id);
				}
			});
			holder.textView.setBackgroundResource(R.drawable.unoverdue);
		} else if (type == 2) {
			holder.textView.setText("已使用");
			holder.textView.setBackgroundResource(R.drawable.overdue);
		} else {
			holder.textView.setText("已过期");
			holder.textView.setBackgroundResource(R.drawable.overdue);
		}
		// The same coupon amount fills two views: bare in one, and followed by the coin unit in
		// the other.
		holder.textView2.setText(" " + list.get(position).getCouponRecord_Num());
		holder.textView3.setText(list.get(position).getCouponRecord_Num()
				+ "个学习币");
		holder.textView4.setText("号码:"
				+ list.get(position).getCouponRecord_serialNumber());
		holder.textView5.setText("有效日期至"
				+ list.get(position).getCouponRecord_validDate());

		return convertView;
	}

	private class ViewHolder {
		private TextView textView;
		private TextView textView2;
		private TextView textView3;
		private TextView textView4;
		private TextView textView5;
		private Button bt_use;

	}

	/**
	 * 使用兑换券请求
	 */
	HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Built when the adapter is constructed, on that thread's looper; the adapter must be created
	 * on the UI thread for the toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				try {
					// msg.obj is the text sent by toBind; a null response arrives as "null", fails
					// to parse, and shows the failure toast.
					String retResult1 = (String) msg.obj;
					JSONObject result2 = new JSONObject(retResult1);
					String string = result2.getString("result");
					// Result codes: "1" success, "-1" failure, "-2" expired, "-3" already used;
					// any other code shows nothing.
					if ("1".equals(string)) {
						ToastUtils.showToast(context, "使用成功");
						// On success the activity reloads through its static onRefreshData
						// callback, which is null once the activity is destroyed.
						if (GoldVoucherActivity.onRefreshData != null) {
							GoldVoucherActivity.onRefreshData.onRefresh("");
						}
					} else if ("-1".equals(string)) {
						ToastUtils.showToast(context, "使用兑换券失败");
					} else if ("-2".equals(string)) {
						ToastUtils.showToast(context, "兑换券已过期");
					} else if ("-3".equals(string)) {
						ToastUtils.showToast(context, "兑换券已被使用");
					}
				} catch (Exception e) {
					ToastUtils.showToast(context, "使用兑换券失败");
				}
				break;
			}
			}
		};
	};

	// 使用兑换券
	public void toBind(final int couponRecord_Id) {
		// Request parameters: method name, user id, and the voucher record id as text.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "UseCouponRecord"));
		pairs.add(new BasicNameValuePair("uid", Uid));
		pairs.add(new BasicNameValuePair("couponrecordid", couponRecord_Id
				+ ""));

		// The blocking web-service call runs on a new thread, and the result reaches the UI
		// through message what=1.
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.Voucher, pairs);
					String retResult1 = retResult2 + "";
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = retResult1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// A failure here sends no message, so the user gets no toast.
					e.printStackTrace();
				}
			}
		}.start();

	}

}
