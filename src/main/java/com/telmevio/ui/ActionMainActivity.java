/*
 * Shows an activity page in a WebView whose address comes from a web service, and gives that page
 * a JavaScript bridge named "android". onCreate loads the saved UID, sets up the WebView and
 * clears its caches, then getURLData asks the service for the page URL on a background thread.
 * When the result is "1", handler receives the reply on the main thread, records the page host,
 * loads the URL and attaches the bridge. Bridge methods open other screens or fill the share
 * fields and show a popup whose buttons send the content to social platforms. The exam-detail
 * bridge calls need a non-empty UID and fetch exam data before they launch a detail screen.
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.SharePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionMainActivity extends Activity{
	
	private WebView mWebView;
	/**
	 * Captured by the listeners, the handler and the worker threads to show toasts and start
	 * activities.
	 */
	Context context = this;
	/**
	 * Shared by getURLData, getData and getDaemonData, each of which uses it from a new thread of
	 * its own.
	 */
	HttpDataNet netHttpDataNet = new HttpDataNet();
	private SharedPreferences preferences;
	/**
	 * Read once in onCreate from the "SXW" preferences. An empty string means there is no saved
	 * login and blocks the exam-detail bridge calls.
	 */
	private String UID ;
	/**
	 * Host of the page URL the service returned. It is null until handler case 1 runs, and while
	 * it is null every link navigation is sent out of the WebView.
	 */
	private String pageHost;
	
	private SharePopupWindow sharePopupWindow;
	
	/**
	 * Set by AndroidShare just before the popup appears and read by clickListener when a platform
	 * button is tapped.
	 */
	private String p_title;
	private String p_content;
	private String p_imgurl;
	private String p_url;
	
	/**
	 * Does nothing while the activity is finishing. Otherwise it dismisses the popup only if the
	 * popup exists and is showing, so a second call is harmless.
	 */
	public void dissmissDialog() {
		if (!isFinishing()) {
			if (sharePopupWindow != null && sharePopupWindow.isShowing())
				sharePopupWindow.dismiss();
		}
	}
	
	/**
	 * Handles taps on the popup built in AndroidShare. Each case builds ShareParams from the p_
	 * fields, attaches a listener and calls share, then closes the popup whether or not sharing
	 * threw, because exceptions are swallowed.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_wechat:
				try {
					Platform.ShareParams wechat = new Platform.ShareParams();
					wechat.setTitle(p_title);
					wechat.setText(p_content);
					wechat.setImageUrl(p_imgurl);
					wechat.setUrl(p_url);
					// Both WeChat cases share as a web page, which uses the title, text, image URL
					// and link.
					wechat.setShareType(Platform.SHARE_WEBPAGE);
					Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
					// The install check only prints to standard output; the share is attempted
					// either way.
					if (weixin.isClientValid()) {
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装了微信");
					}
					// These callbacks are empty, so a WeChat share shows no toast, unlike the QQ,
					// QZone and Weibo cases.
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
				}
				dissmissDialog();
				break;
			case R.id.share_QQ:
				try {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setText(p_content);
					sp.setTitle(p_title);
					sp.setImageUrl(p_imgurl);
					sp.setSite("示例网站");
					// QQ and QZone take the link through setTitleUrl and setSiteUrl rather than
					// setUrl, with p_url passed to both.
					sp.setTitleUrl(p_url);
					sp.setSiteUrl(p_url);
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.setPlatformActionListener(new PlatformActionListener() {
						
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							  MyToast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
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
			case R.id.share_sina:
				try {
					// The Weibo share sends only the text and the image URL; p_title and p_url are
					// not passed to it.
					Platform.ShareParams wb = new Platform.ShareParams();
					wb.setText(p_content);

					wb.setImageUrl(p_imgurl);
					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(new PlatformActionListener() {
						
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							MyToast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onCancel(Platform arg0, int arg1) {
							
						}
					});
					weibo.share(wb);
				} catch (Exception e) {
				}
				dissmissDialog();
				break;
			case R.id.share_QQzone:
				try {
					Platform.ShareParams qz = new Platform.ShareParams();
					qz.setText(p_content);

					qz.setTitle(p_title);
					qz.setImageUrl(p_imgurl);
					qz.setSite("示例网站");
					qz.setTitleUrl(p_url);
					qz.setSiteUrl(p_url);
					Platform qzone = ShareSDK.getPlatform(QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {
						
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}
						
						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							  MyToast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onCancel(Platform arg0, int arg1) {
						}
					});
					qzone.share(qz);
				} catch (Exception e) {
				}
				dissmissDialog();
				break;
			case R.id.share_wechatM:
				try {
					Platform.ShareParams wechatMs = new Platform.ShareParams();
					wechatMs.setTitle(p_title);
					wechatMs.setText(p_content);
					wechatMs.setImageUrl(p_imgurl);
					wechatMs.setUrl(p_url);
					wechatMs.setShareType(Platform.SHARE_WEBPAGE);
					Platform wechatM = ShareSDK.getPlatform(WechatMoments.NAME);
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
				}
				dissmissDialog();
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initSp runs before initWebView so that UID is loaded before the page request starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actionmain);
		initSp();
		initWebView();
	}
	
	private void initSp(){
		preferences = getSharedPreferences("SXW",
	   			Context.MODE_PRIVATE);
		// A missing "UID" entry gives the empty-string default, which the bridge treats as logged
		// out.
		UID = preferences.getString("UID", "");//获取保存的值
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebView=(WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are compared without regard to case. A link on the recorded host returns
				// false, so the WebView loads it itself. Any other host, including a URL with no
				// host, goes to ACTION_VIEW and returns true so the WebView does not load it.
				String host = Uri.parse(url).getHost();
				if (pageHost != null && pageHost.equalsIgnoreCase(host)) {
					return false;
				}
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					Log.e("", e.toString());
				}
				return true;
			}
		});
		
		//清除缓存
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		// Together with the deleted databases and clearCache, LOAD_NO_CACHE makes each load fetch
		// the activity page from the network rather than from a stored copy.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.clearCache(true);
		mWebView.clearFormData();  
	
		getCacheDir().delete();
		// Passes type "2" to the GetHtmlUrl request. The page loads later, when handler receives
		// what=1.
		getURLData("2");//加载活动网址
	}

	 /**
	  * Attached under the name "android" in handler case 1, so page script calls these methods as
	  * android.name(...). Every argument arrives as a string.
	  */
	 public class JsInteration {
	        @JavascriptInterface
	        public void jumpToModelTest(String gradeid,String subjectid,String examType,String multipleCondition) {
	        	startActivity(new Intent(getApplicationContext(),ShiShi_list_mnkcActivity.class)
	        	   .putExtra("gradeid", gradeid)
	        	   .putExtra("subjectid", subjectid)
	        	   .putExtra("examType", examType)
	        	   .putExtra("multipleCondition", multipleCondition));
	        }
	        
	        @JavascriptInterface
	        public void GoBack(){
	        	// Closes the whole activity instead of stepping back through WebView history,
	        	// unlike the back key.
	        	finish();
	        }
	        
	        @JavascriptInterface
	        public void AndroidShare(String title,String content,String url,String imgurl){
	        	// The fields are set before the popup is posted, so a later button tap shares the
	        	// values from the most recent call.
	        	p_title = title;
	        	p_content = content;
	        	p_url = url;
	        	p_imgurl = imgurl;
	        	// the page calls this on the WebView's bridge thread; the popup is built and shown on the main one
	        	runOnUiThread(new Runnable() {
	        		public void run() {
	        			sharePopupWindow = new SharePopupWindow(ActionMainActivity.this, clickListener);
	        			sharePopupWindow.showAtLocation((View) findViewById(R.id.sxw_action),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	        		}
	        	});
	        }
	        
	        @JavascriptInterface
	        public void jumpToExamDetail(String proid){
	        	  // With an empty UID it shows a login toast and fetches nothing. Otherwise
	        	  // getData fetches the exam and opens its detail screen.
	        	  if(UID.equals("")){
	        		Toast.makeText(ActionMainActivity.this, "请您登陆", Toast.LENGTH_SHORT).show();
		       	  }else{
		       		  getData(proid);
			        }
	        }
	        
	        @JavascriptInterface
	        public void jumpToDaemonExamDetail(String proid){
            if(UID.equals("")){
                Toast.makeText(ActionMainActivity.this, "请您登陆", Toast.LENGTH_SHORT).show();
	       	  }else{
	       		getDaemonData(proid);
		        }
	        }
	        
	        @JavascriptInterface
	        public void jumpToVideoDetail(String proid){
            Intent intent = new Intent();
            // Integer.parseInt throws NumberFormatException for a non-numeric proid, so the page
            // must pass digits. For example, "42" becomes the int 42.
            intent.putExtra("pro_ID", Integer.parseInt(proid));
            intent.setClass(getApplicationContext(), VideoPlayerActivity.class);
            // The activity is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
	        }
	        
	        @JavascriptInterface
	        public void jumtToLimitList(){
	        	 startActivity(new Intent(getApplicationContext(),LingBuyActivity.class));
	        }
	        
	        @JavascriptInterface
	        public void jumpToFirstPre(){
       		Intent dydth = new Intent(getApplicationContext(),FirstPreferentialActivity.class);
            startActivity(dydth);
	        }
	        
	        @JavascriptInterface
	        public void jumpToFirstExamDetail(String pro_id){
       		Intent p_intent = new Intent(getApplicationContext(),FirstExamActivity.class);
			// The extra key here is "pro_id", while the video methods use "pro_ID"; each key must
			// match the one the target screen reads.
			p_intent.putExtra("pro_id", Integer.parseInt(pro_id));
			startActivity(p_intent);
	        }
	        
	        @JavascriptInterface
	        public void jumpToFirstVideoDetail(String pro_id){
       		Intent p_intent = new Intent(getApplicationContext(),FirstPreferentialVideo.class);
			p_intent.putExtra("pro_ID", Integer.parseInt(pro_id));
			startActivity(p_intent);
 
	        }
	        
	 }
	 
	 /**
	  * Created while the activity is constructed on the main thread, so handleMessage runs there
	  * and may touch mWebView. The worker thread in getURLData posts to it.
	  */
	 private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					
					try {
						String retResult = msg.obj+"";
						// Parses again the JSON string the worker already checked. With result "1"
						// it reads htmlurl and stores its host as pageHost before loading, so the
						// link filter keeps the page's own links inside the WebView.
						JSONObject jsonResult = new JSONObject(retResult);
						String result = jsonResult.getString("result");
						if ("1".equals(result)) {
							String htmlurl = jsonResult.getString("htmlurl");
							
							pageHost = Uri.parse(htmlurl).getHost();
							mWebView.loadUrl(htmlurl);
					  		mWebView.addJavascriptInterface(new JsInteration(), "android");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				// Carries the error text from a failed request and is ignored, which leaves the
				// WebView blank.
				case 2:
					
					break;
				default:
					break;
				}
			}
		};
		
		/**
		 * Sends method GetHtmlUrl, operation activityurl and the given type to ConstUtil.URL_sxw
		 * on a new thread, which keeps the network call off the main thread. Only a result of "1"
		 * is forwarded as what=1; any other result sends no message.
		 */
		public void getURLData(final String type) {
			 final List<NameValuePair> params = new ArrayList<NameValuePair>();
			 params.add(new BasicNameValuePair("method", "GetHtmlUrl"));
			 params.add(new BasicNameValuePair("operation", "activityurl"));
			 params.add(new BasicNameValuePair("type", type));
				new Thread() {
					public void run() {
						try {
							JSONObject retResult2 = netHttpDataNet
									.GetWebservicesJsonData(ConstUtil.URL_sxw, params);
							// String concatenation turns the reply into text. A null reply becomes
							// "null", which is not a JSON object, so the constructor throws and
							// control moves to the catch.
							String retResult = retResult2+"";
							Intent intent = new Intent();
							JSONObject jsonResult = new JSONObject(retResult);
							String result = jsonResult.getString("result");
							if ("1".equals(result)) {
								 Message msg = Message.obtain();
								 msg.what = 1;
								 msg.obj = retResult;
								 handler.sendMessage(msg);
							}
						} catch (Exception e) {
							Log.e("", e.toString());
							 Message msg = Message.obtain();
							 msg.what = 2;
							 msg.obj = e.toString();
							 handler.sendMessage(msg);
						}
					}

				}.start();
			
		}
	 
		/**
		 * Queries GetExamInfoByIdAndUidNew with the saved UID and the proid on a new thread. For
		 * result "1" it copies each data entry into one reused Intent and starts
		 * ShiShi_ExaminationMessageActivity once per entry. A three-entry array therefore starts
		 * the screen three times, and later entries overwrite the earlier extras.
		 */
		public void getData(final String proid) {
			 final List<NameValuePair> params = new ArrayList<NameValuePair>();
			 params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
			 params.add(new BasicNameValuePair("uid", UID+""));
			 params.add(new BasicNameValuePair("proid", proid));
				new Thread() {
					public void run() {
						try {
							JSONObject retResult2 = netHttpDataNet
									.GetWebservicesJsonData(ConstUtil.URL, params);
							String retResult = retResult2+"";
							Intent intent = new Intent();
							JSONObject jsonResult = new JSONObject(retResult);
							String result = jsonResult.getString("result");
							if ("1".equals(result)) {
								JSONArray dataJsonArray = jsonResult
										.getJSONArray("data");
								for (int i = 0; i < dataJsonArray.length(); i++) {
									JSONObject dataJsonObject = dataJsonArray
											.getJSONObject(i);
										
										// getInt and getString throw if a key is missing or cannot
										// be converted. That ends the loop before the launch for
										// this entry and for every entry after it, and the error
										// is only logged.
										intent.putExtra("examId", dataJsonObject.getInt("exam_id")+"");
										 int a=dataJsonObject.getInt("exam_signup_number");
										intent.putExtra("proid",proid);
										intent.putExtra("examTitle", dataJsonObject.getString("exam_name"));//标题
										intent.putExtra("examPrice", dataJsonObject.getInt("pro_ShopPrice"));//试卷价格
										intent.putExtra("examMarketPrice", dataJsonObject.getInt("pro_MarketPrice"));//试卷价格
										intent.putExtra("examScore", dataJsonObject.getInt("exam_total_score"));//试卷总分
										intent.putExtra("examQuesNumber", dataJsonObject.getInt("exam_number"));//试卷题量
										intent.putExtra("examTimeLong", dataJsonObject.getInt("exam_time"));//考试时长
										intent.putExtra("viewNumber", dataJsonObject.getInt("exam_signup_true_number"));//真实参与人数
										intent.putExtra("examType", dataJsonObject.getInt("exam_type"));
										intent.putExtra("examDate", dataJsonObject.getString("exam_date"));//考试时间
										intent.putExtra("servertime", dataJsonObject.getString("servertime"));//服务器时间
										intent.putExtra("haveOrder", dataJsonObject.getInt("Isbuy"));
										intent.putExtra("notify", dataJsonObject.getInt("notify"));
									 SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		    						 // A servertime that does not match the yyyy/MM/dd HH:mm:ss
		    						 // pattern makes parse throw ParseException, which is caught
		    						 // below and cancels the remaining launches.
		    						 Date servertime=sdf.parse(dataJsonObject.getString("servertime"));
									int     isBuy   =dataJsonObject.getInt("Isbuy");
		    							intent.setClass(context, ShiShi_ExaminationMessageActivity.class);
		    							// The activity is started from the worker thread through
		    							// the activity context, with FLAG_ACTIVITY_NEW_TASK set.
		    							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    				            context.startActivity(intent);
								}
							}
						} catch (Exception e) {
							Log.e("", e.toString());
						}
					}

				}.start();
			
		}
		
		/**
		 * Sends the same request and does the same parsing as getData, but also passes
		 * exam_signup_number as AddNumber and launches ShiShi_FreeExamMsg_Activity.
		 */
		public void getDaemonData(final String proid) {
		 final List<NameValuePair> params = new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
		 params.add(new BasicNameValuePair("uid", UID+""));
		 params.add(new BasicNameValuePair("proid", proid));
			new Thread() {
				public void run() {
					try {
						JSONObject retResult2 = netHttpDataNet
								.GetWebservicesJsonData(ConstUtil.URL, params);
						String retResult = retResult2+"";
						Intent intent = new Intent();
						JSONObject jsonResult = new JSONObject(retResult);
						String result = jsonResult.getString("result");
						if ("1".equals(result)) {
							JSONArray dataJsonArray = jsonResult
									.getJSONArray("data");
							for (int i = 0; i < dataJsonArray.length(); i++) {
								JSONObject dataJsonObject = dataJsonArray
										.getJSONObject(i);
									
										intent.putExtra("examId", dataJsonObject.getInt("exam_id")+"");
										 int a=dataJsonObject.getInt("exam_signup_number");
										intent.putExtra("proid",proid);
										intent.putExtra("examTitle", dataJsonObject.getString("exam_name"));//标题
										intent.putExtra("examPrice", dataJsonObject.getInt("pro_ShopPrice"));//试卷价格
										intent.putExtra("examMarketPrice", dataJsonObject.getInt("pro_MarketPrice"));//试卷价格
										intent.putExtra("examScore", dataJsonObject.getInt("exam_total_score"));//试卷总分
										intent.putExtra("examQuesNumber", dataJsonObject.getInt("exam_number"));//试卷题量
										intent.putExtra("examTimeLong", dataJsonObject.getInt("exam_time"));//考试时长
										intent.putExtra("viewNumber", dataJsonObject.getInt("exam_signup_true_number"));//真实参与人数
										intent.putExtra("AddNumber", dataJsonObject.getInt("exam_signup_number"));
										intent.putExtra("examType", dataJsonObject.getInt("exam_type"));
										intent.putExtra("examDate", dataJsonObject.getString("exam_date"));//考试时间
										intent.putExtra("servertime", dataJsonObject.getString("servertime"));//服务器时间
										intent.putExtra("haveOrder", dataJsonObject.getInt("Isbuy"));
										intent.putExtra("notify", dataJsonObject.getInt("notify"));
									 SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    							Date servertime=sdf.parse(dataJsonObject.getString("servertime"));
	    							int isBuy= dataJsonObject.getInt("Isbuy");
	    							intent.setClass(context, ShiShi_FreeExamMsg_Activity.class);
	    							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				            context.startActivity(intent);
							}
						}
					} catch (Exception e) {
						Log.e("", e.toString());
					}
				}

			}.start();
		
	}
		
		 @Override    
		   //设置回退    
		   //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法    
		   public boolean onKeyDown(int keyCode, KeyEvent event) {    
		         // Back first steps through WebView history. Only when there is no earlier page
		         // does the default handling close the activity.
		         if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {    
		        	 mWebView.goBack();     //goBack()表示返回WebView的上一页面    
		              return true;    
		         }    
		         return super.onKeyDown(keyCode, event);    
		   }    
}
