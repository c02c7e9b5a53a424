/*
 * Shows a paged list of product videos inside LingBuy_VideoProActivity and lets the user pick one
 * to play. Creating the view starts a background request for the first page. When the list comes
 * to rest on its last row, another request fetches the next page of ten. Every worker thread hands
 * its result to one Handler, which appends rows to the shared list, keeps the adapter's selection
 * map as long as the list, reports the row count to the activity, and starts playback or shows
 * toasts. Picking a row marks it as the only selected entry, asks the service for that video's
 * details and fills the activity's text views with them.
 */
package com.telmevio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.VideoDirectoryAdapter;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.LingBuy_VideoProActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class XXDirectoryFragment_ling extends Fragment {
	private ListView listView;
	private VideoDirectoryAdapter adapter;
	private LingBuy_VideoProActivity activity;

	private TextView textView;
	private int ps;
	/**
	 * Page number sent by GetProList1. It starts at 2 while the first load in GetProList sends no
	 * pageIndex, and it rises by one only after an answer whose result is 1, so a failed request
	 * asks for the same page again.
	 */
	private int PageIndex = 2;
	private int firstVisible_mxtk = 0;
	private int is_last = 0;
	/** True while a next-page request is running */
	private volatile boolean loadingPage = false;

	/**
	 * One client object is shared by every request thread started here.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * Rows backing the adapter; they are appended only in the handler and read by the click
	 * listener to find the tapped row's identifier.
	 */
	private List<ProductBean> list = new ArrayList<ProductBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xx_directory_fragment, null);
		listView = (ListView) view.findViewById(R.id.xx_directory_listView);

		// The cast ties this fragment to LingBuy_VideoProActivity; any other host activity throws
		// ClassCastException here.
		activity = (LingBuy_VideoProActivity) getActivity();

		adapter = new VideoDirectoryAdapter(getActivity(), list);
		listView.setAdapter(adapter);

		// The first page is requested after the adapter is attached, so its rows arrive through
		// the handler into a list already on screen.
		GetProList();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() == (view.getCount() - 1) && !loadingPage) {
						firstVisible_mxtk = listView.getFirstVisiblePosition();
						GetProList1();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every flag and then sets the tapped one, so the map, keyed by list
				// position, holds a single true entry.
				for (int i = 0; i < adapter.map.size(); i++) {
					adapter.map.put(i, false);

				}
				adapter.map.put(position, true);
				// The identifier is stored on the activity and also sent as a request parameter.
				activity.Identifier = list.get(position).getIdentifier();

				int pro_ID = ((LingBuy_VideoProActivity) getActivity()).pro_ID;
				// 获取视频信息
				final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("method",
						"GetVideoInfoByProIdUidNew"));
				pairs.add(new BasicNameValuePair("proiD", "" + activity.pro_ID));
				pairs.add(new BasicNameValuePair("uid", "" + activity.UID));
				pairs.add(new BasicNameValuePair("identifier", list
						.get(position).getIdentifier()));
				// The request runs off the main thread; its result reaches the views through
				// runOnUiThread and then the handler.
				new Thread() {
					@Override
					public void run() {
						JSONObject retResult2;
						try {
							retResult2 = netHttpDataNet.GetWebservicesJsonData(
									ConstUtil.URL_xx, pairs);
							// Concatenation turns a null response into "null", which JSONObject
							// rejects, so a missing response ends in the catch block, which shows the
							// request-failed toast.
							String data = "" + retResult2;
							JSONObject jsonObject = new JSONObject(data);
							// Only a result of "1" goes on, and only the first element of data is
							// read; any other result shows the request-failed toast.
							if ("1".equals(jsonObject.getString("result"))) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								final JSONObject object = jsonArray.getJSONObject(0);
								// The views are set on the main thread; a missing key there shows the
								// request-failed toast.
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											activity.teachername.setText(object
													.getString("teachername"));
											activity.grade_name.setText(object
													.getString("grade_name"));
											activity.subject_name.setText(object
													.getString("subject_name"));
											activity.usersex.setText(object
													.getString("usersex"));
											activity.teacher_Age.setText(object
													.getString("teacher_Age"));
											activity.resourceTitle.setText(object
													.getString("resourceTitle"));
											// 播放视频

											String path1 = object.getString("videoUrl");
											// The URL is posted to the handler as what 2 instead
											// of being played here, so playback starts in a
											// separate message after the text views are set.
											Message message = handler.obtainMessage();
											message.what = 2;
											message.obj = path1;
											handler.sendMessage(message);
										} catch (Exception e) {
											e.printStackTrace();
											handler.sendEmptyMessage(99);
										}
									}
								});
							} else {
								handler.sendEmptyMessage(99);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(99);
						}
					}
				}.start();

			}
		});
		return view;
	}

	/**
	 * Loads the first page with no paging parameters. A response without result or data, or any
	 * parse failure, is only printed to the log, so the user sees nothing; a result other than 1
	 * is ignored.
	 */
	public void GetProList() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		pairs.add(new BasicNameValuePair("proid", "" + activity.pro_ID));
		new Thread() {
			@Override
			public void run() {
				JSONObject retResult2;
				try {
					retResult2 = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_xx, pairs);
					String data = "" + retResult2;
					JSONObject jsonObject = new JSONObject(data);
					int result = jsonObject.getInt("result");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (result == 1) {
						// Rows are built into a new list and handed over whole, so the shared list
						// changes only on the handler's thread.
						List<ProductBean> page = new ArrayList<ProductBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							ProductBean productBean = new ProductBean();
							productBean.setIdentifier(object
									.getString("identifier"));
							productBean.setPlaytime(object
									.getString("playtime"));
							productBean.setImgUrl(object.getString("imgUrl"));
							productBean.setResourceTitle(object
									.getString("resourceTitle"));
							productBean.setVideoUrl(object
									.getString("videoUrl"));
							productBean.setHitNum(object.getString("hitNum"));
							page.add(productBean);
						}

						// 向handler发起动态更新ui上易操作的消息

						Message message = handler.obtainMessage();

						message.what = 1;

						message.obj = page;

						handler.sendMessage(message);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Loads page PageIndex of ten rows. loadingPage is set before the thread starts, so scroll
	 * events in between cannot start a second request, and the finally block clears it on every
	 * outcome.
	 */
	public void GetProList1() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		pairs.add(new BasicNameValuePair("proid", "" + activity.pro_ID));
		pairs.add(new BasicNameValuePair("num", "10"));
		pairs.add(new BasicNameValuePair("pageIndex", PageIndex + ""));
		loadingPage = true;
		new Thread() {
			@Override
			public void run() {
				JSONObject retResult2;
				try {
					retResult2 = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_xx, pairs);
					String data = "" + retResult2;
					JSONObject jsonObject = new JSONObject(data);
					int result = jsonObject.getInt("result");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (result == 1) {
						// Advances only on success, before the page is posted.
						PageIndex++;
						List<ProductBean> page = new ArrayList<ProductBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							ProductBean productBean = new ProductBean();
							productBean.setIdentifier(object
									.getString("identifier"));
							productBean.setPlaytime(object
									.getString("playtime"));
							productBean.setImgUrl(object.getString("imgUrl"));
							productBean.setResourceTitle(object
									.getString("resourceTitle"));
							productBean.setVideoUrl(object
									.getString("videoUrl"));
							productBean.setHitNum(object.getString("hitNum"));
							page.add(productBean);
						}

						// 向handler发起动态更新ui上易操作的消息

						Message message = handler.obtainMessage();

						message.what = 1;

						message.obj = page;

						handler.sendMessage(message);
					} else if (result == -1) {
						handler.sendEmptyMessage(102);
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
	 * Created with no looper argument, so it handles messages on the looper of the thread that
	 * constructs the fragment. Senders here use 1 for page rows, 2 for a video URL, 99 for a
	 * failed request and 102 for no further pages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj holds the rows of one page; they are appended to the list the adapter
				// holds.
				list.addAll((List<ProductBean>) msg.obj);
				// 有新数据来时，调用notifyDataSetChanged方法来刷新listview。
				adapter.notifyDataSetChanged();
				// Adds a false entry for each new position and leaves existing selections alone.
				// Example: with a map of 10 keys and a list grown to 20, it puts keys 10 through
				// 19.
				for (int i = adapter.map.size(); i < list.size(); i++) {
					adapter.map.put(i, false);
				}

				// The activity receives the total row count as a string, for example "20" after
				// two pages.
				activity.setDirectory(list.size() + "");

				break;
			case 2:
				activity.path1 = (String) msg.obj;
				// An empty URL only shows a toast. Otherwise the current video is stopped before
				// the new one starts on mainplaybtn.
				if ("".equals(activity.path1)) {
					MyToast.makeText(getActivity(), "视频路径为空", 0).show();
				} else {
					activity.path1 = activity.path1;
					activity.stopVideo();
					activity.threadplayer1(activity.mainplaybtn);
				}

				// Redraws the rows so the selection made in the click handler becomes visible.
				adapter.notifyDataSetChanged();

				break;
			case 99:
				MyToast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case 77:
				MyToast.makeText(getActivity(), "据说，百宝箱里还有不少的干货哟，快去看看吧！",
						Toast.LENGTH_SHORT).show();
				break;
			case 102:
				MyToast.makeText(getActivity(), "据说，百宝箱里还有不少的干货哟，快去看看吧！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}
