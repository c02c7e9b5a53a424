/*
 * Shows a scrollable video directory inside the FirstPreferentialVideo detail screen. Web-service
 * calls run on background threads and post their results as messages to a Handler. onCreateView
 * builds the adapter on the shared list and starts the first load, which posts code 100. Scrolling
 * to the bottom requests further pages, which post code 1 with a new page of rows. A row click
 * posts code 99 with that video's details, which then posts code 2 to set the activity's video
 * path and start playback. The list and the adapter's click-state map change in the handler and
 * the click listener, and loadingPage keeps at most one page request pending.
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
import com.telmevio.ui.FirstPreferentialVideo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment 视频目录页面
 */
public class XXDirectoryFragment1 extends Fragment {

	private TextView textView;
	private ListView listView;
	private VideoDirectoryAdapter adapter;
	private FirstPreferentialVideo activity;	// 详情页面Activity
	/**
	 * Starts at 2 because the first load sends no pageIndex. It advances only when a page request
	 * returns result 1, so the first bottom scroll asks for page 2 and a successful reply moves it
	 * to 3.
	 */
	private  int PageIndex=2;
	private int firstVisible_mxtk = 0;
	private int is_last = 0;
	/**
	 * Volatile because it is set on the thread that calls GetProList1 and cleared in the worker
	 * thread's finally block.
	 */
	private volatile boolean loadingPage = false;

	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * The adapter is built on this same list object, so rows added here appear after
	 * notifyDataSetChanged without handing the adapter a new list.
	 */
	private List<ProductBean> list = new ArrayList<ProductBean>();

	private int ps;
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		final View view = inflater.inflate(R.layout.xx_directory_fragment, null);
		
		listView = (ListView) view.findViewById(R.id.xx_directory_listView);
		listView.setFocusable(false);
		
		// The cast throws ClassCastException if the host activity is of any other type. The
		// pro_ID, UID and view fields used later are read from this reference.
		activity = (FirstPreferentialVideo) getActivity();
		adapter = new VideoDirectoryAdapter(getActivity(), list);
		listView.setAdapter(adapter);

		//第一次展示页面时联网访问
		GetProList();

		//列表滚动监听，滚动到底部时加载下一页
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// Fires each time scrolling stops with the last row visible; no new request
						// is sent while a paged request is still pending.
						if (!loadingPage && view.getLastVisiblePosition() == (view.getCount() - 1)) {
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
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

				//每次点击都初始所有点击单元格的状态
				for (int i = 0; i < adapter.map.size(); i++) {
					adapter.map.put(i, false);
				}
				adapter.map.put(position, true);
				System.out.println(adapter.map);

				// The play flags on the beans follow the same rule as the map: exactly the clicked
				// row ends up flagged.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setPlay(false);
				}

				list.get(position).setPlay(true);

				// The clicked identifier is stored on the activity and also sent in the request
				// below.
				activity.Identifier=list.get(position).getIdentifier();

				FirstPreferentialVideo fpv=(FirstPreferentialVideo)getActivity();
				int proID=fpv.pro_ID;

				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("method", "GetVideoInfoByProIdUidNew"));
				pairs.add(new BasicNameValuePair("proiD", activity.pro_ID + ""));
				pairs.add(new BasicNameValuePair("uid", activity.UID + ""));
				pairs.add(new BasicNameValuePair("identifier",  list.get(position)
						.getIdentifier()));

				// The request runs off the main thread. Its JSON comes back as a string in message
				// 99, so parsing and view updates happen in the handler.
				new Thread() {
					public void run() {
						try {
							JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
							// If the call returns null, concatenation gives the text "null". The
							// handler then fails to parse it and shows the request-failed toast.
							String msgStr = retResult + "";

							Message msg = Message.obtain();
							msg.what = 99;
							msg.obj = msgStr;
							handler.sendMessage(msg);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
		return view;
	}
	
	/**
	 * Dispatches on msg.what: 99 fills the teacher and video fields, 100 parses the initial list,
	 * 1 refreshes rows, 2 starts playback, and 102 or 77 show a no-more-data toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				try {
					String retResult=""+msg.obj;
					JSONObject jsonObj = new JSONObject(retResult);
					// Compares result as a string, so any other value, or a missing key that
					// throws, ends in the request-failed toast.
					if ("1".equals(jsonObj.getString("result"))) {
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						// Only the first element of data is used. An empty array throws into
						// the catch below, which shows the request-failed toast.
						JSONObject resObj = jsonArray.getJSONObject(0);
						activity.teachername.setText(resObj.getString("teachername")); // 教师姓名
						activity.grade_name.setText(resObj.getString("grade_name")); // 教师年级
						activity.subject_name.setText(resObj.getString("subject_name")); // 教师科目
						activity.usersex.setText(resObj.getString("usersex")); // 教师性别
						activity.teacher_Age.setText(resObj.getString("teacher_Age")); // 教师年龄
						activity.resourceTitle.setText(resObj.getString("resourceTitle")); // 视频标题
						String videoUrl = resObj.getString("videoUrl"); // 视频Url

						System.out.println();
						//重置视频地址，调用播放器播放
						Message msg1 = handler.obtainMessage();
						msg1.what = 2;
						msg1.obj=videoUrl;
						handler.sendMessage(msg1);

					} else {
						MyToast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					MyToast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
				}
				break;
				case 100:
					try {
						String retResult=""+msg.obj;
						JSONObject jsonObj = new JSONObject(retResult);
						// If result is not 1, nothing is added and no toast appears. Any parse
						// exception is swallowed by the empty catch.
						int flag = jsonObj.getInt("result");
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						if (flag == 1) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								ProductBean vb = new ProductBean();

								vb.setIdentifier(obj.getString("identifier")); // 标识
								vb.setPlaytime(obj.getString("playtime")); // 播放时长
								vb.setImgUrl(obj.getString("imgUrl")); // 图片

								vb.setResourceTitle(obj.getString("resourceTitle")); // 资源标题
								vb.setVideoUrl(obj.getString("videoUrl")); // 视频地址
								vb.setHitNum(obj.getString("hitNum")); // 点击率

								list.add(vb);
							}

							// Sends the list itself, so case 1 sees the same reference and only
							// refreshes without appending again.
							Message msg2 = handler.obtainMessage();
							msg2.what = 1;
							msg2.obj=list;
							handler.sendMessage(msg2);

						} 
					} catch (Exception e) {
					}
					break;
				case 1:
					// msg.obj is this same list or a page of new rows appended to it, so the
					// adapter, which was built on it, sees the new rows.
					List<ProductBean> rows = (List<ProductBean>) msg.obj;
					// The identity check tells the two senders apart. For example, with 10 rows
					// and a new page of 5, addAll gives 15 rows and the loop below adds false
					// entries for keys 10 through 14.
					if (rows != list) {
						list.addAll(rows);
					}
					adapter.notifyDataSetChanged();
					//每次数据改变后根据集合的大小来更新点击状态集合值
					for (int i = adapter.map.size(); i < list.size(); i++) {
						adapter.map.put(i, false);
					}
					break;
				// Stores the URL on the activity. An empty URL only shows a toast; otherwise the
				// activity's player is started with mainplaybtn.
				case 2: activity.path1=(String)msg.obj;

					System.out.println(activity.path1+"杨过娶了小龙女和尹志平的女儿");
					if("".equals(activity.path1)){
						MyToast.makeText(getActivity(), "视频路径为空", Toast.LENGTH_SHORT).show();
					}else {
						activity.path1= activity.path1;
						activity.threadplayer1(activity.mainplaybtn);
					}
					// Refreshes the rows so the changed play flags show.
					adapter.notifyDataSetChanged();
					break;
				case 102:
					MyToast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
					break;
				case 77:
					MyToast.makeText(getActivity(), "亲，没有数据了", Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};
	
	/**
	 * 根据proid查询商品列表
	 */
	public void GetProList() {

		// Sends no pageIndex parameter, unlike the paged request.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		pairs.add(new BasicNameValuePair("proid", activity.pro_ID + ""));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					String msgStr = retResult + "";

					Message msg = Message.obtain();
					msg.what = 100;
					msg.obj = msgStr;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	/**
	 * 根据proid分页查询商品列表
	 */
	public void GetProList1() {
		// Set before the thread starts, so a second idle scroll event cannot start a parallel page
		// request.
		loadingPage = true;

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		pairs.add(new BasicNameValuePair("proid", activity.pro_ID + ""));
		pairs.add(new BasicNameValuePair("pageIndex", PageIndex + ""));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx,pairs);
					String msgStr = retResult + "";

					// Unlike GetProList, this parses on the worker thread and sends only the
					// finished page to the handler.
					JSONObject jsonObj = new JSONObject(msgStr);
					int flag = jsonObj.getInt("result");
					JSONArray jsonArray = jsonObj.getJSONArray("data");
					if (flag == 1) {
						PageIndex=PageIndex+1;
						List<ProductBean> page = new ArrayList<ProductBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							ProductBean vb = new ProductBean();

							vb.setIdentifier(obj.getString("identifier")); // 标识
							vb.setPlaytime(obj.getString("playtime")); // 播放时长
							vb.setImgUrl(obj.getString("imgUrl")); // 图片

							vb.setResourceTitle(obj.getString("resourceTitle")); // 资源标题
							vb.setVideoUrl(obj.getString("videoUrl")); // 视频地址
							vb.setHitNum(obj.getString("hitNum")); // 点击率
							// New rows start unflagged, so the current play state stays on the
							// earlier rows.
							vb.setPlay(false);
							page.add(vb);
						}
						Message msg2 = handler.obtainMessage();
						msg2.what = 1;
						msg2.obj=page;
						handler.sendMessage(msg2);

					} if (flag == -1){

						handler.sendEmptyMessage(102);
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Clears the flag after success, failure or an exception, so a later bottom
					// scroll can ask again.
					loadingPage = false;
				}

			}
		}.start();
	}
	
}
