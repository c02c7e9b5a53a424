/*
 * Shows the signed-in user's footprint list of products in a paged ListView, with a select-all
 * check box and a delete button. onCreateView reads the isLogin flag from the "SXW" preferences,
 * and only when it is true does it build the adapter, load the first page and attach the scroll
 * and click listeners. Each server request runs on its own thread and posts its parsed rows or raw
 * reply to handler, which changes list and the adapter's selection map on the handler's thread.
 * The adapter's map keys are list positions, and selection, paging and deletion all depend on
 * that.
 */
package com.telmevio.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.VideoFootprintAdapter_ling;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.LingBuy_VideoProActivity;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class XXFootprintFragment_ling extends Fragment {

	public ListView footlist;
	private VideoFootprintAdapter_ling adapter;
	public CheckBox checkBox;
	private Button btnDelete;
	
	private Context context;
	private SharedPreferences spUser;
	private LingBuy_VideoProActivity activity;
	
	private boolean isselect;
	/**
	 * The same list object is handed to the adapter, so rows that handler appends here appear once
	 * notifyDataSetChanged is called.
	 */
	private List<ProductBean> list;
	
	private Map<Integer, Boolean> map;
		
	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.xx_footprint_fragment, null);
		context=getActivity();
		// The login flag read here decides whether the fragment builds its list at all; when it is
		// false, footlist, adapter and activity stay null.
		spUser = context.getSharedPreferences("SXW", Context.MODE_PRIVATE);
		isLogin = spUser.getBoolean("isLogin", false); 
		checkBox=(CheckBox) view.findViewById(R.id.xx_footprint_checkBox1);
		btnDelete=(Button) view.findViewById(R.id.xx_footprint_delete_button);
		
		if (isLogin) {
			
			checkBox.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.VISIBLE);
			
			footlist = (ListView) view.findViewById(R.id.xx_footprint_listView);
			activity=(LingBuy_VideoProActivity) getActivity();
		
			list = new ArrayList<ProductBean>();
			// The adapter receives this fragment as well as the list it displays.
			adapter = new VideoFootprintAdapter_ling(getActivity(), list,this);
			footlist.setAdapter(adapter);
			initListener();
			// Requests the first page; later pages are fetched by the scroll listener through
			// loadMessage1.
			loadMessage();
			//滑动监听事件
			footlist.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

						}

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {

							switch (scrollState) {
							case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
								// A next page is requested only when scrolling stops with the
								// final row visible; for example, with 10 rows the last visible
								// position must be 9. loadingPage stops a second request from
								// starting while one is still running.
								if (view.getLastVisiblePosition() == view
										.getCount() - 1 && !loadingPage) {
									 firstVisible_mxtk =footlist.getFirstVisiblePosition();
									loadMessage1();
									
								}
								break;
							}
						}

					});
			//全选复选框
			checkBox.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					//判断当前是否是选择状态
					boolean isDeletable = checkBox.isChecked();
					
					if(isDeletable == true)
					{
						// The loop treats the map's keys as 0 to size minus 1, which handler case
						// 1 keeps true by adding each new position in order.
						for(int i =0;i<adapter.map.size();i++)
						{
							adapter.map.put(i, true);
							adapter.notifyDataSetChanged();
						}
						
					}
					else
					{
						for(int i=0;i<adapter.map.size();i++)
						{
							adapter.map.put(i,false);
							adapter.notifyDataSetChanged();
						}
					}
							
				}
			});
			
		}else {
			checkBox.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
			// Without login, the check box and delete button are hidden and only a not-logged-in
			// toast is shown.
			MyToast.makeText(context, "您还未登录", Toast.LENGTH_SHORT).show();
		}

		return view;
	}
	private Boolean isLogin = false;
	/**
	 * Only loadMessage1 sends this value and increments it on success; a first-page reply resets it.
	 */
	private int PageIndex = 2;//分页页码  
	private int firstVisible_mxtk = 0;
	private int is_last = 0 ;
	/** True while a next-page request is running */
	private volatile boolean loadingPage = false;
	/**
	 * Fetches the first page without a pageIndex parameter. On result 1 it resets PageIndex to 2
	 * and posts the rows as message 1. Any other result posts nothing, and exceptions are only
	 * printed.
	 */
	private void loadMessage() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetUserZuJi"));
		params.add(new BasicNameValuePair("uid", activity.UID));
		params.add(new BasicNameValuePair("num", "10"));
		
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_xx, params);
					// Concatenation turns a null reply into the text "null", so the JSONObject
					// parse then throws and the catch block handles it.
					String result = retResult + "";
					JSONObject jsonObject = new JSONObject(result);
					int RetCode = jsonObject.getInt("result");
					if (RetCode == 1) {
						PageIndex = 2;
						List<ProductBean> rows = new ArrayList<ProductBean>();
						
						JSONArray arraydata = jsonObject.getJSONArray("data");

						for (int i = 0; i < arraydata.length(); i++) {
							JSONObject objdata = arraydata.getJSONObject(i);
							ProductBean productBean = new ProductBean();
							productBean.setPro_ID(objdata.getInt("pro_ID"));
							productBean.setPro_ShopPrice(objdata.getInt("pro_ShopPrice"));
							productBean.setPro_MarketPrice(objdata.getInt("pro_MarketPrice"));
							productBean.setPro_SaleNum(objdata.getInt("pro_SaleNum"));
							productBean.setPro_Thumbnail(objdata.getString("pro_Thumbnail"));
							productBean.setPro_Name(objdata.getString("pro_Name"));
							// The Ribate value is stored as text with the 折 suffix appended, not
							// as a number.
							productBean.setRibate(objdata.getString("Ribate")+"折");
							rows.add(productBean);
						}
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = rows;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}.start();
	}
	
	/**
	 * One HttpDataNet instance is shared by the first-page, next-page and delete threads.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private void loadMessage1() {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetUserZuJi"));
		params.add(new BasicNameValuePair("uid", activity.UID));
		params.add(new BasicNameValuePair("num", "10"));
		
		params.add(new BasicNameValuePair("pageIndex", PageIndex+""));
		// The flag is set before the thread starts, so a second idle scroll event cannot start a
		// duplicate request; the finally block clears it on success, failure or exception.
		loadingPage = true;
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_xx, params);
					String result = retResult + "";
					JSONObject jsonObject = new JSONObject(result);
					int RetCode = jsonObject.getInt("result");
					if (RetCode == 1) {
						PageIndex++;//成功获取下一页数据，页码加一  
						List<ProductBean> rows = new ArrayList<ProductBean>();
						
						JSONArray arraydata = jsonObject.getJSONArray("data");

						for (int i = 0; i < arraydata.length(); i++) {
							JSONObject objdata = arraydata.getJSONObject(i);
							ProductBean productBean = new ProductBean();
							productBean.setPro_ID(objdata.getInt("pro_ID"));
							productBean.setPro_ShopPrice(objdata.getInt("pro_ShopPrice"));
							productBean.setPro_MarketPrice(objdata.getInt("pro_MarketPrice"));
							productBean.setPro_SaleNum(objdata.getInt("pro_SaleNum"));
							productBean.setPro_Thumbnail(objdata.getString("pro_Thumbnail"));
							productBean.setPro_Name(objdata.getString("pro_Name"));
							productBean.setRibate(objdata.getString("Ribate")+"折");
							rows.add(productBean);
						}
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = rows;
						handler.sendMessage(msg);
						
					}else{
						// A non-1 result for a later page is reported as message 99, which shows a
						// toast instead of adding rows.
						handler.sendEmptyMessage(99);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					loadingPage = false;
				}
			}
		}.start();
	}
		
	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
	 * so handleMessage runs there rather than on the request threads.
	 */
	private Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1 :
					list.addAll((List<ProductBean>) msg.obj);
					adapter.notifyDataSetChanged();
					// Only positions that are new since the last page get a false entry, so
					// earlier selections are kept; for example, with 10 map entries and 20 rows,
					// keys 10 to 19 are added. The select-all box is unchecked only when at least
					// one row was added.
					for (int i = adapter.map.size(); i < list.size(); i++) {
						adapter.map.put(i, false);// 初始化map集合
						checkBox.setChecked(false);// 重置全选的选择情况（true为选中，false为未选中）
					}
					break;
				case 2://删除之后进行重新加载数据
					// The new request is started before the map is cleared, but its reply is
					// handled as a later message, so the clear always happens before the first
					// page is added again.
					list.clear();
					loadMessage();
					adapter.map.clear();
					adapter.notifyDataSetChanged();
					int size = list.size();
					break;
				case 99:
					MyToast.makeText(getActivity(), "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
					break;
				case 100:
					try {
						// The delete reply arrives as text; only result 1 triggers the reload, and
						// a reply that fails to parse shows the failure message.
						String result = msg.obj + "";
						JSONObject jsonObject = new JSONObject(result);
						int RetCode = jsonObject.getInt("result");
						if (RetCode == 1) {// 删除成功
							Message msgs = handler.obtainMessage();
							msgs.what = 2;
							handler.sendMessage(msgs);
						} else {
							MyToast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
						MyToast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT)
								.show();
						return;
					}

					break;
				}
			}
		};
		/**
		 * The delete button opens a confirmation dialog; only the positive button calls
		 * deleteFootMessage, and both buttons dismiss the dialog.
		 */
		private void initListener() {
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String message="确定要删除所选试题吗？";
					CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
					builder.setMessage(message).setHint("删除之后不可恢复").setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {							
							deleteFootMessage();
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();	
				}
			});
		}
		/**
		 * 删除选中的足迹
		 */
		private void deleteFootMessage() {
			final StringBuffer videoid = new StringBuffer();
			Iterator iterator = adapter.map.keySet().iterator();
			while (iterator.hasNext()) {
				Integer key = (Integer) iterator.next();
				boolean res = adapter.map.get(key);
				if (res == true) {
					// Each key is used directly as an index into list, so the map must not hold
					// keys past the end of the list.
					ProductBean temp = list.get(key);
					videoid.append(temp.getPro_ID() + ",");
				}
			}
			// The trailing -1 ends the list with a value, so the string never ends with a comma
			// and is never empty.
			videoid.append(-1);
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "DeleteUserZuJi"));
			params.add(new BasicNameValuePair("uid", activity.UID));
			params.add(new BasicNameValuePair("Proid", "" + videoid));
			new Thread() {
				public void run() {
					try {
						JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);
						String result = retResult + "";
						Message msg = Message.obtain();
						msg.what = 100;
						msg.obj = result;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
