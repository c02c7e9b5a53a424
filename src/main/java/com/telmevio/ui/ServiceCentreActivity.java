/*
 * Lets the user pick one of ten point-to-coin exchange options or one of ten top-up amounts,
 * switch between the two panels, and run the exchange against a web service. Taps on the option
 * layouts go to two shared listeners. These tell the layouts apart by the index tag set in
 * BindClickListener, highlight the tapped one and record it in selectedConvertRule or selectedPay.
 * The exchange button fetches the current points on a background thread. The handler then compares
 * them with the chosen rule and opens a confirm or a shortfall dialog, and confirming sends the
 * exchange request whose reply opens the success dialog. Top-up passes the chosen amount to
 * ClearingCentreActivity.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 服务中心
 * 
 */
public class ServiceCentreActivity extends Activity {

	/**
	 * Bottom text of the exchange panel, rewritten on each exchange option tap.
	 */
	private TextView convertText;
	/**
	 * Bottom text of the top-up panel, rewritten on each top-up option tap.
	 */
	private TextView payinText;
	// 当前积分
	private int nowcoin;
	// 选择的兑换规则
	private int selectedConvertRule;

	// 十种兑换方式布局的控件Id
	private int[] convertLayoutID = { R.id.convert1, R.id.convert2,
			R.id.convert3, R.id.convert4, R.id.convert5, R.id.convert6,
			R.id.convert7, R.id.convert8, R.id.convert9, R.id.convert10 };

	// 十种充值方式布局的控件Id
	private int[] payLayoutID = { R.id.pay1, R.id.pay2, R.id.pay3, R.id.pay4,
			R.id.pay5, R.id.pay6, R.id.pay7, R.id.pay8, R.id.pay9, R.id.pay10 };
	// 十种充值方式的学习币数量（1学习币1元），选中的充值方式
	private int[] payCoin = { 20, 30, 40, 50, 100, 200, 300, 500, 800, 1000 };
	/**
	 * Index 0–9 into payCoin and payLayoutID; as an int field it starts at 0, so topping up
	 * without any tap uses the first option, 20 coins.
	 */
	private int selectedPay;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_centre);
		//兑换能获取到学习币的数量
		convertText = (TextView) findViewById(R.id.convertText);
		//充值能获取到的学习币的数量
		payinText = (TextView) findViewById(R.id.payinText);

		// Matches the first option, so an exchange started before any tap uses the 500-point rule.
		selectedConvertRule = 500;

		// 兑换布局的监听器
		View.OnClickListener convertlistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//去除所有背景
				DelConvertBackground(convertLayoutID);
				// Runs after the reset, so only the tapped layout keeps the selected background.
				v.setBackgroundResource(R.drawable.selected);
				// 根据Tag的值在底部显示消息
				int tag = (Integer) v.getTag();
				// The tag is the layout's position in convertLayoutID, and the rule grows by 500
				// points per step; for example, tag 3 gives 2000.
				switch (tag) {
				case 0:
					convertText.setText("您将获得：1个学习币 10个积分");
					//兑换一个需要500个积分
					selectedConvertRule = 500;
					break;
				case 1:
					convertText.setText("您将获得：2个学习币 29个积分");
					selectedConvertRule = 1000;
					break;
				case 2:
					convertText.setText("您将获得：3个学习币 49个积分");
					selectedConvertRule = 1500;
					break;
				case 3:
					convertText.setText("您将获得：4个学习币 69个积分");
					selectedConvertRule = 2000;
					break;
				case 4:
					convertText.setText("您将获得：5个学习币 89个积分");
					selectedConvertRule = 2500;
					break;
				case 5:
					convertText.setText("您将获得：6个学习币 99个积分");
					selectedConvertRule = 3000;
					break;
				case 6:
					convertText.setText("您将获得：7个学习币 109个积分");
					selectedConvertRule = 3500;
					break;
				case 7:
					convertText.setText("您将获得：8个学习币 119个积分");
					selectedConvertRule = 4000;
					break;
				case 8:
					convertText.setText("您将获得：9个学习币 159个积分");
					selectedConvertRule = 4500;
					break;
				case 9:
					convertText.setText("您将获得：10个学习币 189个积分");
					selectedConvertRule = 5000;
					break;
				}
			}
		};

		// 充值布局的监听器
		View.OnClickListener paylistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//去除所有背景
				DelConvertBackground(payLayoutID);
				v.setBackgroundResource(R.drawable.selected);
				// 根据Tag的值在底部显示消息
				int tag = (Integer) v.getTag();
				// Stored before the switch so that payin later reads the same index into payCoin.
				selectedPay = tag;
				switch (tag) {
				case 0:
					payinText.setText("您将获得：20个学习币");
					break;
				case 1:
					payinText.setText("您将获得：30个学习币");
					break;
				case 2:
					payinText.setText("您将获得：40个学习币");
					break;
				case 3:
					payinText.setText("您将获得：50个学习币");
					break;
				case 4:
					payinText.setText("您将获得：100个学习币");
					break;
				case 5:
					payinText.setText("您将获得：200个学习币");
					break;
				case 6:
					payinText.setText("您将获得：300个学习币");
					break;
				case 7:
					payinText.setText("您将获得：500个学习币");
					break;
				case 8:
					payinText.setText("您将获得：800个学习币");
					break;
				case 9:
					payinText.setText("您将获得：1000个学习币");
					break;
				}
			}
		};

		//兑换和充值分别绑定监听器
		BindClickListener(convertLayoutID, convertlistener);
		BindClickListener(payLayoutID, paylistener);
	}

	// 绑定事件监听器
	private void BindClickListener(int[] layoutID,
			View.OnClickListener listener) {
		// Expects each id array to hold ten entries; the loop index becomes the tag that both
		// listeners switch on.
		for (int i = 0; i < 10; i++) {
			View view = (LinearLayout) findViewById(layoutID[i]);
			view.setOnClickListener(listener);
			view.setTag(i);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.service_centre, menu);
		return true;
	}

	// 去除十个布局的背景，该布局根布局ID作为参数传入
	private void DelConvertBackground(int[] LayoutID) {
		// Resets every layout of the given group to the unselected background; it is used for both
		// the exchange and the top-up groups.
		for (int i = 0; i < 10; i++) {
			LinearLayout ll = (LinearLayout) findViewById(LayoutID[i]);
			ll.setBackgroundResource(R.drawable.circle2);
		}
	}

	/**
	 * Shared by both request types and called from the worker threads started in request.
	 */
	protected HttpDataNet netHttpDataNet = new HttpDataNet();

	// 点击兑换，先读取用户当前积分（GetUserPointInfo）
	public void convertcoin(View view) {
		// A what of 1 marks the point query, so the handler goes on to compare points instead of
		// showing success.
		request("GetUserPointInfo", 1);
	}

	// 兑换：服务器按所选规则扣积分，给学习币和积分
	private void convert() {
		request("ConvertCoin", 2);
	}

	/**
	 * Builds the form for either call and runs the network call off the UI thread, posting the
	 * parsed JSON reply to handler with the given what. For both methods the points parameter
	 * carries the current rule.
	 */
	private void request(String method, final int what) {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("method", method));
		// The user id is read from the SXW preferences under UID.
		pairs.add(new BasicNameValuePair("uid", getSharedPreferences("SXW", 0).getString("UID", "")));
		pairs.add(new BasicNameValuePair("points", selectedConvertRule + ""));
		new Thread() {
			public void run() {
				handler.obtainMessage(what, netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_login, pairs)).sendToTarget();
			}
		}.start();
	}

	/**
	 * Created while the activity is constructed on the main thread, so replies are handled on the
	 * UI thread, where the dialogs can be shown.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject json = (JSONObject) msg.obj;
			// A missing reply or a result other than "1" shows the same failure toast for both the
			// point query and the exchange.
			if (json == null || !"1".equals(json.optString("result"))) {
				MyToast.makeText(ServiceCentreActivity.this, "兑换失败", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				ShowOk();
			} else {
				// For the point query, takes Points from the first data entry and then runs the
				// comparison.
				nowcoin = json.optJSONArray("data").optJSONObject(0).optInt("Points");
				convertcoin();
			}
		}
	};

	// 判断积分够不够兑换，给出不同提示
	private void convertcoin() {
		// For example, with 1200 points and the 2000 rule, the shortfall dialog asks for 800 more.
		if (nowcoin >= selectedConvertRule) {
			// 积分够，显示兑换信息
			ShowConvertOK();
		} else {

			ShowConvertNot(selectedConvertRule - nowcoin);
		}
	}

	// 显示积分不够兑换的对话框
	private void ShowConvertNot(int coin) {
		final String message = "再凑" + coin + "个积分才可兑换这个学习币\n哦，我等着你回来，加油，同学。";
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message)
				.setconvertnot("去充值，获取学习币",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Switches to the top-up panel so the user can buy coins instead.
								SetLayoutShow(2);
								dialog.dismiss();
							}
						})
				.setcancle("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	// 显示兑换成功的对话框
	private void ShowOk() {
		final String message = "恭喜你，兑换成功！";
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message).setcenterok("完成",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MyToast.makeText(ServiceCentreActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				}).create().show();
	}

	// 显示积分够兑换的对话框，显示兑换信息
	private void ShowConvertOK() {
		// The coin count is the rule divided by 500 points per coin; for example, 1500 gives 3.
		final String message = "确认兑换" + (selectedConvertRule / 500) + "学习币，\n将跳转到兑换中心完成兑换？";

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The server makes the exchange; the success dialog opens once it has.
						convert();
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	// 充值点击事件，判断界面该怎么显示，进行修改样式
	public void payselected(View view) {
		SetLayoutShow(2);
	}

	// 兑换点击事件，判断界面该怎么显示，进行修改样式
	public void convertselected(View view) {
		SetLayoutShow(1);
	}

	// 设置界面布局显示内容，1为兑换显示，2为充值显示
	private void SetLayoutShow(int flg) {
		//显示兑换界面，隐藏充值界面
		if (flg == 1) {
			findViewById(R.id.convertlayout).setVisibility(View.VISIBLE);
			findViewById(R.id.convertline).setVisibility(View.VISIBLE);
			findViewById(R.id.convertcoin).setVisibility(View.VISIBLE);
			findViewById(R.id.paylayout).setVisibility(View.GONE);
			findViewById(R.id.payline).setVisibility(View.GONE);
			findViewById(R.id.payin).setVisibility(View.GONE);
			((TextView) findViewById(R.id.converttext)).setTextColor(getResources().getColor(R.color.selecttext));
			((TextView) findViewById(R.id.paytext)).setTextColor(getResources().getColor(R.color.notselecttext));
		}
		
		//显示充值界面，隐藏兑换界面
		if (flg == 2) {
			findViewById(R.id.paylayout).setVisibility(View.VISIBLE);
			findViewById(R.id.payline).setVisibility(View.VISIBLE);
			findViewById(R.id.payin).setVisibility(View.VISIBLE);
			findViewById(R.id.convertlayout).setVisibility(View.GONE);
			findViewById(R.id.convertline).setVisibility(View.GONE);
			findViewById(R.id.convertcoin).setVisibility(View.GONE);
			((TextView) findViewById(R.id.converttext)).setTextColor(getResources().getColor(R.color.notselecttext));
			((TextView) findViewById(R.id.paytext)).setTextColor(getResources().getColor(R.color.selecttext));
		}
	}

	//充值按钮点击事件，跳转到结算中心
	public void payin(View view) {
		// Passes a one-based option id and the amount twice, as both yuan paid and coins received,
		// at one coin per yuan.
		Intent it = new Intent(this, ClearingCentreActivity.class);
		it.putExtra("selRenminbiId", selectedPay + 1);
		it.putExtra("selPayRMB_num", payCoin[selectedPay]);
		it.putExtra("selGetXXB_num", payCoin[selectedPay]);
		startActivity(it);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the Home key and moves the whole task to the back instead of passing the key
		// on.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
