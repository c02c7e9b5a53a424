/*
 * Acts as the app's main screen: five child activities are started through a LocalActivityManager,
 * and their window views become the pages of a ViewPager with a bottom bar of five tabs. On create
 * it posts the stored user id to a password-reset endpoint, whose reply goes to a handler that may
 * trigger an auto-login handled by a second handler. When the saved login flag is set, it also
 * starts an IM SDK login behind a progress dialog that handleReceiver closes. A location client
 * writes coordinates, city and province into shared fields and the "SXW" preferences, a one-time
 * area lookup stores the area id and name, and a timer restarts location and uploads the
 * coordinates. Push messages, connectivity changes and new intents that carry a "pageindex" extra
 * either refresh the child screens through their onResumenew methods or switch pages.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jiguang.jpushdemo.ExampleUtil;
import com.telmevio.R;
import com.telmevio.bean.JsonModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.common.dialog.ECProgressDialog;
import com.telmevio.ecdemo.common.utils.ECPreferenceSettings;
import com.telmevio.ecdemo.common.utils.ECPreferences;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ecdemo.core.ClientUser;
import com.telmevio.ecdemo.core.ContactsCache;
import com.telmevio.ecdemo.storage.ContactSqlManager;
import com.telmevio.ecdemo.ui.ECSuperActivity;
import com.telmevio.ecdemo.ui.SDKCoreHelper;
import com.telmevio.ecdemo.ui.contact.ContactLogic;
import com.telmevio.ecdemo.ui.contact.ECContacts;
import com.telmevio.widgets.BaseViewPager;
import com.telmevio.widgets.VersionDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.thinksky.net.IsNet;
import com.thinksky.utils.MyJson;
import com.tox.BaseFunction;
import com.tox.Url;
import com.tox.UserApi;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序入口
 * 
 */
public class BasicsActivity extends ECSuperActivity {

	/**
	 * Holds the window views of the five child screens in page order: 0 sxw_IndexActivity, 1
	 * ShiShi_IndexActivity, 2 xx_IndexActivity, 3 ww_indexActivity, 4 MyActivity. The pager
	 * adapter uses this same list, and the tab indexes in MyOnClickListener and onPageSelected
	 * refer to these positions.
	 */
	private ArrayList<View> viewlist = new ArrayList<View>();
	/**
	 * Created in onCreate. Child screens are later looked up by the string ids passed to getView
	 * and cast to their concrete classes, so those ids and this lookup must stay in step.
	 */
	private LocalActivityManager manager = null;
	
	/** 底部导航 */
	private ImageView imgView_home;
	private ImageView imgView_shishi;
	private ImageView imgView_xuexue;
	private ImageView imgView_wenwen;
	private ImageView imgView_wode;
	private TextView textView_home;
	private TextView textView_shishi;
	private TextView textView_xuexue;
	private TextView textView_wenwen;
	private TextView textView_wode;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press always shows the toast.
	 */
	private long mExitTime;
	private Context ctx ;
	/**
	 * Current page number. onPageSelected sets it only for pages 1 to 4, and onResume sets it from
	 * the "pageindex" extra.
	 */
	int pagenum = 0;
	/**
	 * Set to 1 by onNewIntent and reset to 0 at the end of onResume. It chooses which pageindex
	 * branch onResume runs.
	 */
	int refrensh = 0 ;
	private BaseViewPager mPager ;
	private Timer mTimer;
	private TimerTask mTimerTask;
	public LocationClient mLocationClient = null;
	/**
	 * True between onResume and onPause of this screen.
	 */
	public static boolean isForeground = false;
	public BDLocationListener myListener = new MyLocationListener();
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * The only action MessageReceiver reacts to.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	SharedPreferences preferences;	
    ClientUser clientUser;
    private ECProgressDialog mPostingdialog;
	String voipAccount;
	String voipPwd;

	private MessageReceiver mMessageReceiver;
	RelativeLayout rl_home;
	RelativeLayout rl_shishi;
	RelativeLayout rl_xuexue;
	RelativeLayout rl_wenwen;
	RelativeLayout rl_mine;
	SharedPreferences sp;// 用于存储网络的不同状态
	
	public static LinearLayout examination_newbie_guide_layout;
	
	private SharedPreferences guideSetting;
	private SharedPreferences.Editor editor;
	private String city; //市
	private String provice; //省
	private String subAccountSid ;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	private double latitude;   //定位纬度
	private double longitude;  //定位经度
	/**
	 * Timer period for location refresh: 600 * 1000 = 600 000 ms, which is 10 minutes.
	 */
	private int BDscheduletime = 600*1000;
	private String gps_areaid;
	private String gps_areaname;
	/**
	 * Stays 0 until the location listener first calls GetGpsMes, then becomes 1. This makes the
	 * area lookup happen at most once per activity instance.
	 */
	private int isfisrtlogin = 0;
	private Dialog indexfirst;
	private MyJson myJson = new MyJson();

	
	/**
	 * 签订提示显示数量
	 */
	private String givenum;


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkReceiver  myNetReceiver = new NetworkReceiver();
        registerReceiver(myNetReceiver, filter);
        // Static, so it always points at the most recently created instance. Any caller can bring
        // the pager back to page 0 through it; the mobile argument is ignored.
        OnRefreshCallback = new OnRefreshCallback()
        {

			@Override
			public void onRefresh(String mobile) {
				mPager.setCurrentItem(0);
			}
        };
		ctx = this;
		//为后台查询重置密码做准备
		Url.context = getApplicationContext();
		preferences = getSharedPreferences("SXW", Activity.MODE_PRIVATE);		
		// An empty string when nothing is stored. resetPwd below sends this value as the password,
		// with the stored user id as the username.
		subAccountSid = preferences.getString("subAccountSid", "");			
		String UserID=preferences.getString("UserId", "");
		// Runs on every create, whatever the login flag says. Its reply arrives in handler case 1,
		// which may start autoLogin.
		resetPwd(UserID, subAccountSid);
		getTopBarView().setVisibility(View.GONE);
		// Only for a saved login: asks the server whether to show the coin alert, and starts the
		// IM login when VoIP credentials are stored.
		if(Boolean.valueOf(preferences.getBoolean("isLogin", false))){
			isShowDialog();
			preferences = getSharedPreferences("SXW", Activity.MODE_PRIVATE);		
			voipAccount = preferences.getString("voipAccount", "");
			voipPwd = preferences.getString("voipPwd", "");
			hideSoftKeyboard();
			
			// Both the account and the password must be non-null and non-empty. Otherwise no IM
			// login starts and no progress dialog is shown.
			if(voipAccount!=null&&!voipAccount.equals("")&&voipPwd!=null&&!voipPwd.equals("")){
				clientUser = new ClientUser(voipAccount);
				clientUser.setPassword(voipPwd);
				clientUser.setLoginAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
				clientUser.setAppKey("YOUR_APP_KEY");
				clientUser.setAppToken("YOUR_APP_TOKEN");
				// startIm hands clientUser to CCPAppManager, so the user must be fully set up
				// before this call.
				startIm();
				
			}
		
		}
		
		//bugly 统计
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
		
		
		// The return value is discarded.
		CCPAppManager.getClientUser();
		System.out.println("IDIDIDIDIDIDIDIDIDID:");
		// The second argument true keeps at most one child activity resumed. dispatchCreate must
		// run before getView starts any child.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		
		rl_home =(RelativeLayout)findViewById(R.id.rl_home);
		rl_shishi =(RelativeLayout)findViewById(R.id.rl_shishi);
		rl_xuexue =(RelativeLayout)findViewById(R.id.rl_xuexue);
		rl_wenwen =(RelativeLayout)findViewById(R.id.rl_wenwen);
		rl_mine =(RelativeLayout)findViewById(R.id.rl_mine);
		
		
		// Each listener's index is the pager position of its tab.
		rl_home.setOnClickListener(new MyOnClickListener(0));
		rl_shishi.setOnClickListener(new MyOnClickListener(1));
		rl_xuexue.setOnClickListener(new MyOnClickListener(2));
		rl_wenwen.setOnClickListener(new MyOnClickListener(3));
		rl_mine.setOnClickListener(new MyOnClickListener(4));
		
		
		
		
		imgView_home=(ImageView) findViewById(R.id.imgView_home);
		imgView_shishi=(ImageView) findViewById(R.id.imgView_shishi);
		imgView_xuexue=(ImageView) findViewById(R.id.imgView_xuexue);
		imgView_wenwen=(ImageView) findViewById(R.id.imgView_wenwen);
		imgView_wode=(ImageView) findViewById(R.id.imgView_wode);
		textView_home=(TextView) findViewById(R.id.textView_home);
		textView_shishi=(TextView) findViewById(R.id.textView_shishi);
		textView_xuexue=(TextView) findViewById(R.id.textView_xuexue);
		textView_wenwen=(TextView) findViewById(R.id.textView_wenwen);
		textView_wode=(TextView) findViewById(R.id.textView_wode);
		
		
		// The order of the five adds below fixes the page positions, and their string ids are the
		// keys used for every later manager.getActivity lookup.
		mPager =  (BaseViewPager)findViewById(R.id.vPager);
		
		Intent intent1 = new Intent(this, sxw_IndexActivity.class); 
		viewlist.add(getView("sxw_IndexActivity", intent1));
		
		Intent intent2 = new Intent(this, ShiShi_IndexActivity.class); 
		viewlist.add(getView("ShiShi_IndexActivity", intent2));
		
		Intent intent3 = new Intent(this, xx_IndexActivity.class); 
		viewlist.add(getView("xx_IndexActivity", intent3));
		
		Intent intent4 = new Intent(this, ww_indexActivity.class); 
		viewlist.add(getView("ww_indexActivity", intent4));
		
		Intent intent6 = new Intent(this, MyActivity.class); 
		viewlist.add(getView("MyActivity", intent6));

		// The adapter keeps a reference to this same list, so the pages and their order come from
		// the adds above.
		mPager.setAdapter(new MyPagerAdapter(viewlist));
		mPager.setCurrentItem(0);
		// The listener is attached after the initial selection, so no onPageSelected call restyles
		// the bar for page 0 here.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		//GPS
		preferences = getSharedPreferences("SXW",Activity.MODE_PRIVATE);
		// The location listener and loginHandlergps write through this editor, so it has to exist
		// before mLocationClient.start.
		editor = preferences.edit();
		mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        // Order matters: register the listener, apply the options in initLocation, then start.
        mLocationClient.registerLocationListener( myListener );    //注册监听函数
        initLocation();
        mLocationClient.start();  //开始定位
		registerMessageReceiver();  // used for receive msg
		
		
		JPushInterface.init(getApplicationContext());        
		
		
		// The return values of these three checks are discarded. They only query system state.
		gPSIsOPen(BasicsActivity.this);
		isNetworkConnected(BasicsActivity.this);
		
		checkPermission("android.permission.LOCATION_HARDWARE");
		
		
		 //给指导页判断
		   guideSetting = getSharedPreferences("guide", Activity.MODE_PRIVATE);
		   // The value read here is discarded.
		   guideSetting.getBoolean("guide",false);
		   
		   SharedPreferences.Editor editor2 = guideSetting.edit();
		  
		   // "dialogGuide" is reset to false on every create.
		   editor2.putBoolean("dialogGuide", false);
		  
		  editor2.commit();
		  
  		
		  // Must come after mLocationClient is created, because each timer run calls
		  // mLocationClient.start.
		  Timeinit();
  		
		
	}
	
	/**
	 * On a background thread, sends GetxxtUserAlearState with the stored "UID" (default "0"). It
	 * opens DialogStyleActivity with a "coincount" extra only when isShowAlert is "1" and givenum
	 * is neither "0" nor empty. A missing key or a failed call lands in the catch and shows
	 * nothing.
	 */
	private void isShowDialog() {
		
		List<NameValuePair> paramsa = new ArrayList<NameValuePair>();
		paramsa.add(new BasicNameValuePair("method", "GetxxtUserAlearState"));
		paramsa.add(new BasicNameValuePair("uid", preferences.getString("UID", "0")));
		
		new Thread() {
			public void run() {
				try {
					
					
					// A blocking network call, which is why it runs off the main thread.
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, paramsa);

					// Concatenation turns the reply into text. A null reply becomes "null", which
					// fails to parse below and ends in the catch.
					String retString = retResult2 + "";
					
					
					JSONObject json2 = new JSONObject(retString);
					
					String isShowAlert = json2.getString("isShowAlert");   //1  0
					
					if(isShowAlert.equals("1")){
						
						
						// This field is written from the background thread.
						givenum = json2.getString("givenum");
						
						
						if(!"0".equals(givenum)&&!"".equals(givenum)){
						
						
						Intent intent = new Intent();
						intent.setClass(BasicsActivity.this, DialogStyleActivity.class);
						intent.putExtra("coincount", givenum);
						startActivity(intent);
						
						
						}
						
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		}.start();
		
	}


	/**
	 * Returns true only when the calling process or this app holds the named permission.
	 */
	private boolean checkPermission(String permission){  
        return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;  
}  

	
	
	/**
	 * True when either the GPS provider or the network provider is enabled. For example, GPS off
	 * with network on returns true.
	 */
	public static final boolean gPSIsOPen(Context context) {
		boolean isOpen = false;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		isOpen = locationManager
		 .isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean ww = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return  isOpen||ww;
		}
	/**
	 * False for a null context or when there is no active network. Otherwise it returns whether
	 * the active network is available.
	 */
	public boolean isNetworkConnected(Context context) {  
	    if (context != null) {  
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	        if (mNetworkInfo != null) {  
	            return mNetworkInfo.isAvailable();  
	        }  
	    }  
	    return false;  
	}  
	
	/**
	 * 注册推送消息广播
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only affects the order among receivers of ordered broadcasts.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	/** 
	 * 针对定位SDK开发，创建一个BDLocation监听器，可以接受异步返回的定位结果，参考BDLocation类中的说明。 
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {	
		    switch (location.getLocType()) {
		    case BDLocation.TypeGpsLocation:
		    case BDLocation.TypeNetWorkLocation:
		    case BDLocation.TypeOffLineLocation:
		    	longitude=location.getLongitude();
				latitude = location.getLatitude();
				city = location.getCity();
				provice = location.getProvince();
		    	// Neither city nor province was resolved. The permission dialog is offered only
		    	// when the network is up and the location type equals 62.
		    	if(city==null&&provice==null){
		    		int jj = location.getLocType();
		    		if(IsNet.IsConnect()){
		    			if(jj==62){
		    				updateVersion();
		    			}
		    		}else{
		    			
		    		}
		    		
		    		
		    	}
		    	else{
		    	System.out.println("**************************"+longitude+"----"+latitude+
						"---"+city+"---"+provice);
		    	}
		    	System.out.println((longitude+"----"+latitude+
						"---"+city+"---"+provice));
		    	System.out.println("============定位1============");
		    	// 保存定位数据
		    	editor.putString("longitude", longitude+"");
		    	editor.putString("latitude", latitude+"");
		    	editor.putString("city", city);
		    	editor.putString("provice", provice);
		    	editor.commit();
		    	// 首次定位成功后获取所属地区
		    	if(longitude>0&&latitude>0){
		    		
		    		if(isfisrtlogin ==0 ){
		    			GetGpsMes();
		    			isfisrtlogin =1;
		    		}
		    			
		    	}
		    	break;
		    case BDLocation.TypeServerError: 
		    	break;
		    case BDLocation.TypeNetWorkException: 
				break;
			case BDLocation.TypeCriteriaException:
				// Criteria failure with the network up: run the area lookup once with whatever
				// city and province fields hold, and offer the permission dialog, which
				// updateVersion shows at most once.
				if(IsNet.IsConnect()){
					
					if(isfisrtlogin ==0 ){
		    			GetGpsMes();
		    			isfisrtlogin =1;
		    			updateVersion();
		    			
		    		}
				}
		    	
				break;	
			default:
				break;
		    
		    }
		    
		  
		    // Stopped after every result, whatever its type.
		    mLocationClient.stop();
		    
		} 
	}
	
	public class MessageReceiver extends BroadcastReceiver {
      
        @Override
        public void onReceive(Context context, Intent intent) {
            // showMsg is only printed. The lasting effect is telling the "MyActivity" child that a
            // push message came in.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            	
            	String messge = intent.getStringExtra(KEY_MESSAGE);
            	 String extras = intent.getStringExtra(KEY_EXTRAS);
                 StringBuilder showMsg = new StringBuilder();
            	    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    
                    // The id must match the one given to getView in onCreate, or the cast below
                    // fails.
                    Activity myActivity = manager.getActivity("MyActivity");
            		((MyActivity) myActivity).SetMsgStateWhenJpushComeIn();
            		
                    System.out.println("===============showMsg.toString()==============="+ showMsg.toString());
            }
        }
    }

	/**
	 * Options are applied once, before the first start. Although the scan span is 1000 ms, the
	 * listener stops the client after its first result.
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true); // 打开gps
		option.setLocationNotify(true);//用于设置发起定位请求时，是否当gps有效时按照1S/1次频率输出gps结果
		option.setIsNeedLocationDescribe(true);//用于设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(true);//用于设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//设置stop时是否杀死定位进程
		option.SetIgnoreCacheException(false);//收集CacheLog错误日志
		option.setEnableSimulateGps(false);//设置是否开启gps模拟
		mLocationClient.setLocOption(option);
	}
	
	
	/**
	 * Counts permission dialogs shown. The dialog appears only while k is 0, so at most once per
	 * activity instance.
	 */
	private int k = 0;
	private void updateVersion() {
		if(!(k>0)){
			k=k+1;
			String version_mes = "获取定位信息将使您能够直接获取当前所属地区的相关教育资源！\n操作路径：设置->应用->试学问->权限";
			new VersionDialog.Builder(this).setMessage(version_mes).setTitle("我们需要一些权限").setPositiveButton("去设置", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 前往应用详情设置页
					Uri packageURI = Uri.parse("package:com.telmevio");
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
					startActivity(intent);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create().show();
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.basics;
	}
	
	
	/**
	 * Every result is forwarded to the ww_indexActivity child, whatever its request code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.print("~~~~~~~~~~~~~~~~~~~~~");
		Activity wwActivity = manager.getActivity("ww_indexActivity");
		((ww_indexActivity) wwActivity).onActivityResult(requestCode,
				resultCode, data);
		
	}

	/**
	 * Starts the child activity under the given id and returns its window's decor view, which
	 * becomes one pager page.
	 */
	private View getView(String id, Intent intent) {

		return manager.startActivity(id, intent).getDecorView();
	}

	
	/**
	 * Switches the pager to the tab's index. The second tab first resumes the children and reads
	 * the ShiShi screen's scroll offset, then switches page, then passes the offset truncated to
	 * int (for example 153.7 becomes 153) to refreshgotop.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			
			if(index==1){
				manager.dispatchResume();
				Activity shishiActivity = manager.getActivity("ShiShi_IndexActivity");
				float y= ((ShiShi_IndexActivity) shishiActivity).getscrolviewy();
				mPager.setCurrentItem(index);
				((ShiShi_IndexActivity) shishiActivity).refreshgotop((int)y);
			}else{
				mPager.setCurrentItem(index);
			}
			
		}
	}
	
	/**
	 * Restyles the bottom bar for the given page. The selected tab gets its "_sel" drawable and
	 * text colour #39AC6A, and every other tab gets its plain drawable and #AAABAB. Pages outside
	 * 0 to 4 leave the bar as it is. onResume calls this method, and onPageSelected repeats the
	 * same styling inline.
	 */
	public void onPagebtnchange(int page){
		
		
		switch (page) {
		case 0: {
			imgView_home.setImageResource(R.drawable.foot_home_sel);
			imgView_shishi.setImageResource(R.drawable.foot_shishi);
			imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
			imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
			imgView_wode.setImageResource(R.drawable.foot_wode);
			textView_home.setTextColor(Color.parseColor("#39AC6A"));
			textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
			textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
			textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
			textView_wode.setTextColor(Color.parseColor("#AAABAB"));
		}		
			break;
		case 1: {
			imgView_home.setImageResource(R.drawable.foot_home);
			imgView_shishi.setImageResource(R.drawable.foot_shishi_sel);
			imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
			imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
			imgView_wode.setImageResource(R.drawable.foot_wode);
			textView_home.setTextColor(Color.parseColor("#AAABAB"));
			textView_shishi.setTextColor(Color.parseColor("#39AC6A"));
			textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
			textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
			textView_wode.setTextColor(Color.parseColor("#AAABAB"));
		}			
			break;
		case 2: {
			imgView_home.setImageResource(R.drawable.foot_home);
			imgView_shishi.setImageResource(R.drawable.foot_shishi);
			imgView_xuexue.setImageResource(R.drawable.foot_xuexue_sel);
			imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
			imgView_wode.setImageResource(R.drawable.foot_wode);
			textView_home.setTextColor(Color.parseColor("#AAABAB"));
			textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
			textView_xuexue.setTextColor(Color.parseColor("#39AC6A"));
			textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
			textView_wode.setTextColor(Color.parseColor("#AAABAB"));
		}			
			break;
		case 3: {
			imgView_home.setImageResource(R.drawable.foot_home);
			imgView_shishi.setImageResource(R.drawable.foot_shishi);
			imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
			imgView_wenwen.setImageResource(R.drawable.foot_wenwen_sel);
			imgView_wode.setImageResource(R.drawable.foot_wode);
			textView_home.setTextColor(Color.parseColor("#AAABAB"));
			textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
			textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
			textView_wenwen.setTextColor(Color.parseColor("#39AC6A"));
			textView_wode.setTextColor(Color.parseColor("#AAABAB"));
		}			
			break;
		case 4: {
			imgView_home.setImageResource(R.drawable.foot_home);
			imgView_shishi.setImageResource(R.drawable.foot_shishi);
			imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
			imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
			imgView_wode.setImageResource(R.drawable.foot_wode_sel);
			textView_home.setTextColor(Color.parseColor("#AAABAB"));
			textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
			textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
			textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
			textView_wode.setTextColor(Color.parseColor("#39AC6A"));
		}			
			break;
		default:
			break;
		}
		
	}


	
	
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		
		

		@Override
		public void onPageSelected(int arg0) {
			
			
			// Same styling as onPagebtnchange. Page 0 leaves pagenum at its previous value; pages
			// 1 to 4 set it.
			switch (arg0) {
			case 0: {
				imgView_home.setImageResource(R.drawable.foot_home_sel);
				imgView_shishi.setImageResource(R.drawable.foot_shishi);
				imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
				imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
				imgView_wode.setImageResource(R.drawable.foot_wode);
				textView_home.setTextColor(Color.parseColor("#39AC6A"));
				textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
				textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
				textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
				textView_wode.setTextColor(Color.parseColor("#AAABAB"));
			}		
				
				break;
			case 1: {
				pagenum =1;
				imgView_home.setImageResource(R.drawable.foot_home);
				imgView_shishi.setImageResource(R.drawable.foot_shishi_sel);
				imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
				imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
				imgView_wode.setImageResource(R.drawable.foot_wode);
				textView_home.setTextColor(Color.parseColor("#AAABAB"));
				textView_shishi.setTextColor(Color.parseColor("#39AC6A"));
				textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
				textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
				textView_wode.setTextColor(Color.parseColor("#AAABAB"));
			}
                
				break;
			case 2: {
				pagenum =2;
				imgView_home.setImageResource(R.drawable.foot_home);
				imgView_shishi.setImageResource(R.drawable.foot_shishi);
				imgView_xuexue.setImageResource(R.drawable.foot_xuexue_sel);
				imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
				imgView_wode.setImageResource(R.drawable.foot_wode);
				textView_home.setTextColor(Color.parseColor("#AAABAB"));
				textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
				textView_xuexue.setTextColor(Color.parseColor("#39AC6A"));
				textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
				textView_wode.setTextColor(Color.parseColor("#AAABAB"));
			}	
				
				break;
			case 3: {
				pagenum =3;
				imgView_home.setImageResource(R.drawable.foot_home);
				imgView_shishi.setImageResource(R.drawable.foot_shishi);
				imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
				imgView_wenwen.setImageResource(R.drawable.foot_wenwen_sel);
				imgView_wode.setImageResource(R.drawable.foot_wode);
				textView_home.setTextColor(Color.parseColor("#AAABAB"));
				textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
				textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
				textView_wenwen.setTextColor(Color.parseColor("#39AC6A"));
				textView_wode.setTextColor(Color.parseColor("#AAABAB"));
			}		
				
				break;
			case 4: {
				pagenum =4;
				imgView_home.setImageResource(R.drawable.foot_home);
				imgView_shishi.setImageResource(R.drawable.foot_shishi);
				imgView_xuexue.setImageResource(R.drawable.foot_xuexue);
				imgView_wenwen.setImageResource(R.drawable.foot_wenwen);
				imgView_wode.setImageResource(R.drawable.foot_wode_sel);
				textView_home.setTextColor(Color.parseColor("#AAABAB"));
				textView_shishi.setTextColor(Color.parseColor("#AAABAB"));
				textView_xuexue.setTextColor(Color.parseColor("#AAABAB"));
				textView_wenwen.setTextColor(Color.parseColor("#AAABAB"));
				textView_wode.setTextColor(Color.parseColor("#39AC6A"));
			}		
				
				break;

			default:
				break;
			}
			
		}

	}
	
	

	/**
	 * Serves the prebuilt views in viewlist. instantiateItem adds the view at a position and
	 * returns that view as the page key, so isViewFromObject is a plain identity check, and
	 * destroyItem removes the same view. saveState returns null, so no pager state is saved.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> listViews) {
			list = listViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			ViewPager pViewPager = ((ViewPager) container);
			pViewPager.removeView(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			ViewPager pViewPager = ((ViewPager) arg0);
			pViewPager.addView(list.get(arg1));
			return list.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Makes the next onResume take the new-intent branch.
		refrensh = 1;
		
		// After setIntent, getIntent in onResume returns this intent with its "pageindex" extra.
		setIntent(intent);
		
		
		this.getIntent().putExtras(intent);

	}
	
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location refresh started in onCreate ends with the screen.
		mTimer.cancel();
	}
 
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the push SDK mirrors the JPushInterface.onResume call in onResume.
		isForeground = false;
		JPushInterface.onPause(this);
	}
	@Override
	protected void onResume() {

		super.onResume();
		
		// The "MyActivity" child is refreshed on every resume, before the pageindex handling
		// below.
		isForeground = true;
		//恢复推送
		JPushInterface.onResume(this);
		/**我*/
		Activity myActivity = manager.getActivity("MyActivity");
		((MyActivity) myActivity).onResumenew();
		//refrensh 1：由onNewIntent重新进入
		if(refrensh==1){
			
			String pageindex = getIntent().getStringExtra("pageindex");
			if(pageindex!=null&&pageindex!=""){
				
				//-1 不定向
				if(!pageindex.equals("-1")){
					
					//定向到我
					if(pageindex.equals("4")){
					manager.dispatchResume();
					Activity sxwActivity = manager.getActivity("sxw_IndexActivity");
					((sxw_IndexActivity) sxwActivity).onResumenew();
					
					Activity shishiActivity = manager.getActivity("ShiShi_IndexActivity");
					((ShiShi_IndexActivity) shishiActivity).onResumenew();
					
					Activity xxActivity = manager.getActivity("xx_IndexActivity");
					((xx_IndexActivity) xxActivity).onResumenew();
					
					Activity wwActivity = manager.getActivity("ww_indexActivity");
					((ww_indexActivity) wwActivity).onResumenew();
					
					Activity myPageActivity = manager.getActivity("MyActivity");
					((MyActivity) myPageActivity).onResumenew();
					}
					pagenum = Integer.valueOf(pageindex);
					onPagebtnchange(pagenum);
					mPager.setCurrentItem(Integer.valueOf(pageindex));
				}else{
					manager.dispatchResume();
					Activity sxwActivity = manager.getActivity("sxw_IndexActivity");
					((sxw_IndexActivity) sxwActivity).onResumenew();
					
					Activity shishiActivity = manager.getActivity("ShiShi_IndexActivity");
					((ShiShi_IndexActivity) shishiActivity).onResumenew();
					
					Activity xxActivity = manager.getActivity("xx_IndexActivity");
					((xx_IndexActivity) xxActivity).onResumenew();
					
					
				}
				
			}else{
				
			
			}
		}else{
			
			
			// Plain resume: only the values "0" to "4" move the pager, and the bar is then
			// restyled by onPageSelected.
			String pageindex = getIntent().getStringExtra("pageindex");
			if(pageindex!=null&&pageindex!=""){
				
				if(pageindex.equals("0")){
					mPager.setCurrentItem(0);
				}else if(pageindex.equals("1")){
					mPager.setCurrentItem(1);
				}else if(pageindex.equals("2")){
					mPager.setCurrentItem(2);
				}else if(pageindex.equals("3")){
					mPager.setCurrentItem(3);
				}else if(pageindex.equals("4")){
					mPager.setCurrentItem(4);
				}
				
			}else{
				
			}
			
		}
	
		// The extra selects a tab on the resume after a start or a new intent only, not on each
		// later return to this screen.
		getIntent().removeExtra("pageindex");
		// The next resume without a new intent takes the plain branch.
		refrensh= 0;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 把当前用户信息保存到本地
	 *
	 */
	private void saveAccount() {
		try{

        preferences = getSharedPreferences("SXW",Activity.MODE_PRIVATE);
		voipAccount = preferences.getString("voipAccount", "");
		voipPwd = preferences.getString("voipPwd", "");	
		if(voipAccount!=null&&!"".equals(voipAccount)&&voipPwd!=null&&!"".equals(voipPwd)){
			ClientUser user = new ClientUser(voipAccount);
			user.setAppToken("YOUR_APP_TOKEN");
			user.setAppKey("YOUR_APP_KEY");
			user.setPassword(voipPwd);
	        user.setLoginAuthType(ECInitParams.LoginAuthType.PASSWORD_AUTH);
	        CCPAppManager.setClientUser(user);
			ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(), true);
			ArrayList<ECContacts> contacts = ContactLogic.initContacts();
			ContactSqlManager.insertContacts(ContactLogic.converContacts(contacts));
		}
        }catch(InvalidClassException e){
        	e.printStackTrace();
        }
	}

	/**
	 * Sets clientUser as the current user, starts the SDK in forced-login mode and shows a
	 * progress dialog. The action registered here is the one handleReceiver checks, and
	 * dismissPostingDialog closes the dialog.
	 */
	private void startIm() {
		CCPAppManager.setClientUser(clientUser);
		SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
		mPostingdialog = new ECProgressDialog(this,
				R.string.login_posting);
		mPostingdialog.show();
		// 注册广播监听
		registerReceiver(new String[] { "com.yuntongxun.Intent_Action_SDK_CONNECT" });
	}
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		// The error code is -1 when the intent has no "error" extra.
		int error = intent.getIntExtra("error", -1);
		String action = intent.getAction();
		if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(action)) {
			// Success needs both a successful connect state and error code 200. Only then are the
			// account and contacts saved and the contact cache loaded.
			if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && error == 200) {
				dismissPostingDialog();
				try{
					saveAccount();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
				ContactsCache.getInstance().load();
				doLauncherAction();
			} else {
				if (intent.hasExtra("error")) {
					// Code 100 returns early and leaves the progress dialog showing.
					if (100 == error) {
						return;
					}
					
					//云通讯登陆失败
					if(error == -1){
						ToastUtil.showMessage("请检查登录参数是否正确");
						Log.e("BasicsActivity", "容联sdk错误码：" + error);
					}else{
						dismissPostingDialog();	
					}
					ToastUtil.showMessage("网络太卡，请稍后重试");
					Log.e("BasicsActivity", "容联sdk错误码：" + error);
				}
				// Also reached when the intent carries no "error" extra, so the dialog closes in
				// every failing case except code 100.
				dismissPostingDialog();
				
				
			}
		}
	}
	
	private void doLauncherAction() {

    }
	/**
	 * 取消等待进度
	 */
	private void dismissPostingDialog() {
		if (mPostingdialog == null || !mPostingdialog.isShowing()) {
			return;
		}

		if (mPostingdialog.isShowing() && mPostingdialog != null) {
			mPostingdialog.dismiss();
		}
		mPostingdialog = null;
	}
	/**
	 * 两次按返回键退出程序
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                MyToast.makeText(this, "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                 finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

	/**
	 * Set in onCreate. The field shares its name with the interface below.
	 */
	public static OnRefreshCallback OnRefreshCallback = null;

    interface OnRefreshCallback {
        void onRefresh(String mobile);
    }
    
	
	/**
	 * 自动登录
	 */
	private void autoLogin() {
		preferences = getSharedPreferences("SXW", Activity.MODE_PRIVATE);// 拿到个人信息
		if (!preferences.getString("UserId", "").equals("")) {
			System.out.println("TTTTTTT3333");
			UserApi userApi = new UserApi();
			userApi.setHandler(loginHandler);
			userApi.autoLogin(
					preferences.getString("UserId", ""), subAccountSid);
		}
	}
	Handler loginHandler = new Handler() {

		// Code 404 shows a busy toast. Code 0 treats msg.obj as JSON text, saves session_id and
		// uid into "userInfo", and sets the Url statics. Any other code shows "autoLogin false".
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				ToastUtil.showMessage(ctx.getString(R.string.str_networkbusy_6));				
			} else if (msg.what == 0) {
				SharedPreferences sp = ctx.getSharedPreferences(
						"userInfo", Context.MODE_PRIVATE);
				// 存储返回的sessionid和uid
				sp.edit()
						.putString("session_id",
								myJson.getUserSessionID((String) msg.obj)).commit();
				sp.edit().putString("uid", myJson.getUserID((String) msg.obj))
						.commit();
				myJson.getUserSessionID((String) msg.obj);
				Url.SESSIONID = myJson.getUserSessionID((String) msg.obj);
				Url.LASTPOSTTIME = System.currentTimeMillis();
				// If the reply has no "weibo_words_limit", the JSONException is ignored and
				// Url.WEIBOWORDS keeps its previous value, which is still written below.
				try {
					Url.WEIBOWORDS = Integer.parseInt(new JSONObject(
							(String) msg.obj).getString("weibo_words_limit"));
				} catch (JSONException e) {
				}
				SharedPreferences sharedPreferences = ctx
						.getSharedPreferences("Parameters",
								Context.MODE_PRIVATE);
				sharedPreferences.edit().putString("weiboWordsLimit", "" + Url.WEIBOWORDS).commit();
				// Read back from the preferences committed above, with "0" when missing.
				Url.USERID = sp.getString("uid", "0");	
			} else {
				MyToast.makeText(ctx,
						"autoLogin false", Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Case 1 carries resetPwd's reply. When "success" is "true" and no user is logged in
			// yet, autoLogin runs. Parse failures are ignored, so no login is attempted.
			switch (msg.what) {
			// 用户修改密码接口结束
			case 1:
				try {
					System.out.println("TTTTTT111");
					String retString = msg.obj.toString();
					JSONObject json2 = new JSONObject(retString);
					String l = json2.getString("success");

					if ("true".equals(l)) {
						if (!BaseFunction.isLogin())// 已经登陆了的用户就不登陆了
						{
							autoLogin();
						}
					}
				} catch (Exception e) {
				}

				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 更新用户信息 位置
	 */
	private void Timeinit() {
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			public void run() {
				try {
					mLocationClient.start();
					if(longitude>0&&latitude>0){
						UpdateUserGPS();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mTimer.schedule(mTimerTask, 10*1000, BDscheduletime);
	}

	/**
	 * Builds the parameters with the coordinate values at call time, then posts them on a
	 * background thread. The log lines read the fields again later, so they can show newer values.
	 * A result above 0 is only logged, and any failure is logged and dropped.
	 */
	private void UpdateUserGPS() {
		String uid = preferences.getString("UID", "0");
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "UpdateUserGps"));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("longitude", longitude+""));
		params.add(new BasicNameValuePair("latitude", latitude+""));
		new Thread() {
			public void run() {
					try {
						Log.v("xd", "定位经度-----------" +longitude);
						Log.v("xd", "定位纬度-----------" +latitude);
						JSONObject jOB = null;
						JsonModel jm = new JsonModel();
						jOB = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw_user,params);
						if (jOB.has("data")) {
							jm.list = new JSONArray(jOB.getString("data"));
						}
						if(jOB.has("result")){
							int status = Integer.parseInt(jOB.getString("result"));
							jm.status = status;
						}
						if (jm.status > 0) {
							System.out.println("更新成功----------------"+jm.status);
						}
					} catch (Exception e) {
						Log.e("", e.toString());
					}
				}
		}.start();
	}

	
	/**
	 * 根据经纬度获取地址信息
	 */
	public void GetGpsMes() {
		
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GetProvinceIdandName"));
		params.add(new BasicNameValuePair("city", city));
		params.add(new BasicNameValuePair("Province", provice));
		params.add(new BasicNameValuePair("longitude", longitude+""));
		params.add(new BasicNameValuePair("latitude", latitude+""));
		
		new Thread() {
			public void run() {
				try {
					
						JSONObject jOB = null;
						JsonModel jm = new JsonModel();
						jOB = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw_user,params);
						if(jOB.has("result")){
							int status = Integer.parseInt(jOB.getString("result"));
							jm.status = status;
							if (jOB.has("areaid")) {
								gps_areaid = jOB.getString("areaid");
							}
							if (jOB.has("areaname")) {
								gps_areaname = jOB.getString("areaname");
							}
						}
						Bundle b = new Bundle();
						b.putSerializable("jm", jm);
						Message m = new Message();
						m.setData(b);
						m.what = 0;
						// Sent even when the reply has no "result", so the handler may store null
						// or earlier area values.
						loginHandlergps.sendMessage(m);
					
				} catch (Exception e) {
					Log.e("", e.toString());
					Bundle b = new Bundle();
					Message m = new Message();
					m.setData(b);
					m.what = 10;
					loginHandlergps.sendMessage(m);
				}
			}
		}.start();
	}
	

	Handler loginHandlergps = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==404){
				ToastUtil.showMessage(ctx.getString(R.string.str_networkbusy_6));
			}else if(msg.what==0){
				editor.putString("areaid", gps_areaid);
				editor.putString("areaname", gps_areaname);
				editor.commit();
			}
			// 获取结果后刷新各个界面
			manager.dispatchResume();
			Activity sxwActivity = manager.getActivity("sxw_IndexActivity");
			((sxw_IndexActivity) sxwActivity).onResumenew();
			
			Activity shishiActivity = manager.getActivity("ShiShi_IndexActivity");
			((ShiShi_IndexActivity) shishiActivity).onResumenew();
			
			Activity xxActivity = manager.getActivity("xx_IndexActivity");
			((xx_IndexActivity) xxActivity).onResumenew();
		}
	};
	
	/**
	 * Posts username and password to the reset endpoint on a background thread and passes the
	 * reply text to handler as what 1. Exceptions are only printed, so no message is sent and
	 * autoLogin does not run. A null reply arrives as "null" and fails to parse in the handler.
	 */
	public void resetPwd(String username, String password) {
		final String apiUrl = Url.getApiUrl(Url.RESETPASSWORD);
		List<NameValuePair> paramsa = new ArrayList<NameValuePair>();
		paramsa.add(new BasicNameValuePair("username", username));
		paramsa.add(new BasicNameValuePair("password", password));
		new Thread() {
			public void run() {
				try {
					JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData( apiUrl ,paramsa);
					String retString = retResult2 + "";
					// 把返回的json字符串发送到主线程
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = retString;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();		
	}
	/***
	 * 监听网络的广播
	 * 
	 */
	public class NetworkReceiver extends BroadcastReceiver { 
    	 
  	  @Override 
  	  public void onReceive(Context context, Intent intent) { 
  		  try {
	  		  sp = context.getSharedPreferences("SXW_state", Activity.MODE_PRIVATE);			
		      SharedPreferences.Editor edit = sp.edit();  
		      String netState = sp.getString("netState", "none");
		      String isConnected = sp.getString("isConnected", "none");
	  		NetworkInfo ni = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO); 
	  		String netInfo = "" + ni.getState() ;
	  		int networkType = ni.getType();  
	  		if(networkType==ConnectivityManager.TYPE_MOBILE){  
	  			if(!("3G".equals(netState)  && networkType == ConnectivityManager.TYPE_MOBILE)){
	  				refresh();
	  			}			  
	  			edit.putString("netState", "3G");
	  		}else if(netInfo.equals(isConnected)){ 
	 		}else if("CONNECTED".equals("" + ni.getState()) && networkType == ConnectivityManager.TYPE_WIFI){  
	 			if(!(netInfo.equals(isConnected)) && ("" + netInfo).equals("CONNECTED")){
	 				refresh();	
	 			}	 			
	 			edit.putString("netState", "WIFI");
	 			edit.putString("isConnected", "CONNECTED");
	 		}else if(("" + ni.getState()).equals("DISCONNECTED")){
	 			edit.putString("isConnected", "DISCONNECTED");
	 		}
	 		edit.commit();			
  		    } catch (Exception e) {  			
  		    	e.printStackTrace();
  		    }   		  
    		   
    	  }
    	 
    	  //刷新各个界面
    	  public void refresh(){
    		  try { 
    			manager.dispatchResume();
		  		Activity sxwActivity = manager.getActivity("sxw_IndexActivity");
		  		((sxw_IndexActivity)sxwActivity).onResumenew(); 
		  		
		  		Activity shishiActivity = manager.getActivity("ShiShi_IndexActivity");
		  		((ShiShi_IndexActivity) shishiActivity).onResumenew();
		  		
		  		Activity xxActivity = manager.getActivity("xx_IndexActivity");
		  		((xx_IndexActivity) xxActivity).onResumenew();
		  		
		  		Activity wwActivity = manager.getActivity("ww_indexActivity");
		  		((ww_indexActivity) wwActivity).onResumenew();
		  		
		  		Activity myActivity = manager.getActivity("MyActivity");
		  		((MyActivity) myActivity).onResumenew();
    		  } catch (Exception e) { 
    			  
    		  }
    	  } 
    	} 
}
