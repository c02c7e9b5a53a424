/*
 * Plays a course video with a paid-preview limit, shows the product's details in three swipeable
 * tabs, and handles buying, bookmarking and sharing. onCreate resolves the product id, wires the
 * views and tabs, and starts LoadMessage. LoadMessage's worker thread hands the parsed reply to
 * the main-thread handler as message 99, which fills the views and chains message 2 to record the
 * free and bought flags. Pressing play either reuses the cached path1 or fetches it through
 * clickVideo, and messages 103 then 3 start playfunction on the main thread. While an unbought
 * paid video plays, a one-second task on service checks the position and, past the limit, stops
 * playback and posts message 1 or 111 to restore the play button and possibly prompt a purchase.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MyToast;
import com.telmevio.fragment.XXDetailsFragment;
import com.telmevio.fragment.XXDirectoryFragment;
import com.telmevio.fragment.XXFootprintFragment;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.ListScrollView;
import com.telmevio.widgets.Loading;
import com.telmevio.widgets.SharePopupWindow;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VideoPlayerActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Stays null until playfunction or playfunctionfisrt assigns it, so code that reaches it
	 * before playback relies on its own guard, as onConfigurationChanged does with its catch.
	 */
	private VideoView mVideoView;
	private View mediacontroller;
	private ImageButton rebackButton;
	// 视频布局模式
	private int mVideoLayout = 0;
	// 播放的时间点
	private long point = 0;
	private Context mContext;
	/**
	 * mIsLand tracks the orientation this activity last requested. mClick, mClickLand and
	 * mClickPort record that VideoViewChange, not the sensor, made the latest change.
	 */
	private boolean mIsLand = false;
	private boolean mClick = false;
	private boolean mClickLand = true;
	private boolean mClickPort = true;
	private OrientationEventListener mOrientationListener;
	private RelativeLayout viewcontroller;
	/**
	 * Shared by every request method; each call builds its own name/value list and runs the
	 * request on a new thread.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private SeekBar mProgress;
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;
	private LinearLayout videoinfo;
	private TextView tv_scx;
	private Button layoutbuy;
	private Thread threadfive;
	private RelativeLayout plvodi;
	private RelativeLayout player;
	private LinearLayout contentview;
	private TextView fivemintes;
	/**
	 * Set from the Isbuy field of the product reply in message 99. The five-minute check in
	 * playfunction and message 1 read this flag rather than the Isbuy string, so a reload after
	 * purchase takes effect on the next tick.
	 */
	public boolean isBuy = false;
	/**
	 * Editor for the SXW preferences, used by dialog() to save the order context before it opens
	 * the service centre.
	 */
	private SharedPreferences.Editor editor;
	public Button mainplaybtn;
	private ImageView defaultpage;
	private ProgressBar pb;
	private ImageLoader loader;

	private ImageButton shareImageBtn;
	private View.OnClickListener clickListener;

	/**
	 * Stops the position-check task, since shutting down a scheduled executor cancels its periodic
	 * run. A new executor is created the next time a video is prepared.
	 */
	public void stopVideo() {
		service.shutdown();

	}

	private ImageView learncoin;

	/**
	 * 把dip转换通pix
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Vitamio.isInitialized(this);
		// Window features must be requested before setContentView; requesting one after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sxw_video_player);

		rebackButton = (ImageButton) findViewById(R.id.reback);
		defaultpage = (ImageView) findViewById(R.id.defaultpage);
		contentview = (LinearLayout) findViewById(R.id.contentview);
		videoinfo = (LinearLayout) findViewById(R.id.videoinfo);
		layoutbuy = (Button) findViewById(R.id.layoutbuy1);
		plvodi = (RelativeLayout) findViewById(R.id.plvodi);
		// 划掉文本样式
		tv_scx = (TextView) findViewById(R.id.oldfree);
		tv_scx.getPaint().setFlags(tv_scx.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// --------播放几分钟-------------
		fivemintes = (TextView) findViewById(R.id.fivemintestext);
		fivemintes.setOnClickListener(this);
		mainplaybtn = (Button) findViewById(R.id.mainplaybtn);
		pb = (ProgressBar) findViewById(R.id.pb);

		LayoutInflater layout = getLayoutInflater();

		rebackButton.setOnClickListener(this);
		mediacontroller = layout.inflate(R.layout.mediacontroller, null);

		viewcontroller = (RelativeLayout) findViewById(R.id.mycontroller);

		threadfive = new Thread(new Runnable() {
			@Override
			public void run() {
				if (mVideoView.isPlaying()) {
					long currentPosition = mVideoView.getCurrentPosition();
					long dd = currentPosition / 3;
					while (currentPosition > dd) {
						currentPosition = mVideoView.getCurrentPosition();
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			};
		});
		// UID defaults to an empty string and isLogin to false when nothing has been saved, which
		// the share, bookmark and purchase paths treat as a guest.
		preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		UID = preferences.getString("UID", "");
		isLogin = preferences.getBoolean("isLogin", false);
		editor = preferences.edit();
		Intent intent = getIntent();
		String video_login = intent.getStringExtra("video_login");
		// When the login screen sends the user back with the video_login extra, the product id
		// comes from the copy saved in the else branch on the earlier visit. Otherwise it comes
		// from the intent (-1 if absent) and is saved for that return trip. hid is read only in
		// the else branch, so it stays 0 after a login round trip, and LoadMessage then omits it.
		if ("video_login".equals(video_login)) {

			pro_ID = preferences.getInt("pro_ID", -1);

		} else {

			pro_ID = intent.getIntExtra("pro_ID", -1);

			hid = intent.getIntExtra("hid", -1);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("pro_ID", pro_ID);
			editor.commit();
		}

		mContext = this;
		;

		// The loading dialog stays up until message 2 or one of the failure paths cancels it.
		videoDialog = Loading.showloading("正在加载，请稍后...", mContext);// 弹出提示框
		loader = new ImageLoader(mContext);// 加载图片资源
		// initView must run before initSlider, initListener and the tab adapter, because those
		// read the views it looks up; initSlider copies the references into arrays, so running it
		// earlier would store nulls.
		initView();// 数据初始化
		initFragment(); // 初始化Fragment界面
		initSlider();// 初始化选择的Layout区域
		// 计算组件的高度
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		linearPlay.measure(w, h);
		System.out.println("=====linearPlay======="
				+ linearPlay.getMeasuredHeight());
		// 更改高度
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(R.id.set_Video_hight)
				.getLayoutParams();
		linearParams.height = linearPlay.getMeasuredHeight();
		findViewById(R.id.set_Video_hight).setLayoutParams(linearParams);
		// 增加回调
		adapter = new FragmentsAdapter(getSupportFragmentManager());
		// With three tabs, an offscreen limit of 2 keeps every page within reach of any position,
		// so all three fragments stay created.
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);
		initListener();
		// The click handler reads clickListener when tapped, not when registered, so assigning
		// clickListener below still reaches the popup.
		shareImageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 实例化分享弹窗
				sharePopupWindow = new SharePopupWindow(
						VideoPlayerActivity.this, clickListener);
				sharePopupWindow.showAtLocation(
						(View) findViewById(R.id.sxw_video), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		// Each share target builds its parameters from the title view and thumbnail path that
		// message 99 filled. A logged-in user's link is built from UID; a guest gets the fixed
		// no-login link.
		clickListener = new View.OnClickListener() {

			// 实现onClick方法
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.share_wechat:
					try {
						QZone.ShareParams sp = new QZone.ShareParams();
						sp.setTitle(resourceTitle.getText().toString());
						sp.setText("我在学习" + resourceTitle.getText().toString()
								+ "名师视频课程，挺不错的，你也来看看");
						sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
						if (isLogin) {
							sp.setUrl(ConstUtil.GetShareString(UID));
						} else {
							sp.setUrl(ConstUtil.shareNoLoginUrl);
						}
						sp.setShareType(Platform.SHARE_WEBPAGE);
						Platform weixin = ShareSDK
								.getPlatform(VideoPlayerActivity.this,
										Wechat.NAME);
						// Whether the client app is installed is only logged; sharing is attempted
						// either way.
						if (weixin.isClientValid()) {
							System.out.println("安装了微信");
						} else {
							System.out.println("没有安装了微信");
						}
						weixin.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onError(Platform arg0, int arg1,
									Throwable arg2) {

							}

							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {

							}

							@Override
							public void onCancel(Platform arg0, int arg1) {

							}
						});
						weixin.share(sp);
					} catch (Exception e) {
						MyToast.makeText(mContext, "分享失败", 0).show();
					}
					// The popup is dismissed whether or not sharing threw; a failure shows a
					// message first.
					dissmissDialog();
					break;
				// Unlike the first case, exceptions here are swallowed without a message, and
				// success is reported from onComplete.
				case R.id.share_QQ:
					try {
						QZone.ShareParams sp = new QZone.ShareParams();
						sp.setText("我在学习" + resourceTitle.getText().toString()
								+ "名师视频课程，挺不错的，你也来看看");
						sp.setTitle(resourceTitle.getText().toString());
						sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
						// QQ and QZone take the link as title and site URLs instead of the single
						// URL used by the two chat targets.
						sp.setSite("示例学堂");
						if (isLogin) {
							sp.setTitleUrl(ConstUtil.GetShareString(UID)); // 标题的超链接
							sp.setSiteUrl(ConstUtil.GetShareString(UID));
						} else {
							sp.setTitleUrl(ConstUtil.shareNoLoginUrl); // 标题的超链接
							sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
						}
						Platform qq = ShareSDK.getPlatform(
								VideoPlayerActivity.this, QQ.NAME);// QQ好友
						qq.setPlatformActionListener(new PlatformActionListener() {

							@Override
							public void onError(Platform arg0, int arg1,
									Throwable arg2) {

							}

							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								MyToast.makeText(mContext, "分享成功", 0).show();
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

				// This target gets only the title text and image, with no link or share type.
				case R.id.share_sina:
					try {
						QZone.ShareParams sp = new QZone.ShareParams();
						sp.setText(resourceTitle.getText().toString());
						sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
						Platform weibo = ShareSDK.getPlatform(
								VideoPlayerActivity.this, SinaWeibo.NAME);
						weibo.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onError(Platform arg0, int arg1,
									Throwable arg2) {

							}

							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								MyToast.makeText(mContext, "分享成功", 0).show();
							}

							@Override
							public void onCancel(Platform arg0, int arg1) {

							}
						});
						weibo.share(sp);
					} catch (Exception e) {

					}
					dissmissDialog();
					break;

				case R.id.share_QQzone:
					try {
						QZone.ShareParams sp = new QZone.ShareParams();
						sp.setText("我在学习" + resourceTitle.getText().toString()
								+ "名师视频课程，挺不错的，你也来看看");
						sp.setTitle(resourceTitle.getText().toString());
						sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
						sp.setSite("示例学堂");
						if (isLogin) {
							sp.setTitleUrl(ConstUtil.GetShareString(UID)); // 标题的超链接
							sp.setSiteUrl(ConstUtil.GetShareString(UID));
						} else {
							sp.setTitleUrl(ConstUtil.shareNoLoginUrl); // 标题的超链接
							sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
						}
						Platform qzone = ShareSDK.getPlatform(
								VideoPlayerActivity.this, QZone.NAME);
						qzone.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onError(Platform arg0, int arg1,
									Throwable arg2) {

							}

							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								MyToast.makeText(mContext, "分享成功", 0).show();
							}

							@Override
							public void onCancel(Platform arg0, int arg1) {

							}
						});
						qzone.share(sp);
					} catch (Exception e) {

					}
					dissmissDialog();
					break;

				case R.id.share_wechatM:
					try {
						QZone.ShareParams sp = new QZone.ShareParams();
						sp.setTitle(resourceTitle.getText().toString());
						sp.setText("我在学习" + resourceTitle.getText().toString()
								+ "名师视频课程，挺不错的，你也来看看");
						sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
						if (isLogin) {
							sp.setUrl(ConstUtil.GetShareString(UID));
						} else {
							sp.setUrl(ConstUtil.shareNoLoginUrl);
						}
						sp.setShareType(Platform.SHARE_WEBPAGE);
						Platform weixin = ShareSDK
								.getPlatform(VideoPlayerActivity.this,
										WechatMoments.NAME);
						if (weixin.isClientValid()) {
							System.out.println("安装了微信");
						} else {
							System.out.println("没有安装微信");
						}
						weixin.setPlatformActionListener(new PlatformActionListener() {
							@Override
							public void onError(Platform arg0, int arg1,
									Throwable arg2) {

							}

							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {

							}

							@Override
							public void onCancel(Platform arg0, int arg1) {

							}
						});
						weixin.share(sp);
					} catch (Exception e) {

					}
					dissmissDialog();
					break;

				default:
					break;

				}

			}
		};
		LoadMessage();

		// Guests get the login prompt, whose confirm button opens the login screen because isLogin
		// is false. Logged-in users toggle based on isCollection, which message 99 and the two
		// request methods keep in step with the server.
		findViewById(R.id.collect_imageButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if (isLogin) {
							if (isCollection) {
								delCollection();
							} else {
								colleteMessage();
							}
						}else{
							DiaLog("您还未登录！是否跳转到登录界面");
						}

					}
				});

		// The listener removes itself after the first layout, so playercenterHeight captures the
		// portrait height once; VideoViewChange restores that height on leaving fullscreen.
		// Reading getHeight directly in onCreate would give 0 because nothing has been laid out
		// yet.
		playercenter = (RelativeLayout) findViewById(R.id.playercenter);
		ViewTreeObserver vto2 = playercenter.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				playercenter.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				playercenterHeight = playercenter.getHeight();
			}
		});

	}

	private RelativeLayout playercenter;

	private int playercenterHeight;

	/**
	 * Written from worker threads by colleteMessage and delCollection, and by message 99 on the
	 * main thread; read by the collect button.
	 */
	private Boolean isCollection = false;

	/**
	 * Posts AddUserCollection for the current product. Result "1" marks it collected and swaps the
	 * icon on the UI thread, while "-1" and other codes change nothing visible. The reply is
	 * concatenated into a string and reparsed, so a null reply becomes "null", fails parsing and
	 * lands in the catch.
	 */
	private void colleteMessage() {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "AddUserCollection"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					String string = "" + retResult2;
					String result2 = new JSONObject(string).getString("result");
					if ("1".equals(result2)) {
						isCollection = true;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								MyToast.makeText(mContext, "收藏成功", 0).show();
								findViewById(R.id.collect_imageButton).setBackgroundResource(R.drawable.collecton);
							}
						});
					} else if ("-1".equals(result2)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
							}
						});

					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Handoff from LoadMessage's worker thread to message 99: it is written just before the
	 * message is sent and read only when the handler processes it.
	 */
	private JSONObject jsonObject;

	/**
	 * Requests GetProductInfoByProIdNew for pro_ID and UID, adding hid and the saved voip account
	 * only when hid is positive. Success goes to message 99; any exception closes the dialog and
	 * shows a load-failure toast on the main thread. Message 102 calls it again after a successful
	 * purchase to refresh the price and buy state.
	 */
	private void LoadMessage() {
		// The dialog is shown only while the activity is not finishing, since showing a window for
		// a closing activity can fail.
		if (!isFinishing()) {
			videoDialog.show();
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductInfoByProIdNew"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		if (hid > 0) {
			pairs.add(new BasicNameValuePair("hid", hid + ""));
			preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
			String voipAccount = preferences.getString("voipAccount", "");
			pairs.add(new BasicNameValuePair("voipaccount", voipAccount));
		}
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					String string = "" + retResult2;
					jsonObject = new JSONObject(string);
					handler.sendEmptyMessage(99);

				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (videoDialog.isShowing()) {
								videoDialog.cancel();
							}
							MyToast.makeText(mContext, "加载失败", 0).show();
						}
					});
				}
			};
		}.start();
	}

	public TextView Ribate, hitNum;

	private boolean isLogin;

	public TextView classnum;

	public TextView teachername;

	public TextView usersex;

	public TextView grade_name;

	public TextView subject_name;

	public TextView teacher_Age;

	public TextView pro_SaleNum;

	public TextView resourceTitle;

	public ImageView pro_Thumbnail;

	public String Identifier;

	public String UID;

	public int pro_ID;

	public int hid;

	private Dialog videoDialog;

	public TextView free;

	private SharedPreferences preferences;

	public TextView pro_ShopPrice;
	public TextView pro_MarketPrice;

	/**
	 * "1" means free. The playback checks test for "0" rather than "not 1", so only a value of
	 * exactly "0" brings in the limit.
	 */
	public String IsFree;

	public int classnum1;

	/**
	 * "1" means bought. Message 99 also treats "2" as expired and shows a repurchase toast;
	 * everywhere else any value but "1" counts as not bought.
	 */
	public String Isbuy;

	/**
	 * Relative path appended to ConstUtil.IPTrue1 for both the cover image and the share image.
	 */
	public String pro_Thumbnail1;

	boolean ifUpdate;

	/**
	 * Runs the one-second position check. It is replaced, not reused, each time a video is
	 * prepared, because a shut-down executor rejects new tasks.
	 */
	ScheduledExecutorService service = Executors
			.newSingleThreadScheduledExecutor();

	@Override
	protected void onPause() {
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public Thread threadplayer;

	@Override
	protected void onDestroy() {

		// Stops the position check so it does not keep posting messages after the activity is
		// destroyed.
		service.shutdownNow();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("ddddddddddddddddddddddddddddddddddddddddddddddddddddddddd");
	}

	/**
	 * Created on the main thread, so every case runs there and may touch views; worker threads
	 * reach the UI only through this handler or runOnUiThread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			// Sent by playfunction's check after it stops the player past 300 seconds. isPlaying
			// is rechecked because the message may arrive after playback restarted. Free products
			// only hide the purchase text and bought ones also stop the check; the rest get the
			// time-up text, a hidden controller, a stopped check and the purchase dialog.
			case 1:
				System.out.println("=======stopPlayback=======");
				if (!mVideoView.isPlaying()) {
					mVideoView.stopPlayback();

					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else if (isBuy) {
						fivemintes.setVisibility(View.INVISIBLE);
						service.shutdown();
					} else {

						fivemintes.setVisibility(View.VISIBLE);
						fivemintes.setText("五分钟已到，是否立即购买");

						findViewById(R.id.mycontroller).setVisibility(
								View.INVISIBLE);
						service.shutdown();
						DiaLog("您还没有购买此视频,是否购买");
					}

				}
				break;
			// Chained from case 99 once the views are filled. It closes the loading dialog, labels
			// the directory tab with the lesson count from arg1, and copies id, identifier, free
			// and bought flags and thumbnail into fields that playback and sharing read later. The
			// buy bar is removed, and the scroll padding cleared, when the product is free or
			// bought.
			case 2:
				if (videoDialog.isShowing()) {
					videoDialog.cancel();// 停止进度条
				}
				classnum1 = msg.arg1;
				setDirectory(classnum1 + "");
				ProductBean pBean = (ProductBean) msg.obj;

				pro_ID = pBean.getPro_ID();
				Identifier = pBean.getIdentifier();
				IsFree = pBean.getIsFree();
				Isbuy = pBean.getIsbuy();
				pro_Thumbnail1 = pBean.getPro_Thumbnail();

				if ("1".equals(IsFree)) {// 如果商品免费，去除购买栏
					layoutbuy.setVisibility(View.GONE);
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
				} else {
					if ("1".equals(Isbuy)) {// 已经购买的商品去除购买栏
						layoutbuy.setVisibility(View.GONE);
						findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
					} else {
						layoutbuy.setVisibility(View.VISIBLE);
					}
				}
				break;
			// path1 is cached here so later presses skip the request. threadplayer1 creates a
			// fresh threadplayer before calling clickVideo, and a Thread can be started only once,
			// so each press relies on that new thread.
			case 3:
				ProductBean pBean1 = (ProductBean) msg.obj;

				path1 = pBean1.getVideoUrl();

				threadplayer.start();
				break;
			// A paid product shows its prices and discount and sets isBuy from Isbuy; a free one
			// hides the price views and starts playfunctionfisrt right away.
			case 99:
				try {
					// Any missing key throws here. The catch closes the loading dialog, and the
					// remaining views and message 2 are skipped. classnum must parse as an int for
					// the same reason.
					if ("0".equals(jsonObject.getString("IsFree"))) {// 非免费
						free.setVisibility(View.INVISIBLE);
						learncoin.setVisibility(View.VISIBLE);

						pro_ShopPrice.setText(jsonObject
								.getString("pro_ShopPrice"));
						pro_MarketPrice.setText(jsonObject
								.getString("pro_MarketPrice"));
						Ribate.setText(jsonObject.getString("Ribate") + "折");
						if ("1".equals(jsonObject.getString("Isbuy"))) {
							fivemintes.setVisibility(View.INVISIBLE);
							isBuy = true;
						} else {
							isBuy = false;
							fivemintes.setVisibility(View.VISIBLE);
						}
					} else {// 免费
						pro_ShopPrice.setVisibility(View.INVISIBLE);
						pro_MarketPrice.setVisibility(View.INVISIBLE);
						Ribate.setVisibility(View.INVISIBLE);
						learncoin.setVisibility(View.INVISIBLE);
						fivemintes.setVisibility(View.INVISIBLE);
						playfunctionfisrt();
					}

					pro_SaleNum.setText(jsonObject.getString("pro_SaleNum")
							+ "人在学");
					hitNum.setText("播放 : " + jsonObject.getString("hitNum") + "次");

					teachername.setText(jsonObject.getString("teachername"));
					grade_name.setText(jsonObject.getString("grade_name"));
					subject_name.setText(jsonObject.getString("subject_name"));
					classnum.setText(jsonObject.getString("classnum"));
					usersex.setText(jsonObject.getString("usersex"));
					teacher_Age.setText(jsonObject.getString("teacher_Age"));
					resourceTitle.setText(jsonObject.getString("resourceTitle"));

					// 显示图片资源
					pro_Thumbnail1 = jsonObject.getString("pro_Thumbnail");
					ProductBean productBean = new ProductBean();
					productBean.setPro_ID(Integer.valueOf(jsonObject
							.getString("pro_ID")));
					productBean.setIdentifier(jsonObject
							.getString("Identifier"));
					productBean.setIsbuy(jsonObject.getString("Isbuy"));
					productBean.setIsFree(jsonObject.getString("IsFree"));

					productBean.setPro_Thumbnail(pro_Thumbnail1);
					loader.DisplayImage(ConstUtil.IPTrue1 + pro_Thumbnail1,
							pro_Thumbnail, R.drawable.temp_imgbig);

					if (jsonObject.getString("collectstate").equals("1")) {
						isCollection = true;
						findViewById(R.id.collect_imageButton)
								.setBackgroundResource(R.drawable.collecton);

					}

					// Isbuy "2" only adds a toast here; the playback checks still treat it as not
					// bought because they compare with "1".
					if ("2".equals(jsonObject.getString("Isbuy"))) {
						ToastUtils.showToast(VideoPlayerActivity.this,
								"商品已过期，请您重新购买");
					}

					// The bean travels in obj and the lesson count in arg1, so case 2 runs after
					// this case returns rather than inside it.
					Message msg1 = handler.obtainMessage();
					msg1.what = 2;
					msg1.obj = productBean;
					msg1.arg1 = Integer.parseInt(jsonObject
							.getString("classnum"));
					handler.sendMessage(msg1);
				} catch (Exception e) {
					if (videoDialog.isShowing()) {
						videoDialog.cancel();
					}
					MyToast.makeText(mContext, "加载失败", 0).show();
				}

				break;

			// 判断资费
			case 102:
				// Reply to SetuserOrderinfo from DiaLog. "1" reloads the product so the buy bar
				// and the limit update, and "-2" offers to buy learning coins; "-1" and "-3" only
				// show a toast. Other codes and parse errors are ignored.
				try {
					String string = "" + msg.obj;
					JSONObject jsonObject = new JSONObject(string);
					String result2 = jsonObject.getString("result");
					if ("1".equals(result2)) {
						MyToast.makeText(mContext, "购买成功", 0).show();
						LoadMessage();
					} else if ("-1".equals(result2)) {
						MyToast.makeText(mContext, "购买失败", 0).show();
					} else if ("-2".equals(result2)) {
						dialog("你的学习币余额不足，是否购买学习币");
					} else if ("-3".equals(result2)) {
						MyToast.makeText(mContext, "您已购买！无需扣费", 0).show();
					}
				} catch (Exception e) {
				}

				break;
			case 103:
				// Reply to clickVideo. Result "1" takes videoUrl from the first data entry and
				// forwards it as message 3; any other result, an empty array or bad JSON restores
				// the play button with an error toast.
				try {
					String string = "" + msg.obj;
					JSONObject jsonObject = new JSONObject(string);
					String result = jsonObject.getString("result");
					if ("1".equals(result)) {
						JSONObject jsonObject1 = jsonObject.getJSONArray(
								"data").getJSONObject(0);
						ProductBean productBean = new ProductBean();
						productBean.setVideoUrl(jsonObject1
								.getString("videoUrl"));

						Message msg1 = handler.obtainMessage();
						msg1.what = 3;
						msg1.obj = productBean;
						handler.sendMessage(msg1);
					} else {
						showPlayButton();
					}

				} catch (Exception e) {
					showPlayButton();
				}

				break;

			// 免费播放的控制区
			case 111:
				// Sent by playfunctionfisrt's check after it stops the player. It does the same UI
				// reset as case 1 but without stopPlayback or the purchase dialog, and it always
				// stops the check.
				System.out.println("=======stopPlayback=======");
				if (!mVideoView.isPlaying()) {
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else if ("1".equals(Isbuy)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						fivemintes.setVisibility(View.VISIBLE);
					}
					findViewById(R.id.mycontroller)
							.setVisibility(View.INVISIBLE);
					service.shutdown();
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onBackPressed() {
		// In landscape, back leaves fullscreen through VideoViewChange instead of closing the
		// screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);
			VideoViewChange(btnSizeButton);
		} else {
			super.onBackPressed();
			System.out.println("按下了back键   onBackPressed()");
		}
	}

	/**
	 * 屏幕横竖屏感应
	 */
	private final void startListener() {

		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {
				if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
					if (mClick) {
						if (!mIsLand || mClickLand) {
							mClickPort = true;
							mClick = false;
							mIsLand = false;
						}
					} else {
						if (mIsLand) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							mIsLand = false;
							mClick = false;
						}
					}
				} else if (((rotation >= 230) && (rotation <= 310))) {
					if (mClick) {
						if (mIsLand || mClickPort) {
							mClickLand = true;
							mClick = false;
							mIsLand = true;
						}
					} else {
						if (!mIsLand) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							mIsLand = true;
							mClick = false;
						}
					}

				}
			}
		};
		mOrientationListener.enable();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			// Layout 3 is used for landscape and 1 for portrait, the same values VideoViewChange
			// picks. mVideoView is null until a play method runs, so rotations before playback end
			// in the catch.
			super.onConfigurationChanged(newConfig);
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
				mVideoView.setVideoLayout(3, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_small);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
				mVideoView.setVideoLayout(1, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_all);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 免费视频播放
	 */
	void playfunctionfisrt() {

		// Plays a fixed clip under ConstUtil.IP_video; case 99 calls this for free products as
		// soon as their details load.
		mVideoView = (VideoView) findViewById(R.id.myVideo);
		mainplaybtn.setVisibility(View.GONE);
		defaultpage.setVisibility(View.GONE);
		fivemintes.setVisibility(View.GONE);

		String url = ConstUtil.IP_video + "/mp4video/试学问片头.mp4";

		String path = URLEncoder
				.encode(url).replace("%2F", "/")
				.replace("%3A", ":").replace("+", "%20");
		if ("".equals(path)) {
			MyToast.makeText(
					this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path",
					1).show();
			return;
		} else {

			mVideoView.setVideoPath(path);
			mVideoView.requestFocus();
			// Playback starts only in onPrepared, once the stream is ready, and the spinner is
			// hidden there.
			mVideoView
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(
								final MediaPlayer mediaPlayer) {

							mediaPlayer.setPlaybackSpeed(1.0f);
							pb.setVisibility(View.GONE);
							mediaPlayer.start();

							if (mVideoView.isPlaying()) {
								long currentPosition = mVideoView.getCurrentPosition();
								StringUtils.generateTime(currentPosition);
								// dd is computed once from getDuration divided by 3; each tick
								// compares it with the position in whole seconds.
								final long dd = mVideoView.getDuration() / 3;
								Runnable command1 = new Runnable() {
									public void run() {
										int totalSeconds = (int) (mVideoView
												.getCurrentPosition() / 1000);
										if (totalSeconds >= dd) {
											mediaPlayer.stop();
											Message msg = new Message();
											msg.what = 111;
											handler.sendMessage(msg);
										}
									}

								};

								// Only a product that is not bought and whose IsFree is "0" gets
								// the check. The old executor is shut down first so re-preparing
								// never leaves two checks running.
								if (!"1".equals(Isbuy)
										&& "0".equals(IsFree)) {// 未购买的收费视频限制播放时长
									service.shutdown();
									service = Executors
											.newSingleThreadScheduledExecutor();
									service.scheduleAtFixedRate(command1, 0, 1,
											TimeUnit.SECONDS);
								}

							}
						}
					});

			// At the end the play button and cover return, and the purchase text shows only for
			// paid products that are not bought.
			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else if ("1".equals(Isbuy)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						fivemintes.setVisibility(View.VISIBLE);
					}

				}

			});
			// Pauses and shows the spinner while buffering, then resumes when buffering ends;
			// returning true marks the event as handled.
			mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {

					switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						if (mVideoView.isPlaying()) {
							mVideoView.pause();
						}
						pb.setVisibility(View.VISIBLE);
						break;

					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						mVideoView.start();
						pb.setVisibility(View.GONE);
						break;
					}

					return true;
				}
			});
			// Shows a toast and returns false, so the event is not marked as handled.
			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					MyToast.makeText(VideoPlayerActivity.this, "亲，视频出错了！", 0)
							.show();

					return false;
				}
			});
		}

	}

	/**
	 * Video URL fetched by clickVideo; while it is empty, threadplayer1 requests it before
	 * playing.
	 */
	public String path1 = "";

	/**
	 * Plays path1 for the current product. Unlike playfunctionfisrt, it attaches a hidden
	 * MediaController anchored to plvodi and limits unbought paid products to 300 seconds,
	 * reporting through message 1.
	 */
	void playfunction() {

		mVideoView = (VideoView) findViewById(R.id.myVideo);

		// 处理url
		String path = URLEncoder
				.encode(path1).replace("%2F", "/")
				.replace("%3A", ":").replace("+", "%20");
		if ("".equals(path)) {
			MyToast.makeText(
					this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path",
					1).show();
			return;

		} else {
			mVideoView.setVideoPath(path);
			System.out.println("----path----" + path);

			mVideoView.requestFocus();

			MediaController mc = new MediaController(this, true,
					findViewById(R.id.plvodi));
			mVideoView.setMediaController(mc);
			mc.setVisibility(View.GONE);

			mVideoView
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(final MediaPlayer mediaPlayer) {

							mediaPlayer.setPlaybackSpeed(1.0f);
							pb.setVisibility(View.GONE);
							mediaPlayer.start();

							if (mVideoView.isPlaying()) {
								long currentPosition = mVideoView.getCurrentPosition();
								StringUtils.generateTime(currentPosition);
								final long dd = mVideoView.getDuration() / 3;
								Runnable command1 = new Runnable() {
									public void run() {
										int totalSeconds = (int) (mVideoView
												.getCurrentPosition() / 1000);
										// Example: at 301 seconds with isBuy false the player
										// stops and message 1 follows, while at exactly 300 it
										// keeps playing. isBuy is read on every tick, so a
										// purchase applied by a reload stops the limit without
										// re-preparing.
										if (totalSeconds > 300 && !isBuy) {
											mediaPlayer.stop();
											Message msg = new Message();
											msg.what = 1;
											handler.sendMessage(msg);
										}
									}

								};

								if (!"1".equals(Isbuy)
										&& "0".equals(IsFree)) {// 控制播放五分钟
									service.shutdown();
									service = Executors
											.newSingleThreadScheduledExecutor();
									service.scheduleAtFixedRate(command1, 0, 1,
											TimeUnit.SECONDS);
								}

							}
						}

					});
			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else if ("1".equals(Isbuy)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						fivemintes.setVisibility(View.VISIBLE);
					}

				}

			});

			mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {

					switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						if (mVideoView.isPlaying()) {
							mVideoView.pause();
						}
						pb.setVisibility(View.VISIBLE);
						break;

					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						mVideoView.start();
						pb.setVisibility(View.GONE);
						break;
					}

					return true;
				}
			});

			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					MyToast.makeText(VideoPlayerActivity.this, "亲，视频出错了！", 0)
							.show();

					return false;
				}
			});

		}
	}

	/**
	 * Takes a View so it can serve as a click handler, and passes the clicked button on so
	 * VideoViewChange can swap its icon.
	 */
	public void changeLayout(View view) {
		VideoViewChange(view);
	}

	/**
	 * 改变视频大小
	 * 
	 * @param view
	 */
	private void VideoViewChange(View view) {
		// mVideoLayout toggles between 0 (normal) and 1 (fullscreen): 0 becomes 1, and 1 becomes
		// 2, which wraps to 0.
		mVideoLayout++;

		if (mVideoLayout == 2) {
			mVideoLayout = 0;
		}

		// Mode 0 maps to video layout 1 and mode 1 to layout 3.
		int videoLayout = 0;
		switch (mVideoLayout) {
		case 0:
			videoLayout = 1;
			view.setBackgroundResource(R.drawable.screen_all);
			rebackButton.setVisibility(View.VISIBLE);
			contentview.setVisibility(View.VISIBLE);
			if ("1".equals(IsFree)) {// 如果商品免费，去除购买栏
				layoutbuy.setVisibility(View.GONE);
				findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
			} else {
				if ("1".equals(Isbuy)) {// 已经购买的商品去除购买栏
					layoutbuy.setVisibility(View.GONE);
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
				} else {
					// For a paid product that is not bought, the visible buy bar comes back with
					// 46 dp of bottom padding on the scroll view, which case 2 and the branches
					// above set to 0 when the bar is removed.
					layoutbuy.setVisibility(View.VISIBLE);
					findViewById(R.id.ListScrollView).setPadding(0, 0,
							0,
							(int) (dip2px(mContext, 46)));
				}
			}

			break;
		case 1:
			videoLayout = 3;
			view.setBackgroundResource(R.drawable.screen_small);
			rebackButton.setVisibility(View.GONE);
			contentview.setVisibility(View.GONE);
			layoutbuy.setVisibility(View.GONE);
			break;

		}

		mVideoView.setVideoLayout(videoLayout, 0);

		// Fullscreen takes the height the VideoView reports for its new layout; normal mode
		// restores the height captured after the first layout.
		ViewGroup.LayoutParams pp = playercenter.getLayoutParams();
		if (mVideoLayout == 1) {
			pp.height = mVideoView.getNewVideoHeight();
		} else if (mVideoLayout == 0) {
			pp.height = playercenterHeight;
		}

		playercenter.setLayoutParams(pp);

		System.out.println("=======pp.height=======:   " + pp.height);

		// mClick marks this rotation as button-driven, and mClickLand or mClickPort is cleared for
		// the direction just requested.
		mClick = true;
		if (!mIsLand) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mIsLand = true;
			mClickLand = false;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mIsLand = false;
			mClickPort = false;
		}
	}

	public void setinfovisible(View view) {
		// Toggles the info panel and swaps the setvisible button's icon to match.
		if (videoinfo.getVisibility() == View.GONE) {
			videoinfo.setVisibility(View.VISIBLE);
			findViewById(R.id.setvisible).setBackgroundResource(
					R.drawable.closebtn);
		} else {
			videoinfo.setVisibility(View.GONE);
			findViewById(R.id.setvisible)
					.setBackgroundResource(R.drawable.openbtn);
		}
	}

	public void threadplayer1(View view) {

		// Shows the spinner at once, and the lines after the if hide the play button, cover and
		// purchase text. The thread only posts playfunction back through the handler, so the
		// VideoView is set up on the main thread.
		pb.setVisibility(View.VISIBLE);
		threadplayer = new Thread(new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						playfunction();
					}
				});

			}
		});
		// With no cached URL, the thread is left unstarted for case 3 to start after clickVideo's
		// reply arrives.
		if ("".equals(path1)) {
			clickVideo();
		} else {
			threadplayer.start();
		}
		view.setVisibility(View.GONE);
		defaultpage.setVisibility(View.GONE);
		fivemintes.setVisibility(View.GONE);

	}

	public void playerVideo(View view) {
		threadplayer1(view);
	}

	private ImageView[] slider;

	public ViewPager viewPager;

	private FragmentsAdapter adapter;

	private List<Fragment> fragments;

	private ImageView imageView1, imageView2, imageView3;

	private Button button1, button2, button3;

	private Button[] buttons;

	public ListScrollView scrollView;

	private LinearLayout linearPlay;

	/**
	 * 初始化组件
	 */
	private void initSlider() {
		// Index i links slider[i], buttons[i] and pager page i; onPageScrolled relies on all three
		// having the same length.
		slider = new ImageView[] { imageView1, imageView2, imageView3 };
		buttons = new Button[] { button1, button2, button3, };
	}

	/**
	 * 给按钮添加监听
	 */
	private void initListener() {
		// Routes the three tab buttons and the buy button to this activity's onClick.
		this.button1.setOnClickListener(this);
		this.button2.setOnClickListener(this);
		this.button3.setOnClickListener(this);
		this.layoutbuy.setOnClickListener(this);
	}

	public void setDirectory(String classnum) {
		// Example: a count of 12 labels the tab 目录 (12).
		button2.setText("目录 (" + classnum + ")");

	}

	/**
	 * 初始化Fragment界面
	 */
	private void initFragment() {
		// The order here fixes each page index: 0 details, 1 directory, 2 footprint, matching the
		// tab buttons in onClick.
		fragments = new ArrayList<>();
		XXDetailsFragment xxDetailsFragment = new XXDetailsFragment();
		fragments.add(xxDetailsFragment);

		XXDirectoryFragment xxDirectoryFragment = new XXDirectoryFragment();

		fragments.add(xxDirectoryFragment);

		XXFootprintFragment xxFootprintFragment = new XXFootprintFragment();

		fragments.add(xxFootprintFragment);
	}

	/**
	 * 初始化数据组件
	 */
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.xx_video_viewpager);
		imageView1 = (ImageView) findViewById(R.id.xx_details_slider1);
		imageView2 = (ImageView) findViewById(R.id.xx_directory_slider2);
		imageView3 = (ImageView) findViewById(R.id.xx_footprint_slider3);
		button1 = (Button) findViewById(R.id.xx_details_button);
		button2 = (Button) findViewById(R.id.xx_directory_button);
		button3 = (Button) findViewById(R.id.xx_footprint_button);
		shareImageBtn = (ImageButton) findViewById(R.id.share_imageButton);
		learncoin = (ImageView) findViewById(R.id.learncoin);
		hitNum = (TextView) findViewById(R.id.video_hitNum);
		// pro_Thumbnail is the same view as defaultpage, so the loaded thumbnail becomes the cover
		// shown before play.
		pro_Thumbnail = (ImageView) findViewById(R.id.defaultpage);
		pro_ShopPrice = (TextView) findViewById(R.id.onlinecount);
		// pro_MarketPrice reuses the oldfree view that onCreate gave strike-through text.
		pro_MarketPrice = (TextView) findViewById(R.id.oldfree);
		Ribate = (TextView) findViewById(R.id.video_Ribate);
		teachername = (TextView) findViewById(R.id.video_teachername);
		classnum = (TextView) findViewById(R.id.video_classnum);
		usersex = (TextView) findViewById(R.id.video_usersex);
		grade_name = (TextView) findViewById(R.id.video_grade_name);
		subject_name = (TextView) findViewById(R.id.video_subject_name);
		teacher_Age = (TextView) findViewById(R.id.video_teacher_Age);
		pro_SaleNum = (TextView) findViewById(R.id.video_pro_SaleNum);
		resourceTitle = (TextView) findViewById(R.id.video_resourceTitle);
		free = (TextView) findViewById(R.id.video_free);
		scrollView = (ListScrollView) findViewById(R.id.ListScrollView);
		linearPlay = (LinearLayout) findViewById(R.id.linearPlay);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Resets all tabs, then highlights position, the leftmost page shown; while swiping toward
		// a higher page, the old tab stays lit until the swipe settles.
		for (int i = 0; i < slider.length; i++) {
			slider[i].setBackgroundColor(Color.WHITE);
			buttons[i].setTextColor(Color.parseColor("#494949"));
		}
		slider[position].setBackgroundColor(Color.parseColor("#39ac6a"));
		buttons[position].setTextColor(Color.parseColor("#39ac6a"));
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onClick(View v) {
		// The purchase text and the buy bar both open the same purchase prompt.
		switch (v.getId()) {
		case R.id.reback:
			finish();
			break;
		case R.id.fivemintestext:
			DiaLog("您还没有购买此视频,是否购买");
			break;
		case R.id.xx_details_button:
			viewPager.setCurrentItem(0);
			break;
		case R.id.xx_directory_button:
			viewPager.setCurrentItem(1);
			break;
		case R.id.xx_footprint_button:
			viewPager.setCurrentItem(2);
			break;
		case R.id.layoutbuy1:
			DiaLog("您还没有购买此视频,是否购买");
			break;
		default:
			break;
		}
	}

	/**
	 * Fragment适配器
	 * 
	 */
	private class FragmentsAdapter extends FragmentPagerAdapter {

		public FragmentsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the pre-built fragment for the index; FragmentPagerAdapter calls getItem
			// only when it holds no fragment for that position yet.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Confirmation used for both login and purchase. On confirm, a guest is sent to login with the
	 * video_login extra and this screen closes, so the next onCreate reloads pro_ID from
	 * preferences; a logged-in user places the order through SetuserOrderinfo, and the reply
	 * arrives as message 102. Cancel only dismisses.
	 */
	private void DiaLog(String str) {

		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setMessage(str);
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (!isLogin) {
							Intent intent = new Intent(VideoPlayerActivity.this,
									sxw_loginActivity.class);
							intent.putExtra("video_login", "video_login");
							startActivity(intent);
							finish();
						} else {

							List<NameValuePair> pairs = new ArrayList<NameValuePair>();
							pairs.add(new BasicNameValuePair("method",
									"SetuserOrderinfo"));
							pairs.add(new BasicNameValuePair("uid", UID));
							pairs.add(new BasicNameValuePair("proid", pro_ID
									+ ""));
							new Thread() {
								public void run() {
									try {
										JSONObject retResult2 = netHttpDataNet
												.GetWebservicesJsonData(
														ConstUtil.URL, pairs);
										String string = "" + retResult2;

										Message msg1 = Message.obtain();
										msg1.what = 102;
										msg1.obj = string;
										handler.sendMessage(msg1);

									} catch (Exception e) {
										// A failed request only logs, so no message 102 arrives
										// and nothing is shown.
										e.printStackTrace();
									}
								};
							}.start();

						}

					}

				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	private SharePopupWindow sharePopupWindow;

	/**
	 * Offered when the balance is short (result "-2"). Confirm saves the product id and the xx
	 * page tag to preferences, then opens the service centre with showBuyCoin set to y and closes
	 * this screen.
	 */
	private void dialog(String msg) {

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(msg);

		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						editor.putString("userOrderProId", pro_ID + "");
						editor.putString("userOrderProPage", "xx");
						editor.commit();
						Intent intent = new Intent(VideoPlayerActivity.this,
								ServiceCentre_newActivity.class);
						intent.putExtra("showBuyCoin", "y");
						startActivity(intent);
						finish();
					}

				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	/**
	 * Undoes what threadplayer1 hid, so the user can press play again after a failed fetch.
	 */
	private void showPlayButton() {
		pb.setVisibility(View.GONE);
		mainplaybtn.setVisibility(View.VISIBLE);
		defaultpage.setVisibility(View.VISIBLE);
		MyToast.makeText(mContext, "获取视频失败，请重试", 0).show();
	}

	/**
	 * Fetches the playable URL with GetVideoInfoByProIdUidNew. It sends Identifier, which case 2
	 * sets, so it expects the product reply to have arrived. The reply goes to message 103, and an
	 * exception is only logged.
	 */
	public void clickVideo() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method",
				"GetVideoInfoByProIdUidNew"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("identifier", Identifier));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					String string = "" + retResult2;

					Message msg1 = Message.obtain();
					msg1.what = 103;
					msg1.obj = string;
					handler.sendMessage(msg1);

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// On HOME the task moves to the back instead of the default handling; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_HOME) {// Home键
			moveTaskToBack(true);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * One-button dialog whose confirm also closes this screen.
	 */
	public void showMessageDialog(String message) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});

		builder.create().show();
	}

	/**
	 * Counterpart of colleteMessage using DelUserCollection: "1" clears isCollection and restores
	 * the unfilled icon, and other results change nothing visible.
	 */
	public void delCollection() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "DelUserCollection"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					String string = "" + retResult2;
					String result2 = new JSONObject(string).getString("result");
					if ("1".equals(result2)) {
						isCollection = false;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								findViewById(R.id.collect_imageButton).setBackgroundResource(R.drawable.collection);
								MyToast.makeText(mContext, "取消收藏", 0).show();
							}
						});
					} else if ("-1".equals(result2)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
							}
						});

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	public void dissmissDialog() {
		// Acts only if the popup was created, is showing and the activity is not finishing, so
		// every share branch can call it unconditionally.
		if (!isFinishing() && null != sharePopupWindow && sharePopupWindow.isShowing()) {
			sharePopupWindow.dismiss();
		}
	}

}
