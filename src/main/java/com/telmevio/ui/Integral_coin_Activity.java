/*
 * Shows an info screen with two buttons that lead to pages meant for a logged-in user, plus a
 * share button that opens a popup of share targets. The login flag comes from the "SXW"
 * preferences, read in onCreate and read again in onResume; while it is false, either button opens
 * the login screen instead. The second button also clears two stored order strings before opening
 * its page. Tapping a target in the popup builds ShareSDK parameters, picks that platform,
 * attaches a listener, starts the share and then closes the popup through dissmissDialog.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.telmevio.common.MyToast;
import com.telmevio.widgets.SharePopupWindow;

import java.util.HashMap;

public class Integral_coin_Activity extends Activity implements View.OnClickListener {
	private LinearLayout back;
	private ImageView imageView;
	private TextView textView;
	private RelativeLayout layout2;
	private TextView imageRight;
	private LinearLayout layout;
	private Button integral;
	private Button coin;
	private Context mContext;
	private SharedPreferences preferences;
	/**
	 * Cached copy of the stored flag; onClick reads only this field, so it reflects the value as
	 * of the last onCreate or onResume.
	 */
	private boolean isLogin;
	/**
	 * Created once in onCreate and reused by onClick for every write.
	 */
	private SharedPreferences.Editor editor;
	private SharePopupWindow sharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_coin);
		mContext = this;
		initView();
		initListener();
		preferences = getSharedPreferences("SXW", MODE_PRIVATE);
		// Read here and again in onResume, so a login from the screen started below is seen
		// when the user returns to this activity.
		isLogin = preferences.getBoolean("isLogin", false);
		editor = preferences.edit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isLogin = preferences.getBoolean("isLogin", false);
	}

	/**
	 * Uses the views that initView assigns, so onCreate calls initView first; calling this earlier
	 * would hit null fields.
	 */
	private void initListener() {
		layout2.setOnClickListener(this);
		back.setOnClickListener(this);
		integral.setOnClickListener(this);
		coin.setOnClickListener(this);
	}

	/**
	 * The share click is bound to layout2 in initListener, not to imageRight, which only shows the
	 * share icon here.
	 */
	private void initView() {
		imageView = (ImageView) findViewById(R.id.title_back_image);
		imageView.setImageResource(R.drawable.btn_return);
		textView = (TextView) findViewById(R.id.ss_title_text);
		textView.setText("试学问大揭秘");
		textView.setTextColor(Color.parseColor("#494949"));
		layout = (LinearLayout) findViewById(R.id.title_background_color);
		layout.setBackgroundColor(Color.WHITE);
		imageRight = (TextView) findViewById(R.id.ss_title_text_right);
		imageRight.setBackgroundResource(R.drawable.share);
		layout2 = (RelativeLayout) findViewById(R.id.shishi_exam_msg_upload);
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
		integral = (Button) findViewById(R.id.integral_coin_button1);
		coin = (Button) findViewById(R.id.integral_coin_button2);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shishi_exam_msg_back:// 返回
			finish();
			break;
		case R.id.integral_coin_button1:// 积分规则
			if (isLogin) {
				Intent intent_rule = new Intent(mContext,
						MyActivity_Intergral_rule.class);
				startActivity(intent_rule);
			} else {
				Intent intent = new Intent(this, sxw_loginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.integral_coin_button2:// 我的金币
			if (isLogin) {
				// Both keys are set to empty strings and committed synchronously, so the cleared
				// values are already stored when the next screen starts.
				editor.putString("userOrderProId", "");
				editor.putString("userOrderProPage", "");
				editor.commit();
				Intent intent_ser = new Intent(this,
						ServiceCentre_newActivity.class);
				startActivity(intent_ser);
			} else {
				Intent intent = new Intent(this, sxw_loginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.shishi_exam_msg_upload:// 分享
			// Each tap builds a new popup and stores it in sharePopupWindow, which dissmissDialog
			// later reads; the popup is anchored to the root view at bottom centre.
			sharePopupWindow = new SharePopupWindow(this, clickListener);
			sharePopupWindow.showAtLocation(
					(View) findViewById(R.id.integral_coin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}

	}

	/**
	 * Passed to the popup and dispatched by the id of the tapped target. Every branch fills a
	 * QZone.ShareParams and hands it to the platform picked by that branch's NAME.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_wechat:
				// 微信
				QZone.ShareParams wechat = new QZone.ShareParams();
				wechat.setTitle("试学问大揭秘");
				wechat.setText("我发现一个很赞的频道“试学问大揭密”，赶快来看看吧。");
				wechat.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg ");
				wechat.setUrl("http://mob.com ");
				wechat.setShareType(4);
				Platform weixin = ShareSDK
						.getPlatform(Integral_coin_Activity.this, Wechat.NAME);
				// The client check only prints a line; the share below runs either way.
				if (weixin.isClientValid()) {
					System.out.println("安装了微信");
				} else {
					System.out.println("没有安装了微信");
				}
				// All three callbacks are empty, so the WeChat branches show nothing when a share
				// ends, unlike the QQ, Weibo and QZone branches.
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
				// The popup closes right after share is called, without waiting for any listener
				// callback.
				dissmissDialog();
				break;
			case R.id.share_QQ:
				// QQ
				QZone.ShareParams sp = new QZone.ShareParams();
				sp.setText("我发现一个很赞的频道“试学问大揭密”，赶快来看看吧。");
				sp.setTitle("试学问大揭秘");
				sp.setTitleUrl("http://sharesdk.cn"); // 标题的超链接
				sp.setImageUrl("");
				sp.setSite("发布分享的网站名称");
				sp.setSiteUrl("发布分享网站的地址");
				Platform qq = ShareSDK.getPlatform(
						Integral_coin_Activity.this, QQ.NAME);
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
				dissmissDialog();
				break;
			case R.id.share_sina:
				// 微博
				QZone.ShareParams wb = new QZone.ShareParams();
				wb.setText("我发现一个很赞的频道“试学问大揭密”，赶快来看看吧。");
				Platform weibo = ShareSDK.getPlatform(
						Integral_coin_Activity.this, SinaWeibo.NAME);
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
				dissmissDialog();
				break;
			case R.id.share_QQzone:
				// QQ空间
				QZone.ShareParams qz = new QZone.ShareParams();
				qz.setText("我发现一个很赞的频道“试学问大揭密”，赶快来看看吧。");
				qz.setTitle("试学问大揭秘");
				qz.setTitleUrl("http://sharesdk.cn"); // 标题的超链接
				qz.setImageUrl("");
				qz.setSite("发布分享的网站名称");
				qz.setSiteUrl("发布分享网站的地址");
				Platform qzone = ShareSDK.getPlatform(
						Integral_coin_Activity.this, QZone.NAME);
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
				dissmissDialog();
				break;
			case R.id.share_wechatM:
				// 朋友圈
				QZone.ShareParams wechatMs = new QZone.ShareParams();
				wechatMs.setText("我发现一个很赞的频道“试学问大揭密”，赶快来看看吧。");
				wechatMs.setTitle("试学问大揭密");
				wechatMs.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
				wechatMs.setUrl("http://app.learning.example/share/");
				wechatMs.setShareType(4);
				Platform wechatM = ShareSDK.getPlatform(
						Integral_coin_Activity.this, WechatMoments.NAME);
				// As in the first WeChat branch, this check only prints and does not stop the
				// share.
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
				dissmissDialog();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home 键：退到后台
		if (keyCode == 3) {
			// Sends the whole task to the background without finishing this activity; returning
			// true below marks the key as handled, and any other key goes to the default handling.
			moveTaskToBack(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Does nothing while the activity is finishing, before any popup has been created, or when the
	 * popup is already hidden.
	 */
	public void dissmissDialog() {
		if (!this.isFinishing() && sharePopupWindow != null) {
			if (sharePopupWindow.isShowing()) {
				sharePopupWindow.dismiss();
			}
		}
	}

}
