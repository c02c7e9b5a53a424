/*
 * Drives a course video screen: product details, a 300-second trial of paid video, full-screen
 * toggling, purchase, favourites and sharing. Each web request runs on its own background thread.
 * Those threads hand raw JSON to the UI-thread handler, which parses it and chains follow-up
 * messages: 100 to 2 for product details, and 101 to 3 to start playback. The IsFree and Isbuy
 * strings from the server, plus the isBuy flag set by a purchase, decide whether the buy bar, the
 * trial notice and the per-second trial check appear. The mIsLand, mClick, mClickLand and
 * mClickPort flags are shared by VideoViewChange and the orientation listener, so a manual
 * full-screen switch and a physical rotation do not undo each other.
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
import android.widget.Toast;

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
import com.telmevio.fragment.XXDetailsFragment1;
import com.telmevio.fragment.XXDirectoryFragment1;
import com.telmevio.fragment.XXFootprintFragment1;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons and the page-change listener for the detail
 * pager, so onClick and onPageScrolled below receive events from views wired up in onCreate and
 * initListener.
 */
public class FirstPreferentialVideo extends FragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Assigned only in playfunction or playfunctionfisrt, so it stays null until playback has been
	 * set up once; the handler's cases 1 and 111, onConfigurationChanged and VideoViewChange all
	 * call into it.
	 */
	private VideoView mVideoView;
	private View mediacontroller;
	/**
	 * Full-screen state toggled by VideoViewChange: 0 is the normal layout and 1 is full-screen;
	 * it never holds 2 after that method returns.
	 */
	private int mVideoLayout = 0;
	private long point = 0;

	/**
	 * One client shared by every request thread started below.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	private ImageButton rebackButton;
	private ImageView defaultpage;
	private LinearLayout contentview;
	private LinearLayout videoinfo;
	private LinearLayout layoutbuy;
	private RelativeLayout plvodi;
	private TextView fivemintes;

	/**
	 * Loading dialog created in onCreate and shown by LoadMessage. It is closed by handler case 2
	 * on success, and by case 100 or the request thread when loading fails.
	 */
	private Dialog videoDialog;
	private SharedPreferences preferences;
	private Context mContext;
	/**
	 * Comes from the "pro_ID" intent extra (default -1), or from the stored preference (default
	 * -2) when the screen is reopened with the video_login extra.
	 */
	public int pro_ID;
	/**
	 * Identifier, IsFree and Isbuy are server strings copied in handler case 2; the code only
	 * tests them against "1" and "0", and case 100 also treats an Isbuy of "2" as expired.
	 */
	public String Identifier;
	public String IsFree;
	public String Isbuy;
	/**
	 * Lesson count taken from msg.arg1 in case 2 and shown on the directory button.
	 */
	public int classnum1;
	/**
	 * Empty string when no user id was stored; it is sent as the uid parameter of every request.
	 */
	public String UID;
	public TextView classnum;
	public TextView grade_name;
	public TextView teachername;
	public TextView usersex;
	public Button mainplaybtn;
	private SeekBar mProgress;
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;
	private boolean isLogin;
	private ProgressBar pb;
	private RelativeLayout viewcontroller;
	boolean ifUpdate;

	/**
	 * Editor for the "SXW" preferences, used by dialog() to record the pending order before
	 * opening the recharge screen.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Hands the tapped view on so threadplayer1 can hide it once playback is requested.
	 */
	public void playerVideo(View view) {
		threadplayer1(view);
	}

	/**
	 * Toggles full-screen through VideoViewChange; the view's background becomes the enlarge or
	 * shrink icon.
	 */
	public void changeLayout(View view) {
		VideoViewChange(view);
	}

	/**
	 * Converts dp to pixels, rounding to nearest for positive input. For example, density 1.5 and
	 * 46dp give 46 * 1.5 + 0.5 = 69.5, which truncates to 69 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Shows or hides the video info panel and swaps the setvisible button between its close and
	 * open icons to match.
	 */
	public void setinfovisible(View view) {
		if (videoinfo.getVisibility() == View.GONE) {
			videoinfo.setVisibility(View.VISIBLE);
			findViewById(R.id.setvisible).setBackgroundResource(R.drawable.closebtn);
		} else {
			videoinfo.setVisibility(View.GONE);
			findViewById(R.id.setvisible).setBackgroundResource(R.drawable.openbtn);
		}
	}

	private RelativeLayout player;
	private RelativeLayout playercenter;
	/**
	 * Rebuilt on every threadplayer1 call. It is started either right away or later from handler
	 * case 3, once the video URL has arrived.
	 */
	public Thread threadplayer;
	private Thread threadfive;
	public ViewPager viewPager;
	private List<Fragment> fragments;
	private FragmentsAdapter adapter;
	/**
	 * slider and buttons are parallel two-element arrays indexed by pager page, filled by
	 * initSlider.
	 */
	private ImageView[] slider;
	private Button[] buttons;
	private ImageView imageView1;
	private ImageView imageView2;
	private Button button1;
	private Button button2;
	public ListScrollView scrollView;
	private ImageButton shareImageBtn;
	public ImageView pro_Thumbnail;
	/**
	 * Relative thumbnail path from the server; it is appended to ConstUtil.IPTrue1 both for
	 * display and for share images.
	 */
	private String pro_Thumbnail1;
	public TextView pro_ShopPrice;
	private TextView topicCheap;
	private TextView topicCheap1;
	public TextView subject_name;
	public TextView teacher_Age;
	public TextView resourceTitle;
	private LinearLayout rightAwayBuy;
	private LinearLayout unwant;
	private LinearLayout linearPlay;
	/**
	 * Height of playercenter captured after the first layout pass; VideoViewChange restores it
	 * when leaving full-screen.
	 */
	private int playercenterHeight;

	/**
	 * The setup order matters. initView must run before initSlider, because the slider and button
	 * arrays copy the view fields as they are at that moment. pro_ID and UID must be read before
	 * LoadMessage, which sends them.
	 */
	@Override 
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Vitamio.isInitialized(this);
		// Window features have to be requested before setContentView; requesting them afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first_preferential_video);
		rebackButton = (ImageButton) findViewById(R.id.reback);
		defaultpage = (ImageView) findViewById(R.id.defaultpage);
		contentview = (LinearLayout) findViewById(R.id.contentview);
		videoinfo = (LinearLayout) findViewById(R.id.videoinfo);
		layoutbuy = (LinearLayout) findViewById(R.id.layoutbuy);
		plvodi = (RelativeLayout) findViewById(R.id.plvodi);
		fivemintes = (TextView) findViewById(R.id.fivemintestext);
		fivemintes.setOnClickListener(this);
		mainplaybtn = (Button) findViewById(R.id.mainplaybtn);

		pb = (ProgressBar) findViewById(R.id.pb);
		LayoutInflater layout = getLayoutInflater();

		rebackButton.setOnClickListener(this);
		mediacontroller = layout.inflate(R.layout.mediacontroller, null);
		viewcontroller = (RelativeLayout) findViewById(R.id.mycontroller);

		// A runnable is created here but not started in onCreate.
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

			}
		});
		// Login state and user id are read once, at creation; a login that happens in another
		// screen is only seen after this activity is created again.
		preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
		UID = preferences.getString("UID", "");
		isLogin = preferences.getBoolean("isLogin", false);
		editor = preferences.edit();

		Intent intent = this.getIntent();
		String video_login = intent.getStringExtra("video_login");
		// Coming back from login (DiaLog starts the login screen with this extra and finishes this
		// activity), the product id is taken from preferences. Otherwise the intent's id is saved
		// there so that round trip can find it.
		if ("video_login".equals(video_login)) {
			pro_ID = preferences.getInt("pro_ID", -2);
		} else {
			pro_ID = intent.getIntExtra("pro_ID", -1);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("pro_ID", pro_ID);
			editor.commit();
		}
		this.mContext = this;
		// Created here but shown later, in LoadMessage, only while the activity is not finishing.
		videoDialog = Loading.showloading("正在加载，请稍后...", mContext);

		initView();
		initFragment();
		initSlider();
		// 动态设置主视频展示区域的高度(注意：在onCreate中 给view设置宽 或者 高，返回0，原因:分析后得出，由于此时view还没有显示出来，获得不到宽或高)
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measures linearPlay with unconstrained specs to get its natural height before any layout
		// pass, then gives that height to the set_Video_hight container.
		linearPlay.measure(w, h);
		System.out.println("=====linearPlay=======" + linearPlay.getMeasuredHeight());
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) findViewById(
				R.id.set_Video_hight).getLayoutParams();
		linearParams.height = linearPlay.getMeasuredHeight();
		findViewById(R.id.set_Video_hight).setLayoutParams(linearParams);
		// The adapter reads the fragments list, so initFragment must already have run.
		adapter = new FragmentsAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		initListener();
		shareImageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh popup is built on each tap with clickListener, whose share handlers
				// close it through dissmissDialog.
				sharePopupWindow = new SharePopupWindow(FirstPreferentialVideo.this, clickListener);
				sharePopupWindow.showAtLocation((View) findViewById(R.id.sxw_video),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// Starts the product-info request; its reply comes back as handler message 100.
		LoadMessage();
		findViewById(R.id.collect_imageButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isCollecion decides whether a tap adds or removes the favourite. Signed-out
				// users get the confirm dialog, whose OK opens the login screen.
				if (isLogin) {
					if (isCollecion) {
						delCollection();
					} else {
						colleteMessage();
					}
				} else {
					DiaLog("您还未登录！是否跳转到登录界面");
				}
			}
		});
		this.playercenter = (RelativeLayout) findViewById(R.id.playercenter);  
		/*控制视频的高度   该高度 在横竖屏切换时 保持自适应父容器的高*/ 
        ViewTreeObserver vto2 = this.playercenter.getViewTreeObserver();   
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {   
            @Override  
            public void onGlobalLayout() {   
            	// Removes itself on the first call, so playercenterHeight keeps the height from
            	// the first layout rather than being overwritten after later full-screen changes.
            	playercenter.getViewTreeObserver().removeGlobalOnLayoutListener(this);   
                playercenterHeight = playercenter.getHeight();  
            }   
        });  
	} 

	/**
	 * 收藏
	 */
	private void colleteMessage() {

		// Sends AddUserCollection to ConstUtil.URL_login on a new thread. Only a result of "1"
		// marks the product as favourited and switches the icon on the UI thread; other results
		// and exceptions change nothing.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "AddUserCollection"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login,
							pairs);
					// Concatenating turns a null reply into the text "null", which the JSONObject
					// constructor rejects; that lands in the catch block with no UI change.
					String string = retResult2 + "";
					JSONObject jsonObject = new JSONObject(string);
					String result = jsonObject.getString("result");
					if ("1".equals(result)) {
						isCollecion = true;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								findViewById(R.id.collect_imageButton).setBackgroundResource(
										R.drawable.collecton);
								MyToast.makeText(mContext, "收藏成功", 0).show();
							}
						});

					} else if ("-1".equals(result)) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}.start();
	}

	/**
	 * Requests GetProductInfoByProIdNew from ConstUtil.URL_xx off the UI thread. It only forwards
	 * the raw reply as message 100; all parsing and view updates happen in the handler on the UI
	 * thread.
	 */
	private void LoadMessage() {
		if (!isFinishing()) {
			videoDialog.show();
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductInfoByProIdNew"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));

		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx,
							pairs);
					String string = retResult2 + "";
					Message msg = Message.obtain();
					msg.what = 100;
					msg.obj = string;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// On a network or client exception nothing reaches the handler, so the dialog
					// is cancelled here instead, on the UI thread.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (videoDialog.isShowing()) {
								videoDialog.cancel();
							}
						}
					});
				}

			}
		}.start();
	}

	/**
	 * In landscape, back leaves full-screen through VideoViewChange instead of closing the screen.
	 * The size button is passed so its icon is reset.
	 */
	@Override
	public void onBackPressed() {

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);
			VideoViewChange(btnSizeButton);
		} else {
			super.onBackPressed();
			System.out.println("按下了back键   onBackPressed()");
		}

	}

	@Override
	protected void onPause() {
		// Applies the platform fade animations to the transition away from this screen.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			// The listener exists only if startListener has run; a restart turns its rotation
			// handling off.
			if (mOrientationListener != null) {
				mOrientationListener.disable();
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		// shutdownNow stops the trial-check task so it cannot stop the player or post to the
		// handler after the activity is gone.
		service.shutdownNow();
		super.onDestroy();
	}

	private OrientationEventListener mOrientationListener;
	/**
	 * mClick marks an orientation change made by VideoViewChange. mClickLand and mClickPort become
	 * false for the direction just requested and are reset when the device is physically turned
	 * that way.
	 */
	private boolean mIsLand = false;
	private boolean mClick = false;
	private boolean mClickLand = true;
	private boolean mClickPort = true;
	private Boolean isCollecion = false;
	/**
	 * Set true only by a successful purchase in DiaLog; the 300-second check in playfunction and
	 * handler case 1 read it.
	 */
	private boolean isBuy = false;

	/**
	 * Watches device rotation in degrees. 0 to 30 and 330 and above count as upright, 230 to 310
	 * count as landscape, and other angles are ignored. For example, after a tap into full-screen
	 * (mClick true, mIsLand true, mClickLand false), holding the phone upright changes nothing.
	 * Turning it into the 230 to 310 band clears mClick, so later rotations act again.
	 */
	private final void startListener() {

		mOrientationListener = new OrientationEventListener(this) {

			@Override
			public void onOrientationChanged(int rotation) {

				if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {

					if (mClick) {
						if (mIsLand && !mClickLand) {

						} else {
							mClickPort = true;
							mClick = false;
							mIsLand = false;
						}

					} else if (mIsLand) {
						// Without a pending manual change, turning the device upright while in
						// landscape requests portrait.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						mIsLand = false;
						mClick = false;
					}
				} else if (((rotation >= 230) && (rotation <= 310))) {

					if (mClick) {
						if (mIsLand || mClickPort) {
							mClickLand = true;
							mClick = false;
							mIsLand = true;
						} else {

						}

					} else if (!mIsLand) {
						// Turning the device into the landscape band while in portrait, with no
						// manual change pending, requests landscape.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						mIsLand = true;
						mClick = false;
					}
				}

			}
		};
		mOrientationListener.enable();
	}

	/**
	 * Runs after a rotation this activity handles itself. Landscape gets layout mode 3 and the
	 * shrink icon, portrait gets mode 1 and the enlarge icon, the same pairs VideoViewChange uses.
	 * Exceptions are swallowed, so a rotation before the player exists leaves the views as they
	 * are.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mVideoView.setVideoLayout(3, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_small);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mVideoView.setVideoLayout(1, 0);
				btnSizeButton.setBackgroundResource(R.drawable.screen_all);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Created during field initialisation on the UI thread, so every message below is handled
	 * there. Background threads and the trial executor only post here and never touch views for
	 * these flows.
	 */
	private Handler handler = new Handler() { 
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Posted by playfunction's check once playback passes 300 seconds. The player was
			// stopped on the executor thread, so the isPlaying test confirms it before the poster,
			// play button and buy prompt are shown. shutdown then ends further checks.
			case 1:
				System.out.println("=======stopPlayback=======");
				if (!mVideoView.isPlaying()) {
					mVideoView.stopPlayback();
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						if (isBuy) {
							fivemintes.setVisibility(View.INVISIBLE);
						} else {
							fivemintes.setVisibility(View.VISIBLE);
							fivemintes.setText("五分钟已到，是否立即购买");
							DiaLog("您还没有购买此视频,是否购买");
						}
					}
					findViewById(R.id.mycontroller).setVisibility(View.INVISIBLE);
					service.shutdown();
				}
				break;
			// Second step of loading product info, sent from case 100. arg1 carries the lesson
			// count and obj the ProductBean. The buy bar is hidden for free or bought products and
			// shown otherwise.
			case 2:
				if (videoDialog.isShowing()) {
					videoDialog.cancel();
				}
				classnum1 = msg.arg1;
				setDirectory(classnum1 + "");
				ProductBean pBean = (ProductBean) msg.obj;
				pro_ID = pBean.getPro_ID();
				Identifier = pBean.getIdentifier();
				IsFree = pBean.getIsFree();
				Isbuy = pBean.getIsbuy();
				pro_Thumbnail1 = pBean.getPro_Thumbnail();
				if ("1".equals(IsFree)) {

					layoutbuy.setVisibility(View.GONE);
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
				} else {
					if ("1".equals(Isbuy)) {
						layoutbuy.setVisibility(View.GONE);
						findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
					} else {
						layoutbuy.setVisibility(View.VISIBLE);
					}

				}
				break;
			case 3:
				// Second step of fetching the video URL, sent from case 101. path1 is set before
				// the thread starts, so playfunction reads the new URL.
				ProductBean pBean1 = (ProductBean) msg.obj;
				path1 = pBean1.getVideoUrl();
				threadplayer.start();

				break;
			case 100:
				try {
					// The prices must parse as integers. For example, a pro_ShopPrice of 20 and a
					// pro_MarketPrice of 30 display a reduction of 10 coins. A non-numeric price
					// throws, skips the rest of this case and only closes the loading dialog.
					String string = msg.obj + "";
					JSONObject jsonObject = new JSONObject(string);
					if ("0".equals(jsonObject.getString("IsFree"))) {
						pro_ShopPrice.setText(jsonObject.getString("pro_ShopPrice"));
						int a = Integer.parseInt(jsonObject.getString("pro_ShopPrice"));
						int b = Integer.parseInt(jsonObject.getString("pro_MarketPrice"));
						topicCheap.setText("立减" + (b - a) + "学习币");
						topicCheap1.setText("下单立减" + (b - a) + "学习币,每人可享受一次");
					}
					if ("2".equals(jsonObject.getString("Isbuy"))) {
						ToastUtils.showToast(FirstPreferentialVideo.this, "商品已过期，请您重新购买");
					}
					teachername.setText(jsonObject.getString("teachername"));
					grade_name.setText(jsonObject.getString("grade_name"));
					subject_name.setText(jsonObject.getString("subject_name"));
					classnum.setText(jsonObject.getString("classnum"));
					usersex.setText(jsonObject.getString("usersex"));
					teacher_Age.setText(jsonObject.getString("teacher_Age"));
					resourceTitle.setText(jsonObject.getString("resourceTitle"));
					pro_Thumbnail1 = jsonObject.getString("pro_Thumbnail");
					ProductBean productBean = new ProductBean();
					productBean.setPro_ID(Integer.valueOf(jsonObject.getString("pro_ID")));
					productBean.setIdentifier(jsonObject.getString("Identifier"));
					productBean.setIsbuy(jsonObject.getString("Isbuy"));
					productBean.setIsFree(jsonObject.getString("IsFree"));
					// The trial notice is hidden only when Isbuy is "1"; case 2, which runs next,
					// does not change it.
					if ("1".equals(jsonObject.getString("Isbuy"))) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						fivemintes.setVisibility(View.VISIBLE);
					}
					productBean.setPro_Thumbnail(pro_Thumbnail1);
					new ImageLoader(FirstPreferentialVideo.this).DisplayImage(
							ConstUtil.IPTrue1 + pro_Thumbnail1, pro_Thumbnail,
							R.drawable.temp_imgbig);
					if (jsonObject.getString("collectstate").equals(
							"1")) {
						findViewById(R.id.collect_imageButton).setBackgroundResource(
								R.drawable.collecton);
						isCollecion = true;
					}
					// Sends only the fields case 2 needs; the text views are already filled here.
					Message message = handler.obtainMessage();
					message.what = 2;
					message.obj = productBean;
					message.arg1 = Integer.parseInt(jsonObject.getString("classnum"));
					handler.sendMessage(message);

				} catch (Exception e) {
					if (videoDialog.isShowing()) {
						videoDialog.cancel();
					}
				}

				break;

			// Only the first element of "data" is used. An empty array or a missing key throws, and
			// the spinner is hidden and the play button shown again.
			case 101:
				try {
					String string = msg.obj + "";
					JSONObject jsonObject = new JSONObject(string);
					String result = jsonObject.getString("result");
					if ("1".equals(result)) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						JSONObject jsonObject2 = jsonArray.getJSONObject(0);
						ProductBean productBean = new ProductBean();
						productBean.setVideoUrl(jsonObject2.getString("videoUrl"));
						Message message = handler.obtainMessage();
						message.what = 3;
						message.obj = productBean;
						handler.sendMessage(message);
					} else {
						MyToast.makeText(mContext, "请求失败", 0).show();
					}
				} catch (Exception e) {
					pb.setVisibility(View.GONE);
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
				}

				break;
			// Posted by playfunctionfisrt's check after that task has stopped the player. It
			// restores the poster and play button like case 1 but shows no purchase dialog. It
			// decides the notice from the Isbuy string rather than from isBuy.
			case 111:
				System.out.println("=======stopPlayback=======");
				if (!mVideoView.isPlaying()) {
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						if ("1".equals(Isbuy)) {
							fivemintes.setVisibility(View.INVISIBLE);
						} else {
							fivemintes.setVisibility(View.VISIBLE);
						}
					}

					findViewById(R.id.mycontroller).setVisibility(View.INVISIBLE);
					service.shutdown();

				}

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Empty until the first video-info reply; threadplayer1 uses that to decide whether to fetch
	 * the URL first.
	 */
	public String path1 = "";

	/**
	 * Plays a fixed clip under ConstUtil.IP_video without attaching a media controller. Its
	 * listeners mirror playfunction's, except that the trial task compares elapsed whole seconds
	 * with dd, which holds getDuration() / 3, and posts 111.
	 */
	void playfunctionfisrt() {

		mVideoView = (VideoView) findViewById(R.id.myVideo);
		mainplaybtn.setVisibility(View.GONE);
		defaultpage.setVisibility(View.GONE);
		fivemintes.setVisibility(View.GONE);
		String url = ConstUtil.IP_video + "/mp4video/知行课堂片头.mp4";
		String path = URLEncoder.encode(url).replace("%2F", "/").replace("%3A", ":")
				.replace("+", "%20");
		if ("".equals(path)) {
			MyToast.makeText(this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path", Toast.LENGTH_LONG).show();
		} else {

			mVideoView.setVideoPath(path);
			mVideoView.requestFocus();
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer MediaPlayer) {

					// Starts at normal speed and hides the spinner. A trial task is scheduled only
					// when Isbuy is not "1" and IsFree is "0", so free or bought videos play
					// without any limit.
					MediaPlayer.setPlaybackSpeed(1.0f);
					pb.setVisibility(View.GONE);
					MediaPlayer.start();
					if (mVideoView.isPlaying()) {
						long currentPosition = mVideoView.getCurrentPosition();
						final MediaPlayer mp = MediaPlayer;
						String currentTime = StringUtils.generateTime(currentPosition);
						final long dd = mVideoView.getDuration() / 3;
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								// Runs on the executor's thread. It stops the player directly but
								// leaves every view change to the handler.
								int totalSeconds = (int) (mVideoView.getCurrentPosition() / 1000);

								if (totalSeconds >= dd) {
									mp.stop();
									Message msg = new Message();
									msg.what = 111;
									handler.sendMessage(msg);
								}
							}
						};
						if ("1".equals(Isbuy)) {
							// 已购买
						} else {
							if ("0".equals(IsFree)) {
								// 未购买的收费视频，每秒检查试看进度
								service.shutdownNow();
								service = Executors.newSingleThreadScheduledExecutor();
								service.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
							}
						}

					}
				}
			});

			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// When the clip ends, the play button and poster return; the trial notice
					// shows only for a paid video not yet bought.
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);

					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(View.INVISIBLE);
					} else {
						if ("1".equals(Isbuy)) {
							fivemintes.setVisibility(View.INVISIBLE);
						} else {
							fivemintes.setVisibility(View.VISIBLE);
						}
					}

				}
			});

			mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {

					// Buffering pauses playback and shows the spinner; when buffering ends,
					// playback resumes and the spinner is hidden. Returning true marks every info
					// event as handled.
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						if (mVideoView.isPlaying()) {
							mVideoView.pause();// 这里调用方法进行视频暂停
						}
						pb.setVisibility(View.VISIBLE);// 显示缓冲进度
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

			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Shows a toast for any player error and returns false.
					MyToast.makeText(FirstPreferentialVideo.this, "亲，视频出错了！", 0).show();
					return false;
				}
			});

		}

	}

	/**
	 * Single-thread scheduler for the trial check, replaced each time a check is scheduled. Cases
	 * 1 and 111 and onDestroy shut it down.
	 */
	ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Plays path1, the URL fetched by clickVideo. Runs on the UI thread because threadplayer only
	 * posts it to the handler.
	 */
	void playfunction() {
		mVideoView = (VideoView) findViewById(R.id.myVideo);

		String url = path1;
		String path = URLEncoder.encode(url).replace("%2F", "/").replace("%3A", ":")
				.replace("+", "%20");
		// path is empty only when path1 is empty, which threadplayer1 avoids by fetching the URL
		// first.
		if ("".equals(path)) {
			MyToast.makeText(this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path", Toast.LENGTH_LONG).show();
		} else {

			mVideoView.setVideoPath(path);
			mVideoView.requestFocus();

			// A controller is attached, anchored to the plvodi layout, but set to GONE.
			final MediaController mc = new MediaController(this, true, findViewById(R.id.plvodi));
			mVideoView.setMediaController(mc);
			mc.setVisibility(View.GONE);
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer MediaPlayer) {

					MediaPlayer.setPlaybackSpeed(1.0f);
					pb.setVisibility(View.GONE);
					MediaPlayer.start();
					if (mVideoView.isPlaying()) {
						long currentPosition = mVideoView.getCurrentPosition();
						final MediaPlayer mp = MediaPlayer;
						String currentTime = StringUtils.generateTime(currentPosition);
						final long dd = mVideoView.getDuration() / 3;
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								int totalSeconds = (int) (mVideoView.getCurrentPosition() / 1000);
								System.out
										.println("++++++++++++++++++++" + totalSeconds);
								// Checked once per second. At 301 elapsed seconds, for example,
								// playback stops and message 1 is sent, unless isBuy became true
								// meanwhile; so a purchase made during playback lifts the limit
								// from the next tick.
								if (totalSeconds > 300) {
									if (isBuy) {
									} else {

										mp.stop();
										Message msg = new Message();
										msg.what = 1;
										handler.sendMessage(msg);
									}
								}
							}
						};
						if ("1".equals(Isbuy)) {
							// 已购买
						} else {
							// The 300-second check is scheduled only for a paid video (IsFree "0")
							// whose Isbuy is not "1".
							if ("0".equals(IsFree)) {
								// 未购买的收费视频可以播放5分钟
								service.shutdownNow();
								service = Executors.newSingleThreadScheduledExecutor();
								service.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
							}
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
					} else {
						if ("1".equals(Isbuy)) {
							fivemintes.setVisibility(View.INVISIBLE);
						} else {
							fivemintes.setVisibility(View.VISIBLE);
						}
					}

				}
			});

			mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {

					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						if (mVideoView.isPlaying()) {
							mVideoView.pause();// 这里调用方法进行视频暂停
						}
						pb.setVisibility(View.VISIBLE);// 显示缓冲进度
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

			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					MyToast.makeText(FirstPreferentialVideo.this, "亲，视频出错了！", 0).show();
					return false;
				}
			});

		}

	}

	/**
	 * Toggles full-screen: mVideoLayout goes 0 to 1 to 0, with 2 wrapping to 0. Entering
	 * full-screen uses layout mode 3 and hides the back button, content and buy bar. Leaving it
	 * uses mode 1 and brings the buy bar back unless the product is free or bought. Each call then
	 * requests the orientation opposite to mIsLand and marks the change as manual for the
	 * orientation listener.
	 */
	private void VideoViewChange(View btn) {
		mVideoLayout++;

		int videoLayout = 0;
		if (mVideoLayout == 2) {
			mVideoLayout = 0;
		}
		switch (mVideoLayout) {
		case 0:
			videoLayout = 1;
			btn.setBackgroundResource(R.drawable.screen_all);
			rebackButton.setVisibility(View.VISIBLE);
			contentview.setVisibility(View.VISIBLE);
			// 退出全屏时 免费或已购买则隐藏底部的下单布局 否则显示
			if ("1".equals(IsFree)) {
				layoutbuy.setVisibility(View.GONE);
				findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
			} else {
				if ("1".equals(Isbuy)) {
					layoutbuy.setVisibility(View.GONE);
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
				} else {
					layoutbuy.setVisibility(View.VISIBLE);
					// While the buy bar is shown, the scroll view gets 46dp of bottom padding; it
					// is reset to zero when the bar is hidden.
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, dip2px(mContext, 46));
				}
			}
			break;
		case 1:
			videoLayout = 3;
			btn.setBackgroundResource(R.drawable.screen_small);
			rebackButton.setVisibility(View.GONE);
			contentview.setVisibility(View.GONE);
			layoutbuy.setVisibility(View.GONE);

			break;
		default:
			break;
		}
		mVideoView.setVideoLayout(videoLayout, 0);
		ViewGroup.LayoutParams pp;
		pp = this.playercenter.getLayoutParams();
		// Full-screen takes the height the player reports for its new layout; leaving full-screen
		// restores the height recorded in onCreate.
		if (mVideoLayout==1) {
			 pp.height = mVideoView.getNewVideoHeight();
		}else if(mVideoLayout==0){
			pp.height= playercenterHeight;
		}
		
		this.playercenter.setLayoutParams(pp);
		System.out.println("=======pp.height=======:   "+pp.height);
		
		// Flags this orientation request as manual, so the orientation listener does not undo it
		// until the device is physically turned the same way.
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

	/**
	 * Shows the spinner and hides the tapped button, poster and trial notice at once. If no URL is
	 * known yet, clickVideo fetches it and handler case 3 starts the thread. Otherwise the thread
	 * starts now. Either way, the thread only posts playfunction back to the UI thread.
	 */
	public void threadplayer1(View view) {
		pb.setVisibility(View.VISIBLE);
		threadplayer = new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						playfunction();
					}
				});
			}
		});
		if ("".equals(path1)) {
			clickVideo();
		} else {
			threadplayer.start();
		}
		view.setVisibility(View.GONE);
		defaultpage.setVisibility(View.GONE);
		fivemintes.setVisibility(View.GONE);
	}

	/**
	 * 初始化小滑块
	 */
	private void initSlider() {

		// Must run after initView, because the arrays hold the view references present at this
		// moment.
		slider = new ImageView[] { imageView1, imageView2 };

		buttons = new Button[] { button1, button2 };
	}

	private void initListener() {

		button1.setOnClickListener(this);

		button2.setOnClickListener(this);

		// Both the not-interested row and the back button just close the screen; the buy row opens
		// the purchase confirmation.
		unwant.setOnClickListener(this);

		rightAwayBuy.setOnClickListener(this);
	}

	/**
	 * Called from handler case 2 with the lesson count taken from the product info.
	 */
	public void setDirectory(String num) {
		button2.setText("目录 (" + num + ")");
	}

	/**
	 * 初始化所有Fragment并添加到fragments当中
	 */
	private void initFragment() {
		// Three pages in pager order: details, directory and footprint. Only the first two have a
		// slider and a button.
		fragments = new ArrayList<Fragment>();
		XXDetailsFragment1 detailsFragment = new XXDetailsFragment1();
		fragments.add(detailsFragment);
		XXDirectoryFragment1 directoryFragment = new XXDirectoryFragment1();
		fragments.add(directoryFragment);
		XXFootprintFragment1 footprintFragment = new XXFootprintFragment1();
		fragments.add(footprintFragment);
	}

	/** ==== initView ======== */
	private void initView() {
		// pro_Thumbnail and defaultpage are the same view, so loading the product thumbnail fills
		// the poster shown over the player.
		viewPager = (ViewPager) findViewById(R.id.xx_video_viewpager);
		imageView1 = (ImageView) findViewById(R.id.xx_details_slider1);
		imageView2 = (ImageView) findViewById(R.id.xx_directory_slider2);
		button1 = (Button) findViewById(R.id.xx_details_button);
		button2 = (Button) findViewById(R.id.xx_directory_button);
		shareImageBtn = (ImageButton) findViewById(R.id.share_imageButton);
		pro_Thumbnail = (ImageView) findViewById(R.id.defaultpage);
		pro_ShopPrice = (TextView) findViewById(R.id.exam_msg_discount_after);
		teachername = (TextView) findViewById(R.id.video_teachername);
		classnum = (TextView) findViewById(R.id.video_classnum);
		usersex = (TextView) findViewById(R.id.video_usersex);
		grade_name = (TextView) findViewById(R.id.video_grade_name);
		subject_name = (TextView) findViewById(R.id.video_subject_name);
		teacher_Age = (TextView) findViewById(R.id.video_teacher_Age);
		resourceTitle = (TextView) findViewById(R.id.video_resourceTitle);
		scrollView = (ListScrollView) findViewById(R.id.ListScrollView);
		topicCheap = (TextView) findViewById(R.id.first_green);
		topicCheap1 = (TextView) findViewById(R.id.textView5);
		rightAwayBuy = (LinearLayout) findViewById(R.id.exam_msg_immediately);
		unwant = (LinearLayout) findViewById(R.id.exam_msg_unwant);
		linearPlay = (LinearLayout) findViewById(R.id.linearPlay);

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 只有前两页有对应的滑块和按钮
		if (position >= slider.length) {
			return;
		}
		// Resets both tabs to white and grey, then highlights the one at position. During a drag,
		// position is the leftmost visible page, so the highlight follows it.
		for (int i = 0; i < slider.length; i++) {
			slider[i].setBackgroundColor(Color.WHITE);
			buttons[i].setTextColor(Color.parseColor("#494949"));
		}
		slider[position].setBackgroundColor(Color.parseColor("#39ac6a"));
		buttons[position].setTextColor(Color.parseColor("#39ac6a"));
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the confirmation that either sends signed-out users to login or places the
		// purchase.
		case R.id.exam_msg_immediately:
			DiaLog("是否确定立即抢！");
			break;
		case R.id.exam_msg_unwant:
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
		default:
			break;
		}

	}

	/**
	 * Serves pages straight from the fragments list, so page count and order follow initFragment.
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

	/**
	 * Shows a confirm dialog with the given text. Whatever the text, OK sends a signed-out user to
	 * login (finishing this screen) or, when signed in, sends GetOneSpecialBuyProduct to
	 * ConstUtil.URL_sxw on a new thread. Results: "1" sets isBuy and shows a success toast, "-1"
	 * shows a failure toast, "-2" offers a recharge through dialog, "-3" reports that only the
	 * first order qualifies. Other results show nothing.
	 */
	private void DiaLog(String message) {
		new CustomDialog.Builder(mContext).setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int which) {
						if (!isLogin) {
							Intent intent = new Intent(FirstPreferentialVideo.this,
									sxw_loginActivity.class);
							// This extra tells onCreate to take pro_ID from preferences when the
							// screen is reopened.
							intent.putExtra("video_login", "video_login");
							startActivity(intent);
							finish();
						} else {
							dialog.dismiss();
							List<NameValuePair> pairs = new ArrayList<NameValuePair>();
							pairs.add(new BasicNameValuePair("method",
									"GetOneSpecialBuyProduct"));
							pairs.add(new BasicNameValuePair("uid", UID));
							pairs.add(new BasicNameValuePair("proid", pro_ID + ""));
							new Thread() {
								@Override
								public void run() {
									try {
										JSONObject retResult2 = netHttpDataNet
												.GetWebservicesJsonData(ConstUtil.URL_sxw, pairs);
										String string = retResult2 + "";
										JSONObject jsonObject = new JSONObject(string);

										String result = jsonObject.getString("result");
										if ("1".equals(result)) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													// isBuy is set on the UI thread; the 300-second
													// check reads it from the executor thread.
													isBuy = true;
													MyToast.makeText(mContext, "购买成功！", 0).show();
												}
											});
											rightAwayBuy.setClickable(false);
										} else if ("-1".equals(result)) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													MyToast.makeText(mContext, "购买失败！", 0).show();
												}
											});
											rightAwayBuy.setClickable(true);
										} else if ("-2".equals(result)) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													dialog("用户学习币不够,是否前去充值");
												}
											});
										} else if ("-3".equals(result)) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													MyToast.makeText(mContext, "不是第一单不能购买",
															0).show();
												}
											});
										}
									} catch (Exception e) {
										e.printStackTrace();
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												MyToast.makeText(mContext, "购买失败！", 0).show();
											}
										});
									}
								}
							}.start();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Offers a coin recharge. OK stores the product id and the page tag "xx_first" in preferences,
	 * opens the service centre with showBuyCoin set to "y" and closes this screen.
	 */
	private void dialog(String message) {
		Dialog xuexibiDialog = new CustomDialog.Builder(this).setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						editor.putString("userOrderProId", pro_ID + "");
						editor.putString("userOrderProPage", "xx_first");
						editor.commit();
						Intent intent = new Intent(FirstPreferentialVideo.this,
								ServiceCentre_newActivity.class);
						intent.putExtra("showBuyCoin", "y");
						startActivity(intent);
						finish();

					} 
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		xuexibiDialog.show();
	}

	/**
	 * Requests GetVideoInfoByProIdUidNew on a new thread with the Identifier set by handler case
	 * 2, and forwards the raw reply as message 101. Exceptions are only logged, so nothing reaches
	 * the handler.
	 */
	public void clickVideo() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetVideoInfoByProIdUidNew"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("identifier", Identifier));
		new Thread() {

			@Override
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(
							ConstUtil.URL_xx, pairs);
					String string = retResult2 + "";
					Message msg = Message.obtain();
					msg.what = 101;
					msg.obj = string;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} 
		}.start();
	}

	/**
	 * HOME moves the whole task to the background and is reported as handled; every other key goes
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {// HOME键
			moveTaskToBack(true);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private SharePopupWindow sharePopupWindow;

	/**
	 * Sends DelUserCollection to ConstUtil.URL_login. Only a result of "1" clears isCollecion,
	 * restores the icon on the UI thread and shows a toast; other results and exceptions change
	 * nothing.
	 */
	public void delCollection() {

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "DelUserCollection"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login,
							pairs);
					String string = retResult2 + "";
					JSONObject jsonObject = new JSONObject(string);
					String result = jsonObject.getString("result");
					if ("1".equals(result)) {
						isCollecion = false;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								findViewById(R.id.collect_imageButton).setBackgroundResource(
										R.drawable.collection);
								ToastUtils.showToast(mContext, "取消收藏");
							}
						});

					} else if ("-1".equals(result)) {
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}.start();
	}

	/**
	 * Closes the share popup if it is showing, unless the activity is already finishing.
	 */
	public void dissmissDialog() {
		if (!isFinishing()) {
			if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
				sharePopupWindow.dismiss();
			}
		}
	}

	/**
	 * Handles taps in the share popup. Each target builds its parameters from the course title and
	 * the thumbnail URL. The link comes from ConstUtil.GetShareString(UID) when signed in, and
	 * from ConstUtil.shareNoLoginUrl otherwise. Whatever happens, the popup is closed afterwards,
	 * and exceptions are only logged.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.share_wechat:
				try {

					QZone.ShareParams wechat = new QZone.ShareParams();
					wechat.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					wechat.setTitle(resourceTitle.getText().toString());
					wechat.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					if (isLogin) {
						wechat.setUrl(ConstUtil.GetShareString(UID));
					} else {
						wechat.setUrl(ConstUtil.shareNoLoginUrl);
					}
					wechat.setShareType(4);
					Platform weixin = ShareSDK.getPlatform(FirstPreferentialVideo.this,
							Wechat.NAME);
					// Only logs whether the client app is installed; sharing is attempted either
					// way.
					if (weixin.isClientValid()) {
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装了微信");
					}
					weixin.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {

						} 

						@Override
						public void onCancel(Platform arg0, int arg1) {

						}
					});
					weixin.share(wechat);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_QQ:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();

					// The QQ and Qzone targets also set a site name, and use the link for both the
					// title link and the site link.
					sp.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					sp.setTitle(resourceTitle.getText().toString());
					sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					sp.setSite("知行课堂");
					if (isLogin) {
						sp.setTitleUrl(ConstUtil.GetShareString(UID));
						sp.setSiteUrl(ConstUtil.GetShareString(UID));
					} else {
						sp.setTitleUrl(ConstUtil.shareNoLoginUrl);
						sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
					}
					Platform qq = ShareSDK.getPlatform(FirstPreferentialVideo.this, QQ.NAME);
					qq.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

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
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_sina:
				try {
					QZone.ShareParams wb = new QZone.ShareParams();

					// The Weibo text is the course title followed directly by the link, with no
					// separate title or URL field.
					if (isLogin) {
						wb.setText(resourceTitle.getText().toString()
								+ ConstUtil.GetShareString(UID));
					} else {
						wb.setText(resourceTitle.getText().toString()
								+ ConstUtil.shareNoLoginUrl);
					}

					wb.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					Platform weibo = ShareSDK.getPlatform(FirstPreferentialVideo.this,
							SinaWeibo.NAME);
					weibo.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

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
					weibo.share(wb);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_QQzone:
				try {
					QZone.ShareParams qz = new QZone.ShareParams();
					qz.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					qz.setTitle(resourceTitle.getText().toString());
					qz.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					qz.setSite("知行课堂");
					if (isLogin) {
						qz.setTitleUrl(ConstUtil.GetShareString(UID));
						qz.setSiteUrl(ConstUtil.GetShareString(UID));
					} else {
						qz.setTitleUrl(ConstUtil.shareNoLoginUrl);
						qz.setSiteUrl(ConstUtil.shareNoLoginUrl);
					}
					Platform qzone = ShareSDK.getPlatform(FirstPreferentialVideo.this,
							QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {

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
					qzone.share(qz);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_wechatM:
				try {
					QZone.ShareParams wechatMs = new QZone.ShareParams();
					wechatMs.setTitle(resourceTitle.getText().toString());
					wechatMs.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					wechatMs.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);

					if (isLogin) {
						wechatMs.setUrl(ConstUtil.GetShareString(UID));
					} else {
						wechatMs.setUrl(ConstUtil.shareNoLoginUrl);
					}
					// Uses the same share type value as the first chat target, with the link
					// passed through setUrl.
					wechatMs.setShareType(4);
					Platform wechatM = ShareSDK.getPlatform(FirstPreferentialVideo.this,
							WechatMoments.NAME);
					if (wechatM.isClientValid()) {
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装微信");
					}
					wechatM.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
						}

						@Override 
						public void onCancel(Platform arg0, int arg1) {

						}

					});
					wechatM.share(wechatMs);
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
}
