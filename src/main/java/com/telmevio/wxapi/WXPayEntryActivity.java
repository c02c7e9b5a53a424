/*
 * Receives the result of a WeChat payment and sends the user to the next screen. The SDK passes
 * the launching intent, from onCreate or onNewIntent, through handleIntent into onResp. A pay
 * response with errCode 0 shows a success dialog, and -1 or -2 shows a failure dialog. Closing the
 * success dialog reads the purchase origin saved under "userOrderProPage" and "userOrderProId" in
 * the "SXW" preferences and opens the matching exam or video screen. The "ss" origin first fetches
 * exam details over HTTP on a background thread, and unmatched origins or empty replies fall back
 * to the service centre with showBuyCoin set to "y".
 */
package com.telmevio.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ui.FirstExamActivity;
import com.telmevio.ui.FirstPreferentialVideo;
import com.telmevio.ui.ServiceCentre_newActivity;
import com.telmevio.ui.ShiShi_ExaminationMessageActivity;
import com.telmevio.ui.ShiShi_FreeExamMsg_Activity;
import com.telmevio.ui.VideoPlayerActivity;
import com.telmevio.widgets.CustomDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having
     * already run.
     */
    private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result_activity);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Hands the WeChat intent to the SDK, which calls back into onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one instead of the
		// one that created the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are ignored; only responses lead to any action.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Response types other than 5, and error codes other than 0, -1 and -2, leave the layout
		// showing with no dialog.
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5: 微信支付的响应类型
		if (resp.getType() == 5) {
			int resultStatus = resp.errCode;

			// 支付成功
			if (resultStatus == 0) {
				System.out.println("微信支付成功");
				ShowMesGoOrderPage("支付成功");
			}
			// 支付失败
			if (resultStatus == -1) {
				ShowMesGoBack("支付失败");
			}
			// 支付取消
			if (resultStatus == -2) {
				ShowMesGoBack("支付失败");
			}
		}
	}

	/**
	 * Shows mes with a single 完成 button; tapping it opens the service centre with showBuyCoin "y"
	 * and finishes this activity.
	 */
	private void ShowMesGoBack(String mes) {
		CustomDialog.Builder builder = new CustomDialog.Builder(WXPayEntryActivity.this);
		builder.setMessage(mes);
		builder.setcenterok("完成",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent it = new Intent(WXPayEntryActivity.this, ServiceCentre_newActivity.class);
						it.putExtra("showBuyCoin", "y");
						startActivity(it);
						finish();

					}
				});
		builder.create().show();
	}
	private void ShowMesGoOrderPage(String mes) {
		// The order keys are read inside the click handler, so their values at tap time decide the
		// target screen.
		final SharedPreferences spUser = getSharedPreferences("SXW", MODE_PRIVATE);
		CustomDialog.Builder builder = new CustomDialog.Builder(WXPayEntryActivity.this);
		builder.setMessage(mes);
		builder.setcenterok("完成",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String userOrderProId = spUser.getString("userOrderProId", "");
						String userOrderProPage = spUser.getString("userOrderProPage","");
						// 如果用户从试试页面付款进入的
						if (userOrderProPage.equals("ss")) {
							// 跳转试试
							GetSS_ExamProData(userOrderProId);
						}else if(userOrderProPage.equals("ss_first")){
							// 跳转第一次考试
							Intent it = new Intent(WXPayEntryActivity.this, FirstExamActivity.class);
				            // userOrderProId must hold a decimal integer on this path, for example
				            // "12" becomes 12; parseInt throws on an empty or non-numeric value.
				            it.putExtra("pro_id",Integer.parseInt(userOrderProId));
				            startActivity(it); 
				            finish();
						}
						// 如果用户从学习页面付款进入的
						else if (userOrderProPage.equals("xx")) {
							// 跳转学习
							Intent it = new Intent(WXPayEntryActivity.this, VideoPlayerActivity.class);
							it.putExtra("pro_ID", Integer.parseInt(userOrderProId));
							startActivity(it);
							finish();
						}
						// 如果用户从第一次学习页面付款进入的
						else if (userOrderProPage.equals("xx_first")) {
							// 跳转学习
							Intent it = new Intent(WXPayEntryActivity.this, FirstPreferentialVideo.class);
							it.putExtra("pro_ID", Integer.parseInt(userOrderProId));
							startActivity(it);
							finish();
						}
						else {
							Intent it = new Intent(WXPayEntryActivity.this, ServiceCentre_newActivity.class);
							it.putExtra("showBuyCoin", "y");
							startActivity(it);
							finish();
						}

					}
				});
		builder.create().show();
	}
	/**
	 * Builds a GetExamInfoByIdAndUidNew request for proid and the stored user, then opens the free
	 * or paid exam detail screen from the first record returned.
	 */
	public void GetSS_ExamProData(final String proid) {
		final HttpDataNet	netHttpDataNet = new HttpDataNet();
		final SharedPreferences spUser = getSharedPreferences("SXW", MODE_PRIVATE);
		// 参数
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// WebService名称
		params.add(new BasicNameValuePair("method", "GetExamInfoByIdAndUidNew"));
		// When no UID has been stored, "0" is sent as the user id.
		params.add(new BasicNameValuePair("uid", spUser.getString("UID", "0")));
		params.add(new BasicNameValuePair("proid", proid));
		// The request runs on a new thread because Android does not allow network calls on the
		// main thread.
		new Thread() {
			public void run() {
				try {
					JSONObject retResult = null;
					retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, params);
					Intent it = new Intent();
					if (retResult.has("data")) {
						// The data field holds a JSON array encoded as a string, so it is parsed a
						// second time; only element 0 is used.
						JSONArray jsonArray = new JSONArray(retResult.getString("data"));
						if (jsonArray.length() >= 1) {
							JSONObject jobj = jsonArray.getJSONObject(0);
							it.putExtra("examId", jobj.getString("exam_id"));
							it.putExtra("proid", proid);
							it.putExtra("examTitle", jobj.getString("exam_name"));
							it.putExtra("examPrice", jobj.getInt("pro_ShopPrice"));
							it.putExtra("examMarketPrice", jobj.getInt("pro_MarketPrice"));
							it.putExtra("examScore", jobj.getInt("exam_total_score"));
							it.putExtra("examQuesNumber", jobj.getInt("exam_number"));
							it.putExtra("examTimeLong", jobj.getInt("exam_time"));
							it.putExtra("viewNumber",jobj.getInt("exam_signup_true_number"));
							it.putExtra("examType", jobj.getInt("exam_type"));// 判断是否免费试试
							it.putExtra("examDate", jobj.getString("exam_date"));
							it.putExtra("haveOrder", jobj.getInt("Isbuy"));
							it.putExtra("notify", jobj.getInt("notify"));

							// exam_type 27 selects the free exam screen, and any other value
							// selects the paid one.
							if (jobj.getInt("exam_type") == 27) {
								// 免费的试试
								it.setClass(WXPayEntryActivity.this,ShiShi_FreeExamMsg_Activity.class);
							} else {
								// 收费的试试
								it.setClass(WXPayEntryActivity.this,ShiShi_ExaminationMessageActivity.class);
							}
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(it);
							finish();
						} else {
							// An empty array, like a reply with no data key below, sends the user
							// to the service centre.
							Intent it1 = new Intent(WXPayEntryActivity.this,ServiceCentre_newActivity.class);
							it1.putExtra("showBuyCoin", "y");
							startActivity(it1);
							finish();
						}
					} else {
						Intent it2 = new Intent(WXPayEntryActivity.this,ServiceCentre_newActivity.class);
						it2.putExtra("showBuyCoin", "y");
						startActivity(it2);
						finish();
					}
				} catch (Exception ex) {
					// Network errors and missing JSON keys end up here; only a log line is
					// written, no screen is opened, and this activity stays open.
					Log.e("", ex.toString());
				}

			}
		}.start();

	}
}
