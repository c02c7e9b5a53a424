/*
 * Lists first-purchase discount products, each row showing name, sales count, a price, the
 * discount text and a thumbnail. rightAwayExam sends a purchase request on a worker thread and
 * stores the response text in the shared field string before sending message 99. The handler reads
 * string, turns the server's result code into a toast, a recharge dialog or a redraw, and resets
 * the buy flags when the purchase fails. isBuy1 is cleared while a purchase is pending, and
 * getView reads it to choose buystate.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ExamVideoBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @Description:首次优惠adapter
 */
public class FirstPreferentialAdapter extends BaseAdapter {

	private Context context;
	private List<ExamVideoBean> list;
	private ImageLoader loader;
	/**
	 * Assigned only when a new row view is inflated, so the handler's button changes land on the
	 * row inflated most recently.
	 */
	private ViewHolder holder;
	private String UID;
	private Handler handler;
	private int go;
	/**
	 * JSON text of the last purchase response, written by the worker thread and read by the
	 * handler on message 99.
	 */
	private String string;
	private int buystate;
	private boolean isBuy1 = true;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private boolean isBuy = true;

	public FirstPreferentialAdapter(Context context, List<ExamVideoBean> list,
			String UID, int go) {
		this.context = context;
		this.list = list;
		this.UID = UID;
		this.go = go;
		loader = new ImageLoader(context);
		// Created with no explicit Looper, the handler runs on the constructing thread's looper,
		// so the adapter must be built on the UI thread for its view and toast work.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 99:
					try {
						// Any parse error, including a missing "result" key, drops into the catch
						// and shows the buy-failed toast.
						JSONObject ob = new JSONObject(string);
						String ret = ob.getString("result");
						if ("1".equals(ret)) {
							ToastUtil.showMessage(context
									.getString(R.string.str_buysuccess));
							// "1" means the purchase went through; result codes not matched below
							// produce no reaction.
							isBuy = false;
						} else if ("-1".equals(ret)) {
							// On "-1" the button background and both flags are reset, and the
							// redraw lets rows read buystate from their beans again.
							holder.button.setBackgroundResource(R.drawable.get_verification_code1);
							ToastUtil.showMessage(context
									.getString(R.string.str_buy_failed));
							isBuy1 = true;
							isBuy = true;
							notifyDataSetChanged();
						} else if ("-2".equals(ret)) {
							// "-2" means the balance of study coins is too low, and the dialog
							// asks whether to go recharge.
							holder.button.setBackgroundResource(R.drawable.get_verification_code1);
							dialog("您的学习币余额不足，是否前去充值？");
							isBuy1 = true;
							isBuy1 = true;
							notifyDataSetChanged();
						} else if ("-3".equals(ret)) {
							ToastUtil.showMessage(context
									.getString(R.string.str_not_first));

						}
					} catch (Exception e) {
						ToastUtil.showMessage(context
								.getString(R.string.str_buy_failed));
					}
					break;
				default:
					break;
				}
			};
		};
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.first_preferential_list, null);
			this.holder = new ViewHolder();
			this.holder.textView1 = (TextView) convertView
					.findViewById(R.id.first_p_item_textView1);
			this.holder.textView2 = (TextView) convertView
					.findViewById(R.id.first_p_item_personNum);
			this.holder.textView3 = (TextView) convertView
					.findViewById(R.id.first_p_item_money);
			this.holder.textView4 = (TextView) convertView
					.findViewById(R.id.first_p_item_money1);
			this.holder.imageView = (ImageView) convertView
					.findViewById(R.id.first_p_item_imageView1);
			this.holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.first_p_item_click);
			this.holder.button = (TextView) convertView
					.findViewById(R.id.first_p_item_button);
			convertView.setTag(this.holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.textView1.setText(list.get(position).getPro_Name());
		holder.textView2.setText(list.get(position).getPro_SaleNum() + "");
		holder.textView3.setText((list.get(position).getPro_ShopPrice()
				+ list.get(position).getSpecialnum()) + "");
		holder.textView4.setText("立减" + list.get(position).getSpecialnum()
				+ "学习币");
		loader.DisplayImage(ConstUtil.IPTrue1
				+ list.get(position).getPro_Thumbnail(), holder.imageView,
				R.drawable.temp_imgbig);
		// While a purchase is pending or has succeeded, every row gets buystate 1; otherwise the
		// bean's own value is used.
		if (isBuy1 == false) {
			buystate = 1;
		} else {
			buystate = list.get(position).getBuystate();
		}

		return convertView;
	}

	/**
	 * 首次优惠购买请求
	 * 
	 * @param position
	 * @param holder
	 */
	private void rightAwayExam(int position, final ViewHolder holder) {
		// Flags are cleared and rows redrawn before the request goes out, so rows show the bought
		// state while it runs.
		isBuy1 = false;
		isBuy = false;
		notifyDataSetChanged();
		// Request parameters: method name, product id of the chosen row, and the user id passed to
		// the constructor.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetOneSpecialBuyProduct"));
		params.add(new BasicNameValuePair("proid", list.get(position)
				.getPro_ID() + ""));
		params.add(new BasicNameValuePair("uid", UID));
		// The web-service call runs off the calling thread; a null response becomes the text
		// "null", which JSONObject rejects, so the handler shows the buy-failed toast.
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
					string = retResult2 + "";
					handler.sendEmptyMessage(99);
				} catch (Exception e) {
					// On an exception no message is sent, so the flags stay cleared and no toast
					// appears.
					e.printStackTrace();
				}
			}
		}.start();
	}

	private class ViewHolder {
		private TextView textView1;
		private TextView textView2;
		private TextView textView3;
		private TextView textView4;
		private ImageView imageView;
		private RelativeLayout layout;
		private TextView button;
	}

	/**
	 * @Description:余额不足提示框
	 * @param string
	 */
	private void dialog(String string) {
		// The confirm button's listener is empty; only the cancel button dismisses the dialog
		// explicitly.
		new CustomDialog.Builder(context)
				.setMessage(string)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

}
