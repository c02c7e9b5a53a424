/*
 * Shows the user's share number next to its QR code image and lets them copy the number, save the
 * QR code to the gallery, or share an invite link that carries the number through ShareSDK
 * platforms. onCreate reads the number from the launching intent, binds the views and registers
 * this activity as their listener, then loads the QR image and sizes the banner. Each row button
 * shares at once, while the ll_share button opens a SharePopupWindow whose own listener shares and
 * then closes the popup through dissmissDialog. The shareNumber field is the state all of these
 * paths read to build URLs and image paths.
 */
package com.telmevio.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.qzone.QZone.ShareParams;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MyToast;
import com.telmevio.utils.ToastUtils;
import com.telmevio.widgets.SelectDialog;
import com.telmevio.widgets.SharePopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Acts as its own click and long-click listener, so onClick and onLongClick pick the action by
 * switching on the view id.
 */
public class ShareNumberActivity extends BaseActivity implements OnClickListener, OnLongClickListener {

	private ImageView iv_back, iv_qrcode, iv_banner;
	private LinearLayout ll_share, ll_vx, ll_vxfriend, ll_qq, ll_qzone, ll_sinaweibo;
	private LinearLayout shishi_exam_msg_back;
	private TextView tv_sharenumber;
	/**
	 * Set once in getExtras, then read when building every share URL and QR path; if the extra is
	 * absent it stays null, and string concatenation then inserts the text "null".
	 */
	private String shareNumber;
	/**
	 * Fetched lazily on the first copy and reused after that.
	 */
	private ClipboardManager mClipboard = null;
	/**
	 * Stays null until ll_share is first clicked; each later click replaces it with a new popup,
	 * and dissmissDialog checks it for null before use.
	 */
	private SharePopupWindow sharePopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharenumber);
		// getExtras must run before initData, which reads shareNumber, and initView must run
		// before initData, which writes into the bound views.
		getExtras();
		initView();
		initData();
	}

	
	public void initView() {
		iv_back = (ImageView)findViewById(R.id.img_back);
		ll_share = (LinearLayout)findViewById(R.id.ll_share);
		iv_qrcode = (ImageView)findViewById(R.id.iv_qrcode);
		tv_sharenumber = (TextView)findViewById(R.id.tv_sharenumber);
		iv_banner = (ImageView)findViewById(R.id.iv_banner);
		ll_vx = (LinearLayout)findViewById(R.id.ll_vx);
		ll_vxfriend = (LinearLayout)findViewById(R.id.ll_vxfriend);
		ll_qq = (LinearLayout)findViewById(R.id.ll_qq);
		ll_qzone = (LinearLayout)findViewById(R.id.ll_qzone);
		ll_sinaweibo = (LinearLayout)findViewById(R.id.ll_sinaweibo);
		shishi_exam_msg_back = (LinearLayout)findViewById(R.id.shishi_exam_msg_back);
		// A long press on the number copies it, and a long press on the QR image (registered
		// below) opens the save dialog.
		tv_sharenumber.setOnLongClickListener(this);
		
		shishi_exam_msg_back.setOnClickListener(this);
		ll_vx.setOnClickListener(this);
		ll_vxfriend.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		ll_qzone.setOnClickListener(this);
		ll_sinaweibo.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		iv_qrcode.setOnLongClickListener(this);
	}

	/**
	 * Built by a field initializer, so it exists with this activity as context before onCreate
	 * runs.
	 */
	ImageLoader loader = new ImageLoader(this);
	
	public void initData() {
		// The image path is the number plus ".jpg" under QRcodeImage/, e.g. number 12345 gives
		// qrcodeUrl + "QRcodeImage/12345.jpg".
		loader.DisplayImage(ConstUtil.qrcodeUrl+"QRcodeImage/"+shareNumber+".jpg", iv_qrcode, 0);
		// Appending "" makes setText receive a String even when shareNumber is null.
		tv_sharenumber.setText(shareNumber+"");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		LayoutParams params = iv_banner.getLayoutParams();
		// The banner height is a third of the screen width by integer division, e.g. 1080 px wide
		// gives 360 px, so its shape is the same on any screen.
		params.height = width/3;
		iv_banner.setLayoutParams(params);
	}
	
	public void getExtras() {
		try {
			// getStringExtra returns null when the key is missing, and any exception is logged
			// instead of stopping onCreate.
			shareNumber = getIntent().getStringExtra("sharenumber");
		} catch (Exception e) {
			Log.wtf("ShareNumberActivity", ""+e);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.shishi_exam_msg_back:
			finish();
			break;
		// Opens the share popup along the bottom of the screen; the choice the user makes there is
		// handled by clickListener, not by this switch.
		case R.id.ll_share:
			sharePopupWindow = new SharePopupWindow(ShareNumberActivity.this,
					clickListener);
			sharePopupWindow.showAtLocation(
					(View) findViewById(R.id.ll_share),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_vx:
			try {
				// Shared as a web page, so the recipient sees the title, text and thumbnail and
				// opens shareUrlString followed by the share number.
				ShareParams wechat = new ShareParams();
				wechat.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！");   //分享的内容  
				wechat.setTitle("免费领学币，手慢就没啦");// 分享的标题  
				wechat.setImageUrl(ConstUtil.shareIMGUrl);//分享的缩略图  
	            wechat.setUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址  
				wechat.setShareType(Platform.SHARE_WEBPAGE);//分享的方式：网页，文字，图片  
				Platform weixin = ShareSDK.getPlatform(ShareNumberActivity.this, Wechat.NAME);
				// The installed-client check only writes to standard output; the share goes ahead
				// either way.
				if(weixin.isClientValid())  {
					System.out.println("安装了微信");
				}else{
					System.out.println("没有安装微信");
				}
				// Only a finished share gives feedback (a toast); cancel and error are ignored
				// silently.
				weixin.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onCancel(Platform platform, int action) {
					}
					
					@Override
					public void onError(Platform platform, int action, Throwable tb) {
					}
					
					@Override
					public void onComplete(Platform platform,
							int action, HashMap<String, Object> reqData) {
						MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
					}
				});
				weixin.share(wechat);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closes the share popup if it is open and does nothing when the popup was never
			// created.
			dissmissDialog();
			break;
		case R.id.ll_vxfriend:
			// Sends the same web-page parameters as the ll_vx case, but to the WechatMoments
			// platform.
			try {
				ShareParams wechatMs = new ShareParams();
				wechatMs.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！");   //分享的内容  
				wechatMs.setTitle("免费领学币，手慢就没啦");// 分享的标题  
				wechatMs.setImageUrl(ConstUtil.shareIMGUrl);//分享的缩略图  
	            wechatMs.setUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址  
				wechatMs.setShareType(Platform.SHARE_WEBPAGE);//分享的方式：网页，文字，图片  
				Platform wechatM = ShareSDK.getPlatform(ShareNumberActivity.this, WechatMoments.NAME);
				if(wechatM.isClientValid())  {
					System.out.println("安装了微信");
				}else{
					System.out.println("没有安装微信");
				}
				wechatM.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onCancel(Platform platform, int action) {
					}
					
					@Override
					public void onError(Platform platform, int action, Throwable tb) {
					}
					
					@Override
					public void onComplete(Platform platform,
							int action, HashMap<String, Object> reqData) {
						MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
					}
				});
				wechatM.share(wechatMs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_qq:
			try {
				// This target takes the link through setTitleUrl and setSiteUrl, not setUrl, and
				// uses the QR image under IPTrue as its thumbnail, e.g. IPTrue +
				// "/QRcodeImage/12345.jpg".
				ShareParams sp = new ShareParams();
				sp.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！");   //分享的内容  
				sp.setTitle("免费领学币，手慢就没啦");// 分享的标题  
				sp.setTitleUrl(ConstUtil.shareUrlString+shareNumber);// 跳转到的网页  
				sp.setImageUrl(ConstUtil.IPTrue+"/QRcodeImage/"+shareNumber+".jpg");//分享的缩略图  
				sp.setSite("试学问");
				sp.setSiteUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址  
				Platform qq = ShareSDK.getPlatform(ShareNumberActivity.this, QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onCancel(Platform platform, int action) {
					}
					
					@Override
					public void onError(Platform platform, int action, Throwable tb) {
					}
					
					@Override
					public void onComplete(Platform platform,
							int action, HashMap<String, Object> reqData) {
						MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
					}
				});
				qq.share(sp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dissmissDialog();
			break;
		case R.id.ll_qzone:
			try {
				// Same fields as the QQ case, except the thumbnail is the fixed shareIMGUrl image
				// and not the QR code.
				ShareParams qz = new ShareParams();
				qz.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！");   //分享的内容  
				qz.setTitle("免费领学币，手慢就没啦");// 分享的标题  
				qz.setTitleUrl(ConstUtil.shareUrlString+shareNumber);// 跳转到的网页  
				qz.setImageUrl(ConstUtil.shareIMGUrl);//分享的缩略图  
				qz.setSite("试学问");
				qz.setSiteUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址
				Platform qzone = ShareSDK.getPlatform(ShareNumberActivity.this, QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onCancel(Platform platform, int action) {
					}
					
					@Override
					public void onError(Platform platform, int action, Throwable tb) {
					}
					
					@Override
					public void onComplete(Platform platform,
							int action, HashMap<String, Object> reqData) {
						MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
					}
				});
				qzone.share(qz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dissmissDialog();
			break;
		case R.id.ll_sinaweibo:
			try {
				// No URL field is set for this target, so the invite link is appended to both the
				// title and the text strings.
				ShareParams wb = new ShareParams();
				wb.setTitle("免费领学币，手慢就没啦"+ConstUtil.shareUrlString+shareNumber);  
				wb.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！"+ConstUtil.shareUrlString+shareNumber);
				Platform weibo = ShareSDK.getPlatform(ShareNumberActivity.this, SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onCancel(Platform platform, int action) {
					}
					
					@Override
					public void onError(Platform platform, int action, Throwable tb) {
						// The only share listener here that records errors, writing the throwable
						// to the log.
						Log.wtf("ShareNumberActivity", "sharefor_sina error___" + tb);
					}
					
					@Override
					public void onComplete(Platform platform,
							int action, HashMap<String, Object> reqData) {
						MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
					}
				});
				weibo.share(wb);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dissmissDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sharenumber:
			copyFromEditText1();
			break;
		case R.id.iv_qrcode:
			showPop();
			break;
		default:
			break;
		}
		// Returning false reports the long press as not consumed, whichever branch ran.
		return false;
	}
	
	/**
	 * Builds a cancelable dialog with a single save item; tapping outside it closes the dialog
	 * without saving.
	 */
	public void showPop() {
		new SelectDialog(this)
		.builder()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.addSelectItem("保存",SelectDialog.SelectItemColor.Gray,
				new SelectDialog.OnSelectItemClickListener() {
					@Override
					public void onClick(int which) {
						// Saves only once the loader has put a drawable into the view; before that
						// the tap does nothing.
						if (iv_qrcode.getDrawable() != null) {
							iv_qrcode.buildDrawingCache();
							// Takes the view's drawing cache, so the saved image is the QR code as
							// it is currently rendered on screen.
							Bitmap bitmap = iv_qrcode.getDrawingCache();
							ByteArrayOutputStream baos = new ByteArrayOutputStream();  
							// PNG compression is lossless, so the quality argument of 100 has no
							// effect on the bytes written.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
							byte[] byteArray = baos.toByteArray();  
							// The target folder is "picture" under the external storage root.
							File dir = new File(Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/picture");
							if (!dir.isFile()) {
								dir.mkdir();
							}
							// The same file name is used on every save, so each save overwrites
							// the previous image.
							File file = new File(dir, "qrcode.jpg");
							   try {
						           FileOutputStream fos = new FileOutputStream(file);
						           try {
						               fos.write(byteArray, 0, byteArray.length);
						               fos.flush();
						           } finally {
						               // The finally block closes the stream even when write or
						               // flush throws, and the exception still reaches the catch
						               // clauses below.
						               fos.close();
						           }
						           //创建媒体库扫描广播发送 扫描该文件到媒体库（相册）
						           Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						           Uri uri = Uri.fromFile(file);
						           intent.setData(uri);
						           sendBroadcast(intent);
						           Log.v("", "------>通知相册更新成功");
						           ToastUtils.showToast(ShareNumberActivity.this, "已经保存到您的图库");
						        } catch (FileNotFoundException e) {
						             e.printStackTrace();
						        } catch (IOException e) {
						            e.printStackTrace();
						        }
						}
					}
				}).show();
	}

	 /**
	  * Copies the text shown in tv_sharenumber, not the shareNumber field, after adding a fixed
	  * prefix.
	  */
	 private void copyFromEditText1() {
		  if (mClipboard == null) {
		     // 得到剪贴板管理器
		     mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		  }
		  // The first argument is the clip's label; the pasted text is the second argument.
		  ClipData clip = ClipData.newPlainText("simple text", "我的邀请码是：" + tv_sharenumber.getText());
		  mClipboard.setPrimaryClip(clip);
		  ToastUtils.showToast(this, "邀请码已复制到粘贴板");
	}
	
	/**
	 * Passed to SharePopupWindow in onClick, so these ids belong to the popup's own buttons. The
	 * parameters mostly match the row cases above, but the Wechat and WechatMoments callbacks here
	 * show no toast, and the WechatMoments text also carries the link.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Each branch ends with dissmissDialog so the popup closes after a target is chosen,
			// whether or not the share call threw.
			case R.id.share_wechat: 
				try {
					ShareParams wechat = new ShareParams();
					wechat.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！");   //分享的内容  
					wechat.setTitle("免费领学币，手慢就没啦");// 分享的标题  
					wechat.setImageUrl(ConstUtil.shareIMGUrl);//分享的缩略图  
		            wechat.setUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址  
					wechat.setShareType(Platform.SHARE_WEBPAGE);//分享的方式：网页，文字，图片  
					Platform weixin = ShareSDK.getPlatform(ShareNumberActivity.this, Wechat.NAME);
					if(weixin.isClientValid())  {
						System.out.println("安装了微信");
					}else{
						System.out.println("没有安装微信");
					}
					weixin.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onCancel(Platform platform, int action) {
						}
						
						@Override
						public void onError(Platform platform, int action, Throwable tb) {
						}
						
						@Override
						public void onComplete(Platform platform,
								int action, HashMap<String, Object> reqData) {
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
					ShareParams sp = new ShareParams();
					sp.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！");   //分享的内容  
					sp.setTitle("免费领学币，手慢就没啦");// 分享的标题  
					sp.setTitleUrl(ConstUtil.shareUrlString+shareNumber);// 跳转到的网页  
					sp.setImageUrl(ConstUtil.IPTrue+"/QRcodeImage/"+shareNumber+".jpg");//分享的缩略图  
					sp.setSite("试学问");
					sp.setSiteUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址  
					Platform qq = ShareSDK.getPlatform(ShareNumberActivity.this, QQ.NAME);
					qq.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onCancel(Platform platform, int action) {
						}
						
						@Override
						public void onError(Platform platform, int action, Throwable tb) {
						}
						
						@Override
						public void onComplete(Platform platform,
								int action, HashMap<String, Object> reqData) {
							MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
						}
					});
					qq.share(sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dissmissDialog();
				break;
			// Unlike the row version, only the text carries the link here; the title is plain.
			case R.id.share_sina:
				try {
					ShareParams wb = new ShareParams();
					wb.setTitle("免费领学币，手慢就没啦");  
					wb.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！"+ConstUtil.shareUrlString+shareNumber);
					Platform weibo = ShareSDK.getPlatform(ShareNumberActivity.this, SinaWeibo.NAME);
					weibo.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onCancel(Platform platform, int action) {
						}
						
						@Override
						public void onError(Platform platform, int action, Throwable tb) {
						}
						
						@Override
						public void onComplete(Platform platform,
								int action, HashMap<String, Object> reqData) {
							MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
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
					ShareParams qz = new ShareParams();
					qz.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！");   //分享的内容  
					qz.setTitle("免费领学币，手慢就没啦");// 分享的标题  
					qz.setTitleUrl(ConstUtil.shareUrlString+shareNumber);// 跳转到的网页  
					qz.setImageUrl(ConstUtil.shareIMGUrl);//分享的缩略图  
					qz.setSite("试学问");
					qz.setSiteUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址
					Platform qzone = ShareSDK.getPlatform(ShareNumberActivity.this, QZone.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onCancel(Platform platform, int action) {
						}
						
						@Override
						public void onError(Platform platform, int action, Throwable tb) {
						}
						
						@Override
						public void onComplete(Platform platform,
								int action, HashMap<String, Object> reqData) {
							MyToast.makeText(ShareNumberActivity.this, "分享成功", 0).show();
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
					ShareParams wechatMs = new ShareParams();
					// The link is both appended to the text and set as the page URL.
					wechatMs.setText("快看！我发现一个好玩又好用的学习APP，学币当钱花，下单默认抵，值得你我去分享！"+ConstUtil.shareUrlString+shareNumber);   //分享的内容  
					wechatMs.setTitle("免费领学币，手慢就没啦");// 分享的标题  
					wechatMs.setImageUrl(ConstUtil.shareIMGUrl);//分享的缩略图  
		            wechatMs.setUrl(ConstUtil.shareUrlString+shareNumber);//分享后点击之后的网页地址  
					wechatMs.setShareType(Platform.SHARE_WEBPAGE);//分享的方式：网页，文字，图片  
					Platform wechatM = ShareSDK.getPlatform(ShareNumberActivity.this, WechatMoments.NAME);
					if(wechatM.isClientValid())  {
						System.out.println("安装了微信");
					}else{
						System.out.println("没有安装微信");
					}
					wechatM.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onCancel(Platform platform, int action) {
						}
						
						@Override
						public void onError(Platform platform, int action, Throwable tb) {
						}
						
						@Override
						public void onComplete(Platform platform,
								int action, HashMap<String, Object> reqData) {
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
	
	/**
	 * Skips the dismissal while the activity is finishing, and the null and isShowing checks make
	 * it a no-op when the popup was never opened or is already closed.
	 */
	public void dissmissDialog() {
		if (!ShareNumberActivity.this.isFinishing()) {
			if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
				sharePopupWindow.dismiss();
			}
		}
	}
}
