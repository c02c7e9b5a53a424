/*
 * Shows one course product on a limited-time "grab" page: its details, a countdown to the grab
 * start, trial video playback, a collect toggle and share targets. Each server request runs on its
 * own thread through netHttpDataNet and reports back as a numbered message to the single handler,
 * which updates the views on the main thread. onCreate starts the server-time request (message 12)
 * and the detail request (message 100, which forwards to 2). Tapping play fetches the video URL
 * (102, then 3), which starts threadplayer and so playfunction. The trial monitors post 1 or 111.
 * IsFree, Isbuy, isBuy, pro_ID, UID, begin_date, curDate, betweenTime and service are shared
 * between the handler, the network threads and the timers.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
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
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.fragment.XXDetailsFragment_ling_2;
import com.telmevio.fragment.XXDirectoryFragment_ling_2;
import com.telmevio.fragment.XXFootprintFragment_ling_2;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.ListScrollView;
import com.telmevio.widgets.Loading;
import com.telmevio.widgets.SharePopupWindow;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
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
 * 课程详情页面
 * 
 */
public class LingBuy_VideoPro_2Activity extends FragmentActivity implements OnClickListener, OnPageChangeListener {

	/**
	 * Tapping this bar just finishes the activity (see onClick).
	 */
	private LinearLayout unwant;
	private LinearLayout rightAwayBuy; // 立刻订阅
	/**
	 * Raw text of the last add-to-collection response; the colleteMessage thread writes it before
	 * sending message 99, and the handler parses it there.
	 */
	public String string;
	/**
	 * One helper object is shared by every request thread started from this activity.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	public ViewPager viewPager;
	private View mediacontroller;
	/**
	 * Built in initFragment; its order (details, directory, footprint) must match the indices of
	 * slider and buttons, because the page position picks the highlighted tab.
	 */
	private List<Fragment> fragments;
	private Button button1, button2, button3;
	private FragmentsAdapter adapter;
	private SharePopupWindow sharePopupWindow;
	private ImageButton shareImageBtn;
	/**
	 * Underline indicators under the three tab buttons, recoloured in onPageScrolled.
	 */
	private ImageView imageView1, imageView2, imageView3;
	private ImageButton rebackButton;
	/**
	 * The same view id is also bound to pro_Thumbnail in initView, so the course thumbnail sits
	 * where the video plays and is hidden while playback runs.
	 */
	private ImageView defaultpage;// 点击播放隐藏
	public ListScrollView scrollView;
	private LinearLayout linearPlay;

	public TextView hitNum;
	public ImageView pro_Thumbnail;
	public TextView pro_ShopPrice;
	public TextView pro_MarketPrice;
	public TextView teachername;
	public TextView classnum;
	public TextView usersex;
	public TextView grade_name;
	public TextView subject_name;
	public TextView teacher_Age;
	public TextView resourceTitle;
	public TextView free;

	/**
	 * Indexed by ViewPager position 0 to 2 together with buttons; filled by initSlider only after
	 * initView has looked the views up.
	 */
	private ImageView[] slider;
	private Button[] buttons;

	/**
	 * Shown while the grab start lies in the future and hidden once the countdown reaches zero.
	 */
	RelativeLayout RelativeLayout_daojishi;// 倒计时大布局
	private TextView txt_daojishi;// 报名结束倒计时
	private TextView TextView_baoming;// 报名状态 显示 未开始或者立刻抢

	private LinearLayout contentview;
	private Context mContext;

	/**
	 * Empty string when the preferences hold no user; OrderVideoProduct re-reads it with "0" as
	 * its default instead.
	 */
	public String UID;
	/**
	 * Read once in onCreate; OrderVideoProduct refreshes it from the same preferences before
	 * ordering.
	 */
	private boolean isLogin;
	private SharedPreferences preferences;
	private Dialog videoDialog;
	private LinearLayout layoutbuy;
	private LinearLayout videoinfo;
	private ImageLoader imageLoader_into;
	/**
	 * -1 when neither the intent nor the saved preferences hold an id; message 2 later overwrites
	 * it with the id from the server reply.
	 */
	public int pro_ID;
	public String pro_Thumbnail1;
	// 视频详情
	private VideoView mVideoView;
	private SeekBar mProgress;
	public int classnum1;
	/**
	 * A Java Thread can be started only once, so threadplayer1 creates a new one on each play tap;
	 * message 3 starts it after the video URL has arrived.
	 */
	public Thread threadplayer;
	private RelativeLayout player;
	private RelativeLayout plvodi;
	public Button mainplaybtn;
	private TextView fivemintes;
	private Thread threadfive;
	private long point = 0;
	/**
	 * Becomes true only when the grab request returns 1; the five-minute monitor in playfunction
	 * and message 1 read it.
	 */
	private Boolean isBuy = false;
	private Boolean isCollection = false;

	/**
	 * Toggled between 0 and 1 by VideoViewChange; 1 is full-screen zoom with the page content
	 * hidden.
	 */
	private int mVideoLayout = 0; // 0:竖屏小窗口, 1:横屏全屏

	private ProgressBar pb;
	private RelativeLayout viewcontroller;

	/**
	 * Because the handler runs on the main thread, message 12 from GetServerTime cannot be handled
	 * before onCreate returns, so qiangStatTime and the countdown views are assigned by the time
	 * it is.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checks the Vitamio native libraries before any VideoView from the layout is used.
		Vitamio.isInitialized(this);
		// Must come before setContentView; Android rejects window feature requests once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ling_buy_video_pro_activity);

		rebackButton = (ImageButton) findViewById(R.id.reback);

		defaultpage = (ImageView) findViewById(R.id.defaultpage);

		contentview = (LinearLayout) findViewById(R.id.contentview);

		videoinfo = (LinearLayout) findViewById(R.id.videoinfo);
		layoutbuy = (LinearLayout) findViewById(R.id.layoutbuy);
		plvodi = (RelativeLayout) findViewById(R.id.plvodi);

		fivemintes = (TextView) findViewById(R.id.fivemintestext);
		fivemintes.setOnClickListener(this);
		mainplaybtn = ((Button) findViewById(R.id.mainplaybtn));
		pb = (ProgressBar) findViewById(R.id.pb);
		LayoutInflater layout = this.getLayoutInflater();
		rebackButton.setOnClickListener(this);
		mediacontroller = layout.inflate(R.layout.mediacontroller, null);
		viewcontroller = (RelativeLayout) findViewById(R.id.mycontroller);
	
		imageLoader_into = new ImageLoader(getBaseContext());
		// Fires the server-time request now; its reply drives the grab status label and the
		// countdown through message 12.
		GetServerTime();
		
		threadfive = new Thread(new Runnable() {

			@Override
			public void run() {
				if (mVideoView.isPlaying()) {
					long duration = mVideoView.getCurrentPosition();
					long time = duration / 3;
					while (duration > time) {
						duration = mVideoView.getCurrentPosition();
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		});
		// The "SXW" preferences hold the login state, the user id and the last opened pro_ID.
		preferences = this.getSharedPreferences("SXW", MODE_PRIVATE);
		UID = preferences.getString("UID", "");
		isLogin = preferences.getBoolean("isLogin", false);
		Intent intent = getIntent();
		// 如果是登录界面跳转就取原来的值 否则取当前值
		String video_login = intent.getStringExtra("video_login");
		// A return from the login screen carries the "video_login" flag but no pro_ID, so the id
		// saved before leaving is restored; any other launch saves its id for such a later return.
		// For example, a launch without pro_ID saves -1.
		if ("video_login".equals(video_login)) {
			pro_ID = preferences.getInt("pro_ID", -1);
		} else {
			pro_ID = intent.getIntExtra("pro_ID",-1);
			Editor editor = preferences.edit();
			editor.putInt("pro_ID", pro_ID);
			editor.commit();
		}
		// 得到状态时间
		qiangStatTime = intent.getExtras().getString("qiangStatTime");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			// If parsing fails, begin_date stays null, and onResume skips its status check for
			// that case.
			begin_date = sdf2.parse(qiangStatTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		activityId = intent.getExtras().getString("activityId");
		// "0" means the user may still grab this period; any other value makes the buy button show
		// the already-used message.
		buystate = intent.getExtras().getString("buystate");
		mContext = this;
		// Shown by LoadMessage and cancelled when the details arrive (message 2) or fail to parse
		// (message 100).
		videoDialog = Loading.showloading("正在加载，请稍后...", mContext);
		// initView must run before initSlider and initListener, which copy or use the view
		// references it assigns; otherwise they would work with nulls.
		initView();
		initFragment();
		initSlider();
		//设置linearPlay视频的高度
		
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives linearPlay's natural height before any layout
		// pass; the next lines force the set_Video_hight container to that height.
		linearPlay.measure(w, h);
		 
		System.out.println("=====linearPlay=======" + linearPlay.getMeasuredHeight());
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) findViewById(R.id.set_Video_hight).getLayoutParams(); //取控件当前的布局参数
		linearParams.height = linearPlay.getMeasuredHeight();// 控件的高强制设成linearPlay 的高
		findViewById(R.id.set_Video_hight).setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
		


		adapter = new FragmentsAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Needs the buttons and bars found by initView.
		initListener();

		shareImageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup calls clickListener for each share target and is dismissed through
				// dissmissDialog.
				sharePopupWindow = new SharePopupWindow(LingBuy_VideoPro_2Activity.this, clickListener);
				sharePopupWindow.showAtLocation((View) findViewById(R.id.sxw_video), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			}
		});

		// 加载详情信息
		LoadMessage();

		// 收藏
		findViewById(R.id.collect_imageButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A logged-in user toggles between delCollection and colleteMessage based on
				// isCollection; anyone else gets the login prompt.
				if (isLogin) {
					// 取消收藏
					if (isCollection) {
						delCollection();
					} else {
						colleteMessage();
					}
				} else {
					DiaLog("您还未登录！是否跳转到登录界面");
				}
			}
		});
		playercenter = (RelativeLayout) findViewById(R.id.playercenter);
		ViewTreeObserver vto2 = playercenter.getViewTreeObserver();
		// The height is only known after the first layout pass, so it is read in a global-layout
		// callback that removes itself and runs once; VideoViewChange restores this height when
		// leaving full screen.
		vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				playercenter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				playercenterHeight = playercenter.getHeight();
			}
		});

	}
	 private RelativeLayout playercenter;
     private int playercenterHeight;


	/**
	 * Created on the main thread, so every message that the request threads, the trial monitors
	 * and the play thread send here is handled on the UI thread.
	 */
	private final Handler handler = new Handler() {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent by playfunction's monitor once playback passes 300 seconds without a purchase;
			// it acts only after the monitor has stopped the player.
			case 1:
				System.out.println("=======stopPlayback=======");
				if (!mVideoView.isPlaying()) {
					// 试听时间到 显示购买 退出播放
					mVideoView.stopPlayback();
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(4);
					} else {
						// 如果已购买
						if (isBuy) {
							fivemintes.setVisibility(4);
							// Shutting the executor down stops the per-second monitor task, so it
							// cannot post again.
							service.shutdown();
						} else {
							// 未购买显示5分钟试听时间到了
							fivemintes.setVisibility(0);
							fivemintes.setText("五分钟试听时间已到");
							service.shutdown();
							ShowMes("五分钟试听时间已到");
						}
					}
					findViewById(R.id.mycontroller).setVisibility(4);
				}
				break;
			// Forwarded from message 100 with the parsed product; arg1 is the lesson count shown
			// on the directory tab, and Identifier is kept for the video request in clickVideo.
			case 2:
				// 成功获取数据
				if (videoDialog.isShowing()) {
					videoDialog.cancel();
				}
				classnum1 = msg.arg1;
				setDirectory(classnum1 + "");
				ProductBean pBean = (ProductBean) msg.obj;
				pro_ID = pBean.getPro_ID();
				Identifier = pBean.getIdentifier();
				pro_Thumbnail1 = pBean.getPro_Thumbnail();
				if (!"1".equals(IsFree)) {
					if (!"1".equals(Isbuy)) {
					}
				}
				break;
			// Parses the add-to-collection reply that colleteMessage left in string; only "1"
			// changes the icon and isCollection.
			case 99: // 收藏
				try {
					JSONObject obj = new JSONObject(string);
					String result = obj.getString("result");
					if ("1".equals(result)) {
						findViewById(R.id.collect_imageButton).setBackgroundResource(R.drawable.collecton);
						MyToast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
						isCollection = true;
					} else if ("-1".equals(result)) {

					} else {

					}
				} catch (Exception e) {
				}
				break;
			// Detail reply from LoadMessage. Each getString throws on a missing key, so the catch
			// cancels the loading dialog and skips the rest; views filled before the missing key
			// keep their new text.
			case 100:
				// 获得详情信息
				try {
					String str = "" + msg.obj;
					JSONObject jsonObject = new JSONObject(str);
					
					// An Isbuy of "2" marks a lapsed purchase and only produces a notice here.
					if ("2".equals(jsonObject.getString("Isbuy"))){
						ToastUtils.showToast(LingBuy_VideoPro_2Activity.this, "商品已过期，请您重新购买");
					}

					pro_ShopPrice.setText(jsonObject.getString("pro_ShopPrice"));
					pro_MarketPrice.setText(jsonObject.getString("pro_MarketPrice") + "学习币");
					// 显示中间横线
					pro_MarketPrice.getPaint().setFlags(pro_MarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					System.out.println("hitNum"+ jsonObject.getString("hitNum"));
					hitNum.setText("播放 : " + jsonObject.getString("hitNum") + "次");
					teachername.setText(jsonObject.getString("teachername"));
					grade_name.setText(jsonObject.getString("grade_name"));
					subject_name.setText(jsonObject.getString("subject_name"));
					classnum.setText(jsonObject.getString("classnum"));
					usersex.setText(jsonObject.getString("usersex"));
					teacher_Age.setText(jsonObject.getString("teacher_Age"));
					resourceTitle.setText(jsonObject.getString("resourceTitle"));
					pro_Thumbnail1 = jsonObject.getString("pro_Thumbnail");
					ProductBean productBean = new ProductBean();
					// A pro_ID that is not numeric throws here, so message 2 is never sent and the
					// loading dialog is cancelled instead.
					productBean.setPro_ID(Integer.valueOf(jsonObject.getString("pro_ID")));
					productBean.setIdentifier(jsonObject.getString("Identifier"));
					productBean.setIsbuy(jsonObject.getString("Isbuy"));
					productBean.setIsFree(jsonObject.getString("IsFree"));
					productBean.setPro_Thumbnail(pro_Thumbnail1);


					// Only "1" hides the trial notice; any other Isbuy value, "2" included, shows
					// it. The IsFree and Isbuy fields of the activity are not changed here, only
					// the bean.
					if ("1".equals(jsonObject.getString("Isbuy"))) {
						fivemintes.setVisibility(View.INVISIBLE);
					}else{
						fivemintes.setVisibility(View.VISIBLE);
					}



					imageLoader_into.DisplayImage(ConstUtil.IPTrue1 + pro_Thumbnail1, pro_Thumbnail,
							R.drawable.temp_imgbig);
					// 判断是否收藏
					String collectstate = jsonObject.getString("collectstate");
					if (collectstate.equals("1")) {
						findViewById(R.id.collect_imageButton).setBackgroundResource(R.drawable.collecton);
						isCollection = true;
					}

					// Queued rather than handled inline, so case 2 runs after this case has
					// finished.
					Message message = handler.obtainMessage();
					message.what = 2;
					message.obj = productBean;
					message.arg1 = Integer.parseInt(jsonObject.getString("classnum"));
					handler.sendMessage(message);
				} catch (Exception e) {
					videoDialog.cancel();
				}

				break;
			// Reply to the order request sent from DiaLog: 1 bought, -1 failed, -2 not enough
			// study coins (offers a purchase dialog), -3 already bought; other results show
			// nothing.
			case 101:
				try {
					JSONObject obj = new JSONObject("" + msg.obj);
					String result = obj.getString("result");
					if ("1".equals(result)) {
						MyToast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
					} else if ("-1".equals(result)) {
						MyToast.makeText(mContext, "购买失败", Toast.LENGTH_SHORT).show();
					} else if ("-2".equals(result)) {
						dialog("你的学习币余额不足，是否购买学习币");
					} else if ("-3".equals(result)) {
						MyToast.makeText(mContext, "您已购买！无需扣费", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
				break;
			// Reply from clickVideo; only the first entry of the data array is used, and it is
			// forwarded as message 3. Any other result or a parse failure hides the spinner and
			// shows the video error toast.
			case 102:
				// 视频播放
				try {
					String str = "" + msg.obj;
					JSONObject obj = new JSONObject(str);
					String result = obj.getString("result");
					if ("1".equals(result)) {
						JSONArray array = obj.getJSONArray("data");

						// 暂时播放一条 先不用遍历
						JSONObject jsonObject = array.getJSONObject(0);
						ProductBean productBean = new ProductBean();
						productBean.setVideoUrl(jsonObject.getString("videoUrl"));
						Message message = handler.obtainMessage();
						message.what = 3;
						message.obj = productBean;
						handler.sendMessage(message);
					} else {
						pb.setVisibility(View.GONE);
						MyToast.makeText(mContext, "亲，视频出错了！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					pb.setVisibility(View.GONE);
					MyToast.makeText(mContext, "亲，视频出错了！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// Inside this case pb names the bean, shadowing the progress bar field.
				ProductBean pb = (ProductBean) msg.obj;
				path1 = pb.getVideoUrl();
				// threadplayer was created by threadplayer1 before it called clickVideo, and it
				// posts playfunction back to this handler.
				threadplayer.start();

				break;
			// Sent by the intro-clip monitor in playfunctionfisrt, which has already stopped the
			// player; it restores the cover, chooses the notice by IsFree and Isbuy, and stops the
			// monitor.
			case 111:
				System.out.println("=======stopPlayback=======");
				if (!mVideoView.isPlaying()) {
					// 超过三分之一 显示购买 退出播放
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);
					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(4);
					} else {
						// 如果已购买
						if ("1".equals(Isbuy)) {
							fivemintes.setVisibility(4);
						} else {
							fivemintes.setVisibility(0);

						}
					}
					findViewById(R.id.mycontroller).setVisibility(4);
					service.shutdown();
				}
				break;
			// Codes 117, 6, 7 and 8 come from OrderVideoProduct: not started yet, failure, already
			// grabbed and success; the last two hide the buy bar and the trial notice.
			case 117:// lingBuy没有开始抢购之前
				ToastUtil.showMessage(getString(R.string.str_lingbuy_not_start));
				break;
			case 6:
				MyToast.makeText(LingBuy_VideoPro_2Activity.this, "抢购失败！", 3000).show();
				break;
			case 7:
				MyToast.makeText(LingBuy_VideoPro_2Activity.this, "您已抢购过该商品！", 3000).show();
				layoutbuy.setVisibility(View.GONE);
				fivemintes.setVisibility(4);
				break;
			case 8:
				MyToast.makeText(LingBuy_VideoPro_2Activity.this, "抢购成功！", 3000).show();
				layoutbuy.setVisibility(View.GONE);
				fivemintes.setVisibility(4);
				break;
			// Compares the server time with the grab start. For example, a start 1 min 30 s after
			// the server time gives betweenTime 90000 ms, and the first timer tick shows 0时1分29秒.
			// When servertime fails to parse, curDate keeps the device time it was created with.
			case 12:// 得到系统时间
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				try {
					curDate = sdf2.parse(servertime);
					begin_date = sdf2.parse(qiangStatTime);
					if (begin_date.before(curDate)) {
						TextView_baoming.setText("立刻抢");

						RelativeLayout_daojishi.setVisibility(View.GONE);

					} else {
						// 开始倒计时
						startTimer();
						TextView_baoming.setText("未开始");

						RelativeLayout_daojishi.setVisibility(View.VISIBLE);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// 与未来时间相隔毫秒
				betweenTime = begin_date.getTime() - curDate.getTime();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * In landscape, back toggles the player back to the small layout instead of leaving the page.
	 */
	@Override
	public void onBackPressed() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Button btnSizeButton = (Button) findViewById(R.id.btnSize);
			VideoViewChange(btnSizeButton);
		} else {
			super.onBackPressed();
			System.out.println("按下了back键   onBackPressed()");
		}
	}

	/**
	 * 停止视频播放
	 */
	 public void stopVideo() {
		service.shutdown();
	}
	/**
	 * 根据手机的分辨率从dp的单位转成px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Cancels any running countdown first, because a cancelled Timer or TimerTask cannot be
	 * scheduled again; startTimer then builds fresh ones. On the first resume after onCreate,
	 * betweenTime is still 0, so no timer starts until message 12 arrives.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 停止定时器
		stopTimer();
		if (begin_date != null) {
			// 重新判断开始时间和服务器时间
			if (begin_date.before(curDate)) {
				TextView_baoming.setText("立刻抢");

				RelativeLayout_daojishi.setVisibility(View.GONE);
			} else {
				TextView_baoming.setText("未开始");

				RelativeLayout_daojishi.setVisibility(View.VISIBLE);
				if (betweenTime > 0) {
					startTimer();
				}
			}
		}

	}

	/**
	 * 收藏
	 */
	private void colleteMessage() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "AddUserCollection"));
		pairs.add(new BasicNameValuePair("proiD", "" + pro_ID));
		pairs.add(new BasicNameValuePair("uid", UID));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					string = "" + retResult2;
					handler.sendEmptyMessage(99);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 加载详情信息
	 */
	private void LoadMessage() {
		if (!isFinishing()) {
			videoDialog.show();
		}

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetProductInfoByProIdNew"));
		pairs.add(new BasicNameValuePair("proiD", "" + pro_ID));
		pairs.add(new BasicNameValuePair("uid", UID));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet
							.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					String string = "" + retResult2;
					Message msg = Message.obtain();
					msg.obj = string;
					msg.what = 100;
					handler.sendMessage(msg);
				} catch (Exception e) {

					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Sets a fade animation for the transition away from this screen.
	 */
	@Override
	protected void onPause() {
		// 切换时使用淡入淡出动画
		super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();

	}

	/**
	 * A null orientation listener makes disable throw here, and the exception is only logged.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			mOrientationListener.disable();
		} catch (Exception e) {
			Log.e("LingBuy_VideoPro_2Activity", "" + e);
		}
	}

	/**
	 * Stopping the countdown and interrupting the monitor keeps their callbacks from touching
	 * views after destruction.
	 */
	@Override
	protected void onDestroy() {
		stopTimer();
		service.shutdownNow();
		super.onDestroy();
	}

	private OrientationEventListener mOrientationListener; // 屏幕方向改变监听器
	private boolean mIsLand = false;
	/**
	 * VideoViewChange sets mClick, and mClickLand or mClickPort goes false right after a
	 * button-forced switch; the orientation listener then leaves that orientation alone until the
	 * device is physically turned to match it.
	 */
	private boolean mClick = false; // 判断是否点击了全屏按钮
	private boolean mClickLand = true;
	private boolean mClickPort = true;

	/**
	 * Rotation degrees are bucketed: 0–30 or 330 and above count as portrait, 230–310 as
	 * landscape, and any other value (such as 90 or 180) is ignored. For example, after the
	 * full-screen button (mIsLand true, mClickLand false), holding the device upright changes
	 * nothing, and turning it to 270 sets mClickLand true and clears mClick, so the sensor
	 * controls orientation again.
	 */
	private final void startListener() {
		mOrientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int rotation) {

				if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
					if (mClick) {
						if (mIsLand && !mClickLand) { // 点击了“切换到竖屏”的按钮
						} else {
							mClickPort = true;
							mClick = false;
							mIsLand = false;
						}
					} else { // 点击了旋转屏幕按钮
						if (mIsLand) { // 切换成竖屏
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							mIsLand = false;
							mClick = false;
						}
					}

				} else if (((rotation >= 230) && (rotation <= 310))) {
					if (mClick) {
						if (!mIsLand && !mClickPort) { // 点击了“切换到横屏”的按钮
						} else {
							mClickLand = true;
							mClick = false;
							mIsLand = true;
						}

					} else {
						if (!mIsLand) { // 切换成横屏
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

	/**
	 * Chooses zoom for landscape and scale for portrait and swaps the size button icon. mVideoView
	 * stays null until a play method assigns it, and that exception is swallowed here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		try {
			super.onConfigurationChanged(newConfig);
			Button btnSizeButton = (Button) LingBuy_VideoPro_2Activity.this.findViewById(R.id.btnSize);
			if (LingBuy_VideoPro_2Activity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_ZOOM, 0); // 横屏
				btnSizeButton.setBackgroundResource(R.drawable.screen_small);
			} else if (LingBuy_VideoPro_2Activity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0); // 竖屏
				btnSizeButton.setBackgroundResource(R.drawable.screen_all);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 开始界面点击按钮播放Vitamio
	 */
	void playfunctionfisrt() {
		mVideoView = (VideoView) findViewById(R.id.myVideo);
		mainplaybtn.setVisibility(View.GONE);
		defaultpage.setVisibility(View.GONE);

		fivemintes.setVisibility(View.GONE);
		
		String url= ConstUtil.IP_video+"/mp4video/试学问片头.mp4";
		String path =URLEncoder.encode(url).replace("%2F", "/").replace("%3A", ":").replace("+", "%20");

		if ("".equals(path)) {
			MyToast.makeText(LingBuy_VideoPro_2Activity.this,
					"Please edit VideoViewDemo " + "Activity, and set path" + " variable to your media file URL/path",
					Toast.LENGTH_LONG).show();
		} else {
			mVideoView.setVideoPath(path);
			mVideoView.requestFocus();
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.setPlaybackSpeed(1.0f);
					pb.setVisibility(View.GONE);
					mediaPlayer.start();
					// 未购买且非免费时 每秒检查播放进度
					if (mVideoView.isPlaying()) {
						final long duration = mVideoView.getCurrentPosition();

						final String time = StringUtils.generateTime(duration);
						long dd = mVideoView.getDuration() / 3;
						Runnable runnable = new Runnable() {
							public void run() {

								int second = (int) (mVideoView.getCurrentPosition() / 1000);
								if (second >= dd) {

									mediaPlayer.stop();
									Message msg = new Message();
									msg.what = 111;
									handler.sendMessage(msg);
								}

							}
						};

						// The monitor runs only when Isbuy is not "1" and IsFree is exactly "0"; a
						// shut-down executor cannot take new tasks, so the old one is stopped and
						// replaced before scheduling every second.
						if (!"1".equals(Isbuy)) {
							if ("0".equals(IsFree)) {
								service.shutdownNow();
								service = Executors.newSingleThreadScheduledExecutor();
								service.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
							}
						}

					}

				}
			});
			// On completion the cover and play button return, and the trial notice shows only for
			// a course that is neither free nor bought.
			mVideoView.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);

					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(4);
					} else {
						// 判断是否已购
						if ("1".equals(Isbuy)) {
							fivemintes.setVisibility(4);
						} else {
							fivemintes.setVisibility(0);
						}
					}
				}
			});
			// Pauses and shows the spinner while the stream buffers, then resumes and hides it;
			// returning true marks the info event as handled.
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

					MyToast.makeText(LingBuy_VideoPro_2Activity.this, "亲，视频出错了！", Toast.LENGTH_SHORT).show();

					return false;
				}

			});

		}
	}

	/**
	 * 点击列表播放VitamioFuc
	 */
	void playfunction() {
		mVideoView = (VideoView) findViewById(R.id.myVideo);
		String path = URLEncoder.encode(path1).replace("%2F", "/").replace("%3A", ":").replace("+", "%20");

		if ("".equals(path)) {
			MyToast.makeText(LingBuy_VideoPro_2Activity.this,
					"Please edit VideoViewDemo " + "Activity, and set path" + " variable to your media file URL/path",
					Toast.LENGTH_LONG).show();
		} else {
			mVideoView.setVideoPath(path);
			mVideoView.requestFocus();
			MediaController mc = new MediaController(this, true, (View) findViewById(R.id.plvodi));
			mVideoView.setMediaController(mc);
			mc.setVisibility(View.GONE);

			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mediaPlayer.setPlaybackSpeed(1.0f);
					pb.setVisibility(View.GONE);
					mediaPlayer.start();
					// 未购买且非免费时 每秒检查是否超过5分钟试听
					if (mVideoView.isPlaying()) {
						final long duration = mVideoView.getCurrentPosition();

						final String time = StringUtils.generateTime(duration);
						long l = mVideoView.getDuration() / 3;
						Runnable runnable = new Runnable() {
							public void run() {

								// For example, at position 301000 ms second is 301, which passes
								// the 300-second trial; without a purchase the player stops and
								// message 1 restores the cover.
								int second = (int) (mVideoView.getCurrentPosition() / 1000);
								if (second > 300) {
									if (!isBuy) {
										mediaPlayer.stop();
										Message msg = new Message();
										msg.what = 1;
										handler.sendMessage(msg);
									}
								}

							}
						};

						if (!"1".equals(Isbuy)) {
							if ("0".equals(IsFree)) {
								service.shutdownNow();
								service = Executors.newSingleThreadScheduledExecutor();
								service.scheduleAtFixedRate(runnable, 0, 1, TimeUnit.SECONDS);
							}
						}

					}

				}
			});
			mVideoView.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					mainplaybtn.setVisibility(View.VISIBLE);
					defaultpage.setVisibility(View.VISIBLE);

					if ("1".equals(IsFree)) {
						fivemintes.setVisibility(4);
					} else {
						// 判断是否已购
						if ("1".equals(Isbuy)) {
							fivemintes.setVisibility(4);
						} else {
							fivemintes.setVisibility(0);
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

					MyToast.makeText(LingBuy_VideoPro_2Activity.this, "亲，视频出错了！", Toast.LENGTH_SHORT).show();

					return false;
				}

			});

		}
	}

	/**
	 * Takes the tapped view so that its background can show the next toggle state.
	 */
	public void changeLayout(View view) {

		VideoViewChange(view);
	}

	/**
	 * Cycles mVideoLayout 0 → 1 → 0. Layout 1 zooms the video and hides the back button, page
	 * content and buy bar. Layout 0 restores them, and the buy bar with a 46 dp bottom padding
	 * appears only when the course is neither free nor bought, keeping the scroll content above
	 * the bar.
	 */
	private void VideoViewChange(View view) {

		mVideoLayout++;

		if (mVideoLayout == 2)
			mVideoLayout = 0;

		int videoLayout = 0;

		switch (mVideoLayout) {
		case 0:
			videoLayout = VideoView.VIDEO_LAYOUT_SCALE;
			view.setBackgroundResource(R.drawable.screen_all);
			rebackButton.setVisibility(View.VISIBLE);
			contentview.setVisibility(View.VISIBLE);

			layoutbuy.setVisibility(View.VISIBLE);

			if ("1".equals(IsFree)) {
				layoutbuy.setVisibility(View.GONE);
				findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
			} else {
				// 判断是否已购
				if ("1".equals(Isbuy)) {
					layoutbuy.setVisibility(View.GONE);
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, 0);
				} else {
					layoutbuy.setVisibility(View.VISIBLE);
					findViewById(R.id.ListScrollView).setPadding(0, 0, 0, dip2px(mContext, 46));
				}
			}

			break;
		case 1:
			videoLayout = VideoView.VIDEO_LAYOUT_ZOOM;
			view.setBackgroundResource(R.drawable.screen_small);
			rebackButton.setVisibility(View.GONE);
			contentview.setVisibility(View.GONE);
			layoutbuy.setVisibility(View.GONE);

			break;

		}
		mVideoView.setVideoLayout(videoLayout, 0);
		
		ViewGroup.LayoutParams pp = playercenter
				.getLayoutParams();
		// Full screen takes the video's own computed height; portrait restores the height captured
		// after the first layout.
		if(mVideoLayout==1){
			pp.height =mVideoView.getNewVideoHeight();
		}else if(mVideoLayout==0){
			pp.height =playercenterHeight;
		}
	
		
		playercenter.setLayoutParams(pp);
		System.out.println("=======pp.height=======:" + "   " +pp.height);

		// Forces the orientation that matches the new layout and flags it as a button switch, so
		// the orientation listener does not undo it.
		mClick = true;
		if (!mIsLand) { // 切换成横屏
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
	 * Toggles the info panel and swaps the open or close icon to match.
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

	// 播放视频
	public void threadplayer1(View view) {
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

	/**
	 * Must run after initView so that the arrays hold the located views rather than nulls.
	 */
	private void initSlider() {
		slider = new ImageView[] { imageView1, imageView2, imageView3 };
		buttons = new Button[] { button1, button2, button3 };
	}

	private void initListener() {
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);

		unwant.setOnClickListener(this);
		rightAwayBuy.setOnClickListener(this);
	}

	/**
	 * Labels the directory tab with the lesson count from message 2.
	 */
	public void setDirectory(String num) {
		button2.setText("目录 (" + num + ")");

	}

	private void initFragment() {

		fragments = new ArrayList<Fragment>();
		XXDetailsFragment_ling_2 detailsFragment = new XXDetailsFragment_ling_2();
		fragments.add(detailsFragment);

		XXDirectoryFragment_ling_2 directoryFragment = new XXDirectoryFragment_ling_2();
		fragments.add(directoryFragment);

		XXFootprintFragment_ling_2 footprintFragment = new XXFootprintFragment_ling_2();
		fragments.add(footprintFragment);

	}

	/**
	 * An offscreen limit of 2 keeps all three pages alive while the user switches tabs.
	 */
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.xx_video_viewpager);
		viewPager.setOffscreenPageLimit(2);

		imageView1 = (ImageView) findViewById(R.id.xx_details_slider1);
		imageView2 = (ImageView) findViewById(R.id.xx_directory_slider2);
		imageView3 = (ImageView) findViewById(R.id.xx_footprint_slider3);
		button1 = (Button) findViewById(R.id.xx_details_button);
		button2 = (Button) findViewById(R.id.xx_directory_button);
		button3 = (Button) findViewById(R.id.xx_footprint_button);

		shareImageBtn = (ImageButton) findViewById(R.id.share_imageButton);

		hitNum = (TextView) findViewById(R.id.video_hitNum);
		pro_Thumbnail = (ImageView) findViewById(R.id.defaultpage);
		pro_ShopPrice = (TextView) findViewById(R.id.exam_msg_discount_after);
		pro_MarketPrice = (TextView) findViewById(R.id.txt_price_market);
		teachername = (TextView) findViewById(R.id.video_teachername);
		classnum = (TextView) findViewById(R.id.video_classnum);
		usersex = (TextView) findViewById(R.id.video_usersex);
		grade_name = (TextView) findViewById(R.id.video_grade_name);
		subject_name = (TextView) findViewById(R.id.video_subject_name);
		teacher_Age = (TextView) findViewById(R.id.video_teacher_Age);
		resourceTitle = (TextView) findViewById(R.id.video_resourceTitle);

		free = (TextView) findViewById(R.id.video_free);
		scrollView = (ListScrollView) findViewById(R.id.ListScrollView);

		rightAwayBuy = (LinearLayout) findViewById(R.id.exam_msg_immediately);
		unwant = (LinearLayout) findViewById(R.id.exam_msg_unwant);

		txt_daojishi = (TextView) findViewById(R.id.txt_daojishi);
		RelativeLayout_daojishi = (RelativeLayout) findViewById(R.id.RelativeLayout_daojishi);
		TextView_baoming = (TextView) findViewById(R.id.TextView_baoming);

		linearPlay = (LinearLayout)findViewById(R.id.linearPlay);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Resets every tab to white with grey text, then highlights the one at position; during a
	 * drag, position is the page on the left of the visible area.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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

	/**
	 * The buy button sends users who are not logged in to the login screen and closes this page. A
	 * used grab (buystate not "0") or a start still after curDate only shows a toast; otherwise
	 * OrderVideoProduct runs.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exam_msg_immediately: // 立刻订阅
			if (!isLogin) {
				finish();
				Intent intent = new Intent(this, sxw_loginActivity.class);
				startActivity(intent);
			} else {
				// 得到第一次点击的状态
				if (!buystate.equals("0")) {
					MyToast.makeText(this, "本期您已使用过1次抢购啦，欢迎下期再来限时抢哦~", 6000).show();
				} else {
					// 判断是否能抢购了
					// 开抢时间已过就可以抢了
					if (begin_date.before(curDate)) {
						OrderVideoProduct();
					} else {
						MyToast.makeText(this, "宝贝还未开抢，请耐心等待", 3000).show();

					}
				}
			}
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
		case R.id.xx_footprint_button:
			viewPager.setCurrentItem(2);
			break;
		default:

			break;
		}
	}

	// 登录或购买的对话框
	private void DiaLog(String message) {

		new CustomDialog.Builder(mContext).setMessage(message)

				.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

					@Override

					public void onClick(DialogInterface dialog, int which) {

						if (!isLogin) {
							Intent intent = new Intent(LingBuy_VideoPro_2Activity.this, sxw_loginActivity.class);
							// 传登录界面的标识
							intent.putExtra("video_login", "video_login");
							startActivity(intent);
							// 关闭父页面
							finish();
						} else {
							List<NameValuePair> pairs = new ArrayList<NameValuePair>();
							pairs.add(new BasicNameValuePair("method", "SetuserOrderinfo"));
							pairs.add(new BasicNameValuePair("uid", UID));
							pairs.add(new BasicNameValuePair("proid", pro_ID + ""));
							new Thread() {
								public void run() {
									try {
										JSONObject retResult2 = netHttpDataNet
												.GetWebservicesJsonData(ConstUtil.URL, pairs);
										String string = "" + retResult2;
										Message msg = Message.obtain();
										msg.what = 101;
										msg.obj = string;
										handler.sendMessage(msg);
									} catch (Exception e) {

										e.printStackTrace();
									}
								};
							}.start();
						}
					}
				})

				.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

					@Override

					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}

				}).create().show();

	}

	/**
	 * Both buttons only close the dialog.
	 */
	private void dialog(String message) {
		new CustomDialog.Builder(this).setMessage(message).setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	/**
	 * A single centred button closes the message.
	 */
	private void ShowMes(String mes) {
		new CustomDialog.Builder(this).setMessage(mes).setcenterok("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	/**
	 * "1" means free, or bought for Isbuy; OrderVideoProduct sets both to "1" on grab results 1
	 * and -2. path1 stays empty until the first video URL arrives.
	 */
	public String IsFree = "0";
	public String Isbuy = "0";
	public String path1 = "";

	/**
	 * Sends the Identifier stored by message 2 along with the product and user ids; the reply
	 * arrives as message 102.
	 */
	public void clickVideo() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "GetVideoInfoByProIdUidNew"));
		pairs.add(new BasicNameValuePair("proiD", pro_ID + ""));
		pairs.add(new BasicNameValuePair("uid", UID));
		pairs.add(new BasicNameValuePair("identifier", Identifier));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
					String string = "" + retResult2;
					Message msg = Message.obtain();
					msg.what = 102;
					msg.obj = string;
					handler.sendMessage(msg);
				} catch (Exception e) {

					e.printStackTrace();
				}
			};
		}.start();

	}

	// 倒计时

	String qiangStatTime = "";
	Date begin_date = null;

	/**
	 * Both objects are nulled after cancelling, because a cancelled Timer throws on schedule and a
	 * TimerTask can be scheduled only once; startTimer then builds fresh ones.
	 */
	private void stopTimer() {
		if (timer_daojishi != null) {
			timer_daojishi.cancel();
			timer_daojishi = null;
		}
		if (task_daojishi != null) {
			task_daojishi.cancel();
			task_daojishi = null;
		}
	}

	/**
	 * Each tick runs on the Timer thread and moves the work to the UI thread. For example,
	 * betweenTime 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second, shown as 1天1时1分1秒.
	 * A zero day count drops the day part.
	 */
	private void startTimer() {
		if (timer_daojishi == null) {
			timer_daojishi = new Timer();

		}

		if (task_daojishi == null) {

			task_daojishi = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							betweenTime -= 1000;
							// 默认只有毫秒了
							long day = betweenTime / (1000 * 60 * 60 * 24);
							// 剩余的小时
							long hour = (betweenTime - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
							// 剩余分钟
							long minute = (betweenTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60))
									/ (1000 * 60);
							// 剩余的秒
							long second = (betweenTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)
									- minute * (1000 * 60)) / 1000;

							if (day == 0) {
								txt_daojishi.setText(hour + "时" + minute + "分" + second + "秒");
							} else {
								txt_daojishi.setText(day + "天" + hour + "时" + minute + "分" + second + "秒");
							}

							// 开抢时间已到则不再倒计时
							if (betweenTime <= 0) {
								if (timer_daojishi != null) timer_daojishi.cancel();

								RelativeLayout_daojishi.setVisibility(View.GONE);
								TextView_baoming.setText("立刻抢");

							}
						}
					});
				}
			};

		}

		// First tick one second from now, then every second.
		if (timer_daojishi != null && task_daojishi != null)

			timer_daojishi.schedule(task_daojishi, 1000, 1000);
	}

	Timer timer_daojishi = null;
	TimerTask task_daojishi = null;

	// 服务器时间
	public String servertime = "";
	// 与未来时间相隔毫秒
	private long betweenTime;
	/**
	 * Starts as the device time and is replaced by the server time when message 12 is handled.
	 */
	Date curDate = new java.util.Date(System.currentTimeMillis());// 获取当前时间

	// 预定线程池
	ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();

	/**
	 * 立刻购买（秒杀）
	 */
	String activityId = "0";
	// 为 "0" 时可抢购
	String buystate = "1";

	/**
	 * Re-reads the login state, then posts the grab request on a new thread. A missing result
	 * stays -1 and counts as failure (6), as does any exception. Result 1 sets IsFree, Isbuy and
	 * isBuy; -2 sets only the two strings; -3 sends 117; other values send nothing.
	 */
	public void OrderVideoProduct() {
		preferences = this.getSharedPreferences("SXW", MODE_PRIVATE);
		isLogin = preferences.getBoolean("isLogin", false);
		if (isLogin) { // 判断是不是已经登录了 如果登录了再去抢单
			UID = preferences.getString("UID", "0");
		}
		// 准备请求参数
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "LingYuanUserBuy"));
		params.add(new BasicNameValuePair("proid", pro_ID + ""));
		params.add(new BasicNameValuePair("uid", UID));
		params.add(new BasicNameValuePair("activityId", activityId));
		// 开启线程调用webservice
		new Thread() {
			public void run() {
				try {
					JSONObject retResult1 = null;
					int result = -1;
					retResult1 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
					System.out.println("retResult2-----" + retResult1);
					if (retResult1.has("result")) {
						result = Integer.parseInt(retResult1.getString("result"));
					}
					System.out.println("result-----" + result);

					if (result == 1) { // 1 为抢购成功
						IsFree = "1";
						Isbuy = "1";
						isBuy = true;
						handler.sendEmptyMessage(8);
					} else if (result == -1) {

						handler.sendEmptyMessage(6);
					} else if (result == -2) {
						IsFree = "1";
						Isbuy = "1";
						handler.sendEmptyMessage(7);
					} else if (result == -3) {
						handler.sendEmptyMessage(117);// 抢购没有开始
					}

				} catch (Exception e) {
					Log.e("", e.toString());
					handler.sendEmptyMessage(6);

				}
			};
		}.start();
	}

	public String Identifier;

	/**
	 * Home moves the task to the background instead of finishing; every other key takes the
	 * default path, so back still reaches onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 获取服务器时间
	 */

	public void GetServerTime() {
		// 准备请求参数
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetServerTime"));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
					if (retResult2.has("servertime")) {

						servertime = retResult2.getString("servertime");

						handler.sendEmptyMessage(12);
						
					}
				} catch (Exception e) {
					Log.e("", e.toString());

				}
			};
		}.start();
	}

	/**
	 * 删除收藏
	 */
	public void delCollection() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", "DelUserCollection"));
		pairs.add(new BasicNameValuePair("proiD", "" + pro_ID));
		pairs.add(new BasicNameValuePair("uid", UID));

		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, pairs);
					String string = "" + retResult2;
					String result = new JSONObject(string).getString("result");
					if ("1".equals(result)) {
						isCollection = false;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								findViewById(R.id.collect_imageButton).setBackgroundResource(R.drawable.collection);
								MyToast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();

							}
						});
					} else if ("-1".equals(result)) {

					} else {

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Safe to call when the popup was never created or is already closed.
	 */
	public void dissmissDialog() {
		if (!isFinishing() && sharePopupWindow != null) {
			if (sharePopupWindow.isShowing())
				sharePopupWindow.dismiss();
		}

	}

	/**
	 * Each share target builds the same kind of ShareParams from the course title, a thumbnail URL
	 * from IPTrue1 plus pro_Thumbnail1, and a link that carries UID only for a logged-in user. The
	 * popup is dismissed even if sharing throws.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_wechat:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					sp.setTitle(resourceTitle.getText().toString());
					sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					if (isLogin) {
						sp.setUrl(ConstUtil.GetShareString(UID));
					} else {
						sp.setUrl(ConstUtil.shareNoLoginUrl);
					}
					sp.setShareType(Platform.SHARE_WEBPAGE);
					Platform qzone = ShareSDK.getPlatform(LingBuy_VideoPro_2Activity.this, Wechat.NAME);
					if (qzone.isClientValid()) {
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装了微信");
					}

					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					qzone.share(sp); // 执行图文分享
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_QQ:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					sp.setTitle(resourceTitle.getText().toString());
					sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					sp.setSite("试学问");
					if (isLogin) {
						sp.setTitleUrl(ConstUtil.GetShareString(UID));
						sp.setSiteUrl(ConstUtil.GetShareString(UID));
					} else {
						sp.setTitleUrl(ConstUtil.shareNoLoginUrl);
						sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
					}

					Platform qzone = ShareSDK.getPlatform(LingBuy_VideoPro_2Activity.this, QQ.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					qzone.share(sp); // 执行图文分享
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			case R.id.share_sina:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					if (isLogin) {
						sp.setText(resourceTitle.getText().toString() + ConstUtil.GetShareString(UID));
					} else {
						sp.setText(resourceTitle.getText().toString() + ConstUtil.shareNoLoginUrl);
					}

					sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);

					Platform qzone = ShareSDK.getPlatform(LingBuy_VideoPro_2Activity.this, SinaWeibo.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					qzone.share(sp); // 执行图文分享
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			case R.id.share_QQzone:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					sp.setTitle(resourceTitle.getText().toString());
					sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					sp.setSite("试学问");
					if (isLogin) {
						sp.setTitleUrl(ConstUtil.GetShareString(UID));
						sp.setSiteUrl(ConstUtil.GetShareString(UID));
					} else {
						sp.setTitleUrl(ConstUtil.shareNoLoginUrl);
						sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
					}

					Platform qzone = ShareSDK.getPlatform(LingBuy_VideoPro_2Activity.this, QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					qzone.share(sp); // 执行图文分享
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;

			case R.id.share_wechatM:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setTitle(resourceTitle.getText().toString());
					sp.setText("我在学习" + resourceTitle.getText().toString() + "名师视频课程，挺不错的，你也来看看");
					sp.setImageUrl(ConstUtil.IPTrue1 + pro_Thumbnail1);
					if (isLogin) {
						sp.setUrl(ConstUtil.GetShareString(UID));
					} else {
						sp.setUrl(ConstUtil.shareNoLoginUrl);
					}
					sp.setShareType(Platform.SHARE_WEBPAGE);
					Platform qzone = ShareSDK.getPlatform(LingBuy_VideoPro_2Activity.this, WechatMoments.NAME);

					if (qzone.isClientValid()) {
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装微信");
					}

					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					qzone.share(sp); // 执行图文分享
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
	 * Serves the fixed fragments list, so page positions match the tab indices used in onClick and
	 * onPageScrolled.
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
}
