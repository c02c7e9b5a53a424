/*
 * Shows a scrolling list of videos for the host activity's product and plays the one the user
 * taps. The first page is requested when the view is created. Later pages are requested when
 * scrolling stops at the last row. Each request runs on its own thread and posts its outcome to
 * the handler, which is the only code that changes the shared list, the adapter's selection map or
 * the activity's views. A tap sends message 100, whose handling posts message 2 to start playback.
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

import com.telmevio.R;
import com.telmevio.adapter.VideoDirectoryAdapter;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ui.LingBuy_VideoPro_2Activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class XXDirectoryFragment_ling_2 extends Fragment {
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/** 视频列表 */
	private ListView listView;
	private TextView textView;
	/**
	 * Holds the next page number to request; it starts at 2 because the first request sends no
	 * pageIndex. For example, the first load-more asks for page 2, and on success the value
	 * becomes 3.
	 */
	private int PageIndex = 2;

	private LingBuy_VideoPro_2Activity activity;
	private int ps;
	/** 第一个可见条目的索引值 */
	private int firstVisible_mxtk = 0;
	private int is_last = 0;
	/** True while a next-page request is running */
	private volatile boolean loadingPage = false;
	/**
	 * Background threads build a separate page list, and only handler case 1 appends it here, so
	 * this list is changed only on the handler's thread.
	 */
	private List<ProductBean> list = new ArrayList<ProductBean>();
	private VideoDirectoryAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xx_directory_fragment, null);
		listView = (ListView) view.findViewById(R.id.xx_directory_listView);
		listView.setFocusable(false);

		// The host must be LingBuy_VideoPro_2Activity, or this cast throws. It also has to run
		// before GetProList, which reads activity.pro_ID.
		activity = (LingBuy_VideoPro_2Activity) getActivity();
		adapter = new VideoDirectoryAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		GetProList();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					// 滑到底部时加载下一页
					if (view.getLastVisiblePosition() == view.getCount() - 1
							&& !loadingPage) {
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
					final int position, long id) {
				// Clears every selection flag before marking the tapped row, so at most one row is
				// highlighted and flagged as playing.
				for (int i = 0; i < adapter.map.size(); i++) {
					adapter.map.put(i, false);
				}
				adapter.map.put(position, true);
				System.out.println(adapter.map);
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setPlay(false);
				}
				list.get(position).setPlay(true);
				activity.Identifier = list.get(position).getIdentifier();
				int proid = ((LingBuy_VideoPro_2Activity) getActivity()).pro_ID;

				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("method",
						"GetVideoInfoByProIdUidNew"));
				pairs.add(new BasicNameValuePair("proiD", activity.pro_ID + ""));
				pairs.add(new BasicNameValuePair("uid", activity.UID + ""));
				pairs.add(new BasicNameValuePair("identifier", list
						.get(position).getIdentifier()));
				new Thread() {
					public void run() {
						try {
							JSONObject retResult = netHttpDataNet
									.GetWebservicesJsonData(ConstUtil.URL_xx,
											pairs);
							// Concatenation turns a null response into the text "null". Case 100
							// then fails to parse it and shows the request-failed toast.
							String resurt = retResult + "";
							// The raw JSON text is parsed later, on the handler's thread, because
							// case 100 writes to the activity's views.
							Message msg = Message.obtain();
							msg.what = 100;
							msg.obj = resurt;
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
		});

		return view;
	}

	/** 获取商品信息 */
	public void GetProList() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		pairs.add(new BasicNameValuePair("proid", activity.pro_ID + ""));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					// A null response becomes "null", which the parser rejects; the catch only
					// logs it, so nothing is posted and the list stays empty.
					String resurt = retResult + "";
					JSONObject jsonObject = new JSONObject(resurt);
					int result = jsonObject.getInt("result");
					// Read before result is checked, so a reply without a data array throws and is
					// only logged, whatever its result.
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					// Any result other than 1 posts nothing.
					if (result == 1) {
						List<ProductBean> page = new ArrayList<ProductBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							ProductBean bean = new ProductBean();
							bean.setIdentifier(jsonObject2
									.getString("identifier"));
							bean.setPlaytime(jsonObject2.getString("playtime"));
							bean.setImgUrl(jsonObject2.getString("imgUrl"));
							bean.setResourceTitle(jsonObject2
									.getString("resourceTitle"));
							bean.setVideoUrl(jsonObject2.getString("videoUrl"));
							bean.setHitNum(jsonObject2.getString("hitNum"));
							page.add(bean);
						}
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = page;
						handler.sendMessage(msg);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			};

		}.start();

	}

	public void GetProList1() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		pairs.add(new BasicNameValuePair("proid", activity.pro_ID + ""));
		pairs.add(new BasicNameValuePair("pageIndex", PageIndex + ""));
		// Set before the thread starts, so an idle event that arrives while the request runs is
		// ignored by the scroll listener.
		loadingPage = true;

		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					String resurt = retResult + "";
					JSONObject jsonObject = new JSONObject(resurt);
					int result = jsonObject.getInt("result");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (result == 1) {
						// Advanced only on success. After a -1 reply or a failure, the next scroll
						// to the bottom asks for the same page again.
						PageIndex++;
						List<ProductBean> page = new ArrayList<ProductBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							ProductBean bean = new ProductBean();
							bean.setIdentifier(jsonObject2
									.getString("identifier"));
							bean.setPlaytime(jsonObject2.getString("playtime"));
							bean.setImgUrl(jsonObject2.getString("imgUrl"));
							bean.setResourceTitle(jsonObject2
									.getString("resourceTitle"));
							bean.setVideoUrl(jsonObject2.getString("videoUrl"));
							bean.setHitNum(jsonObject2.getString("hitNum"));
							bean.setPlay(false);
							page.add(bean);

						}
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = page;
						handler.sendMessage(msg);

					} else if (result == -1) {
						// Shows the toast in case 99 when a paging request returns result -1.
						handler.sendEmptyMessage(99);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on success, on a -1 reply, on any other result and on an exception, so
					// paging is never left blocked.
					loadingPage = false;
				}

			};

		}.start();

	}

	/**
	 * Built with no Looper, so it handles messages on the thread that creates the fragment, which
	 * lets it update views.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				list.addAll((List<ProductBean>) msg.obj);
				adapter.notifyDataSetChanged();
				// Adds false entries only for keys from the map's current size up to the list
				// size, e.g. map 10 and list 20 adds keys 10 to 19. Earlier selections are kept.
				for (int i = adapter.map.size(); i < list.size(); i++) {
					adapter.map.put(i, false);
				}
				break;
			case 99:
				MyToast.makeText(getActivity(), "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
				break;
			case 100:
				try {
					String resurt = "" + msg.obj;
					JSONObject jsonObject = new JSONObject(resurt);
					// getString also turns a numeric 1 into "1", so either form of the result
					// passes this check.
					if ("1".equals(jsonObject.getString("result"))) {

						// Only the first entry of data is used.
						JSONObject jsonObject2 = jsonObject.getJSONArray(
								"data").getJSONObject(0);
						activity.hitNum.setText("播放 : "
								+ jsonObject2.getString("hitNum") + "次");
						// 设置老师姓名
						activity.teachername.setText(jsonObject2
								.getString("teachername"));
						// 设置年级
						activity.grade_name.setText(jsonObject2
								.getString("grade_name"));
						activity.subject_name.setText(jsonObject2
								.getString("subject_name"));
						activity.usersex.setText(jsonObject2
								.getString("usersex"));
						activity.teacher_Age.setText(jsonObject2
								.getString("teacher_Age"));
						// 标题
						activity.resourceTitle.setText(jsonObject2
								.getString("resourceTitle"));
						String videoUrl = jsonObject2.getString("videoUrl");
						Message msg2 = handler.obtainMessage();
						msg2.what = 2;
						msg2.obj = videoUrl;
						// getInt throws if isFree or Isbuy is missing. The catch then shows the
						// failure toast, although the text views above are already updated.
						msg2.arg1 = jsonObject2.getInt("isFree");
						msg2.arg2 = jsonObject2.getInt("Isbuy");
						handler.sendMessage(msg2);
						
					} else {
						MyToast.makeText(getActivity(), "请求失败", 0).show();
					}
				} catch (Exception e) {
					MyToast.makeText(getActivity(), "请求失败", 0).show();
				}
				break;
			case 2:
				// The URL is stored even when it is empty. Only a non-empty URL stops the current
				// video and starts the new one.
				activity.path1 = (String) msg.obj;
				if ("".equals(activity.path1)) {
					MyToast.makeText(getActivity(), "视频路径为空", 0).show();
				} else {
					activity.path1 = activity.path1;
					activity.stopVideo();
					activity.threadplayer1(activity.mainplaybtn);
				}
				// Redraws the rows so the selection and play flags set in the click listener
				// appear.
				adapter.notifyDataSetChanged();
				break;
			case 77:
				MyToast.makeText(getActivity(), "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
				break;
			}
		};
	};

}
