/*
 * Shows the first-order discount screen: a title bar with a share button, five topic and five
 * video entries that open a list screen, and a grid of recommended teachers shown three at a time.
 * onCreate reads the login state, user ID and area code from shared preferences, starts a
 * background request for teachers, then binds views, listeners and the grid adapter. The request
 * thread fills teachers1 and posts it to handler, which copies the first page into teachers, the
 * list the adapter draws from. The left and right buttons later swap other slices of teachers1
 * into that same list, tracked by index. The share button opens a popup whose buttons each build
 * share parameters for one platform and then close the popup.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmevio.R;
import com.telmevio.bean.TeacherBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.Displayer;
import com.telmevio.widgets.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第一单特惠
 */
public class FirstPreferentialActivity extends Activity implements
		View.OnClickListener {
	
	private TextView textView;
	private ImageView imageView;
	private LinearLayout layout;  //标题背景
	/**
	 * Although named for an image, this is a TextView whose background is set to the share icon in
	 * initView.
	 */
	private TextView imageRight;  //右边分享图片
	/**
	 * Tapping this layout opens the share popup; its id is the one onClick matches for sharing.
	 */
	private RelativeLayout layout2;  //分享布局
	
	//分享界面
	private SharePopupWindow sharePopupWindow;
	
	
	
	/**
	 * These ten entries are held only so initListener can attach click handling; their text comes
	 * from the layout file, since initView sets none.
	 */
	private TextView topicGo1;  //专题曝光第一个
	private TextView topicGo2;  //专题曝光第二个
	private TextView topicGo3;  //专题曝光第三个
	private TextView topicGo4;  //专题曝光第四个
	private TextView topicGo5;  //专题曝光第五个
	
	private TextView videoGo1;  //视频曝光第一个
	private TextView videoGo2;  //视频曝光第二个
	private TextView videoGo3;  //视频曝光第三个
	private TextView videoGo4;  //视频曝光第四个
	private TextView videoGo5;  //视频曝光第五个
	
	private GridView gridView;
	private MyGridViewAdapter adapter;
	/**
	 * Holds the page currently on screen, at most three entries. The adapter holds this same list
	 * object, so clearing and refilling it and then calling notifyDataSetChanged changes the grid.
	 */
	private List<TeacherBean> teachers;
	private Context mContext;
	/**
	 * Holds every teacher parsed from the response. It is filled on the request thread and
	 * replaced by the message payload in handler; the paging buttons read slices of it.
	 */
	private List<TeacherBean> teachers1 = new ArrayList<TeacherBean>();
	
	
	private ImageView first_left_button;  //左边
	private ImageView first_right_button;  //右边
	/**
	 * User ID from preferences, empty when none is stored; when logged in, it is passed to
	 * ConstUtil.GetShareString to build the shared link.
	 */
	private String UID;
	private SharedPreferences spUser;   //个人信息配置文件
	// 网络访问对象
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Chooses between the personalised share link and shareNoLoginUrl in all five share cases.
	 */
	private Boolean isLogin = false;// 是否登录
	/**
	 * Area code sent with the teacher request; when preferences hold none, the default string
	 * given in onCreate is used.
	 */
	private String spareaid;  //地区ID
	private LinearLayout back;  //后退
	/**
	 * Exclusive end of the slice of teachers1 on screen. It is always a multiple of three, and 0
	 * until teachers load.
	 */
	private int index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_preferential);
		mContext = this;
		//获取用户信息配置文件
		spUser = getSharedPreferences("SXW", MODE_PRIVATE);
		// 判断用户是否登录
		isLogin = spUser.getBoolean("isLogin", false);
		UID = spUser.getString("UID", "");
		spareaid = spUser.getString("areaid", "157");  //地区ID
		// teachers must exist before the adapter is built below. The request started next never
		// touches it; only handler fills it, on the main thread.
		teachers = new ArrayList<TeacherBean>();
		// The request runs on its own thread and posts its result to handler. The main looper is
		// busy running onCreate, so the message is handled only after onCreate returns, by which
		// time adapter and gridView, set below, exist.
		LoadTeacherMsg();
		initView();  //初始化界面
		initListener();  //初始化监听
		
		
		
		
		adapter = new MyGridViewAdapter(mContext, teachers);

		gridView.setAdapter(adapter);
		// A transparent selector keeps the grid from drawing a highlight over a pressed teacher
		// cell.
		gridView.setSelector((new ColorDrawable(Color.TRANSPARENT)));

		
		
	}
	/**
	 * 获取老师信息
	 */
	private void LoadTeacherMsg() {
		// Asks for nine recommended teachers for the stored area code, enough for three pages of
		// three.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "GetRecommendTeachers"));
		nameValuePairs.add(new BasicNameValuePair("num", "9"));
		nameValuePairs.add(new BasicNameValuePair("areaCode", spareaid));
		final String url = ConstUtil.URL_xx;
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet
							.GetWebservicesJsonData(url, nameValuePairs);
					// The response is turned into a string and parsed again into a new object. A
					// parse failure, a missing key or a non-numeric age throws and lands in the
					// catch, so no message is sent and the grid stays empty.
					String str = retResult + "";
					JSONObject Json = new JSONObject(str);
					String result = Json.getString("result");
					// Any result other than "1" sends no message.
					if ("1".equals(result)) {// 成功
						JSONArray array = Json.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							TeacherBean stp = new TeacherBean();
							JSONObject obj = array.getJSONObject(i);
							String teacher_name = obj.getString("TrueName");
							String teacher_pic = obj.getString("Photo");
							String teacher_age = obj.getString("teacher_Age");
							String grade_name = obj.getString("gradetype_name");
							String subject_name = obj.getString("subject_name");
							
							
							// The age must parse as an integer. One bad entry ends the loop;
							// entries already added stay in teachers1 but are never posted.
							stp.setTeacherAge(Integer.parseInt(teacher_age));
							stp.setTeacherName(teacher_name);
							// Grade and subject are joined with no separator into the one label
							// shown under the name.
							stp.setTeacherGradeSubjectName(grade_name+subject_name);
							stp.setTeacherHeadUrl(teacher_pic);
							teachers1.add(stp);
							
						}
						// 正常结果
						Message msg = handler.obtainMessage();
						msg.what = 1;
						// The payload is teachers1 itself, so handler receives the same list
						// object.
						msg.obj = teachers1;
						handler.sendMessage(msg);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * This handler is created on the main thread while the activity is constructed, so it
	 * processes messages on the main looper, where touching views and the adapter is allowed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 老师数据加载成功
			case 1:
				teachers1 = (List<TeacherBean>) msg.obj;
				// Shows the first page of three, or all of fewer entries. index becomes the exclusive
				// end of the shown page: 3 means entries 0 to 2 are on screen.
				for (int i = 0; i < 3 && i < teachers1.size(); i++) {
					teachers.add(teachers1.get(i));
				}
				index =3;
				adapter.notifyDataSetChanged();
				// 将标题滚动到顶部
				findViewById(R.id.first_scroll).scrollTo(0, 0);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Every clickable view goes to this activity's onClick, which tells them apart by view id.
	 * initView must run first, or these fields are still null.
	 */
	private void initListener() {
		layout2.setOnClickListener(this);
		back.setOnClickListener(this);
		topicGo1.setOnClickListener(this);
		topicGo2.setOnClickListener(this);
		topicGo3.setOnClickListener(this);
		topicGo4.setOnClickListener(this);
		topicGo5.setOnClickListener(this);
		videoGo1.setOnClickListener(this);
		videoGo2.setOnClickListener(this);
		videoGo3.setOnClickListener(this);
		videoGo4.setOnClickListener(this);
		videoGo5.setOnClickListener(this);
		first_right_button.setOnClickListener(this);
		first_left_button.setOnClickListener(this);
	}

	/**
	 * Looks up the title bar, share area, back area, the ten entries, the teacher grid and the two
	 * paging arrows. It also sets the title text, its grey colour and an opaque white title
	 * background.
	 */
	private void initView() {
		imageView = (ImageView) this.findViewById(R.id.title_back_image);  //返回图片按钮
		imageView.setImageResource(R.drawable.btn_return);
		
		textView = (TextView) this.findViewById(R.id.ss_title_text);   //标题
		textView.setText("第一单特惠");
		textView.setTextColor(Color.parseColor("#494949"));
		
		//设置标题背景
		layout = (LinearLayout) findViewById(R.id.title_background_color);
		layout.setBackgroundColor(0xffffffff);
		
		
		imageRight = (TextView) this.findViewById(R.id.ss_title_text_right);; 
		imageRight.setBackgroundResource(R.drawable.share);
		
		layout2 = (RelativeLayout) this.findViewById(R.id.shishi_exam_msg_upload); 
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		
		//专题曝光5个专题
		topicGo1 = (TextView) this.findViewById(R.id.first_preferential_topic_go1); 
		topicGo2 = (TextView) this.findViewById(R.id.first_preferential_topic_go2); 
		topicGo3 = (TextView) this.findViewById(R.id.first_preferential_topic_go3); 
		topicGo4 = (TextView) this.findViewById(R.id.first_preferential_topic_go4); 
		topicGo5 = (TextView) this.findViewById(R.id.first_preferential_topic_go5); 
		
		//视频曝光5个专题
		videoGo1 = (TextView) this.findViewById(R.id.first_preferential_video_go1); 
		videoGo2 = (TextView) this.findViewById(R.id.first_preferential_video_go2); 
		videoGo3 = (TextView) this.findViewById(R.id.first_preferential_video_go3); 
		videoGo4 = (TextView) this.findViewById(R.id.first_preferential_video_go4); 
		videoGo5 = (TextView) this.findViewById(R.id.first_preferential_video_go5); 
		
		gridView = (GridView) this.findViewById(R.id.first_preferential_teacher);
		
		first_left_button = (ImageView) this.findViewById(R.id.first_left_button);  //名师推荐左边
		first_right_button = (ImageView) this.findViewById(R.id.first_right_button);  //名师推荐右边
		
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The go extra tells FirstPreferentialListActivity
		// which entry was picked: 1 to 5 for the topics, 6 to 10 for the videos.
		switch (v.getId()) {
		case R.id.shishi_exam_msg_back:
			finish();
			break;
		case R.id.first_preferential_topic_go1:   //专题1
			Intent topicIt1 = new Intent(mContext, FirstPreferentialListActivity.class);
			topicIt1.putExtra("go", 1);
			startActivity(topicIt1);
			break;
		case R.id.first_preferential_topic_go2:   //专题2
			Intent topicIt2 = new Intent(mContext, FirstPreferentialListActivity.class);
			topicIt2.putExtra("go", 2);
			startActivity(topicIt2);
			break;
		case R.id.first_preferential_topic_go3:   //专题3
			Intent topicIt3 = new Intent(mContext, FirstPreferentialListActivity.class);
			topicIt3.putExtra("go", 3);
			startActivity(topicIt3);
			break;
		case R.id.first_preferential_topic_go4:   //专题4
			Intent topicIt4 = new Intent(mContext, FirstPreferentialListActivity.class);
			topicIt4.putExtra("go", 4);
			startActivity(topicIt4);
			break;
		case R.id.first_preferential_topic_go5:   //专题5
			Intent topicIt5 = new Intent(mContext, FirstPreferentialListActivity.class);
			topicIt5.putExtra("go", 5);
			startActivity(topicIt5);
			break;
		case R.id.first_preferential_video_go1:   //视频1
			Intent videoIt1 = new Intent(mContext, FirstPreferentialListActivity.class);
			videoIt1.putExtra("go", 6);
			startActivity(videoIt1);
			break;
		case R.id.first_preferential_video_go2:   //视频2
			Intent videoIt2 = new Intent(mContext, FirstPreferentialListActivity.class);
			videoIt2.putExtra("go", 7);
			startActivity(videoIt2);
			break;
		case R.id.first_preferential_video_go3:   //视频3
			Intent videoIt3 = new Intent(mContext, FirstPreferentialListActivity.class);
			videoIt3.putExtra("go", 8);
			startActivity(videoIt3);
			break;
		case R.id.first_preferential_video_go4:   //视频4
			Intent videoIt4 = new Intent(mContext, FirstPreferentialListActivity.class);
			videoIt4.putExtra("go", 9);
			startActivity(videoIt4);
			break;
		case R.id.first_preferential_video_go5:   //视频5
			Intent videoIt5 = new Intent(mContext, FirstPreferentialListActivity.class);
			videoIt5.putExtra("go", 10);
			startActivity(videoIt5);
			break;
			
		case R.id.first_left_button:   //向左
			
			// Mirrors the right button: while index is 6 or more, this shows the three entries
			// before the shown page and moves index back by three. Otherwise it wraps to the last
			// full page (with seven entries, 3..5 and index 6). With fewer than three entries, or
			// before they load, nothing changes.
			if (index-6 >= 0) {
				teachers.clear();
				for (int i = index-6; i < index-3; i++) {
					teachers.add(teachers1.get(i));
				}
				index -=3;
				adapter.notifyDataSetChanged();
				
			}else if (teachers1.size() >= 3) {
				teachers.clear();
				// Integer division drops any partial last page: with nine entries, 9 / 3 * 3 - 3 =
				// 6, so entries 6 to 8 are shown and index becomes 9.
				index = teachers1.size() / 3 * 3 - 3;
				for (int i = index; i < index+3; i++) {
					teachers.add(teachers1.get(i));
				}
				index +=3;
				adapter.notifyDataSetChanged();
			}
			
			
			
			break;
		case R.id.first_right_button:   //向右
			System.out.println();
			// Advances one page of three and wraps to the first page when the next page would run
			// past the list. With nine entries, index 3 shows 3..5 (index 6), then 6..8 (index 9).
			// Then 12 > 9, so it wraps to 0..2 (index 3). With fewer than three entries, or before
			// they load, nothing changes.
			if (index+3 <= teachers1.size()) {
				teachers.clear();
				for (int i = index; i < index + 3; i++) {
					teachers.add(teachers1.get(i));
				}
				adapter.notifyDataSetChanged();
				index += 3;
			}else if (teachers1.size() >= 3) {
				teachers.clear();
				index = 0;
				for (int i = index; i < index + 3; i++) {
					teachers.add(teachers1.get(i));
				}
				index += 3;
				adapter.notifyDataSetChanged();
			}
			
			break;
			
			
		case R.id.shishi_exam_msg_upload:   //分享
			// A new popup is built on every tap and stored in the field, so dissmissDialog closes
			// the latest one; clickListener receives taps on its platform buttons.
			sharePopupWindow = new SharePopupWindow(this, clickListener);

			// The popup is anchored to the root view with id first_preferential and placed at the
			// bottom centre with no offset.
			sharePopupWindow.showAtLocation(//跟某个控件相关联
					(View) this.findViewById(R.id.first_preferential), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;

		default:
			break;
		}
	}
	/**
	 * Handles the popup's platform buttons. Each case builds a QZone.ShareParams with the
	 * promotion title, text and a link chosen by isLogin, fetches the matching ShareSDK platform
	 * and calls share. Any exception is caught, and the popup is dismissed whether or not sharing
	 * started.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.share_wechat: // 微信好友
				try {
					cn.sharesdk.tencent.qzone.QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText("试学问，第一单特惠");
					sp.setTitle("新用户专享特惠，第一单立减学习币，我在这里，你也来参加吧");
					sp.setImageUrl(ConstUtil.shareIMGUrl);
					// Logged-in users share a link built from their UID; others share the fixed
					// link for users who are not logged in.
					sp.setUrl(isLogin?ConstUtil.GetShareString(UID):ConstUtil.shareNoLoginUrl);
					sp.setShareType(Platform.SHARE_WEBPAGE);
					Platform weixin = ShareSDK.getPlatform(FirstPreferentialActivity.this, Wechat.NAME);
					 // Only logs whether the WeChat client is installed; share is called either
					 // way.
					 if (weixin.isClientValid()) {
						 System.out.println("安装了微信");
		                } else {
		                	System.out.println("没有安装微信");
		                }
					
					// The WeChat listener ignores every callback, so this case shows no success
					// toast, unlike the QQ, QZone and Weibo cases.
					weixin.setPlatformActionListener(new PlatformActionListener()
					{
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
						}
						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {
							
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					weixin.share(sp);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			case R.id.share_QQ:// qq好友
				try {
					cn.sharesdk.tencent.qzone.QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText("试学问，第一单特惠");
					sp.setTitle("新用户专享特惠，第一单立减学习币，我在这里，你也来参加吧");
					sp.setImageUrl(ConstUtil.shareIMGUrl);
					sp.setSite("试学问");
					// QQ takes the link through the title and site URLs rather than setUrl, and it
					// also gets a site name.
					sp.setTitleUrl(isLogin?ConstUtil.GetShareString(UID):ConstUtil.shareNoLoginUrl);
					sp.setSiteUrl(isLogin?ConstUtil.GetShareString(UID):ConstUtil.shareNoLoginUrl);
					Platform qq = ShareSDK
							.getPlatform(FirstPreferentialActivity.this, QQ.NAME);
					qq.setPlatformActionListener(new PlatformActionListener() {
					
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onCancel(Platform arg0, int arg1) {
							
						}
					});
					qq.share(sp);
				} catch (Exception e) {
				}
				dissmissDialog();

				break;

			case R.id.share_sina:// 新浪微博
				try {
					cn.sharesdk.tencent.qzone.QZone.ShareParams sp = new QZone.ShareParams();
					sp.setTitle("试学问，第一单特惠");
					// Weibo gets no separate link field and no image: the link is appended
					// directly to the body text after the promotion sentence.
					sp.setText(isLogin?"新用户专享特惠，第一单立减学习币，我在这里，你也来参加吧"+ConstUtil.GetShareString(UID):"新用户专享特惠，第一单立减学习币，我在这里，你也来参加吧"+ConstUtil.shareNoLoginUrl);
					Platform qzone = ShareSDK
							.getPlatform(FirstPreferentialActivity.this, SinaWeibo.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {
						
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onCancel(Platform arg0, int arg1) {
							
						}
					});
					qzone.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_QQzone:// qqzone好友
				try {
					cn.sharesdk.tencent.qzone.QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText("试学问，第一单特惠");
					sp.setTitle("新用户专享特惠，第一单立减学习币，我在这里，你也来参加吧");
					sp.setImageUrl(ConstUtil.shareIMGUrl);
					sp.setSite("试学问");
					sp.setTitleUrl(isLogin?ConstUtil.GetShareString(UID):ConstUtil.shareNoLoginUrl);
					sp.setSiteUrl(isLogin?ConstUtil.GetShareString(UID):ConstUtil.shareNoLoginUrl);
					// Sets the same fields as the QQ case but sends them to the QZone platform.
					Platform qzone = ShareSDK
							.getPlatform(FirstPreferentialActivity.this, QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {
						
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onCancel(Platform arg0, int arg1) {
							
						}
					});
					qzone.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_wechatM: // 微信朋友圈
				try {
					cn.sharesdk.tencent.qzone.QZone.ShareParams sp = new QZone.ShareParams();
					// Compared with the WeChat friends case, title and text swap places here: the
					// short slogan becomes the title and the long sentence the text.
					sp.setText("新用户专享特惠，第一单立减学习币，我在这里，你也来参加吧");
					sp.setTitle("试学问，第一单特惠");
					sp.setImageUrl(ConstUtil.shareIMGUrl);
					sp.setUrl(isLogin?ConstUtil.GetShareString(UID):ConstUtil.shareNoLoginUrl);
					sp.setShareType(Platform.SHARE_WEBPAGE);

					Platform wechatM = ShareSDK.getPlatform(FirstPreferentialActivity.this,
							WechatMoments.NAME); //WechatMoments.NAME 朋友圈
					 if (wechatM.isClientValid()) {
						 System.out.println("安装了微信");
		                } else {
		                	System.out.println("没有安装微信");
		                }
					
					wechatM.setPlatformActionListener(new PlatformActionListener()
					{
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
						}
						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {
							
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					wechatM.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			default:
				break;

			}

		}

	};
	
	
	/**
	 * When the key event arrives as HOME, the whole task moves to the background and the event is
	 * consumed. Other keys, including back, fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * dialog消失
	 */
	public void dissmissDialog() {

		// The popup is null until the share area has been tapped once. The isFinishing check skips
		// dismissing while the activity is being torn down.
		if (!isFinishing() && sharePopupWindow != null
				&& sharePopupWindow.isShowing()) {
			sharePopupWindow.dismiss();
		}
	}
	
	
	/**
	 * Draws the list passed in as a grid of teacher cards. In this activity that list is the
	 * teachers field, so the paging code changes what is drawn by editing the list in place and
	 * calling notifyDataSetChanged.
	 */
	public class MyGridViewAdapter extends BaseAdapter {
		private Context mContext;
		private List<TeacherBean> mlist;
		public MyGridViewAdapter(Context pContext, List<TeacherBean> list) {
			this.mContext = pContext;
			this.mlist = list;
			
			
			// Configures the image loader: decoded images up to 480 by 800, three loader threads
			// below normal priority taking tasks in order, a 2 MB LRU memory cache, and a disk
			// cache of up to 50 MB or 100 files named by hash code.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					mContext).memoryCacheExtraOptions(480, 800)
					.diskCacheExtraOptions(480, 800, null) // Can slow
															// ImageLoader, use
															// it carefully
															// (Better don't use
															// it)
					.threadPoolSize(3)
					//设置线程数量
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.tasksProcessingOrder(QueueProcessingType.FIFO)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
					// You can pass your own memory cache implementation
					.memoryCacheSize(2 * 1024 * 1024)
					.memoryCacheSizePercentage(13)
					.diskCacheSize(50 * 1024 * 1024)
					// 50MB//设置磁盘大小
					.diskCacheFileCount(100) // 缓存一百张图片
					.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.imageDownloader(new BaseImageDownloader(mContext))
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.writeDebugLogs() // Remove for releaseapp
					.build();
			// Head images show the same placeholder while loading, when the URL is empty and when
			// loading fails, and they are kept in both the memory and disk caches.
			imageLoader_into = new DisplayImageOptions.Builder()
					// 设置图片加载时显示的图片
					.showStubImage(R.drawable.user_header_temp)
					// 设置URL为空时显示的图片
					.showImageForEmptyUri(R.drawable.user_header_temp)
					// 设置加载失败时的图片
					.showImageOnFail(R.drawable.user_header_temp)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisc(true)
					// 设置图片的解码类型
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					 .displayer(new Displayer(0))// 圆角值
					
					.build();
			// init must run before getView calls displayImage. It runs here when onCreate builds
			// the adapter, before the grid asks for any view.
			ImageLoader.getInstance().init(config);
		}

		public int getCount() {
			// The count follows the list size, so at most three cells are shown, and none before
			// teachers load.
			return mlist.size();
		}

		public Object getItem(int paramInt) {
			return mlist.get(paramInt);
		}

		public long getItemId(int paramInt) {
			// The position doubles as the item ID, since entries carry no ID of their own here.
			return paramInt;
		}

		public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
			ViewHolder localViewHolder;
			// A recycled cell is reused when the grid passes one; the holder stored as its tag
			// saves looking up the four child views again.
			if (paramView == null)
				{
					paramView = LayoutInflater.from(mContext).inflate(
							R.layout.first_p_grideview, null);
					localViewHolder = new ViewHolder();
					localViewHolder.imageView = (ImageView) paramView
							.findViewById(R.id.img_img);
					localViewHolder.textView = (TextView) paramView
							.findViewById(R.id.txt_username);
					localViewHolder.textView2 = (TextView) paramView
							.findViewById(R.id.txt_subject);
					localViewHolder.textView3 = (TextView) paramView
							.findViewById(R.id.txt_age);
					paramView.setTag(localViewHolder);
				} else
				localViewHolder = (ViewHolder) paramView.getTag();
			localViewHolder.textView.setText(mlist.get(paramInt).getTeacherName());
			localViewHolder.textView2.setText(mlist.get(paramInt)
					.getTeacherGradeSubjectName());
			// The age is shown as the number followed by the year suffix, so 5 becomes "5年".
			localViewHolder.textView3.setText(mlist.get(paramInt)
					.getTeacherAge()+"年");
			// The URL is the image host prefix, a slash and the stored photo path. teachers is the
			// same list as mlist here, so the position picks the same entry whose name was just
			// set.
			ImageLoader.getInstance().displayImage(
					ConstUtil.IP_produce_image
							+ "/" + teachers.get(paramInt).getTeacherHeadUrl().toString(),
					localViewHolder.imageView, this.imageLoader_into);
			return paramView;
		}

		private DisplayImageOptions imageLoader_into;
		private ImageLoader PImageLoader;

		/**
		 * Caches one cell's photo and three text views, so that getView only sets their content.
		 */
		private class ViewHolder {
			private TextView textView;
			private TextView textView2;
			private ImageView imageView;
			private TextView textView3;

		}
	}
	
	
}
