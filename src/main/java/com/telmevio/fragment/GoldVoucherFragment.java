/*
 * Loads and shows the coupon records of the user whose id is stored in preferences, one fragment
 * per record type given by the "index" argument (1, 2 or 3). onCreateView builds the list and
 * starts LoadMessage for the first batch, and scrolling to the last row calls loadMessage1 for the
 * next page. Both loaders call the web service on a new thread and post either parsed rows or a
 * status code to the handler, which appends rows to the list the adapter shares or records the
 * empty state. The static onRefreshData hook lets other code clear the list and reload it.
 */
package com.telmevio.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.GoldVoucherAdapter;
import com.telmevio.bean.VoucherBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.Loading;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoldVoucherFragment extends Fragment {

	private Context context;
	private GoldVoucherAdapter adapter;
	private SharedPreferences preferences;
	private List<VoucherBean> list;
	/**
	 * User id read from the "SXW" preferences, empty string when absent, and sent as uid with
	 * every request.
	 */
	private String Uid;
	private ListView listView;
	private Dialog loadDialog;
	/**
	 * Record type from the arguments; sent as usedtype, it also picks the hint text and the
	 * empty-state code, index + 2.
	 */
	private int index;
	/**
	 * Set by both loaders when they start and cleared when their thread finishes; the scroll
	 * listener asks for a page only while it is false.
	 */
	private Boolean isRefreshing = false;
	/**
	 * Last page number asked for by a scroll. LoadMessage sends none, so after the increment in
	 * loadMessage1 the first scroll request asks for page 2; onRefresh puts it back to 1.
	 */
	private int PageIndex = 1;
	private RelativeLayout no;
	private boolean visible1 = false;
	private boolean visible2 = false;
	private boolean visible3 = false;
	private TextView tv_hint;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private OnRefreshData refreshData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_listview, null);
		context = getActivity();
		// onRefreshData is static, so it refers to whichever instance created its view last. It
		// clears that instance's rows and reloads using its index, with no pageIndex sent.
		refreshData = new OnRefreshData() {
			
			@Override
			public void onRefresh(String value) {
				list.clear();
				PageIndex = 1;
				adapter.notifyDataSetChanged();
				LoadMessage(index + "");
			}
		};
		onRefreshData = refreshData;
		// The dialog made here is shown by LoadMessage and cancelled by handler code 1 or by a
		// failed first load.
		loadDialog = Loading.showloading("正在加载，请稍后...", context);

		preferences = context.getSharedPreferences("SXW", 0);
		Uid = preferences.getString("UID", "");
		listView = (ListView) view.findViewById(R.id.fragment_list);
		// getArguments() is null unless a Bundle was set, so the fragment must be created with
		// one; a missing "index" reads as 0, which gets no hint text and no empty-state code.
		index = getArguments().getInt("index");
		list = new ArrayList<VoucherBean>();
		// The adapter keeps this list instance. The handler appends to it on the UI thread, and
		// notifyDataSetChanged makes the new rows visible.
		adapter = new GoldVoucherAdapter(getActivity(), list, index, Uid);
		listView.setAdapter(adapter);

		// The load starts before no and tv_hint are looked up; its result comes back through the
		// handler's message queue, which, with the handler created on the UI thread, is not
		// processed until this method returns.
		LoadMessage(index + "");
		no = (RelativeLayout) view.findViewById(R.id.no_topic_gone);
		tv_hint = (TextView) view.findViewById(R.id.tv_hint);
		if(index==1){
			tv_hint.setText("您还没有代币券");
		}else if(index==2){
			tv_hint.setText("空空如也,快去使用吧~");
		}else if(index==3){
			tv_hint.setText("您没有已过期的代币券");
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Holds when the last row is visible at a scroll-state change: with 10 rows the
				// test is 9 == 9, and with no rows both sides are -1, so a scroll on an empty list
				// also asks for a page.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					final int firstVisibleItem = listView
							.getFirstVisiblePosition();
					if (!isRefreshing) {
						loadMessage1(index + "");
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		return view;
	}

	/**
	 * Fetches the first batch for type with no pageIndex, showing the loading dialog meanwhile. A
	 * "1" result posts code 1 with the parsed rows; any other result or an exception cancels the
	 * dialog and, while the list is still empty, posts the empty-state code for this index.
	 */
	private void LoadMessage(final String type) {
		loadDialog.show();
		isRefreshing = true;

		final List<NameValuePair> paramsJinBi = new ArrayList<NameValuePair>();
		paramsJinBi.add(new BasicNameValuePair("method", "GetUserCouponRecord"));
		paramsJinBi.add(new BasicNameValuePair("uid", Uid));
		paramsJinBi.add(new BasicNameValuePair("usedtype", type));
		paramsJinBi.add(new BasicNameValuePair("couponType", 2+""));

		new Thread() {
			public void run() {
				try {
					final JSONObject json = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.Voucher,
									paramsJinBi);
					// A null response becomes the string "null". JSONObject rejects that with a
					// JSONException, which the catch below handles by posting the empty-state code.
					String jsonString = "" + json;
					JSONObject subObject = new JSONObject(jsonString);
					String result = subObject.getString("result"); // 返回的结果
					if ("1".equals(result)) {
						JSONArray jsonArray = subObject.getJSONArray("data");
						final List<VoucherBean> rows = new ArrayList<VoucherBean>();
						// getInt and getString throw on a missing or wrong-typed key. Rows
						// parsed before that record are dropped.
						for (int i = 0; i < jsonArray.length(); i++) {
							VoucherBean bean = new VoucherBean();
							JSONObject object = jsonArray.getJSONObject(i);
							int couponRecord_Id = object
									.getInt("couponRecord_Id");
							int couponRecord_Num = object
									.getInt("couponRecord_Num");
							String couponRecord_serialNumber = object
									.getString("couponRecord_serialNumber");
							String couponRecord_validDate = object
									.getString("couponRecord_validDate");
							int couponRecord_NumfloorLimite = object
									.getInt("couponRecord_NumfloorLimite");
							bean.setCouponRecord_Id(couponRecord_Id);
							bean.setCouponRecord_Num(couponRecord_Num);
							bean.setCouponRecord_NumfloorLimite(couponRecord_NumfloorLimite);
							bean.setCouponRecord_serialNumber(couponRecord_serialNumber);
							bean.setCouponRecord_validDate(couponRecord_validDate);
							rows.add(bean);
						}
						Message message = handler.obtainMessage();
						message.obj = rows;
						message.what = 1;
						handler.sendMessage(message);
						isRefreshing = false;
					} else {
						isRefreshing = false;
						if (loadDialog.isShowing()) {
							loadDialog.cancel();
						}
						Message message = handler.obtainMessage();
						// obtainMessage starts with what 0; it stays 0 when the list already has
						// rows or index is not 1 to 3, and the handler has no case for 0.
						if (index == 1) {
							if (list.size() == 0) {
								message.what = 3;
							}
						} else if (index == 2) {
							if (list.size() == 0) {
								message.what = 4;
							}
						} else if (index == 3) {
							if (list.size() == 0) {
								message.what = 5;
							}
						}
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					isRefreshing = false;
					e.printStackTrace();
					if (loadDialog.isShowing()) {
						loadDialog.cancel();
					}
					// Same mapping as above: index 1, 2 or 3 gives code 3, 4 or 5.
					if (index >= 1 && index <= 3 && list.size() == 0) {
						handler.sendEmptyMessage(index + 2);
					}
				}
			};
		}.start();
	}

	/**
	 * Fetches the next page; PageIndex is incremented before the request, so the value sent is one
	 * past the last page asked for. Rows are appended through handler code 1, a non-"1" result
	 * posts code 99 for a toast, and an exception only clears isRefreshing. The loading dialog is
	 * not shown for these loads.
	 */
	private void loadMessage1(final String type) {
		isRefreshing = true;
		PageIndex++;
		final List<NameValuePair> paramsJinBi = new ArrayList<NameValuePair>();
		paramsJinBi.add(new BasicNameValuePair("method", "GetUserCouponRecord"));
		paramsJinBi.add(new BasicNameValuePair("uid", Uid));
		paramsJinBi.add(new BasicNameValuePair("usedtype", type));
		paramsJinBi.add(new BasicNameValuePair("pageIndex", PageIndex + ""));
		paramsJinBi.add(new BasicNameValuePair("couponType", 2+""));

		new Thread() {
			public void run() {
				try {
					final JSONObject json = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.Voucher,
									paramsJinBi);
					// Stays set until this batch has been handed to the handler.
					String jsonString = "" + json;
					JSONObject subObject = new JSONObject(jsonString);
					String result = subObject.getString("result"); // 返回的结果
					if ("1".equals(result)) {
						JSONArray jsonArray = subObject.getJSONArray("data");
						final List<VoucherBean> rows = new ArrayList<VoucherBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							VoucherBean bean = new VoucherBean();
							JSONObject object = jsonArray.getJSONObject(i);
							int couponRecord_Id = object
									.getInt("couponRecord_Id");
							int couponRecord_Num = object
									.getInt("couponRecord_Num");
							String couponRecord_serialNumber = object
									.getString("couponRecord_serialNumber");
							String couponRecord_validDate = object
									.getString("couponRecord_validDate");
							int couponRecord_NumfloorLimite = object
									.getInt("couponRecord_NumfloorLimite");
							bean.setCouponRecord_Id(couponRecord_Id);
							bean.setCouponRecord_Num(couponRecord_Num);
							bean.setCouponRecord_NumfloorLimite(couponRecord_NumfloorLimite);
							bean.setCouponRecord_serialNumber(couponRecord_serialNumber);
							bean.setCouponRecord_validDate(couponRecord_validDate);
							rows.add(bean);
						}
						Message message = handler.obtainMessage();
						message.obj = rows;
						message.what = 1;
						handler.sendMessage(message);
						isRefreshing = false;
					} else {
						isRefreshing = false;
						handler.sendEmptyMessage(99);
					}
				} catch (Exception e) {
					isRefreshing = false;
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Handles loader results on the looper of the thread that created the fragment: code 1 hides
	 * the empty state and appends rows, 3 and 4 show the empty state and set visible1 or visible2,
	 * 5 only sets visible3, and 99 shows a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				no.setVisibility(View.INVISIBLE);
				if (loadDialog.isShowing()) {
					loadDialog.cancel();
				}
				// msg.obj holds the new rows; they are appended here to the list the adapter
				// shares.
				list.addAll((List<VoucherBean>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case 3:
				no.setVisibility(View.VISIBLE);
				visible1 = true;
				break;
			case 4:
				no.setVisibility(View.VISIBLE);
				visible2 = true;
				break;
			case 5:
				// No view change here; the empty state for index 3 appears only when vg2 is
				// called.
				visible3 = true;
				break;
			case 99:
				MyToast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the hook only if it still holds this instance's callback, so destroying an older
		// view leaves a newer instance's registration in place.
		if (onRefreshData == refreshData) {
			onRefreshData = null;
		}
	}

	/**
	 * Shared by all instances and null before any view is created or after the registering view is
	 * destroyed, so callers must check it before calling onRefresh.
	 */
	public static OnRefreshData onRefreshData = null;

	public interface OnRefreshData {
		public void onRefresh(String value);
	}

	/**
	 * Shows the empty state for index 1 if code 3 was received, otherwise sets it GONE; the null
	 * check covers calls made before onCreateView has found the view.
	 */
	public void vg() {
		if (visible1) {
			if (no != null) {
				no.setVisibility(View.VISIBLE);
			}
		} else {
			if (no != null) {
				no.setVisibility(View.GONE);
			}
		}
	}

	public void vg1() {
		if (visible2) {
			if (no != null) {
				no.setVisibility(View.VISIBLE);
			}
		} else {
			if (no != null) {
				no.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same as vg, for index 3 and code 5; this is the only path that shows the empty state for
	 * index 3.
	 */
	public void vg2() {
		if (visible3) {
			if (no != null) {
				no.setVisibility(View.VISIBLE);
			}
		} else {
			if (no != null) {
				no.setVisibility(View.GONE);
			}
		}
	}
}
