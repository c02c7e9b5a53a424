/*
 * Shows the user's collected courses on two pages of a ViewPager, both of them
 * CourseCollectionFragment instances that differ only by their "index" argument (0 or 1). Each
 * page has its own title bar: the plain views for page 0 and the "V" views for page 1, and one is
 * shown at a time. Tapping the right title text toggles edit mode, which shows the delete button
 * and a select-all text in place of the back arrow; in edit mode the left area toggles select-all
 * instead of finishing. Delete takes the selected ids from the current page's fragment and posts
 * them on a background thread, and the handler on the main thread then clears that list and resets
 * both bars. The user id is read from "SXW" preferences in onCreate, and a "courseflag" counter in
 * "collectionflag" preferences is set to 0 at creation and raised on each page change.
 */
package com.telmevio.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.fragment.CourseCollectionFragment;
import com.telmevio.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressWarnings("static-access")
public class CourseCollectionActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Used only by deleteFootMessage's background thread to post the delete request.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	private ViewPager viewPager;
	private List<Fragment> fragments;
	private FragmentsAdapter adapter;

	// 头部
	private ImageView imageView, imageViewV;
	private LinearLayout back, backV;
	private TextView textView, textView2, textView2V;
	private LinearLayout layout, layoutV;

	/**
	 * These are the same objects held in fragments, so calls on them reach the pages the pager
	 * shows: fragment1 is page 0 and fragment2 is page 1.
	 */
	private CourseCollectionFragment fragment1, fragment2;
	/**
	 * buttons and slider are parallel arrays indexed by page number, so entry i of each belongs to
	 * page i.
	 */
	private Button[] buttons;
	private Button button1, button2;// 顶部的文字按钮
	private ImageView[] slider;
	private ImageView imageView1, imageView2;// 底部
	public TextView checkAll, checkAllV;// 全选
	private Button deleteButton;//删除；
	
	private Context mContext;
	private SharedPreferences preferences;
	private SharedPreferences showFlag;
	/**
	 * Holds an empty string when no "UID" has been stored, and is sent as is in the delete
	 * request.
	 */
	private String Uid;
	/**
	 * Index of the last page selected, written only in onPageSelected; it starts at 0, which
	 * matches the first page, and decides which fragment deleteFootMessage and the handler act on.
	 */
	private int button;
	/**
	 * Counts page changes; it is pre-incremented when written, so the first change stores 1.
	 */
	private int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_collection);
		// initView must come before initSlider and initListener, which use the views it finds.
		initView();
		mContext = this;
		preferences = getSharedPreferences("SXW", 0);
		Uid = preferences.getString("UID", "");
		initFragment();
		initSlider();
		// The adapter is built after initFragment because getItem and getCount read the fragments
		// list.
		adapter = new FragmentsAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		initListener();
		// The activity starts on page 0, so page 1's title bar is hidden; INVISIBLE keeps its
		// layout space.
		checkAll.setVisibility(View.GONE);
		layoutV.setVisibility(View.INVISIBLE);
		showFlag = CourseCollectionActivity.this.getSharedPreferences("collectionflag", 0);
		// Every new instance of the activity restarts the page-change count at 0.
		showFlag.edit().putInt("courseflag", 0).commit();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		imageView = (ImageView) findViewById(R.id.title_back_image);
		imageViewV = (ImageView) findViewById(R.id.title_back_imageV);
		imageView.setImageResource(R.drawable.btn_return);
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		backV = (LinearLayout) findViewById(R.id.shishi_exam_msg_backV);
		textView = (TextView) findViewById(R.id.ss_title_text);
		textView.setText("课程收藏");
		textView.setTextColor(Color.parseColor("#494949"));
		textView2 = (TextView) findViewById(R.id.ss_title_text_right);
		textView2V = (TextView) findViewById(R.id.ss_title_text_rightV);
		textView2.setText("编辑");
		textView2.setTextColor(Color.parseColor("#494949"));
		layout = (LinearLayout) findViewById(R.id.title_background_color);
		layoutV = (LinearLayout) findViewById(R.id.buy_editor_title);
		layout.setBackgroundColor(Color.WHITE);
		viewPager = (ViewPager) findViewById(R.id.sxw_buyafter_viewpager);
		imageView1 = (ImageView) findViewById(R.id.sxw_buyafter_slider1);
		imageView2 = (ImageView) findViewById(R.id.sxw_buyafter_slider2);
		button1 = (Button) findViewById(R.id.sxw_buyafter_exam);
		button2 = (Button) findViewById(R.id.sxw_buyafter_video);
		checkAll = (TextView) findViewById(R.id.title_back_left_text);
		checkAllV = (TextView) findViewById(R.id.title_back_left_textV);
		deleteButton = (Button) findViewById(R.id.sxw_buyafter_cancel);
	}

	private void initSlider() {
		slider = new ImageView[] { imageView1, imageView2 };
		buttons = new Button[] { button1, button2 };
	}

	/**
	 * The page-1 bar's texts (textView2V, backV) are not wired here; onPageSelected attaches them
	 * whenever page 1 is selected.
	 */
	private void initListener() {
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		textView2.setOnClickListener(this);
		back.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * The "index" argument put in each Bundle is the only thing that tells the two fragments
	 * apart.
	 */
	private void initFragment() {
		fragments = new ArrayList<Fragment>();
		fragment1 = new CourseCollectionFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("index", 0);
		fragment1.setArguments(bundle1);
		fragments.add(fragment1);
		fragment2 = new CourseCollectionFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("index", 1);
		fragment2.setArguments(bundle2);
		fragments.add(fragment2);
	}

	// 底部viewpager
	private class FragmentsAdapter extends FragmentPagerAdapter {
		public FragmentsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Any page change leaves edit mode, so a delete button left over from the other page never
	 * acts on the wrong list.
	 */
	@Override
	public void onPageSelected(int index) {
		showFlag.edit().putInt("courseflag", ++num).commit();
		//重置全选隐藏
		deleteButton.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		checkAll.setVisibility(View.GONE);

		// Every tab is first reset to white with grey text, and then the selected one is made
		// green; for example, index 1 turns slider[1] green and slider[0] white.
		for (int i = 0; i < slider.length; i++) {
			slider[i].setBackgroundColor(Color.WHITE);
			buttons[i].setTextColor(Color.parseColor("#494949"));
		}
		slider[index].setBackgroundColor(Color.parseColor("#39ac6a"));
		buttons[index].setTextColor(Color.parseColor("#39ac6a"));
		button = index;
		// Selecting page 0 returns the page-1 bar's text and flags to normal, hides page 0's
		// checkboxes and shows page 0's bar.
		if (index == 0) {//在考试
			textView2V.setText("编辑");
			titleButtonRight1 = true;
			titleButtonLeft1 = true;
			imageViewV.setVisibility(View.VISIBLE);
			checkAllV.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			fragment1.setCheckedGone();
			layout.setVisibility(View.VISIBLE);
			layoutV.setVisibility(View.INVISIBLE);
			fragment1.vg();
		} else {//不在考试
			textView2.setText("编辑");
			titleButtonRight = true;
			titleButtonLeft = true;
			imageView.setVisibility(View.VISIBLE);
			checkAll.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			fragment2.setCheckedGone();
			layout.setVisibility(View.INVISIBLE);
			layoutV.setVisibility(View.VISIBLE);
			textView2V.setOnClickListener(this);
			backV.setOnClickListener(this);
			fragment2.vg1();
		}
	}

	/**
	 * When a Left/Right flag is true, the bar is in normal mode, where the left area finishes the
	 * activity and the right text enters edit mode. The "1" variants belong to the page-1 bar.
	 * When an isCheckAll flag is true, the next left tap selects all.
	 */
	private boolean titleButtonLeft = true;
	private boolean titleButtonRight = true;
	private boolean titleButtonLeft1 = true;
	private boolean titleButtonRight1 = true;
	private boolean isCheckAll = true;
	private boolean isCheckAll1 = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tab buttons only change the page; highlighting and resets happen in the
		// onPageSelected callback this triggers.
		case R.id.sxw_buyafter_exam:
			viewPager.setCurrentItem(0);
			break;
		case R.id.sxw_buyafter_video:
			viewPager.setCurrentItem(1);
			break;

		// Page-1 bar, left area: it finishes in normal mode, and in edit mode it toggles
		// select-all on fragment2. The label names the action the next tap will take.
		case R.id.shishi_exam_msg_backV:
			if (titleButtonLeft1) {
				finish();
			} else {
				if (isCheckAll1) {
					checkAllV.setText("取消全选");
					isCheckAll1 = false;
					fragment2.setVideoCheckAll();
				} else if (!isCheckAll1) {
					checkAllV.setText("全选");
					isCheckAll1 = true;
					fragment2.setVideoUnCheckAll();
				}
			}
			break;
		// Page-0 bar, left area: the same toggle as above, applied to fragment1.
		case R.id.shishi_exam_msg_back:
			if (titleButtonLeft) {
				finish();
			} else {
				if (isCheckAll) {
					checkAll.setText("取消全选");
					isCheckAll = false;
					fragment1.setExamCheckAll();
				} else if (!isCheckAll) {
					checkAll.setText("全选");
					isCheckAll = true;
					fragment1.setExamUnCheckAll();
				}
			}
			break;
		case R.id.sxw_buyafter_cancel:
			deleteFootMessage();
			break;
		// Page-0 bar, right text: entering edit mode resets select-all so that the first left tap
		// selects everything, and leaving it hides the checkboxes again.
		case R.id.ss_title_text_right:
			if (titleButtonRight) {
				textView2.setText("取消");
				deleteButton.setVisibility(View.VISIBLE);
				titleButtonRight = false;
				titleButtonLeft = false;
				imageView.setVisibility(View.GONE);
				checkAll.setVisibility(View.VISIBLE);
				checkAll.setText("全选");
				isCheckAll = true;
				fragment1.setCheckedVisible();

			} else {
				textView2.setText("编辑");
				deleteButton.setVisibility(View.GONE);
				titleButtonRight = true;
				titleButtonLeft = true;
				imageView.setVisibility(View.VISIBLE);
				checkAll.setVisibility(View.GONE);
				fragment1.setCheckedGone();
			}
			break;
		// The page-1 bar's right text does the same for fragment2, using the "1" flags.
		case R.id.ss_title_text_rightV:
			if (titleButtonRight1) {
				textView2V.setText("取消");
				deleteButton.setVisibility(View.VISIBLE);
				titleButtonRight1 = false;
				titleButtonLeft1 = false;
				imageViewV.setVisibility(View.GONE);
				checkAllV.setVisibility(View.VISIBLE);
				checkAllV.setText("全选");
				isCheckAll1 = true;

				fragment2.setCheckedVisible();
			} else {
				textView2V.setText("编辑");
				deleteButton.setVisibility(View.GONE);
				titleButtonRight1 = true;
				titleButtonLeft1 = true;
				imageViewV.setVisibility(View.VISIBLE);
				checkAllV.setVisibility(View.GONE);
				fragment2.setCheckedGone();
			}
		}
	}

	/**
	 * 删除
	 */
	private void deleteFootMessage() {
		// The source list follows button, the current page. The text "-1" from getDelete is taken
		// to mean nothing is selected, and no request is sent in that case; any other text is sent
		// unchanged as "proid".
		StringBuffer buffer;
		if (button == 0) {
			buffer = fragment1.getDelete();
		} else {
			buffer = fragment2.getDelete();
		}
		System.out.println(buffer + "----------");
		Log.wtf("xxxx", buffer.toString() + "___");
		if ("-1".equals(buffer.toString())){
			ToastUtils.showToast(mContext, "请选择要删除的项 ");
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "DelUserCollection"));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("proid", buffer + ""));
			// The request runs off the main thread and reports back through handler. Any exception
			// is printed and reported as message 3 (failure).
			new Thread() {
				@Override
				public void run() {
					JSONObject retResult2;
					try {
						retResult2 = netHttpDataNet
								.GetWebservicesJsonData(
										ConstUtil.URL_login,
										params);
						String string = retResult2 + "";
						JSONObject json;
						// The reply is parsed again from its string form. A null reply becomes the
						// text "null", which does not parse as an object, so the exception path
						// sends message 3.
						json = new JSONObject(string);
						// getInt throws when "result" is missing, which also ends in message 3;
						// any value other than 1 counts as failure.
						int result = json.getInt("result");// 1/0
						if (1 == result) {// 删除成功
							Message message = handler.obtainMessage();// 将要进行的操作设置为更新视图
							message.what = 2;
							handler.sendMessage(message);
						} else {
							handler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}.start();
		}
	}


	// 发送消息到主线程通知更新视图的操作
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// On success the list for the page shown at handling time is cleared. Then both bars
			// leave edit mode: every Left/Right flag goes back to true, so the left areas finish
			// again.
			case 2:
				deleteButton.setClickable(true);
				if(button == 0){
					fragment1.clearList();
					deleteButton.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageViewV.setVisibility(View.VISIBLE);
					checkAll.setVisibility(View.GONE);
					checkAllV.setVisibility(View.GONE);
					fragment1.setCheckedGone();
				} else {
					fragment2.clearList();
					deleteButton.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					imageViewV.setVisibility(View.VISIBLE);
					checkAll.setVisibility(View.GONE);
					checkAllV.setVisibility(View.GONE);
					fragment2.setCheckedGone();
				}
				//重置编辑
				textView2.setVisibility(View.VISIBLE);
				textView2V.setVisibility(View.VISIBLE);
				textView2.setText("编辑");
				textView2V.setText("编辑");
				titleButtonRight = true;
				titleButtonLeft = true;
				titleButtonRight1 = true;
				titleButtonLeft1 = true;
				checkAll.setVisibility(View.GONE);
				checkAllV.setVisibility(View.GONE);
				break;
			// On failure edit mode and the selection stay as they are, so the user can tap delete
			// again.
			case 3:
				deleteButton.setClickable(true);
				MyToast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};



}
