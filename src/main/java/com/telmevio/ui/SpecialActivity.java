/*
 * Shows an image carousel under a title bar whose share button opens a popup with five ShareSDK
 * targets. onCreate builds the views, sends back and share taps to onClick, reads login state and
 * UID from the "SXW" preferences, then sets up the carousel. A share tap creates a
 * SharePopupWindow that reports through clickListener. Each share branch builds its parameters,
 * with a link that depends on isLogin and UID, sends them, then closes the popup through
 * dissmissDialog. Login state is read only in onCreate, so a login or logout made elsewhere is not
 * seen until this activity is created again.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.telmevio.adapter.ImageAdapter;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.FancyCoverFlow;
import com.telmevio.widgets.SharePopupWindow;

import java.util.HashMap;

public class SpecialActivity extends Activity implements View.OnClickListener {
	private TextView textView;
	private ImageView imageView;
	private TextView imageRight;
	private LinearLayout layout;
	private Context mContext;
	private SharePopupWindow sharePopupWindow;
	private RelativeLayout layout2;
	private LinearLayout back;
	private SharedPreferences preferences;
	/**
	 * Chooses the shared link: when true, a link built from UID by ConstUtil.GetShareString;
	 * otherwise the fixed ConstUtil.shareNoLoginUrl.
	 */
	private boolean isLogin;
	private SharedPreferences.Editor editor;
	/**
	 * Defaults to an empty string when the preference is absent, and is only used for links while
	 * isLogin is true.
	 */
	String UID;
	private ImageAdapter adapter;
	/**
	 * Handed to every SharePopupWindow created in onClick and dispatches on the id of the tapped
	 * share item; ids it does not know are ignored. Each branch catches any exception and prints
	 * it, so a failing share still reaches dissmissDialog.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 微信分享
			case R.id.share_wechat:
				try {
					QZone.ShareParams wechat = new QZone.ShareParams();
					wechat.setTitle("试学问特辑");
					wechat.setText("我发现一个很赞的频道“试学问特辑”，赶快来看看吧");
					wechat.setImageUrl(ConstUtil.shareIMGUrl);
					if (isLogin) {
						wechat.setUrl(ConstUtil.GetShareString(UID));
					} else {
						wechat.setUrl(ConstUtil.shareNoLoginUrl);
					}

					// Marks the share as a web page, so the URL set above is what gets shared.
					wechat.setShareType(Platform.SHARE_WEBPAGE);

					Platform weixin = ShareSDK.getPlatform(
							SpecialActivity.this, Wechat.NAME);
					// Only logs whether the client is installed; the share call below runs in both
					// cases.
					if (weixin.isClientValid()) {
						// 手机安装了微信
						System.out.println("安装了微信");

					} else {
						System.out.println("没有安装了微信");
					}

					// All three callbacks are empty, so unlike the QQ, Weibo and QZone branches no
					// success toast is shown.
					weixin.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {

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
				// Placed after the try/catch, so the popup closes whether or not sharing threw.
				dissmissDialog();
				break;
			// QQ分享
			case R.id.share_QQ:
				try {
					QZone.ShareParams sp = new QZone.ShareParams();
					sp.setText("我发现一个很赞的频道“试学问特辑”，赶快来看看吧");
					sp.setTitle("试学问特辑");
					sp.setImageUrl(ConstUtil.shareIMGUrl);
					sp.setSite("试学问");
					if (isLogin) {
						// The title link and the site link always get the same URL, chosen by
						// login state.
						sp.setTitleUrl(ConstUtil.GetShareString(UID)); // 标题的超链接
						sp.setSiteUrl(ConstUtil.GetShareString(UID));
					} else {
						sp.setTitleUrl(ConstUtil.shareNoLoginUrl); // 标题的超链接
						sp.setSiteUrl(ConstUtil.shareNoLoginUrl);
					}

					Platform qq = ShareSDK.getPlatform(SpecialActivity.this,
							QQ.NAME);

					qq.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							// mContext is set in onCreate, so it is available by the time any
							// popup can be shown.
							MyToast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT)
									.show();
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
				// 新浪微博分享
				try {
					QZone.ShareParams wb = new QZone.ShareParams();
					// 设置分享文本
					if (isLogin) {
						// Weibo gets no separate URL field, so the link is appended to the text.
						// When logged out the text is the sentence followed directly by
						// shareNoLoginUrl, with no separator.
						wb.setText("我发现一个很赞的频道“试学问特辑”，赶快来看看吧"
								+ ConstUtil.GetShareString(UID));
					} else {
						wb.setText("我发现一个很赞的频道“试学问特辑”，赶快来看看吧"
								+ ConstUtil.shareNoLoginUrl);
					}

					Platform weibo = ShareSDK.getPlatform(
							SpecialActivity.this, SinaWeibo.NAME);

					weibo.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功",
									Toast.LENGTH_SHORT).show();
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
			// QQ空间分享
			case R.id.share_QQzone:
				try {
					QZone.ShareParams qz = new QZone.ShareParams();
					qz.setText("我发现一个很赞的频道“试学问特辑”，赶快来看看吧");
					qz.setTitle("试学问特辑");
					qz.setImageUrl(ConstUtil.shareIMGUrl);
					qz.setSite("试学问");
					// Same link choice as the QQ branch: both title and site URL come from the UID
					// when logged in.
					if (isLogin) {
						qz.setTitleUrl(ConstUtil.GetShareString(UID)); // 标题的超链接
						qz.setSiteUrl(ConstUtil.GetShareString(UID));
					} else {
						qz.setTitleUrl(ConstUtil.shareNoLoginUrl); // 标题的超链接
						qz.setSiteUrl(ConstUtil.shareNoLoginUrl);
					}

					Platform qzone = ShareSDK.getPlatform(SpecialActivity.this,
							QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {

						}

						@Override
						public void onComplete(Platform arg0, int arg1,
								HashMap<String, Object> arg2) {
							MyToast.makeText(mContext, "分享成功",
									Toast.LENGTH_SHORT).show();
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
			// 微信朋友圈
			case R.id.share_wechatM:
				try {
					QZone.ShareParams wechatMs = new QZone.ShareParams();
					wechatMs.setText("我发现一个很赞的频道“试学问特辑”，赶快来看看吧");
					wechatMs.setTitle("试学问特辑");

					wechatMs.setImageUrl(ConstUtil.shareIMGUrl);
					if (isLogin) {
						wechatMs.setUrl(ConstUtil.GetShareString(UID));
					} else {
						wechatMs.setUrl(ConstUtil.shareNoLoginUrl);
					}

					wechatMs.setShareType(Platform.SHARE_WEBPAGE);

					Platform wechatM = ShareSDK.getPlatform(
							SpecialActivity.this, WechatMoments.NAME);
					// Only logs, as in the WeChat branch; sharing goes ahead either way.
					if (wechatM.isClientValid()) {
						// 手机安装了微信
						System.out.println("安装了微信");
					} else {
						System.out.println("没有安装微信");
					}

					wechatM.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1,
								Throwable arg2) {

						}

						// Empty, so sharing to Moments shows no success toast.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special);
		mContext = SpecialActivity.this;
		// Must run before initListener, which sets listeners on layout2 and back; those fields are
		// only assigned by findViewById inside initView.
		initView();
		initListener();
		// Mode 0 is Context.MODE_PRIVATE. The file name and keys must match the ones the login
		// code writes, or isLogin falls back to false.
		preferences = getSharedPreferences("SXW", 0);
		isLogin = preferences.getBoolean("isLogin", false);
		UID = preferences.getString("UID", "");
		editor = preferences.edit();
		FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
		fancyCoverFlow.setReflectionEnabled(true);
		fancyCoverFlow.setReflectionRatio(0.3f);
		fancyCoverFlow.setReflectionGap(-10);
		adapter = new ImageAdapter(this);
		fancyCoverFlow.setAdapter(adapter);
		// Starts the carousel on the adapter item at index 2, the third item.
		fancyCoverFlow.setSelection(2);
		fancyCoverFlow.setUnselectedAlpha(1.0f);
		fancyCoverFlow.setUnselectedSaturation(0.0f);
		// Unselected items keep full alpha but are drawn with saturation 0 and scale 0.5 relative
		// to the selected one.
		fancyCoverFlow.setUnselectedScale(0.5f);
		fancyCoverFlow.setSpacing(-120);
		fancyCoverFlow.setMaxRotation(0);
		fancyCoverFlow.setScaleDownGravity(0.2f);
		fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
	}

	private void initListener() {
		// Both the share area and the back container go to this activity's onClick, not to
		// clickListener.
		layout2.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void initView() {
		// 返回的imageView
		imageView = (ImageView) findViewById(R.id.title_back_image);
		imageView.setImageResource(R.drawable.btn_return);
		// 标题
		textView = (TextView) findViewById(R.id.ss_title_text);
		textView.setText("试学问大揭秘");
		textView.setTextColor(Color.parseColor("#494949"));
		// 标题栏背景色
		layout = (LinearLayout) findViewById(R.id.title_background_color);
		layout.setBackgroundColor(Color.WHITE);
		// 标题栏右侧分享图标
		imageRight = (TextView) findViewById(R.id.ss_title_text_right);
		// The share icon is the background of a TextView, so layout2, the tappable container, is
		// what receives the click.
		imageRight.setBackgroundResource(R.drawable.share);
		layout2 = (RelativeLayout) findViewById(R.id.shishi_exam_msg_upload);
		// linearLayout布局
		back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shishi_exam_msg_back:
			finish();
			break;
		case R.id.shishi_exam_msg_upload:
			// A new popup is built on every tap. The field keeps only the latest one, which is the
			// popup dissmissDialog can close.
			sharePopupWindow = new SharePopupWindow(SpecialActivity.this,
					clickListener);
			// The popup is anchored at the bottom centre of the view with id R.id.special, with no
			// offset.
			sharePopupWindow.showAtLocation(
					(View) SpecialActivity.this.findViewById(R.id.special),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		default:
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the Home key code, the task is moved to the back instead of finishing, and returning
		// true consumes the event. Every other key, Back included, gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 关闭分享弹窗
	 */
	public void dissmissDialog() {
		// Skips dismissal while the activity is finishing. The null check covers the case where no
		// popup has been created yet.
		if (!this.isFinishing()) {
			if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
				sharePopupWindow.dismiss();
			}
		}
	}

}
