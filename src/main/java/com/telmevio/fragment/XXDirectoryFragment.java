/*
 * Lists the video parts of a product inside VideoPlayerActivity, loads further pages as the user
 * scrolls to the end, and starts playback of a tapped part. All network calls run on plain threads
 * and report to one handler by message code. Code 1 appends a parsed page to list and extends
 * adapter.map. Code 99 carries a part's info JSON, fills the activity's labels, and re-posts the
 * URL and flags as code 2, which switches the player. Code 102 reports that no pages remain. The
 * adapter keeps a selection flag per position in adapter.map, so every append to list must extend
 * it.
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
import com.telmevio.ui.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class XXDirectoryFragment extends Fragment{
	private ListView listView;
	private TextView textView;
	private VideoPlayerActivity activity;
	private int firstVisible_mxtk=0;
	/**
	 * GetProList sends no pageIndex, so paging continues from 2. The index only rises after a
	 * result of 1, so a failed page is requested again with the same index.
	 */
	private int PageIndex=2;
	private int is_last=0;
	/** True while a next-page request is running */
	private volatile boolean loadingPage=false;
	/**
	 * Wraps list directly, so changes to list appear only after notifyDataSetChanged.
	 */
	private VideoDirectoryAdapter adapter;
	private int ps;
	 protected HttpDataNet netHttpDataNet = new HttpDataNet();
	 /**
	  * Changed only by handler code 1, so the list and the adapter see it on the handler's thread.
	  */
	 private List<ProductBean> list=new ArrayList<ProductBean>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.xx_directory_fragment, null);
		 listView = (ListView) view.findViewById(R.id.xx_directory_listView);
		 listView.setFocusable(false);
		 // Labels, the player and pro_ID are all reached through this cast, so the host must be a
		 // VideoPlayerActivity.
		 activity = (VideoPlayerActivity) getActivity();
		 adapter = new VideoDirectoryAdapter(getActivity(),list);
		 listView.setAdapter(adapter);
		 // Loads the first page as soon as the view exists; later pages come from the scroll
		 // listener.
		 GetProList();
		 
		 listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

						// Loads the next page only when scrolling has stopped with the last row on
						// screen and no request is in flight, e.g. 20 rows with last visible
						// position 19.
						if (view.getLastVisiblePosition() == view.getCount()-1 && !loadingPage) {
							firstVisible_mxtk = listView.getFirstVisiblePosition();
							GetProList1();
						}

						break;
					default:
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
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Clears every selection flag, then marks only the tapped row, so exactly one
					// row shows as selected.
					for (int i = 0; i < adapter.map.size(); i++) {
						adapter.map.put(i, false);
						
					}
					adapter.map.put(position, true);//改变选中状态
			        System.out.println(adapter.map);
			        // The play flag follows the same rule on the beans, with only the tapped part
			        // marked as playing.
			        for (int i = 0; i < list.size(); i++) {
			  			list.get(i).setPlay(false);
			  		}
			  			list.get(position).setPlay(true);
			  			// The activity's Identifier changes immediately, before the info request
			  			// for that part returns.
			  			activity.Identifier=list.get(position).getIdentifier();
			  			int pro_id = ((VideoPlayerActivity)getActivity()).pro_ID;
			  			List<NameValuePair> params1 = new ArrayList<>();
			  			params1.add(new BasicNameValuePair("method", "GetVideoInfoByProIdUidNew"));
			  			params1.add(new BasicNameValuePair("proiD", activity.pro_ID+""));
			  			params1.add(new BasicNameValuePair("uid", activity.UID+""));
			  			params1.add(new BasicNameValuePair("identifier", list.get(position).getIdentifier()));
			  			// The info request replies through handler code 99 on the handler's
			  			// thread.
			  			new Thread(){
			  				public void run() {
			  					try {
			  						JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params1);
			  						String string = retResult2+"";
			  						Message msg = Message.obtain();
			  						msg.what = 99;
			  						msg.obj = string;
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
	/**
	 * Handles all results on the Looper of the thread that creates the fragment. Some codes post
	 * follow-up messages to this same handler.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 77:
				MyToast.makeText(getActivity(), "亲，没有数据了", 0).show();
				break;
			case 99:
				try {
					String obj2=msg.obj+"";
					
					JSONObject jsonObject = new JSONObject(obj2);
					
					String result = jsonObject.getString("result");
					// Only result "1" updates the labels; any other value, or any parse error
					// including a non-numeric isFree or Isbuy, shows a failure toast.
					if ("1".equals(result)) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						JSONObject jsonObject2 = jsonArray.getJSONObject(0);
						activity.hitNum.setText("播放 : "+jsonObject2.getString("hitNum")+"次");
						activity.teachername.setText(jsonObject2.getString("teachername"));
						activity.grade_name.setText(jsonObject2.getString("grade_name"));
						activity.subject_name.setText(jsonObject2.getString("subject_name"));
						activity.usersex.setText(jsonObject2.getString("usersex"));
						activity.teacher_Age.setText(jsonObject2.getString("teacher_Age"));
						activity.resourceTitle.setText(jsonObject2.getString("resourceTitle"));
						String videoUrl = jsonObject2.getString("videoUrl");
						System.out.println();
						// The URL and the isFree and Isbuy integers travel as a separate code-2
						// message, so the player switch runs after these labels are set.
						Message msg1 = handler.obtainMessage();
						msg1.arg1 = jsonObject2.getInt("isFree");
						msg1.arg2 = jsonObject2.getInt("Isbuy");
						msg1.what = 2;
						msg1.obj = videoUrl;
						handler.sendMessage(msg1);
					}else {
						MyToast.makeText(getActivity(), "请求失败", 0).show();
					}
					
				} catch (Exception e) {
					MyToast.makeText(getActivity(), "请求失败", 0).show();
				}
				break;
			case 102:
				MyToast.makeText(getActivity(), "没有数据了", 0).show();
				break;
			case 2:
				// The URL and flags are stored on the activity as strings. An empty URL only shows
				// a toast, and the current video keeps playing.
				activity.path1 = (String) msg.obj;
				   activity.IsFree=msg.arg1+"";
				   activity.Isbuy=msg.arg2+"";
				   if ("".equals(activity.path1)) {
						MyToast.makeText(getActivity(), "视频路径为空", 0).show();
					}else {
				   activity.path1 = activity.path1;
				   // The current video is stopped before the new path is started with the
				   // activity's play button.
				   activity.stopVideo();
				   activity.threadplayer1(activity.mainplaybtn);
					}
				   // Runs in both branches, so the selection and play flags set on tap are redrawn
				   // either way.
				   adapter.notifyDataSetChanged();
			   break;
			case 1:
				// Appends the page, then sets new positions to unselected starting from the map's
				// old size, e.g. size 10 and list size 20 adds positions 10 through 19.
				list.addAll((List<ProductBean>)msg.obj);
				adapter.notifyDataSetChanged();//数据改变要刷新
				for (int i = adapter.map.size(); i < list.size(); i++) {
					adapter.map.put(i, false);
				}
				break;
			
			}
		}
	};
	/**
	 * Requests the first page without a pageIndex. data is read before result is checked, so a
	 * reply without data throws and is only printed. A result other than 1 adds nothing.
	 */
	public void GetProList(){
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		params.add(new BasicNameValuePair("proid", activity.pro_ID+""));
		new Thread(){
			public void run() {
				try {
					
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);
					String string = retResult2+"";
					JSONObject jsonObject = new JSONObject(string);
					int result = jsonObject.getInt("result");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (result == 1) {
						List<ProductBean> page = new ArrayList<ProductBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							ProductBean productBean = new ProductBean();
							productBean.setIdentifier(jsonObject2.getString("identifier"));
							productBean.setPlaytime(jsonObject2.getString("playtime"));
							productBean.setImgUrl(jsonObject2.getString("imgUrl"));
							productBean.setResourceTitle(jsonObject2.getString("resourceTitle"));
								productBean.setVideoUrl(jsonObject2.getString("videoUrl"));
								productBean.setHitNum(jsonObject2.getString("hitNum"));
								productBean.setPlay(false);
								page.add(productBean);
						}
						Message msg = handler.obtainMessage();
						msg.what=1;
						msg.obj=page;//更新UI
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Requests page PageIndex. loadingPage is set before the thread starts, so a second idle event
	 * cannot start an overlapping request.
	 */
	public void GetProList1(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetProductSparepartList"));
		params.add(new BasicNameValuePair("proid", activity.pro_ID+""));
		params.add(new BasicNameValuePair("pageIndex", PageIndex+""));
		loadingPage=true;
		new Thread(){
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, params);
					String string = retResult2+"";
					JSONObject jsonObject = new JSONObject(string);
					int result = jsonObject.getInt("result");
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					if (result == 1) {
						// The index advances before rows are parsed, so a row that fails to parse
						// still moves the next request on to the following page.
						PageIndex++;
						List<ProductBean> page = new ArrayList<ProductBean>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							ProductBean productBean = new ProductBean();
							productBean.setIdentifier(jsonObject2.getString("identifier"));
							productBean.setPlaytime(jsonObject2.getString("playtime"));
							productBean.setImgUrl(jsonObject2.getString("imgUrl"));
							productBean.setResourceTitle(jsonObject2.getString("resourceTitle"));
							productBean.setVideoUrl(jsonObject2.getString("videoUrl"));
							productBean.setHitNum(jsonObject2.getString("hitNum"));
							productBean.setPlay(false);
							page.add(productBean);
						}
						Message msg = handler.obtainMessage();
						msg.what=1;
						msg.obj=page;//更新UI
						handler.sendMessage(msg);
					}else if(result==-1){
						handler.sendEmptyMessage(102);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleared on every outcome, including exceptions, so scrolling to the end can
					// retry.
					loadingPage=false;
				}
			};
		}.start();
	}

}
