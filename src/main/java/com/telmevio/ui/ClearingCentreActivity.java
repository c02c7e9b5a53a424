/*
 * Runs a checkout screen for buying study coins. It reads the chosen item, price and coin count
 * from the launching intent, lets the user apply a voucher through SelectVoucherActivity, and lets
 * them pick a payment method with two image buttons. OrderSubmit creates the order on a worker
 * thread and posts the result to handlerNew as message 1. For payType 0 the handler opens
 * AlipayActivity. For payType 1 it runs WeiXinPrePayRequest, which signs an order with getPackage,
 * stores the prepay id and posts message 8; that message starts WeiXinPayRequest, which signs and
 * sends the pay request. Fields written by one step are read by the next, so the steps must run in
 * that order.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.WeiXinBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.GetWeiXinPreOrderXml;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MD5;
import com.telmevio.common.MyToast;
import com.telmevio.common.Util;
import com.telmevio.widgets.CustomDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ClearingCentreActivity extends Activity {
	
	/**
	 * One HTTP helper shared by the worker threads of OrderSubmit, OrderPaySuccessBack and
	 * GetSS_ExamProData.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	/**
	 * Private "SXW" preferences. They supply the user id and, after a successful payment, the page
	 * and product id to return to.
	 */
	SharedPreferences spUser;
	//服务器order id
	String orderNo="";
	
	//微信支付-- 微信id-- 商户号必须是公司的。
	private String weiXin_appid="YOUR_WEIXIN_APP_ID";
	/**
	 * The merchant id is sent as mch_id in getPackage and as partnerid in WeiXinPayRequest, so it
	 * appears in both signatures.
	 */
	private String weiXin_shangHuHao="YOUR_WEIXIN_MCH_ID";
	/**
	 * Appended as the final "key=" term of both signature strings. It is never put into the map,
	 * so it never appears in the XML or the PayReq fields.
	 */
	private String weiXin_miyao="YOUR_WEIXIN_API_KEY";
	
	/**
	 * Falls back to "0" when no UID is stored. It is sent as the uid parameter in every server
	 * call.
	 */
	String spUID="";
	
	/**
	 * Created in onCreate with weiXin_appid. WeiXinPay replaces it with an api built for a
	 * different app id.
	 */
	private IWXAPI api;
	
	private TextView TextView_get_xxb,TextView_pay_rmb,TextView_zongji,TextView_heji,uservoucherText;
	
	private TextView paytypeTextView; 
	
	/**
	 * The array index doubles as each button's tag and as the payType value: index 0 means payType
	 * 0 and index 1 means payType 1.
	 */
	private int[] imgbtnID={R.id.paybaby,R.id.weixinpay};
	
	//当前选中renminbi ID
	private int selRenminbiId=0;
	
	//当前选中付款 rmb
	private int selPayRMB_num=0;
	//当前选中获得xuexibi 
	private int selGetXXB_num=0;
	
	//现金券id
	private int XinJinQuanId=0;
	//现金券值
	private int XinJinQuanMoney=0;
	//合计人民币
	private int hejiMoney=0;
	
	//付款方式. 0:支付宝，1 微信
	private int payType=0; //0支付宝

	/**
	 * Binds the views, loads the intent values, wires the payment buttons and creates handlerNew
	 * last. Every worker thread is started later from a click, so handlerNew is already set when
	 * they post to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //无标题
		
		setContentView(R.layout.activity_clearing_centre);
		
		//微信 AppID
		api=WXAPIFactory.createWXAPI(ClearingCentreActivity.this, weiXin_appid);
		
		// Mode 0 is MODE_PRIVATE.
		spUser = getSharedPreferences("SXW", 0);
		spUID=spUser.getString("UID", "0");
		
		paytypeTextView=(TextView) findViewById(R.id.paytypetext);
		TextView_get_xxb=(TextView) findViewById(R.id.TextView_get_xxb);
		TextView_pay_rmb=(TextView) findViewById(R.id.TextView_pay_rmb);
		TextView_zongji=(TextView) findViewById(R.id.TextView_zongji);
		TextView_heji=(TextView) findViewById(R.id.TextView_heji);
		uservoucherText=(TextView) findViewById(R.id.uservoucherText);

		//获取其他页面传递的参数
		if(getIntent()!=null)
		{
			Intent intenet=getIntent();
			// If the intent has no extras, getExtras() returns null and the empty catch swallows
			// the exception. The three values then stay 0 and the labels show "0学习币" and "¥0".
			try{
				
				selRenminbiId=intenet.getExtras().getInt("selRenminbiId");  //充值人民币Id
				selPayRMB_num=intenet.getExtras().getInt("selPayRMB_num");
				selGetXXB_num=intenet.getExtras().getInt("selGetXXB_num");
				
				// The total starts at the full price in whole yuan. Only onActivityResult lowers
				// it, when a voucher is applied.
				hejiMoney=selPayRMB_num;  //合计钱 数量设置（人民币）
				
			}catch(Exception e){}
		}
		TextView_get_xxb.setText(selGetXXB_num+"学习币");
		TextView_pay_rmb.setText("¥"+selPayRMB_num);
		TextView_zongji.setText("¥"+selPayRMB_num);
		TextView_heji.setText("¥"+hejiMoney);

		
		/*图片button点击事件*/
		View.OnClickListener listener = new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Both boxes are cleared before the tapped one is marked, so only one method ever
				// shows as checked.
				DelBackground();
				arg0.setBackgroundResource(R.drawable.checkedbox);
				//被点中的组件的tag
				int tag = (Integer) arg0.getTag();
				
				// The tag is the loop index set below, so it maps straight onto payType.
				switch (tag) {
				case 0:payType=0;paytypeTextView.setText("支付宝支付");break;
				case 1:payType=1;paytypeTextView.setText("微信支付");break;
				default:break;
				}
	            
				
			}
		};
		// Each button gets the shared listener and a tag of 0 or 1, matching its slot in imgbtnID.
		for(int i =0;i<2;i++){			
		   View view =(ImageButton) findViewById(imgbtnID[i]);
		   ((ImageButton)view).setOnClickListener(listener);
		   view.setTag(i);			
		}
		
		
	
		
		 //回调函数--对线程返回的结果,进行分析  
		 handlerNew = new Handler(){ 
		  // Handler() with no looper binds to the main thread here, so every case below can touch
		  // views even though the messages come from worker threads.
		  @Override 
		  public void handleMessage(Message msg) 
		  { 
			// Message codes: 1 is the order-creation result; 2–5 come from WeiXinPay; 6 and 7 are
			// the final payment outcome; 8 means a prepay id is ready; 9 only shows a toast.
			switch(msg.what){
				case 1: //提交订单返回
					Bundle b_zhizhi = msg.getData();
					JsonModel j_zhudong = new JsonModel();
					JsonModel resultJsonModel_zhizhi = (JsonModel)b_zhizhi.get("jm");
					// Status -1 means order creation failed and -2 means the voucher was already
					// used. Any other status is taken as success, with the order id carried in
					// msg.
					if(resultJsonModel_zhizhi.status==-1){ //提交订单失败
						ShowMes("提交订单失败");
					}else if(resultJsonModel_zhizhi.status==-2){ //代金卷已使用
						ShowMes("代金卷已使用过了！提交失败！");
					}else
					{
						// orderNo comes from the "orderid" key read in OrderSubmit. It is the
						// out_trade_no sent to WeChat and the OrderId passed to AlipayActivity.
						orderNo=resultJsonModel_zhizhi.msg; //服务器返回订单号
						if(payType==0){
							//支付宝
							Intent intent=new Intent(ClearingCentreActivity.this,AlipayActivity.class);
							// Request code 10 is matched in onActivityResult, which also requires
							// AlipayActivity to return result code 10.
							intent.putExtra("OrderId", orderNo); //订单号
							intent.putExtra("Name", selGetXXB_num+"个学习币");
							intent.putExtra("Content",selGetXXB_num+"个学习币");
							// The price sent is the voucher-reduced total, not selPayRMB_num.
							intent.putExtra("Price",String.valueOf(hejiMoney));
							startActivityForResult(intent, 10);
						}
						else{
							//微信
							WeiXinPrePayRequest(orderNo);
						}
					}
					break;
				// Cases 2 to 5 are posted only by the WeiXinPay thread.
				case 2:
					MyToast.makeText(ClearingCentreActivity.this,
							"正常调起支付", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					MyToast.makeText(ClearingCentreActivity.this, "返回错误",
							Toast.LENGTH_SHORT).show();
					break;
				case 4:
					MyToast.makeText(ClearingCentreActivity.this, "服务器请求错误",
							Toast.LENGTH_SHORT).show();
					break;
				case 5:
					MyToast.makeText(ClearingCentreActivity.this, "异常：",
							Toast.LENGTH_SHORT).show();
					break;	
				// Posted after an Alipay result of 200, or when OrderPaySuccessBack gets result
				// "1".
				case 6:
					ShowMesGoOrderPage("支付成功");
					break;
				case 7:
					ShowMesGoBack("支付失败");
					break;
				// WeiXinPayRequest reads the prepay id from wenxin_Prepay_id, which was set before
				// this message was sent, not from the bundle value.
				case 8:
					Bundle b5 = msg.getData();
					String jm = (String) b5.get("jm"); 
					MyToast.makeText(ClearingCentreActivity.this,
							"正在调起微信支付，请耐心等待", Toast.LENGTH_SHORT).show();
					WeiXinPayRequest(); //微信支付
					break;
				case 9:
					MyToast.makeText(ClearingCentreActivity.this,
							"正在调起微信支付", Toast.LENGTH_SHORT).show();
					break;						
				default:break;
			}		
			}
	    };
	}

	/**
	 * The dialog only closes itself, leaving the user on this screen so they can submit again.
	 */
	private void ShowMes(String mes) {
		new CustomDialog.Builder(ClearingCentreActivity.this).setMessage(mes).setcenterok("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
   }


	/**
	 * Resets both payment buttons to the unchecked drawable.
	 */
	private void DelBackground(){
		for(int i=0;i<2;i++)
		{
			View view =(ImageButton) findViewById(imgbtnID[i]);
		    view.setBackgroundResource(R.drawable.uncheckedbox);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.clearing_centre, menu);
		return true;
	}

	/**
	 * 选择现金券
	 * @param view
	 */
	public void selectvoucher(View view)
	{
		//初始化默认
		XinJinQuanId=0;
		// The voucher is cleared before the picker opens, so any return other than request 0 with
		// result 0 leaves the order with no voucher and the full price.
		XinJinQuanMoney=0;
		hejiMoney=selPayRMB_num;
		TextView_heji.setText("¥"+hejiMoney);
		uservoucherText.setText("使用现金券");
		uservoucherText.setTextColor(Color.parseColor("#494949"));
		
		Intent it=new Intent(ClearingCentreActivity.this,SelectVoucherActivity.class);
		it.putExtra("selPayRMB_num", selPayRMB_num); //人民币
		// Request code 0 is matched in onActivityResult.
		startActivityForResult(it, 0);
	}
	
	/**
	 * 接收现金券返回来值 （0：表现金券）
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result code 0 from request 0 carries the chosen voucher id and amount.
		if (requestCode == 0 && resultCode == 0) { // 可选优惠券页面过来的
			Bundle data = intent.getExtras();

			XinJinQuanId = data.getInt("XinJinQuanId");
			XinJinQuanMoney = data.getInt("XinJinQuanMoney");
			
			//显示文本处理
			if(XinJinQuanId>0){
				// A voucher is kept only if it leaves a positive total. Price 50 with voucher 20
				// gives a total of 30 and the label "-20". A voucher of 50 gives 0, so the id and
				// amount are reset and the total stays 50.
				if(selPayRMB_num-XinJinQuanMoney>0){	
					hejiMoney=selPayRMB_num-XinJinQuanMoney;
					TextView_heji.setText("¥"+hejiMoney);
					uservoucherText.setText("-"+XinJinQuanMoney);
					uservoucherText.setTextColor(Color.parseColor("#FF1B05"));
				}else{
					XinJinQuanId=0;
					XinJinQuanMoney=0;
				}
			}
			
		}else if (requestCode == 10 && resultCode == 10) { // 支付宝支付返回
			Bundle data = intent.getExtras();
			// AlipayActivity reports 200 for success, -1 when the result is still unconfirmed and
			// -2 for a user cancel. Any other value does nothing.
			int resultStatus = data.getInt("resultStatus");
			String payResultOrderNo = data.getString("payResultOrderNo");
			// Success goes straight to message 6 and its routing dialog. OrderPaySuccessBack is
			// not called on this path.
			if(resultStatus==200){ //成功
				System.out.println("支付成功--payResultOrderNo--"+payResultOrderNo);
				//更新当前订单状态
				handlerNew.sendEmptyMessage(6);
			}
			if(resultStatus==-1) //接口通信异常导致服务器无响应
				ShowMesGoBack("支付结果确认中");
			if(resultStatus==-2) //人为取消
				ShowMesGoBack("支付失败");
		}
		
	};
	

	
	   @Override
       protected void onPause() {
           // Called before super.onPause to set a fade transition while the activity leaves the
           // screen.
           super.overridePendingTransition(android.R.anim.fade_in,
                   android.R.anim.fade_out);
           super.onPause();
       }
	
	//返回按钮
		public void backClick(View v) {
			this.finish();
		}
		
	
		//后台创建订单
		public void OrderSubmit(View v){
		
			  // The order is built from the item id, the voucher record id (0 when none is
			  // chosen), the payment type and the user id.
			  List<NameValuePair> params = new ArrayList<NameValuePair>();
			  params.add(new BasicNameValuePair("method", "SetOrderByUser"));
			  params.add(new BasicNameValuePair("capitalproid", String.valueOf(selRenminbiId)));//人民币Id
			  params.add(new BasicNameValuePair("couponrecordid", String.valueOf(XinJinQuanId))); //现金券Id（0：没有选择现金券）
			  params.add(new BasicNameValuePair("zftype", String.valueOf(payType))); // 0:支付宝。1：微信
			  params.add(new BasicNameValuePair("uid", spUID)); //用户Id
			  
			  // Network calls cannot run on the main thread on Android. The result returns through
			  // handlerNew because only the UI thread may update views.
			  new Thread() {
			            public void run() {
			                    try {
			                            JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw_user, params);
			                            JsonModel jsonModel  = new JsonModel();
			                            // Keys missing from the reply leave the JsonModel fields
			                            // as constructed.
			                            if (retResult2.has("orderid") ) {
			                            		jsonModel.msg = retResult2.getString("orderid");
			                            }   
			                            
			                            if (retResult2.has("result") ) {
	                            				// A non-numeric "result" makes parseInt throw; the
	                            				// catch below then posts message 4.
	                            				jsonModel.status = Integer.parseInt(retResult2.getString("result"));
			            					}

			                            Bundle b = new Bundle();
			                            b.putSerializable("jm", jsonModel);
			                            Message m = new Message();
			                            m.setData(b);
			                            m.what=1;
			                            handlerNew.sendMessage(m);
			                    } catch (Exception e) {
			                            Log.e("", e.toString());
			                            // Message 4 shows the server-request-error toast.
			                            handlerNew.sendEmptyMessage(4);
			                    }
			            }            
			      }.start();
		}
		
		//根据orderid修改订单状态
		public void OrderPaySuccessBack(final String payResultOrderNo)
		{
			  // Asks the server to mark the given order as paid for this user.
			  List<NameValuePair> params = new ArrayList<NameValuePair>();
			  params.add(new BasicNameValuePair("method", "SetUserOrderState"));
			  params.add(new BasicNameValuePair("uid", spUID));
			  params.add(new BasicNameValuePair("orderid",payResultOrderNo));
			  
			  new Thread() {
			            public void run() {
			                    try {
			                            JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_sxw_user, params);
			                            String re_status="";
			                            if (retResult2.has("result") ) {
			                            	re_status=retResult2.getString("result");
                            			}
			                            
			                            // Only the exact string "1" counts as success. A missing
			                            // "result" leaves "" and posts message 7. An exception is
			                            // only logged, and no message is posted.
			                            if(re_status.equals("1")){
				                            //更新当前订单状态
											handlerNew.sendEmptyMessage(6);
										}else{
											handlerNew.sendEmptyMessage(7);
										} 
			                    } catch (Exception e) {
			                            Log.e("", e.toString());
			                    }
			            }            
			      }.start();
			
		}
		
	
	   /**
	    * On OK, returns to ServiceCentre_newActivity with showBuyCoin set to "y" and finishes this
	    * screen.
	    */
	   private void ShowMesGoBack(String mes) {
          	new CustomDialog.Builder(this).setMessage(mes).setcenterok("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
	         	Intent intent=new Intent(ClearingCentreActivity.this, ServiceCentre_newActivity.class);
	     		intent.putExtra("showBuyCoin", "y");
	     		startActivity(intent);   							
						
				ClearingCentreActivity.this.finish();
			}
	      }).create().show();
        }
	   
	   /**
	    * On OK, routes by the page code stored in userOrderProPage: "ss", "ss_first", "xx" and
	    * "xx_first" go to their screens, and anything else, including an empty value, goes back to
	    * the service centre.
	    */
	   private void ShowMesGoOrderPage(String mes) {
			new CustomDialog.Builder(this).setMessage(mes).setcenterok("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			
			//跳转至之前报名页面
			String UserOrderAfterGoId=spUser.getString("userOrderProId", "");
			String UserOrderAfterGoPage=spUser.getString("userOrderProPage", "");
			// The "ss" branch first fetches exam data; GetSS_ExamProData chooses the screen and
			// finishes this activity.
			if(UserOrderAfterGoPage.equals("ss")){
				//跳转到实时考试
				GetSS_ExamProData(UserOrderAfterGoId);
			}else if(UserOrderAfterGoPage.equals("ss_first")){
				//跳转到首折实时考试
				Intent intent=new Intent(ClearingCentreActivity.this,FirstExamActivity.class);
				// Requires userOrderProId to hold an integer, because parseInt throws
				// NumberFormatException on "" or on non-digits.
				intent.putExtra("pro_id",Integer.parseInt(UserOrderAfterGoId));
				startActivity(intent);
				ClearingCentreActivity.this.finish();
			}
			
			
			else if(UserOrderAfterGoPage.equals("xx")){
				//跳转到普通视频页面
				Intent intent=new Intent(ClearingCentreActivity.this, VideoPlayerActivity.class);
				intent.putExtra("pro_ID", Integer.parseInt(UserOrderAfterGoId));
				startActivity(intent);
				ClearingCentreActivity.this.finish();
			}else if(UserOrderAfterGoPage.equals("xx_first")){
				//跳转到首折视频页面
				Intent intent=new Intent(ClearingCentreActivity.this, FirstPreferentialVideo.class);
				intent.putExtra("pro_ID", Integer.parseInt(UserOrderAfterGoId));
				startActivity(intent);
				ClearingCentreActivity.this.finish();
			}
			else{
				//直接返回商品列表
				Intent intent=new Intent(ClearingCentreActivity.this, ServiceCentre_newActivity.class);
				intent.putExtra("showBuyCoin", "y");
				startActivity(intent);
				ClearingCentreActivity.this.finish();
			}
			
		}
      }).create().show();
	 }
	   
	   
		/**
		 * Loads the exam for this user and product from ConstUtil.URL, then opens the matching
		 * exam screen. Any failure opens the service centre instead.
		 */
		public void GetSS_ExamProData(String proid) {
			  System.out.println("GetSS_ExamProData");
			  List<NameValuePair> params = new ArrayList<NameValuePair>();
			  
			  params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
			  params.add(new BasicNameValuePair("uid", spUID));
			  params.add(new BasicNameValuePair("proid", proid));
			  
			  new Thread() {
			            public void run() {
			                    try {
			                            JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
			                            Intent intent=new Intent();
			                            if (retResult2.has("data") ) {
							            	JSONArray jsonArray = new JSONArray(retResult2.getString("data"));
							            	// Only the first entry of the data array is used. An
							            	// empty array counts as the product not existing.
							            	if(jsonArray.length()>=1){
							            		JSONObject jobj = jsonArray.getJSONObject(0);
							            		// Each getString or getInt throws JSONException if
							            		// its key is missing. That jumps to the catch block
							            		// and its service-centre fallback.
							            		intent.putExtra("examId", jobj.getString("exam_id"));
							            		intent.putExtra("proid", proid);
												intent.putExtra("examTitle", jobj.getString("exam_name"));
												intent.putExtra("examPrice", jobj.getInt("pro_ShopPrice"));
												intent.putExtra("examMarketPrice", jobj.getInt("pro_MarketPrice"));
												intent.putExtra("examScore", jobj.getInt("exam_total_score"));
												intent.putExtra("examQuesNumber", jobj.getInt("exam_number"));
												intent.putExtra("examTimeLong", jobj.getInt("exam_time"));
												intent.putExtra("viewNumber",jobj.getInt("exam_signup_true_number"));
												intent.putExtra("examType",jobj.getInt("exam_type"));
												intent.putExtra("examDate",jobj.getString("exam_date"));//考试开始时间
												intent.putExtra("servertime",jobj.getString("servertime"));//服务器时间
												intent.putExtra("haveOrder", jobj.getInt("Isbuy"));//是否已经定制
												intent.putExtra("notify", jobj.getInt("notify"));//通知 1：为通过
												
												//分开跳转--免费和正常支付
												if(jobj.getInt("exam_type")==27) //免费
													intent.setClass(ClearingCentreActivity.this, ShiShi_FreeExamMsg_Activity.class);
												else
													intent.setClass(ClearingCentreActivity.this, ShiShi_ExaminationMessageActivity.class);
												
												// Exam type 27 opens ShiShi_FreeExamMsg_Activity and
												// any other type opens
												// ShiShi_ExaminationMessageActivity.
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 以新任务方式启动
												startActivity(intent);
												//销毁自己旧页面
												ClearingCentreActivity.this.finish();
							            	}else{ //商品数据库不存在，跳转至商品上架界面
													Intent intent2=new Intent(ClearingCentreActivity.this, ServiceCentre_newActivity.class);
													intent2.putExtra("showBuyCoin", "y");
													startActivity(intent2);	
													ClearingCentreActivity.this.finish();
							            	}
			                            }else{ //商品数据库不存在，跳转至商品上架界面
											Intent intent2=new Intent(ClearingCentreActivity.this, ServiceCentre_newActivity.class);
											intent2.putExtra("showBuyCoin", "y");
											startActivity(intent2);	
											ClearingCentreActivity.this.finish();
			                            }
			                    } catch (Exception e) {
			                            // An exception from the request, parsing or startActivity
			                            // sends the user back to the service centre.
			                            Log.e("", e.toString());
			                            Intent intent3=new Intent(ClearingCentreActivity.this, ServiceCentre_newActivity.class);
			                            intent3.putExtra("showBuyCoin", "y");
			                            startActivity(intent3);
			                            ClearingCentreActivity.this.finish();
			                    }
			            }            
			      }.start();
		}
	
	
		//微信支付
		public void WeiXinPay(){
			
			//注册微信appID 获取IWXAPI
			api=WXAPIFactory.createWXAPI(ClearingCentreActivity.this, "YOUR_WEIXIN_DEMO_APP_ID");
			// Turns off the submit button, then fetches ready-signed pay fields from a remote
			// endpoint. Nothing is signed locally on this path.
			Button payBtn=(Button)findViewById(R.id.Button_submit);
			payBtn.setEnabled(false);
			MyToast.makeText(ClearingCentreActivity.this,
					"获取订单中...", Toast.LENGTH_SHORT).show();
			new Thread() {
				public void run() {
					try {
						// 解析返回数据,调用api发送支付请求
						byte[] buf = Util.httpGet("http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android");
						if (buf != null && buf.length > 0) {
							String content = new String(buf);
							JSONObject json = new JSONObject(content);
							// A reply carrying "retcode" is treated as an error; its retmsg is
							// logged and message 3 is posted.
							if (null != json && !json.has("retcode")) {
								PayReq req = new PayReq();
								req.appId = json.getString("appid");
								req.partnerId = json.getString("partnerid");
								req.prepayId = json.getString("prepayid");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");
								req.packageValue = json.getString("package");
								req.sign = json.getString("sign");
								req.extData = "app data"; // optional

								// Message 2 is posted before sendReq, so the toast appears whether
								// or not the pay app then opens.
								handlerNew.sendEmptyMessage(2);
								api.sendReq(req);
							} else {
								Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
								handlerNew.sendEmptyMessage(3);
							}
						} else {
							Log.d("PAY_GET", "服务器请求错误");
							handlerNew.sendEmptyMessage(4);
						}
					} catch (Exception e) {
						Log.e("PAY_GET", "异常："+e.getMessage());
						handlerNew.sendEmptyMessage(5);
					}
					
					
					

				}
			}.start();	

		}
		
		
		/**
		 * 微信预支付获取订单信息
		 * @param orderNo
		 */
		//string(orderid)：订单号
		public void WeiXinPrePayRequest(final String orderNo){
			
			  new Thread() {
		            public void run() {
		                    try {
		                    		String url = "https://api.mch.weixin.qq.com/pay/unifiedorder"; //微信服务器接口地址
		                    		// Besides building the XML, getPackage stores the nonce in
		                    		// weixin_nonceStr, which WeiXinPayRequest reuses later.
		                    		String xml=getPackage(orderNo);
		                    	
		                    	// 交易流程 ：  1.商户后台系统先调用微信支付的统一下单接口。
		        				//			2.微信后台系统返回链接参数prepay_id  到app 
		        				
		                      
		        				byte[] buf = Util.httpPost(url, xml);
		        				// A null or empty reply posts nothing to the handler.
		        				if (buf != null && buf.length > 0) {
		        					String content = new String(buf);//微信返回的结果
		        					System.out.println("weixin___content___"+content);
		        					//解析预支付返回的XML
		        					GetWeiXinPreOrderXml readXml=new GetWeiXinPreOrderXml();
		        					WeiXinBean wxbean =readXml.readXml(content);
		        					// Message 3 is posted if the XML can't be read into a bean or
		        					// has no prepay_id.
		        					if (wxbean == null || wxbean.getPrepay_id() == null) {
		        						handlerNew.sendEmptyMessage(3);
		        						return;
		        					}
		        					// Stored before message 8 is posted, so WeiXinPayRequest,
		        					// started from that message, can read it.
		        					wenxin_Prepay_id=wxbean.getPrepay_id();
		        					
		        					//返回是否正确/
		        					Bundle b5 = new Bundle();
		        					b5.putString("jm",wxbean.getPrepay_id());
		        					Message m5 = new Message();
		        					m5.setData(b5);
		        					m5.what = 8; //8代表调起微信支付
		        					handlerNew.sendMessage(m5);
		        				}
		                    } catch (Exception e) {
		                    	// An exception here is only printed, and no handler message is
		                    	// sent.
		                    	e.printStackTrace();
		                    }
		            }            
		      }.start();
			
		}
		
		 /**
		  * Written by getPackage and read by WeiXinPayRequest, so both signatures use the same
		  * nonce.
		  */
		 String weixin_nonceStr="";
		 /**
		  * Set by WeiXinPrePayRequest and signed as prepayid in WeiXinPayRequest.
		  */
		 String wenxin_Prepay_id="";
		
		/**
		 * Builds the signed XML body for the unified-order call. If the ISO-8859-1 conversion
		 * throws, it returns "".
		 */
		public String getPackage(String orderNo) {
			
			//数字随机串
			String nonceStr = GenRandom(9);
			weixin_nonceStr=nonceStr;
			
			// TreeMap keeps keys in ascending order, which sets the order of the signing string.
			TreeMap<String, String> treeMap = new TreeMap<String, String>();
			treeMap.put("appid", weiXin_appid);//必填字段。应用ID
			treeMap.put("mch_id", weiXin_shangHuHao);//必填字段。商户号
			treeMap.put("nonce_str", nonceStr);//必填字段。32 位内的随机串，防重发。
			treeMap.put("body", selGetXXB_num+"个学习币");//必填字段。
			treeMap.put("out_trade_no",orderNo);//必填字段。商户系统内部订单号
			// The total is in whole yuan and the field is in fen: a total of 30 becomes "3000".
			treeMap.put("total_fee", String.valueOf(hejiMoney*100));//必填字段。单位为分
			treeMap.put("spbill_create_ip", "203.0.113.123");//必填字段。app和网页支付提交用户端ip
			treeMap.put("trade_type", "APP");//必填字段。APP--app支付,统一下单接口返回正确的prepay_id,再在APP里面调起支付
			treeMap.put("notify_url",ConstUtil.IPTrue+"/interfacesxw/WXnotify.aspx");//必填字段。通知地址 接收微信支付异步通知回调地址，通知url必须为直接可访问的url。
			
			//字典排序
			StringBuilder sb=new StringBuilder();
			// Produces
			// "appid=..&body=..&mch_id=..&nonce_str=..&notify_url=..&out_trade_no=..&spbill_create_ip=..&total_fee=..&trade_type=APP&",
			// in that key order.
			for(String key:treeMap.keySet()){
				sb.append(key).append("=").append(treeMap.get(key)).append("&");			 
			}
			
			//密钥
			sb.append("key=" + weiXin_miyao);
			
			//生成签名
			String sign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
			System.out.println("签名——"+sign);
			
			//放入数据
			treeMap.put("sign", sign);
			
			//预支付XML
			StringBuilder xml = new StringBuilder();
			xml.append("<xml>\n");
			for (Map.Entry<String, String> entry : treeMap.entrySet()) {
				// One element per map entry, in sorted key order, with each value written as it
				// stands.
				xml.append("<" + entry.getKey() + ">").append(entry.getValue())
						.append("</" + entry.getKey() + ">\n");
			}
			xml.append("</xml>");
			
			System.out.println(xml.toString());
			String re="";
			try {
				// Each byte of the default-charset encoding becomes one char. ASCII fields are
				// unchanged, while each non-ASCII char in body spreads over several chars.
				re=new String(xml.toString().getBytes(), "ISO8859-1");
			} catch (UnsupportedEncodingException e) {
				 e.printStackTrace();
			}
			System.out.println("ISO8859-1_" + xml.toString());
			return  re;
		}
		
		// 生成指定位数的数字随机串
		private String GenRandom(int length) {
			// Each digit comes from java.util.Random in the range 0–9. Building a string keeps
			// leading zeros.
			Random random = new Random();
			String re = "";
			for (int i = 0; i < length; i++) {
				re = re + random.nextInt(10);
			}
			return re;
		}
		
		
		//向微信发起支付请求
		public void WeiXinPayRequest(){
			new Thread() {
	            public void run() {
	            		// nonceStr ends up as the value getPackage stored, so the pay signature
	            		// reuses the order nonce.
	            		String nonceStr=GenRandom(9);
	            		nonceStr=weixin_nonceStr;//用上面生成的
	            		// The first ten digits of a 13-digit millisecond count are whole seconds:
	            		// 1700000000123 becomes "1700000000".
	            		String timeStamp=String.valueOf(System.currentTimeMillis()).substring(0, 10); //获取10位时间戳
	            		
	            		//生成签名
	            		TreeMap<String, String> treeMap = new TreeMap<String, String>();
	            		// The signing string follows the sorted keys appid, noncestr, package,
	            		// partnerid, prepayid, timestamp, with the key appended last, as in
	            		// getPackage.
	            		treeMap.put("appid", weiXin_appid);//必填字段。应用ID
	        			treeMap.put("partnerid", weiXin_shangHuHao);//必填字段。商户号
	        			treeMap.put("prepayid", wenxin_Prepay_id);//用上面生成的wenxin_Prepay_id
	        			treeMap.put("noncestr", nonceStr);//必填字段。32 位内的随机串，防重发。用上面生成的
	        			treeMap.put("timestamp", timeStamp);//必填字段。
	        			treeMap.put("package", "Sign=WXPay");//必填字段。
	        			
	        			//字典排序
	        			StringBuilder sb=new StringBuilder();
	        			for(String key:treeMap.keySet()){
	        				sb.append(key).append("=").append(treeMap.get(key)).append("&");			 
	        			}
	        			
	        			//密钥
	        			sb.append("key=" + weiXin_miyao);
	        			
	        			//生成签名
	        			String sign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
	        			System.out.println("支付-签名后sign_"+sign);
	        			
	        			//向微信发起支付请求
	        			PayReq req = new PayReq();
	        			try {
	        				// Each field goes through the same byte-to-ISO-8859-1 mapping as
	        				// getPackage. An exception leaves the remaining fields unset.
	        				req.appId = new String(weiXin_appid.toString().getBytes(),"ISO8859-1");
	        				req.partnerId =new String(weiXin_shangHuHao.toString().getBytes(),"ISO8859-1");
	        				req.prepayId =new String(wenxin_Prepay_id.toString().getBytes(),"ISO8859-1");
	        				req.nonceStr = new String(nonceStr.toString().getBytes(),"ISO8859-1");
	        				req.timeStamp = new String(timeStamp.toString().getBytes(),"ISO8859-1");
	        				req.packageValue = new String("Sign=WXPay".toString().getBytes(),"ISO8859-1");
	        				req.sign = new String(sign.toString().getBytes(),"ISO8859-1");
	        			}
	        			catch (UnsupportedEncodingException e) {
	        				 e.printStackTrace();
	        			}
	        			
	        			//应用注册
	        			api.registerApp(weiXin_appid);
	        			api.sendReq(req);
	        			
	        			//销毁自己旧页面
	        			ClearingCentreActivity.this.finish();

	            }            
	      }.start();

		}
	
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
			// The Home key sends the task to the back and reports the key as handled. Every other
			// key gets the default handling and its return value.
			boolean rton = true; 
			switch (keyCode) { 
			case KeyEvent.KEYCODE_HOME: 
			moveTaskToBack(true);
			break;
			default:
				rton=super.onKeyDown(keyCode, event);
			break; 
			} 
			return rton; 
			} 
		
		 /**
		  * Assigned at the end of onCreate. It receives every message listed in handleMessage.
		  */
		 private Handler handlerNew; //总回调处理函数
}
