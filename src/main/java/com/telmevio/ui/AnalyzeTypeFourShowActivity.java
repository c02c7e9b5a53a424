/*
 * Shows an image with tappable markers for the "eid" passed in the launching Intent, using data
 * loaded from a web service. onCreate reads the extra, finds the views and measures the container,
 * then starts a background thread that posts the request. On result "1" the parsed model is stored
 * in fromJson and message 1 is sent to the main-thread handler, which loads the image and adds one
 * marker per list entry. Tapping a type 4 marker opens AnalyChildActivity and passes the entry
 * through the static lcBean field; tapping a type 3 marker plays audio from a URL.
 */
package com.telmevio.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.telmevio.R;
import com.telmevio.bean.AnalyzeTypeFourModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MediaManager;
import com.telmevio.ecdemo.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AnalyzeTypeFourShowActivity extends BaseActivity implements View.OnClickListener {
	
	private Context ctx;
	private String eid;
	private ImageView iv_image_act;
	protected HttpDataNet netHttpDataNet = new HttpDataNet();
	ImageLoader imageLoader_into;
	/**
	 * Measured size of rl_image_act, taken once in initViewAndListerer and used as the scale for
	 * every marker's margins.
	 */
	private int mSuperManWidth;
	private int mSuperManHeight;
	private AnalyzeTypeFourModel fromJson;
	List btnList = new ArrayList();
	/**
	 * Static, so it is shared with AnalyChildActivity; it is assigned just before that activity
	 * starts, and each tap overwrites the previous entry.
	 */
	public static AnalyzeTypeFourModel.CustomexplanjsonBean.ListcustomBean lcBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyze_type_four);
		ctx = this;
		imageLoader_into =new ImageLoader(ctx);
		//得到传递过来的参数值
		getExtras();
		// Runs before initData so iv_image_act and the measured size are set before the handler
		// can place markers.
		initViewAndListerer();
		initData();
	}


	private void initData() {
		try {
			// 上传给webservice的参数
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", "GetUserExplainListByEid"));
			params.add(new BasicNameValuePair("eid", eid));
			// The request runs off the main thread; its result returns only through the fromJson
			// field and handler messages.
			new Thread() {
				@SuppressWarnings("static-access")
				public void run() {
					try {
						JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
								ConstUtil.URL_Analyze, params);
						Gson gson = new Gson();
						// Only result "1" is parsed and shown. Any other result or an exception
						// sends message 3, which the handler reports to the user.
						if (retResult.getString("result").equals("1")) {
							// 使用Gson解析数据
							fromJson = gson.fromJson(retResult + "",
									AnalyzeTypeFourModel.class);
							Message msg = Message.obtain();
							msg.what = 1;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AnalyzeTypeFourModel.CustomexplanjsonBean bean = fromJson.getCustomexplanjson();
				String strUrl = bean.getExplanUrl();
				//在图片的地址前拼接网络地址
				String imgUrl="";
				if(strUrl.startsWith("http://")||strUrl.startsWith("HTTP://")){
					imgUrl=strUrl;
				}else{
					imgUrl=ConstUtil.IP_img+strUrl;
				}
				imageLoader_into.DisplayImage(imgUrl,
						iv_image_act,  
						R.drawable.bg_no_data);
				// Adds one marker per entry, in list order, each holding its own bean for the
				// click handler.
				int listcustomSize = bean.getListcustom().size();
				for(int i=0;i<listcustomSize;i++){
					AnalyzeTypeFourModel.CustomexplanjsonBean.ListcustomBean bn = bean.getListcustom().get(i);
						addTagView(
								bn.getC_ExplanType(),
								bn.getC_PointX(),
								bn.getC_PointY(),
								bn.getC_ExplanUrl(),
								bn);
				}
				int[] location = new int[2];
				iv_image_act.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				Log.wtf("xxxxxxxxxxx",
						"图片各个角Left：" + iv_image_act.getLeft()
								+ "Right：" + iv_image_act.getRight() 
								+ "Top：" + iv_image_act.getTop() 
								+ "Bottom：" + iv_image_act.getBottom());
				break;
			case 3:
				ToastUtil.showMessage("加载失败");
				break;
			}
		}};

	private void initViewAndListerer() {
		LinearLayout ll_back=(LinearLayout) findViewById(R.id.ll_back);
		iv_image_act = (ImageView) findViewById(R.id.iv_image_act);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rl_image_act);
		// UNSPECIFIED specs let the layout report its content size before any layout pass has
		// happened.
		int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mainLayout.measure(w, h);
        mSuperManWidth = mainLayout.getMeasuredWidth();
        mSuperManHeight = mainLayout.getMeasuredHeight();
        Log.wtf("xx", mSuperManWidth+"___"+mSuperManHeight);
		ll_back.setOnClickListener(this);
	}

	private void getExtras() {
		

		eid = getIntent().getStringExtra("eid");
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case  110:
			ToastUtil.showMessage("xx");
			break;
		
		}
	}
	public void addTagView(final int type, float x, float y,final String url,final AnalyzeTypeFourModel.CustomexplanjsonBean.ListcustomBean bean){
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rl_image_act);
		final ImageView img_iv = new ImageView(this);
		// Any type other than 3 or 4 gets no icon, and tapping it does nothing.
		if(type==3){
			img_iv.setImageResource(R.drawable.icon_audio);
		}else if(type==4){
			img_iv.setImageResource(R.drawable.icon_analyze_check);
		}
		img_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type==4){
					Intent in=new Intent(AnalyzeTypeFourShowActivity.this,AnalyChildActivity.class);
					lcBean=bean;
					startActivity(in);
				}else if(type==3){
					// The entry's url is appended to ConstUtil.URL_JIEXI; no view is passed for
					// animation.
					playSound(null,ConstUtil.URL_JIEXI+url);
				}
			}
		});
		RelativeLayout.LayoutParams lp1 
        = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  
                                          RelativeLayout.LayoutParams.WRAP_CONTENT);  
        // Margin is measured size × coordinate × 100, truncated to int; e.g. width 500 and x 0.01
        // give 500 × 0.01 × 100 = 500 px.
        lp1.leftMargin=(int)(mSuperManWidth*x*100); 
        lp1.topMargin=(int)(mSuperManHeight*y*100);
        mainLayout.addView(img_iv, lp1);
     
	}
	/**
	 * 播放语音留言
	 */
	public void playSound(final View viewanim,  
			String speechPath) {  
		try {
			// A null or empty path returns without playing; exceptions from MediaManager are
			// caught and printed, and the completion listener does nothing.
			if (speechPath == null||speechPath.isEmpty()) {  
				return;  
			}  
			MediaManager.playSound(speechPath,  
					new MediaPlayer.OnCompletionListener() {  
						@Override  
						public void onCompletion(MediaPlayer mp) {  
						}  
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
