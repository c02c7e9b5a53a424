/*
 * Shows a zero-price flash-sale video product page: it loads the product details from a web
 * service, plays the product video with Vitamio, counts down to the sale start time and places the
 * purchase. Each network call runs on its own background thread and hands its raw JSON text to
 * `handler` on the main thread under a message code: 100 fills the details and chains to 2, 102
 * yields the video URL and chains to 3, which starts playback, and 99, 101, 6, 7 and 8 report
 * favourite and purchase results. The `IsFree` and `Isbuy` strings, `path1`, `pro_ID` and the
 * `service` executor are shared across these steps. `IsFree` and `Isbuy` decide whether the trial
 * limit, the "five minutes" label and the bottom buy bar apply. `onCreate` must finish parsing
 * `begin_date` before `onResume` and the buy button compare it with the current time.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.qzone.QZone.ShareParams;
import cn.sharesdk.wechat.friends.Wechat;

import com.telmevio.R;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.fragment.XXDetailsFragment_ling;
import com.telmevio.fragment.XXDirectoryFragment_ling;
import com.telmevio.fragment.XXFootprintFragment_ling;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.ListScrollView;
import com.telmevio.widgets.SharePopupWindow;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点播视频详情页
 */
@SuppressWarnings("deprecation")
public class LingBuy_VideoProActivity extends FragmentActivity implements
		OnClickListener, OnPageChangeListener {

	private Context mContext;
	public ViewPager viewPager;
	private Button button1;
	private Button button2;
	private Button button3;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	/**
	 * The tab buttons and their slider bars are kept in two parallel arrays built by `initSlider`,
	 * so index i of each belongs to page i of the pager.
	 */
	private Button[] buttons;
	private ImageView[] slider;
	private List<Fragment> fragments;
	private FragmentsAdapter adapter;
	private ImageButton rebackButton;
	private ImageButton shareImageBtn;
	public ImageView pro_Thumbnail;
	public TextView pro_ShopPrice, teachername, classnum, usersex, grade_name,
			subject_name, teacher_Age, resourceTitle;
	private LinearLayout rightAwayBuy, unwant, layoutbuy;
	public ListScrollView scrollView;
	private SharedPreferences preferences;
	public int pro_ID;//商品ID
	public String Identifier;// 标识符
	private boolean isLogin;
	public String UID;
	private SharePopupWindow sharePopupWindow;// 分享窗口
	private RelativeLayout player;
	private RelativeLayout plvodi;
	private View mediacontroller;
	private RelativeLayout viewcontroller;
	private TextView fivemintes;
	private VideoView mVideoView;
	private SeekBar mProgress;
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;
	/**
	 * Index into the two-step layout cycle of `changeLayout`: 0 means scaled and portrait with the
	 * page chrome shown, 1 means zoomed and full screen.
	 */
	private int mVideoLayout = 0;
	private ProgressBar pb;
	private long point = 0; // 播放位置
	public Button mainplaybtn;
	private ImageView defaultpage;
	/**
	 * Created in `onCreate`; when run while the video is playing it polls the position and posts
	 * message 1.
	 */
	private Thread threadfive;
	/**
	 * A new thread is built on every play click, because a Thread object can be started only once;
	 * message 3 starts the one built by the latest click.
	 */
	public Thread threadplayer;
	private LinearLayout contentview, videoinfo; // 标题和内容

	/**
	 * 关闭视图流量
	 */
	public void stopVideo() {
		// Stops the once-a-second trial-limit check scheduled by the `playfunction` methods; a
		// shut-down executor accepts no further tasks until it is replaced.
		service.shutdown();
	}

	/**
	 * Shared by every request method; each call uses it from its own background thread.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	/**
	 * Set only by `startListener`; it stays null until that runs, which is why `onRestart` checks
	 * it.
	 */
	private OrientationEventListener mOrientationListener;
	/** 在手机方向横竖互变的时候：是否是横向 **/
	private boolean mIsLand = false;
	/** 竖屏手机点击之后设置成横屏，不能屏蔽后续的横屏调处理 **/
	private boolean mClick = false;
	/** 横屏之后，只运行看为横屏，即横向左侧 **/
	private boolean mClickLand = true;// 横屏
	/** 竖屏之后，只运行看竖屏 **/
	private boolean mClickPort = true;// 竖屏

	/**
	 * 定时计数器
	 */
	ScheduledExecutorService service = Executors
			.newSingleThreadScheduledExecutor();

	boolean ifUpdate;

	/**
	 * Receives every background result on the main thread so that views can be touched safely;
	 * background threads never change views directly and only post a `what` code with the raw
	 * response text in `obj`.
	 */
	@SuppressLint("NewApi")
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 1 and 111 end a trial playback, 2 and 3 are internal follow-ups posted by 100
			// and 102, 6, 7 and 8 report the flash-sale purchase, 99 the favourite, and 101 the
			// special-buy request.
			switch (msg.what) {
			case 1:
				System.out.println("=======stopPlayback=======");
				// Trial time is up for the main video: the view is only reset when the player has
				// already stopped, otherwise the message is ignored.
				if (mVideoView.isPlaying()) {

				} else {
					System.out.println("111111111111111111111111111111");
					System.out.println("IsFree----" + IsFree);
					System.out.println("Isbuy----" + Isbuy);
					mVideoView.stopPlayback();
					mainplaybtn.setVisibility(View.VISIBLE);
					// The cover image and play button come back so the user can start again; the
					// trial executor is shut down so the check stops firing once per second.
					defaultpage.setVisibility(View.VISIBLE);
					// 如果是免费或已经购买过的就不显示五分钟
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else if ("1".equals(Isbuy)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						fivemintes.setVisibility(View.VISIBLE);
						fivemintes.setText("五分钟已到");
					}
					// The custom controller bar is hidden together with the video, so no seek is
					// possible after the trial ends.
					findViewById(R.id.mycontroller).setVisibility(View.INVISIBLE);
					service.shutdown();
					ShowMes("五分钟试听已到");
				}
				break;
			// Same reset as code 1, posted by the intro-clip player, but without stopping playback
			// explicitly and without the dialog or label text.
			case 111:
				System.out.println("=======stopPlayback=======");
				if (mVideoView.isPlaying()) {

				} else {
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else if ("1".equals(Isbuy)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						fivemintes.setVisibility(View.VISIBLE);
					}
					findViewById(R.id.mycontroller).setVisibility(View.INVISIBLE);
					service.shutdown();
				}
				break;
			// Second stage of the detail load posted by code 100: it copies the product id,
			// identifier and thumbnail into the activity fields used by later requests.
			case 2:
				// 图片地址
				ProductBean pBean = (ProductBean) msg.obj;
				pro_ID = pBean.getPro_ID();
				Identifier = pBean.getIdentifier();
				pro_Thumbnail1 = pBean.getPro_Thumbnail();
				// A free or already bought product needs no bottom buy bar, so the scroll view
				// gets no bottom padding; otherwise 46dp is reserved so the bar does not cover the
				// last content.
				if ("1".equals(IsFree)) {
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
				} else if ("1".equals(Isbuy)) {
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
				} else {
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, dip2px(mContext, 46));
				}
				break;
			// The video URL from code 102 is stored in `path1` so later plays skip the request,
			// then the playback thread built by `threadplayer1` is started.
			case 3:
				ProductBean pBean1 = (ProductBean) msg.obj;
				path1 = pBean1.getVideoUrl();
				threadplayer.start();
				break;
			// Codes 6, 7 and 8 come from `OrderVideoProduct`; for 7 and 8 the buy bar is hidden
			// because the product now counts as bought.
			case 6:
				MyToast.makeText(LingBuy_VideoProActivity.this, "抢购失败！", 3000).show();
				break;
			case 7:
				MyToast.makeText(LingBuy_VideoProActivity.this, "您已抢购过该商品！",
						3000).show();
				layoutbuy.setVisibility(View.GONE); // 控制购买界面的显示
				break;
			case 8:
				MyToast.makeText(LingBuy_VideoProActivity.this, "抢购成功！",
						3000).show();
				layoutbuy.setVisibility(View.GONE); // 控制购买界面的显示
				break;
			// Favourite result: "1" is success, "-1" failure and any other value means it was
			// already saved; unparsable responses are ignored without a message.
			case 99:
				try {
					// The background thread sends the JSON object converted to text, so a null
					// response arrives here as the string "null" and fails to parse.
					String resultStr = "" + msg.obj;
					JSONObject respObj = new JSONObject(resultStr);
					String result = respObj.getString("result");
					if ("1".equals(result)) {
						MyToast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT)
								.show();
					} else if ("-1".equals(result)) {
						MyToast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT)
								.show();
					} else {
						MyToast.makeText(mContext, "已经收藏过了",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				break;
			// Detail response: every field is read with `getString`, so a single missing key
			// throws, and the remaining views and the chained code 2 are skipped silently.
			case 100:
				try {
					String resultStr = "" + msg.obj;

					JSONObject respObj = new JSONObject(resultStr);
					pro_ShopPrice.setText(respObj.getString("pro_ShopPrice"));
					txt_price_market.setText(respObj.getString("pro_MarketPrice")+"学习币");
					// Adds the strike-through flag to the existing paint flags so the market price
					// is drawn crossed out next to the sale price.
					txt_price_market.getPaint().setFlags(txt_price_market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
					teachername.setText(respObj.getString("teachername"));
					grade_name.setText(respObj.getString("grade_name"));
					subject_name.setText(respObj.getString("subject_name"));
					classnum.setText(respObj.getString("classnum"));
					usersex.setText(respObj.getString("usersex"));
					teacher_Age.setText(respObj.getString("teacher_Age"));
					resourceTitle.setText(respObj.getString("resourceTitle"));
					// Kept in a field so the share dialog can send the thumbnail address with QQ
					// and QZone shares.
					pro_Thumbnail1 = respObj.getString("pro_Thumbnail");
					// 图片地址
					ProductBean productBean = new ProductBean();
					productBean
							.setPro_ID(Integer.valueOf(respObj.getString("pro_ID")));// 商品ID
					productBean
							.setIdentifier(respObj.getString("Identifier"));// 标识符
					productBean.setIsbuy(respObj.getString("Isbuy"));
					productBean.setIsFree(respObj.getString("IsFree"));
					productBean.setPro_Thumbnail(pro_Thumbnail1);

					// 图片地址前加上图片服务器的ip
					ImageLoader loader = new ImageLoader(
							LingBuy_VideoProActivity.this);
					// The response holds a relative image path; the image server prefix from
					// `ConstUtil.IPTrue1` is prepended, and `temp_imgbig` is shown until the
					// download finishes.
					loader.DisplayImage(
							ConstUtil.IPTrue1
									+ (String) respObj.getString("pro_Thumbnail"),
							pro_Thumbnail, R.drawable.temp_imgbig);
					// An `Isbuy` of "2" marks an expired purchase; only a notice is shown, and the
					// activity's `Isbuy` field is not changed here.
					if ("2".equals(respObj.getString("Isbuy"))) {
						ToastUtils.showToast(LingBuy_VideoProActivity.this, "商品已过期，请您重新购买");
					}
					// The field copying is handed on to code 2 through the queue instead of being
					// done inline, so it runs after this message has finished.
					Message msgs = handler.obtainMessage();
					msgs.what = 2;
					msgs.obj = productBean;
					handler.sendMessage(msgs);

				} catch (Exception e) {
				}
				break;
			// Result of the special-buy request sent from `DiaLog`: "1" locks the buy button, "-1"
			// unlocks it for a retry, "-2" asks about recharging, "-3" shows the
			// not-first-purchase string; other values do nothing.
			case 101:
				try {
					String resultStr = "" + msg.obj;
					JSONObject respObj = new JSONObject(resultStr);
					String result = respObj.getString("result");
					
					if ("1".equals(result)) {
						MyToast.makeText(mContext, "购买成功！", Toast.LENGTH_SHORT)
								.show();
						rightAwayBuy.setClickable(false);
						
					} else if ("-1".equals(result)) {
						rightAwayBuy.setClickable(true);
						MyToast.makeText(mContext, "购买失败！", Toast.LENGTH_SHORT)
								.show();
					} else if ("-2".equals(result)) {
						// 学习币不够购买
						dialog("用户学习币不够,是否前去充值");
					//添加新手首次购买时的提示
					} else if ("-3".equals(result)) {
						ToastUtil.showMessage(mContext.getString(R.string.str_not_first));
					}
				} catch (Exception e) {
					MyToast.makeText(mContext, "购买失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			// Video-info response: only the first element of the `data` array is used, and its
			// `videoUrl` is passed on to code 3.
			case 102:
				try {
					String resultStr = "" + msg.obj;

					JSONObject respObj = new JSONObject(resultStr);
					String result = respObj.getString("result");
					if ("1".equals(result)) {
						JSONArray jsonArray = respObj.getJSONArray("data");

						JSONObject childJsonObject = jsonArray.getJSONObject(0);
						ProductBean productBean = new ProductBean();
						productBean.setVideoUrl(childJsonObject
								.getString("videoUrl"));
						Message msgs = handler.obtainMessage();
						msgs.what = 3;
						msgs.obj = productBean;
						handler.sendMessage(msgs);
					} else {
						MyToast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT)
								.show();
						// On failure the spinner is removed and the play button restored so the
						// user can try again, which repeats the request because `path1` is still
						// empty.
						pb.setVisibility(View.GONE);
						mainplaybtn.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					pb.setVisibility(View.GONE);
					mainplaybtn.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Starts empty; `threadplayer1` treats an empty value as "URL not fetched yet" and requests it
	 * through `clickVideo` first.
	 */
	public String path1 = "";
	private String pro_Thumbnail1;

	/**
	 * 根据手机分辨率从dp转成px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 46dp at density 1.5 gives
		// 69.5, which becomes 69, and at density 2.0 gives 92.5, which becomes 92.
		return (int) (dpValue * scale + 0.5f);
	}

	/*
	 * 获取抢购的活动开始时间
	 */
	String qiangStatTime = "";
	/**
	 * Sale start time parsed in `onCreate`; `onResume`, the countdown task and the buy click all
	 * compare it with the current time.
	 */
	Date begin_date = null;
	/*
	 * 显示/隐藏倒计时的顶部布局
	 */
	RelativeLayout RelativeLayout_daojishi;
	/*
	 * 文本显示抢
	 */
	private TextView TextView_baoming;
	/**
	 * Sent with the flash-sale purchase so the server can tie the order to the campaign; it is
	 * replaced by the intent extra in `onCreate`.
	 */
	String activityId = "0";

	/**
	 * Setup order matters: views must be bound by `initView` before `initSlider` copies them into
	 * arrays and before `initListener` attaches click handlers, and the pager adapter needs the
	 * list filled by `initFragment`.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Vitamio.isInitialized(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ling_buy_video_pro_activity);
		
		rebackButton = (ImageButton) findViewById(R.id.reback);
		defaultpage = (ImageView) findViewById(R.id.defaultpage);
		contentview = (LinearLayout) findViewById(R.id.contentview); // 标题和留出的内容
		videoinfo = (LinearLayout) findViewById(R.id.videoinfo); // 视频的主体内容
		layoutbuy=(LinearLayout) findViewById(R.id.layoutbuy); // 购买界面
		plvodi = (RelativeLayout) findViewById(R.id.plvodi);
		fivemintes = (TextView) findViewById(R.id.fivemintestext);
		fivemintes.setOnClickListener(this);
		mainplaybtn = (Button) findViewById(R.id.mainplaybtn);
		pb = (ProgressBar) findViewById(R.id.pb);
		LayoutInflater layout = getLayoutInflater();
		rebackButton.setOnClickListener(this);
		mediacontroller = layout.inflate(R.layout.mediacontroller, null);
		viewcontroller = (RelativeLayout) findViewById(R.id.mycontroller);
		// The loop keeps reading the position while it is above a third of the starting value; for
		// a start of 9000 ms it waits until the position is 3000 ms or less before posting code 1.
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
					return;
				}
			}
		});

		// Login state and user id come from the shared "SXW" preferences; `isLogin` is read once
		// here and again inside `OrderVideoProduct`.
		preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		UID = preferences.getString("UID", "");
		isLogin = preferences.getBoolean("isLogin", false);
		Intent intent = getIntent();
		String video_login = intent.getStringExtra("video_login");
		// When the login screen sends the user back with the "video_login" extra, the product id
		// is recovered from preferences (-2 if absent); otherwise the intent's id (-1 if absent)
		// is saved there for that round trip.
		if ("video_login".equals(video_login)) {
			pro_ID = preferences.getInt("pro_ID", -2);
		} else {
			pro_ID = intent.getIntExtra("pro_ID", -1);
			Editor editor = preferences.edit();
			editor.putInt("pro_ID", pro_ID);
			editor.commit();
		}
		
		// The start time must match "yyyy/MM/dd HH:mm:ss", for example "2000/01/02 10:00:00"; on a
		// parse error only the stack trace is printed and `begin_date` keeps its previous value.
		qiangStatTime = intent.getExtras().getString("qiangStatTime");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			begin_date = sdf2.parse(qiangStatTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		activityId=intent.getExtras().getString("activityId");
		mContext = this;
		initView();
		initFragment();
		initSlider();
		// Pages come from the fixed `fragments` list, so the tab index used by the buttons and the
		// slider always matches the pager position.
		adapter = new FragmentsAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		initListener();

		// A new share popup is built on each click and anchored to the bottom centre of the root
		// video layout; its buttons are handled by `clickListener`.
		shareImageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePopupWindow = new SharePopupWindow(
						LingBuy_VideoProActivity.this, clickListener);
				sharePopupWindow.showAtLocation(
						(View) findViewById(R.id.sxw_video),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// The detail request is sent at the end of `onCreate`, after all views it fills through
		// code 100 have been bound.
		LoadMessage();
		findViewById(R.id.collect_imageButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Saving a favourite needs a logged-in user; otherwise a dialog offers to
						// go to the login screen.
						if (isLogin == true) {
							colleteMessage();
						} else {
							DiaLog("您还未登录！是否跳转到登录界面");
						}
					}
				});

	}

	/**
	 * The countdown is rebuilt on every resume: `stopTimer` first discards any old timer, then a
	 * new one is started only if the sale has not begun yet.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		stopTimer();
		/**
		 * 获取现在时间
		 */
		Date curDate = new Date(System.currentTimeMillis());
		// Once the start time has passed, the button reads "立刻抢" and the countdown bar is hidden;
		// otherwise a timer ticks every second until the start time.
		if (begin_date.before(curDate)) {
			TextView_baoming.setText("立刻抢");
			RelativeLayout_daojishi.setVisibility(View.GONE);
		} else {// 开始时间还没到
			startTimer();
			TextView_baoming.setText("未开始");
			RelativeLayout_daojishi.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 收藏宝贝
	 */
	private void colleteMessage() {
		// Sends `AddUserCollection` with the product id and user id; the result is shown through
		// handler code 99.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "AddUserCollection"));
		pairs.add(new BasicNameValuePair("proiD", "" + pro_ID));
		pairs.add(new BasicNameValuePair("uid", UID));
		// The request runs on a plain thread because network access is not allowed on the main
		// thread; only the message crosses back to it.
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_login, // 传入服务器地址
							pairs);
					String result = "" + retResult;
					Message msg = Message.obtain();
					msg.what = 99;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * 加载商品详情信息
	 */
	private void LoadMessage() {
		// Requests `GetProductInfoByProIdNew`; this is the start of the chain 100 → 2 that fills
		// the page and the product fields.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductInfoByProIdNew"));
		pairs.add(new BasicNameValuePair("proiD", "" + pro_ID));
		pairs.add(new BasicNameValuePair("uid", UID));
		// If the request throws, only the stack trace is printed and no message is sent, so the
		// page keeps its layout defaults.
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_xx, // 传入服务器地址
							pairs);
					String result = "" + retResult;
					Message msg = Message.obtain();
					msg.what = 100;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	@Override
	protected void onPause() {
		// Applies a fade transition when the activity leaves the foreground.
		super.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The orientation listener is switched off when the activity comes back from being
		// stopped.
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
	}

	@Override
	protected void onDestroy() {
		// Both the countdown timer and the trial-check executor own background threads, so both
		// are stopped before the activity is destroyed.
		stopTimer();
		service.shutdown();
		super.onDestroy();
	}

	/**
	 * 开启方向监听
	 */
	private final void startListener() {
		// Follows the physical device angle only in two bands: 0–30 or 330–359 degrees counts as
		// portrait and 230–310 as landscape; angles in between change nothing, which avoids
		// flipping back and forth near the borders.
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {

				if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
					// 竖屏
					if (mClick) {
						// After the user clicks to landscape (`mIsLand` true, `mClickLand` false)
						// a portrait reading is ignored, so the forced orientation is not undone
						// while the phone is still held upright.
						if (!mIsLand || mClickLand) {
							// 点击之后在竖屏的方向，直接只接受竖屏，恢复相关的参数，也就是当竖屏方向监听方向可以传递
							mClickPort = true;
							mClick = false;
							mIsLand = false;
						}
					} else if (mIsLand) {
						// No recent click: the device turning to portrait while the screen is
						// landscape requests portrait.
						LingBuy_VideoProActivity.this
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						mIsLand = false;
						mClick = false;
					}
				} else if ((rotation >= 230) && (rotation <= 310)) {
					// 横屏
					if (mClick) {
						// After a click to portrait (`mIsLand` false, `mClickPort` false)
						// landscape readings are ignored; after a click to landscape, the first
						// landscape reading ends the click mode and gives control back to the
						// sensor.
						if (mIsLand || mClickPort) {
							mClickLand = true;
							mClick = false;
							mIsLand = true;
						}
					} else if (!mIsLand) {
						LingBuy_VideoProActivity.this
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						mIsLand = true;
						// 标识非点击时触发
						mClick = false;
					}
				}
			}
		};
		// The listener sends no angles until it is enabled.
		mOrientationListener.enable();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any exception is swallowed, for example when `mVideoView` has not been assigned because
		// nothing has been played yet.
		try {
			super.onConfigurationChanged(newConfig);
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);
			// Landscape fills the screen with ZOOM and shows the shrink icon; portrait fits the
			// video with SCALE and shows the expand icon.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_ZOOM, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_small);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_all);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Plays a fixed intro clip with the same listener setup as `playfunction`, but with no media
	 * controller, and it posts code 111 instead of code 1 when its limit is reached.
	 */
	void playfunctionfisrt() {
		mVideoView = (VideoView) findViewById(R.id.myVideo);
		mainplaybtn.setVisibility(View.GONE);
		defaultpage.setVisibility(View.GONE);
		fivemintes.setVisibility(View.GONE);
		String url = "http://video.example/Player/片头3.mp4";
		String path = URLEncoder.encode(url).replace("%2F", "/")
				.replace("%3A", ":").replace("+", "%20");
		// The encoded path is empty only for an empty address, in which case a message is shown
		// and nothing is played.
		if ("".equals(path)) {
			// Tell the user to provide a media file URL.
			MyToast.makeText(
					this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path", 1)
					.show();
			return;
		} else {
			mVideoView.setVideoPath(path);
			mVideoView.requestFocus();
			mVideoView.setOnPreparedListener(new OnPreparedListener() {
				// When the clip is prepared it is started at normal speed and the spinner removed;
				// the limit check is scheduled only for a product that is neither bought nor free.
				@Override
				public void onPrepared(final MediaPlayer mediaPlayer) {
					// 倍速
					mediaPlayer.setPlaybackSpeed(1.0f);
					pb.setVisibility(View.GONE);
					mediaPlayer.start();
					if (mVideoView.isPlaying()) {
						final long currentPosition = mVideoView
								.getCurrentPosition();
						String time1 = StringUtils.generateTime(currentPosition);
						// The limit is a third of the value returned by `getDuration()`, and each
						// tick compares it with the current position in whole seconds.
						final long dd = mVideoView.getDuration() / 3;
						Runnable runnable = new Runnable() {

							@Override
							public void run() {
								// 获取当前的播放点
								int totalSeconds = (int) (mVideoView
										.getCurrentPosition() / 1000);

								if (totalSeconds >= dd) {
									mediaPlayer.stop();
									Message msg = new Message();
									msg.what = 111;
									handler.sendMessage(msg); // 控制试听模块
								} else {

								}

							}
						};
						if (!"1".equals(Isbuy)) {
							if ("0".equals(IsFree)) {
								// The old executor is shut down and replaced because a shut-down
								// executor rejects new tasks; this also ensures only one limit
								// check runs at a time.
								service.shutdown();
								service = Executors
										.newSingleThreadScheduledExecutor();
								// 第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
								service.scheduleAtFixedRate(runnable, 0, 1,
										TimeUnit.SECONDS);
							}
						}
					}
				}
			});

			// On natural completion the cover and play button return, and the "five minutes" label
			// is shown only for products that are neither free nor bought.
			mVideoView.setOnCompletionListener(new OnCompletionListener() {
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

			mVideoView.setOnInfoListener(new OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					// While buffering, playback is paused and the spinner shown; when buffering
					// ends, playback resumes and the spinner is hidden.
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
					default:
						break;
					}
					// Returning true marks every info event as handled.
					return true;
				}
			});
			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					MyToast.makeText(LingBuy_VideoProActivity.this,
							"亲，视频出错了！", 0).show();
					// Returning false lets the player go on to its own error handling, which
					// includes calling the completion listener.
					return false;
				}
			});
		}
	}

	/**
	 * Plays the product video from `path1`; it is run on the main thread through the `Runnable`
	 * posted by `threadplayer1`, because it touches views.
	 */
	void playfunction() {
		mVideoView = (VideoView) findViewById(R.id.myVideo);
		String url = path1;
		// `URLEncoder` escapes the whole address, so slashes, colons and spaces are put back by
		// hand: "a b/c" becomes "a+b%2Fc" and then "a%20b/c".
		String path = URLEncoder.encode(url).replace("%2F", "/")
				.replace("%3A", ":").replace("+", "%20");
		if ("".equals(path)) {
			// Tell the user to provide a media file URL.
			MyToast.makeText(
					this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path", 1)
					.show();
			return;
		} else {
			mVideoView.setVideoPath(path);
			mVideoView.requestFocus();
			// The library `MediaController` is attached to the `plvodi` container but kept hidden;
			// the page uses its own `mycontroller` bar instead.
			MediaController mc = new MediaController(this, true,
					findViewById(R.id.plvodi));
			mVideoView.setMediaController(mc);
			mc.setVisibility(View.GONE);
			mVideoView.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(final MediaPlayer mediaPlayer) {
					// 倍速
					mediaPlayer.setPlaybackSpeed(1.0f);
					pb.setVisibility(View.GONE);
					mediaPlayer.start();
					if (mVideoView.isPlaying()) {
						long currentPosition = mVideoView.getCurrentPosition();
						String time1 = StringUtils.generateTime(currentPosition);
						// `dd` is computed here but the limit check below does not use it.
						final long dd = (long) (mVideoView.getDuration() / 3);
						Runnable runnable = new Runnable() {

							@Override
							public void run() {
								// 获取当前的播放点
								int totalSeconds = (int) (mVideoView
										.getCurrentPosition() / 1000);
								// The trial stops once the seconds within the current minute
								// exceed 20: at 81 s the value is 81 % 60 = 21, so playback stops
								// and code 1 is posted, while at 65 s it is 5 and playback goes
								// on.
								int second = totalSeconds % 60;

								if (second > 20) {
									mediaPlayer.stop();
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								} else {

								}

							}
						};
						// Only a product that is not bought ("1") and marked not free ("0") gets
						// the trial limit; any other `IsFree` value, such as "1", leaves playback
						// unrestricted.
						if (!"1".equals(Isbuy)) {
							if ("0".equals(IsFree)) {
								service.shutdown();
								service = Executors
										.newSingleThreadScheduledExecutor();
								// 第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
								service.scheduleAtFixedRate(runnable, 0, 1,
										TimeUnit.SECONDS);
							}
						}
					}
				}
			});
			// Same completion handling as the intro clip: the cover and play button return, with
			// the trial label kept for unpaid products.
			mVideoView.setOnCompletionListener(new OnCompletionListener() {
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

			// Same buffering handling as the intro clip: pause with the spinner while buffering,
			// resume when it ends.
			mVideoView.setOnInfoListener(new OnInfoListener() {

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
					default:
						break;
					}
					return true;
				}
			});
			// Shows a short error message and returns false so the player's default error handling
			// still runs.
			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					MyToast.makeText(LingBuy_VideoProActivity.this,
							"亲，视频出错了！", 0).show();
					return false;
				}
			});
		}
	}

	/**
	 * Click handler for the size button; each click moves to the next of two layouts and also
	 * flips the requested screen orientation.
	 */
	public void changeLayout(View view) {
		// Wraps after two states: from 0 it goes to 1, and from 1 it goes to 2, which is reset to
		// 0.
		mVideoLayout++;
		if (mVideoLayout == 2)
			mVideoLayout = 0;
		// ORIGIN is only the initial value; both switch cases overwrite it.
		int videoLayout = VideoView.VIDEO_LAYOUT_ORIGIN;
		switch (mVideoLayout) {
		case 0:
			videoLayout = VideoView.VIDEO_LAYOUT_SCALE;
			view.setBackgroundResource(R.drawable.screen_all);
			rebackButton.setVisibility(View.VISIBLE);
			contentview.setVisibility(View.VISIBLE); // 设置正常
			if ("1".equals(IsFree)) {
				findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
			} else if ("1".equals(Isbuy)) {
				findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
			} else {
				// When returning to the normal layout, an unpaid product gets back its 46dp bottom
				// padding and visible buy bar, which the zoomed layout hides.
				findViewById(R.id.ListScrollView).setPadding(0, 0, 0, dip2px(mContext, 46));
				layoutbuy.setVisibility(View.VISIBLE); // 购买界面的显示
			}
			break;
		case 1:
			videoLayout = VideoView.VIDEO_LAYOUT_ZOOM;
			view.setBackgroundResource(R.drawable.screen_small);
			rebackButton.setVisibility(View.GONE);
			contentview.setVisibility(View.GONE);// 隐藏
			layoutbuy.setVisibility(View.GONE); // 购买界面的隐藏
			break;
		}
		mVideoView.setVideoLayout(videoLayout, 0);
		// `mClick` tells the orientation listener that the last change came from this button, so
		// it waits for the device to match before following the sensor again.
		mClick = true;// 用户点击横竖屏切换之后
		// Toggles on `mIsLand` rather than on `mVideoLayout`: going to landscape clears
		// `mClickLand`, going to portrait clears `mClickPort`, which are the flags the listener
		// tests.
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

	// 设置视频相关信息的显示
	public void setinfovisible(View view) {
		// Toggles the info panel and swaps the toggle button icon between close and open to match.
		if (videoinfo.getVisibility() == View.GONE) {
			videoinfo.setVisibility(View.VISIBLE);
			findViewById(R.id.setvisible).setBackgroundResource(
					R.drawable.closebtn);
		} else {
			videoinfo.setVisibility(View.GONE);
			findViewById(R.id.setvisible).setBackgroundResource(
					R.drawable.openbtn);
		}
	}

	/**
	 * Shows the spinner at once, then either starts playback or first fetches the URL; the clicked
	 * view, cover and trial label are hidden in both cases.
	 */
	public void threadplayer1(View view) {
		pb.setVisibility(View.VISIBLE);
		threadplayer = new Thread(new Runnable() {

			@Override
			public void run() {
				// The thread only posts `playfunction` back to the main thread, because the player
				// and its views must be set up there.
				handler.post(new Runnable() {

					@Override
					public void run() {
						playfunction();
					}
				});
			}
		});
		// 还没有视频地址时先请求视频信息
		if ("".equals(path1)) {
			// With no URL yet, `clickVideo` starts the chain 102 → 3, and code 3 starts the
			// `threadplayer` built above.
			clickVideo();
		} else {
			threadplayer.start();
		}
		view.setVisibility(View.GONE);
		defaultpage.setVisibility(View.GONE);
		fivemintes.setVisibility(View.GONE);
	}

	// 播放按钮
	public void playerVideo(View view) {
		// Click handler for the play button; all the work is in `threadplayer1`.
		threadplayer1(view);
	}

	/**
	 * 初始化滑动页卡头部的滑动图标
	 */
	private void initSlider() {
		// Both arrays are filled from fields bound in `initView`, so it must run after that call.
		slider = new ImageView[] { imageView1, imageView2, imageView3 };
		buttons = new Button[] { button1, button2, button3 };
	}

	/**
	 * 为滑动页卡头部及购买按钮添加监听器
	 */
	private void initListener() {
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		unwant.setOnClickListener(this);
		rightAwayBuy.setOnClickListener(this);
	}

	public void setDirectory(String num) {
		// Writes the catalogue count into the second tab label, for example "12" gives "目录 (12)".
		button2.setText("目录 (" + num + ")");
	}

	/**
	 * 给页卡列表Fragments赋值
	 */
	private void initFragment() {
		// Order fixes the page indices: 0 details, 1 directory and 2 footprint, matching the three
		// tab buttons in `onClick`.
		fragments = new ArrayList<Fragment>();
		XXDetailsFragment_ling xx_details = new XXDetailsFragment_ling();
		fragments.add(xx_details);
		XXDirectoryFragment_ling xx_directory = new XXDirectoryFragment_ling();
		fragments.add(xx_directory);
		XXFootprintFragment_ling xx_footprint = new XXFootprintFragment_ling();
		fragments.add(xx_footprint);
	}

	/**
	 * 控件关联
	 */
	private void initView() {
		// Binds every view used elsewhere; the countdown views bound at the end are needed by
		// `onResume`, which runs after `onCreate`.
		viewPager = (ViewPager) findViewById(R.id.xx_video_viewpager);
		imageView1 = (ImageView) findViewById(R.id.xx_details_slider1);
		imageView2 = (ImageView) findViewById(R.id.xx_directory_slider2);
		imageView3 = (ImageView) findViewById(R.id.xx_footprint_slider3);
		button1 = (Button) findViewById(R.id.xx_details_button);
		button2 = (Button) findViewById(R.id.xx_directory_button);
		button3 = (Button) findViewById(R.id.xx_footprint_button);
		shareImageBtn = (ImageButton) findViewById(R.id.share_imageButton);
		pro_Thumbnail = (ImageView) findViewById(R.id.defaultpage);// 商品头像
		pro_ShopPrice = (TextView) findViewById(R.id.exam_msg_discount_after);// 支付金额
		teachername = (TextView) findViewById(R.id.video_teachername);// 讲师姓名
		classnum = (TextView) findViewById(R.id.video_classnum);// class
		usersex = (TextView) findViewById(R.id.video_usersex);// 讲师性别
		grade_name = (TextView) findViewById(R.id.video_grade_name);// 年级
		subject_name = (TextView) findViewById(R.id.video_subject_name);// 科目
		teacher_Age = (TextView) findViewById(R.id.video_teacher_Age);// 年限
		resourceTitle = (TextView) findViewById(R.id.video_resourceTitle);// 视频讲解内容
		scrollView = (ListScrollView) findViewById(R.id.ListScrollView);// 滚动条
		rightAwayBuy = (LinearLayout) findViewById(R.id.exam_msg_immediately);// 购买按钮
		unwant = (LinearLayout) findViewById(R.id.exam_msg_unwant);// 不想要了按钮
		txt_price_market=(TextView)findViewById(R.id.txt_price_market);
		txt_daojishi = (TextView) findViewById(R.id.txt_daojishi);
		// 显示倒计时的顶部布局
		RelativeLayout_daojishi = (RelativeLayout) findViewById(R.id.RelativeLayout_daojishi);
		// 显示抢购状态的栏目
		TextView_baoming = (TextView) findViewById(R.id.TextView_baoming);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// All three tabs are first reset to white bars with grey text, then the current page is
		// highlighted in green.
		for (int i = 0; i < slider.length; i++) {
			slider[i].setBackgroundColor(0xffffffff);
			buttons[i].setTextColor(Color.parseColor("#494949"));
		}
		// During a drag `position` is the page on the left of the visible area, so the highlight
		// changes when more than half of the next page is not yet shown.
		slider[position].setBackgroundColor(Color.parseColor("#39ac6a"));
		buttons[position].setTextColor(Color.parseColor("#39ac6a"));
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.exam_msg_immediately:
			// A user who is not logged in is sent to the login screen and this page is closed;
			// unlike `DiaLog`, no "video_login" extra is set, so the saved product id is not
			// restored on return.
			if (!isLogin) { // 未登录
				finish();
				intent = new Intent(LingBuy_VideoProActivity.this,
						sxw_loginActivity.class);
				startActivity(intent);
			} else {
				// Buying is allowed only after the sale start time; before that a notice is shown.
				Date curDate = new Date(System.currentTimeMillis());
				if (begin_date.before(curDate)) {
					OrderVideoProduct();
				}else{
					MyToast.makeText(this, "宝贝还未开抢，请耐心等待", 3000).show();
				}
				
			}
			break;
		case R.id.exam_msg_unwant:
			// Both the "not wanted" and back buttons simply close the page.
			finish();
			break;
		case R.id.reback:
			finish();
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
		default:
			break;
		}
	}

	/**
	 * Serves the pages from the activity's `fragments` list; the count comes from its size, so it
	 * is 3 after `initFragment`.
	 */
	private class FragmentsAdapter extends FragmentPagerAdapter {

		public FragmentsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	private void DiaLog(String message) {
		// Confirmation dialog used before login-only actions; the positive button either goes to
		// login or sends the special-buy request.
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext)
				.setMessage(message).setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Not logged in: opens the login screen with the "video_login"
								// extra, which makes `onCreate` take the product id from
								// preferences on return, then closes this page.
								if (!isLogin) {
									Intent intent = new Intent(
											LingBuy_VideoProActivity.this,
											sxw_loginActivity.class);
									intent.putExtra("video_login",
											"video_login");
									startActivity(intent);
									finish();
								} else {
									// Logged in: sends `GetOneSpecialBuyProduct` with the user and
									// product id on a background thread; the answer is handled by
									// code 101.
									dialog.dismiss();
									List<NameValuePair> pairs = new ArrayList<NameValuePair>();
									pairs.add(new BasicNameValuePair("method", "GetOneSpecialBuyProduct"));
									pairs.add(new BasicNameValuePair("uid",UID));
									pairs.add(new BasicNameValuePair("proid",""+ pro_ID));
									new Thread() {
										public void run() {
											try {
												JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
														ConstUtil.URL_sxw, // 传入服务器地址
														pairs);
												String result = ""+ retResult;
												Message msg = Message.obtain();
												msg.what = 101;
												msg.obj = result;
												handler.sendMessage(msg);
											} catch (Exception e) {
												e.printStackTrace();
											}
										};
									}.start();
								}
							}
						});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * Plain yes/no dialog; both buttons only close it, so "确认" does not open a recharge screen.
	 */
	private void dialog(String message) {
		CustomDialog.Builder builder = new CustomDialog.Builder(LingBuy_VideoProActivity.this)
				.setMessage(message).setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * 显示提示内容
	 * 
	 * @param mes
	 */
	private void ShowMes(String mes) {
		// Single-button message dialog, used when the trial time ends.
		CustomDialog.Builder builder = new CustomDialog.Builder(this)
				.setMessage(mes).setcenterok("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/**
	 * Handles the buttons of the share popup: each sets up a `ShareParams` for one platform,
	 * registers callbacks and calls `share`.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@SuppressWarnings("unused")
		@Override
		public void onClick(View v) {
			// The same params object is filled differently per platform; QQ and QZone also get a
			// title, link and the product thumbnail.
			ShareParams sp = new ShareParams();
			sp.setText("测试分享的文本");
			switch (v.getId()) {
			// 点击朋友圈按钮
			case R.id.share_wechat:
				// WeChat gets only the text and a link, and its callbacks show nothing.
				sp.setUrl("http://sharesdk.cn");
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
					}

					public void onCancel(Platform arg0, int arg1) {
					}
				}); // 设置分享事件回调
				wechat.share(sp);
				break;
			// 点击QQ按钮
			case R.id.share_QQ:
				sp.setTitle("测试分享的标题");
				sp.setTitleUrl("http://sharesdk.cn");
				// `pro_Thumbnail1` holds the path as returned by the server, without the
				// `ConstUtil.IPTrue1` prefix used for display.
				sp.setImageUrl(pro_Thumbnail1);
				sp.setSite("发布分享的网站名称");
				sp.setSiteUrl("发布分享网站的地址");
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				});
				qq.share(sp);
				break;
			// 点击微博
			case R.id.share_sina:
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {

					}
				});
				weibo.share(sp);
				break;
			// 点击qq空间
			case R.id.share_QQzone:
				sp.setTitle("测试分享的标题");
				sp.setTitleUrl("http://sharesdk.cn");
				sp.setImageUrl(pro_Thumbnail1);
				sp.setSite("发布分享的网站名称");
				sp.setSiteUrl("发布分享网站的地址");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
					}
				});
				qzone.share(sp);
				break;
			default:
				break;
			}
		}
	};
	// 视频的免费/购买状态
	public String IsFree = "0";
	/**
	 * Both are strings with "1" meaning free or bought; they start at "0" and are changed only by
	 * `OrderVideoProduct` on a successful or repeated purchase.
	 */
	public String Isbuy = "0";

	public void clickVideo() {
		// Requests `GetVideoInfoByProIdUidNew`; it passes the `Identifier` set by code 2, so it
		// relies on the detail load having finished.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetVideoInfoByProIdUidNew"));
		pairs.add(new BasicNameValuePair("proiD", "" + pro_ID));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("identifier", Identifier));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_xx, // 传入服务器地址
							pairs);
					String result = "" + retResult;
					Message msg = Message.obtain();
					msg.what = 102;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	/**
	 * Countdown timer and task; `stopTimer` clears both and `startTimer` rebuilds whichever is
	 * null.
	 */
	Timer timer_daojishi = null;
	TimerTask task_daojishi = null;

	private TextView txt_daojishi ;
	private TextView txt_price_market;
	
	//倒计时
		private void stopTimer() {
			// Both are set back to null because a cancelled Timer or TimerTask cannot be scheduled
			// again; `startTimer` creates new ones.
			if (timer_daojishi != null) {
				timer_daojishi.cancel();
				timer_daojishi = null;
			}
			if (task_daojishi != null) {
				task_daojishi.cancel();
				task_daojishi = null;
			}
		}

		 private void startTimer() {
		 // Reuses a timer that still exists and creates one only when needed.
		 if (timer_daojishi == null) {
		 timer_daojishi = new Timer();
		 }
		
		 if (task_daojishi == null) {
		 task_daojishi = new TimerTask() {
		 @Override
		 public void run() {
		
		 // The TimerTask runs on the timer's own thread, so the text update is posted to the UI
		 // thread.
		 runOnUiThread(new Runnable() {// UI thread
		 @Override
		 public void run() {
		 /**
			 * 获取现在时间
			 */
			Date curDate = new Date(System.currentTimeMillis());
			// Splits the remaining milliseconds into days, hours, minutes and seconds: 90,061,000
			// ms is 1 day, 1 hour, 1 minute and 1 second.
			long betweenTime = begin_date.getTime() - curDate.getTime();
			long days = betweenTime / (1000 * 60 * 60 * 24);
			long hours = (betweenTime - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (betweenTime - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60)) / (1000 * 60);
			long second = (betweenTime - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60) - minutes * (1000 * 60)) / (1000);
			// With under a day left the day part is left out, for example "1时1分1秒".
			if (days == 0){
				// 不显示天数
				txt_daojishi.setText(hours + "时" + minutes + "分" + second + "秒");
			}else{
				txt_daojishi.setText(days + "天" + hours + "时" + minutes + "分" + second + "秒");
			}
			// Once the start time passes, the timer is cancelled, the countdown bar hidden and the
			// button set to "立刻抢".
			if (begin_date.before(curDate)) {// 开始时间到了
				if (timer_daojishi != null) timer_daojishi.cancel();
				RelativeLayout_daojishi.setVisibility(View.GONE);
				TextView_baoming.setText("立刻抢");
			}
			
			
		 }
		 });
		 }
		 };
		 }
		
		 if (timer_daojishi != null && task_daojishi != null) {
		 // First tick after one second, then once every second.
		 timer_daojishi.schedule(task_daojishi, 1000, 1000);
		 }
		 }
		 
		 /**
			 * 点击购买按钮后的购买方法
			 */
			public void OrderVideoProduct() {
				
				// Login state and user id are read again from preferences; the id defaults to "0"
				// here instead of the empty string used in `onCreate`.
				preferences=getSharedPreferences("SXW", Context.MODE_PRIVATE);
				isLogin = preferences.getBoolean("isLogin", false);
				if (isLogin) {
					UID = preferences.getString("UID", "0");
				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("method", "LingYuanUserBuy"));
				params.add(new BasicNameValuePair("proid", ""+pro_ID));
				params.add(new BasicNameValuePair("uid", UID));
				params.add(new BasicNameValuePair("activityId",activityId));
				// 开启一个线程
				new Thread() {
					public void run() {
						try {
							JSONObject retResult = null;
							// Starts at -1, so a response without a "result" key is reported as
							// failure through code 6.
							int result = -1;
							retResult = netHttpDataNet.GetWebservicesJsonData(
									ConstUtil.URL_sxw, // 传入服务器地址
									params);
							System.out.println("retResult-----" + retResult);
							if (retResult.has("result")) {
								result = Integer.parseInt(retResult
										.getString("result"));
							}
							System.out.println("result-----" + result);
							// 1 is a successful purchase and -2 a repeated one; both set `IsFree`
							// and `Isbuy` to "1", which lifts the trial limit on the next playback
							// and removes the buy padding; other codes post nothing.
							if (result == 1) {
								IsFree = "1";
								Isbuy = "1";
								handler.sendEmptyMessage(8);
							} else if (result == -1) {

								handler.sendEmptyMessage(6);
							} else if (result == -2) {// 重复抢购
								IsFree = "1";
								Isbuy = "1";
								handler.sendEmptyMessage(7);
							}
						} catch (Exception e) {
							Log.e("", e.toString());
							// Any network or parse error is reported the same way as a failed
							// purchase.
							handler.sendEmptyMessage(6);
						}
					};
				}.start();
			}
	
	 @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {      
	      
	        // The Home key moves the whole task to the background and counts as handled; every
	        // other key gets the default handling.
	        boolean result = true;      
	        if(keyCode == KeyEvent.KEYCODE_HOME){          
	        	moveTaskToBack(true);
	        }else{            
	            result = super.onKeyDown(keyCode, event);        
	        }      
	        return result;        
	    }      

}
