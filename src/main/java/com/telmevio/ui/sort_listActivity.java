/*
 * Shows the current user's exams as a paged list, loaded from a web service in pages of six.
 * GetProList builds the request and runs it on a worker thread, which posts the parsed JsonModel
 * to handlerNew; the handler appends the rows to proVector_mxtk, which the adapter reads, then
 * restores the scroll position. Scrolling to the bottom requests the next page. Switching tabs
 * resets the paging state and bumps requestGen so that replies to older requests are dropped.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.sort_listAdapter;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Either the list container or the LinearLayout_bg hint panel is visible, chosen by whether
 * proVector_mxtk holds any rows.
 */
public class sort_listActivity extends Activity {
	
	LinearLayout linearLayout_phb;
	LinearLayout LinearLayout_bg;
	ListView listView_phb;
	
	private Handler handlerNew;
	private sort_listAdapter  adapter_mxtk;
	Vector<ProductBean> proVector_mxtk;
	/**
	 * Sent as "examtype"; set by the two tab clicks to 1 or 2.
	 */
	int listType=1;
	int firstVisible_mxtk=0;
	/**
	 * Next page to request; the handler increments it after each successful page.
	 */
	int PageIndex=1;
	/**
	 * Written by the worker thread on failure and read on the UI thread by the scroll listener,
	 * which only requests a page when this is false.
	 */
	private volatile Boolean isRefreshing=false; 
	/**
	 * Generation counter; each reply carries the value current when its request started, and the
	 * handler drops replies whose value no longer matches.
	 */
	int requestGen=0;
	
	/**
	 * Set to 1 once a reply has a status other than 1; after that GetProList sends no request
	 * until SetLayoutShow resets it.
	 */
	int is_last=0;
	
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	
	SharedPreferences spUser;
	String spUID="0";
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_list_activity);
		linearLayout_phb=(LinearLayout)findViewById(R.id.linearLayout_phb);
		LinearLayout_bg=(LinearLayout)findViewById(R.id.LinearLayout_bg);
		listView_phb=(ListView)findViewById(R.id.listView_phb);
		TextView txtHint = (TextView)findViewById(R.id.tv_hint);
		txtHint.setText("您还没有参加过“定时考场”的考试哦~");
		
		proVector_mxtk=new Vector<ProductBean>();
		adapter_mxtk= new sort_listAdapter(this, proVector_mxtk);
		set_mxtk_Adapter();
		
		// 操作UI // 
		handlerNew = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// A stale reply from before a tab switch is dropped here, so it cannot append
					// rows to the new tab's list.
					if (msg.arg1 != requestGen) break;
					isRefreshing = false;
					Bundle b = msg.getData();
					JsonModel resultJsonModel = new JsonModel();
					resultJsonModel = (JsonModel) b.get("jm");
					
					if (resultJsonModel.status == 1) // JsonModel加载成功
					{
						// Incremented before setSelection below, so after the first page PageIndex
						// is 2 and the list goes to the top; after the second page it is 3 and the
						// position saved by the scroll listener is restored.
						PageIndex+=1;
						
							//填充列表数据 
							for (int i = 0; i < resultJsonModel.list.length(); i++) {
								ProductBean proItem = new ProductBean();
								try {
									// A row that fails to parse is skipped, and the remaining rows
									// are still added.
									JSONObject jobj = (JSONObject) resultJsonModel.list.getJSONObject(i);
									proItem.setPro_ID(jobj.getInt("exam_id"));
									proItem.setPro_Name(jobj.getString("pro_Name"));
									proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
									proItem.setActivity_start(jobj.getString("score_time"));
									proItem.setPro_SaleNum(jobj.getInt("examnum"));
									proVector_mxtk.add(proItem);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						listView_phb.setVisibility(0);
						adapter_mxtk.notifyDataSetChanged();
						listView_phb.setAdapter(adapter_mxtk);
						listView_phb.setSelection(PageIndex > 2 ? firstVisible_mxtk : 0);
					}else{
						// 没有更多数据
						is_last=1;
					}
					if (proVector_mxtk.size()==0) {
						LinearLayout_bg.setVisibility(View.VISIBLE);
						linearLayout_phb.setVisibility(View.GONE);
					}else {
						LinearLayout_bg.setVisibility(View.GONE);
						linearLayout_phb.setVisibility(View.VISIBLE);
					}
					
					break;
				}
			}
		};
		// The hint panel is shown until the first reply arrives and proves the list non-empty.
		LinearLayout_bg.setVisibility(View.VISIBLE);
		linearLayout_phb.setVisibility(View.GONE);
		
		GetProList();
	}
	
	
	
	protected void onPause() {
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}
	
	

	// 切换到列表类型 2
	public void richangClick(View view) {
		listType = 2;
		SetLayoutShow(2);
	}

	// 切换到列表类型 1
	public void tongyiClick(View view) {
		listType = 1;
		SetLayoutShow(1);
	}

	// 设置标签显示（flg:1 或 2），并从第一页重新加载列表
	private void SetLayoutShow(int flg) {
		if (flg == 1) {
			
			findViewById(R.id.view_line1).setVisibility(View.VISIBLE);
			findViewById(R.id.view_line2).setVisibility(View.GONE);
			((TextView)findViewById(R.id.txt_tongyi)).setTextColor(getResources().getColor(R.color.selecttext));
			((TextView)findViewById(R.id.txt_richang)).setTextColor(getResources().getColor(R.color.notselecttext));
			
		}
		if (flg == 2) {
			findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
			findViewById(R.id.view_line1).setVisibility(View.GONE);
			((TextView)findViewById(R.id.txt_tongyi)).setTextColor(getResources().getColor(R.color.notselecttext));
			((TextView)findViewById(R.id.txt_richang)).setTextColor(getResources().getColor(R.color.selecttext));
		}
		
		
		// Order matters: the counter is bumped before the new request captures it, so any reply
		// still in flight is discarded.
		PageIndex=1;
		is_last=0;
		requestGen++;
		proVector_mxtk.clear();
		adapter_mxtk.notifyDataSetChanged();
		GetProList();
	}
	
	
	
	private void set_mxtk_Adapter() {
		listView_phb.setAdapter(adapter_mxtk);
		listView_phb
		.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					adapter_mxtk.setScorlling(false);

					// 滚动到底部时加载下一页
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						firstVisible_mxtk = listView_phb.getFirstVisiblePosition();
						if (isRefreshing == false) {
							GetProList();
						}
					}
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

		});
	}
	
	public void GetProList() {
		isRefreshing=true;
		
		spUser = getSharedPreferences("SXW", Activity.MODE_PRIVATE);
		// The UID is read again on every call, with "0" when none is stored.
		spUID = spUser.getString("UID", "0");
		
		if(is_last==1){
			// The handler has no case for 77, so this message does nothing.
			handlerNew .sendEmptyMessage(77);
			isRefreshing = false;
		}else{
		final List params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("method", "GetUsersExamList"));
        params.add(new BasicNameValuePair("num", "6"));
        params.add(new BasicNameValuePair("PageIndex", PageIndex + ""));
        params.add(new BasicNameValuePair("examtype", listType+""));
        params.add(new BasicNameValuePair("uid", spUID));

		// Captured before the thread starts, so the reply is tagged with the generation of this
		// request, not a later one.
		final int gen = requestGen;
		// 开辟独立线程处理网络请求
		// 注意获取到UI那一段再放入Handler中执行
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw,
							params);

					// The flag is cleared by the handler on success and here on the exception
					// path, so a failed request never blocks later loads.
					JsonModel jsonModel = new JsonModel();

					if (retResult.has("data"))
						jsonModel.list = new JSONArray(retResult.getString("data")); // 得到JSONArray
					if (retResult.has("result"))
						jsonModel.status = Integer.parseInt(retResult.getString("result"));

					// 创建Bundle对象後放入JsonModel
					Bundle b = new Bundle();
					b.putSerializable("jm", jsonModel);
					// 创建 Massage
					Message m = new Message();
					m.setData(b);
					m.what = 0;
					m.arg1 = gen;
					// 发送消息
					handlerNew.sendMessage(m);
				} catch (Exception e) {
					// No message is sent on failure, so the list stays as it was and the next
					// scroll to the bottom retries the same page.
					isRefreshing = false;
					Log.e("", e.toString());
				}
			}
		}.start();
		}
	}

	
	
	public void backClick(View v) {
		finish();
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = true;

		// The loop body runs exactly once; HOME sends the task to the back and returns true, and
		// every other key goes to the default handling.
		do {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				moveTaskToBack(true);
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
			}

		} while (false);

		return flag;
	}

}
