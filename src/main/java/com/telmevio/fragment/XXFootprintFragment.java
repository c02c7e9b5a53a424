/*
 * Shows the logged-in user's watched courses in pages of ten, appends a new page whenever the list
 * is scrolled to its end, and deletes the checked ones. Network calls run on new threads and
 * return results to the main-thread handler by message code. The adapter's map holds one checked
 * flag per row position and must stay in step with list. A successful delete clears both and
 * reloads from page one. The user id comes from uid(), which subclasses override for another host.
 */
package com.telmevio.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.VideoFootprintAdapter_ling_2;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.VideoPlayerActivity;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频页的"足迹"：登录用户看过的课程（GetUserZuJi，每页 10 条，滑到底加载下一页），可全选、批量删除
 * （DeleteUserZuJi）。同 XXFootprintFragment_ling_2，宿主是 VideoPlayerActivity。
 */
public class XXFootprintFragment extends Fragment {
	/**
	 * Rows in display order; a row's index here is also the key of its checked flag in
	 * adapter.map.
	 */
	private List<ProductBean> list = new ArrayList<ProductBean>();
	private CheckBox checkBox;
	private VideoFootprintAdapter_ling_2 adapter;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Next page to request; starts at 1 and goes up only after a reply with result 1, so a failed
	 * page is requested again on the next scroll to the end.
	 */
	private int PageIndex = 1;
	/**
	 * Stops repeated calls from starting a second page request while one is still running.
	 */
	private volatile boolean loading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xx_footprint_fragment, null);
		checkBox = (CheckBox) view.findViewById(R.id.xx_footprint_checkBox1);
		View btnDelete = view.findViewById(R.id.xx_footprint_delete_button);
		// Without a login nothing is loaded and the list gets no adapter; the select-all box and
		// the delete button are hidden.
		if (!getActivity().getSharedPreferences("SXW", Context.MODE_PRIVATE).getBoolean("isLogin", false)) {
			checkBox.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
			ToastUtil.showMessage(R.string.str_pleaselogin);
			return view;
		}
		ListView footlist = (ListView) view.findViewById(R.id.xx_footprint_listView);
		footlist.setFocusable(false);
		adapter = new VideoFootprintAdapter_ling_2(getActivity(), list, this);
		footlist.setAdapter(adapter);
		loadMessage();
		footlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops with the last row visible.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					loadMessage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets every row to the box's state, so one tap checks or unchecks all rows.
				for (int i = 0; i < list.size(); i++) {
					adapter.map.put(i, checkBox.isChecked());
				}
				adapter.notifyDataSetChanged();
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing checked, the confirm dialog is not shown.
				if (!adapter.map.containsValue(true)) {
					return;
				}
				new CustomDialog.Builder(getActivity()).setMessage("确定要删除所选试题吗？").setHint("删除之后不可恢复")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteFootMessage();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		});
		return view;
	}

	/**
	 * 1：新的一页（obj 为这一页的行），加到列表末尾，新行都不选中；2：删除成功，从第一页重新读取；
	 * 99：没有更多；100：删除失败。
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				for (ProductBean product : (List<ProductBean>) msg.obj) {
					// The key is read before add, so it equals the new row's index; with 10 rows
					// already shown and a page of 10, keys 10 to 19 are added.
					adapter.map.put(list.size(), false);
					list.add(product);
				}
				// Select-all is unchecked because the new rows start unchecked.
				checkBox.setChecked(false);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				// The list and flags are cleared and PageIndex is reset before loadMessage, so
				// page one is fetched again with no stale checks.
				list.clear();
				adapter.map.clear();
				adapter.notifyDataSetChanged();
				PageIndex = 1;
				loadMessage();
				break;
			case 99:
				MyToast.makeText(getActivity(), "据说，百宝箱里还有不少的干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();
				break;
			case 100:
				MyToast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/** 读取第 PageIndex 页；成功后页码加一。第一页之后读不到时提示没有更多。 */
	private void loadMessage() {
		if (loading) {
			return;
		}
		loading = true;
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetUserZuJi"));
		pairs.add(new BasicNameValuePair("uid", uid()));
		pairs.add(new BasicNameValuePair("num", "10"));
		pairs.add(new BasicNameValuePair("pageIndex", PageIndex + ""));
		new Thread() {
			public void run() {
				try {
					JSONObject jsonObject = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					if (jsonObject.getInt("result") != 1) {
						// A failure on page 1 shows nothing; on a later page it is read as the end
						// of the list.
						if (PageIndex > 1) {
							handler.sendEmptyMessage(99);
						}
						return;
					}
					PageIndex++;
					List<ProductBean> page = new ArrayList<ProductBean>();
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject temp = jsonArray.getJSONObject(i);
						ProductBean product = new ProductBean();
						product.setPro_ID(temp.getInt("pro_ID"));
						product.setPro_ShopPrice(temp.getInt("pro_ShopPrice"));
						product.setPro_MarketPrice(temp.getInt("pro_MarketPrice"));
						product.setPro_SaleNum(temp.getInt("pro_SaleNum"));
						product.setPro_Thumbnail(temp.getString("pro_Thumbnail"));
						product.setPro_Name(temp.getString("pro_Name"));
						// The discount text gets a suffix, so "8" becomes "8折".
						product.setRibate(temp.getString("Ribate") + "折");
						page.add(product);
					}
					handler.sendMessage(handler.obtainMessage(1, page));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleared in finally, so a request that throws still lets the next scroll try
					// again.
					loading = false;
				}
			}
		}.start();
	}

	/** 所选课程的 id 用逗号连起来，以 -1 结尾，例如 "5,9,-1"。 */
	private void deleteFootMessage() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			// A row with no entry in the map counts as unchecked.
			if (Boolean.TRUE.equals(adapter.map.get(i))) {
				sb.append(list.get(i).getPro_ID() + ",");
			}
		}
		sb.append(-1);
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "DeleteUserZuJi"));
		pairs.add(new BasicNameValuePair("uid", uid()));
		pairs.add(new BasicNameValuePair("Proid", sb + ""));
		new Thread() {
			public void run() {
				try {
					JSONObject jsonObject = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					// Result 1 triggers the reload (code 2); any other result, or an exception,
					// reports failure (code 100).
					handler.sendEmptyMessage(jsonObject.getInt("result") == 1 ? 2 : 100);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(100);
				}
			}
		}.start();
	}

	/** 宿主（视频页）的用户 id */
	protected String uid() {
		return ((VideoPlayerActivity) getActivity()).UID;
	}
}
