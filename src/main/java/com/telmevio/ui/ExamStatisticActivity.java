/*
 * Shows statistics for one exam submission on four ViewPager pages. onCreate reads the "examId"
 * and "examsubmitguid" extras and builds the pages. initgetData then posts a GetExamExcellentRate
 * request on a background thread, with the uid taken from "SXW" preferences. The reply is wrapped
 * in a JsonModel and sent as message 10 to a main-thread handler, which passes the score, rank and
 * grade counts to the pages and sets isreturn to 1. After that, selecting a page sets that page's
 * public static flag to 2, calls the fragment's onResume directly, and sets the flag to 3.
 */
package com.telmevio.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.telmevio.R;
import com.telmevio.bean.JsonModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.fragment.RecordPager1;
import com.telmevio.fragment.RecordPager2;
import com.telmevio.fragment.RecordPager3;
import com.telmevio.fragment.RecordPagermyexam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 功能：查看考试结果界面
 * 详述：查看考试结果
 * 
 */
public class ExamStatisticActivity extends FragmentActivity {

	private ViewPager viewPager;

	private List<Fragment> fragments;
	private FragmentPagerAdapter adapter;

	/**
	 * flag1 starts at 2 and the other three at 1; onPageSelected sets a flag to 2 only around its
	 * direct onResume call and to 3 after it.
	 */
	public static int flag1 = 2;
	public static int flag2 = 1;
	public static int flag3 = 1;
	public static int flag4 = 1;

	private String examid;
	private String examsubmitguid;
	private int exam_total_score;
	private int score_total;
	private int alluser;
	private int NUM;
	private int excellent;
	private int fine;
	private int middling;
	private int Poor;

	private Handler handler;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Stays 0 until a reply with status 1 has been handled; while it is 0, page changes trigger
	 * nothing.
	 */
	int isreturn = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examsistic);

		// 获取考试id和提交guid
		if (getIntent() != null) {
			Intent intenet = getIntent();
			// If the intent has no extras, getExtras() is null and the exception is swallowed.
			// Both ids stay null and are later sent as the text "null" through examid + "".
			try {
				examid = intenet.getExtras().getString("examId");
				examsubmitguid = intenet.getExtras().getString("examsubmitguid");
				Log.v("xd", "examsubmitguid=" + examsubmitguid);
			} catch (Exception e) {
			}
		}

		initView();
		// The handler is created on the main thread before initgetData starts the thread that
		// posts to it.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 10:
					try {
						Bundle b_subject = msg.getData();
						JsonModel resultJsonModel_subject = new JsonModel();
						resultJsonModel_subject = (JsonModel) b_subject
								.get("jm");

						// Only status 1 is processed. Each element of list overwrites the fields
						// and calls every setdate again, so with several elements the pages keep
						// the last one's values.
						if (resultJsonModel_subject.status == 1) {

							for (int i = 0; i < resultJsonModel_subject.list
									.length(); i++) {

								try {
									JSONObject jobj = resultJsonModel_subject.list
											.getJSONObject(i);
									exam_total_score = jobj
											.getInt("exam_total_score");
									score_total = jobj.getInt("score_total");
									alluser = jobj.getInt("totaluser");
									NUM = jobj.getInt("orderNUM");
									excellent = jobj.getInt("excellent");
									fine = jobj.getInt("fine");
									middling = jobj.getInt("middling");
									Poor = jobj.getInt("Poor");
									((RecordPagermyexam) fragments.get(0))
											.setdate(exam_total_score,
													score_total);
									((RecordPager2) fragments.get(1))
											.setdate(alluser, NUM);
									((RecordPager1) fragments.get(2))
											.setdate(excellent, fine, middling,
													Poor);
									((RecordPager3) fragments.get(3))
											.setdate(excellent, fine, middling,
													Poor);

									isreturn = 1;

									// Page 0 is the one visible on arrival, so its onResume is
									// invoked directly right after its data is set.
									fragments.get(0).onResume();

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 12:
					MyToast.makeText(ExamStatisticActivity.this,
							"没有摇到题哦，再摇一次吧！", 2000).show();
					break;
				case 13:
					MyToast.makeText(ExamStatisticActivity.this, "您的网络不给力！", 2000)
							.show();
					break;
				}
			}
		};
		initgetData();

	}

	/**
	 * Takes the public void (View) form that a layout's onClick attribute requires.
	 */
	public void backClick(View v) {
		finish();
	}

	/**
	 * 加载考试界面内容
	 */
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.record_viewpager);
		fragments = new ArrayList<Fragment>();
		RecordPager1 recordPager1 = new RecordPager1();
		RecordPager2 recordPager2 = new RecordPager2();
		RecordPager3 recordPager3 = new RecordPager3();
		RecordPagermyexam recordPagermyexam = new RecordPagermyexam();

		// The order of adding, not the class numbering, fixes each page's position, and the
		// handler's casts rely on it.
		fragments.add(recordPagermyexam);
		fragments.add(recordPager2);
		fragments.add(recordPager1);
		fragments.add(recordPager3);

		adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};

		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (isreturn == 0) {

				} else {

					// Example: selecting position 2 sets flag3 to 2, calls onResume on
					// RecordPager1 and then sets flag3 to 3; the other flags stay unchanged.
					if (position == 0) {
						flag1 = 2;
						fragments.get(0).onResume();
						flag1 = 3;
					}
					if (position == 1) {
						flag2 = 2;
						fragments.get(1).onResume();
						flag2 = 3;
					}

					if (position == 2) {
						flag3 = 2;
						fragments.get(2).onResume();
						flag3 = 3;
					}
					if (position == 3) {
						flag4 = 2;
						fragments.get(3).onResume();
						flag4 = 3;
					}

				}

			}
		});
	}

	// 从服务器获取考试统计数据
	public void initgetData() {

		SharedPreferences preferences = this.getSharedPreferences("SXW", 0);

		final String UID = preferences.getString("UID", "");

		final List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "GetExamExcellentRate"));

		params.add(new BasicNameValuePair("examid", examid + ""));

		params.add(new BasicNameValuePair("examsubmitguid", examsubmitguid + ""));

		params.add(new BasicNameValuePair("uid", UID));

		new Thread() {
			@Override
			public void run() {

				JsonModel resultJsonModel_subject;
				try {

					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL, params);
					resultJsonModel_subject = new JsonModel();

					// Each field is filled only when its key is present. "result" is read as a
					// string and parsed, so both 1 and "1" give status 1.
					if (retResult2.has("data")) {

						resultJsonModel_subject.list = new JSONArray(
								retResult2.getString("data"));

					}
					if (retResult2.has("result")) {

						resultJsonModel_subject.status = Integer
								.parseInt(retResult2.getString("result"));
					}

					Bundle b = new Bundle();

					// The model goes through the Bundle as a Serializable under "jm", the key the
					// handler's case 10 reads.
					b.putSerializable("jm", resultJsonModel_subject);

					Message m = new Message();

					m.setData(b);
					m.what = 10;
					handler.sendMessage(m);

				} catch (Exception e) {
					// On any failure no message 10 is sent. The adapter is only notified on the UI
					// thread, so the pages get no data and isreturn stays 0.
					Log.e("", e.toString());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}.start();

	}

}
