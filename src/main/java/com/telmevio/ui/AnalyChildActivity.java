/*
 * Shows one explanation image with audio icons placed over it at pixel positions taken from a bean
 * that AnalyzeTypeFourShowActivity holds in its static lcBean field. onCreate reads that bean and
 * finishes at once if it is null. It then adds one icon for each child entry and loads the main
 * image. Tapping an icon plays that child's audio only when its path ends in ".amr".
 */
package com.telmevio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmevio.R;
import com.telmevio.bean.AnalyzeTypeFourModel;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ImageLoader;
import com.telmevio.common.MediaManager;

@SuppressLint("WrongViewCast")
public class AnalyChildActivity extends BaseActivity {
	private Context ctx;
	ImageLoader imageLoader_into;

	private AnalyzeTypeFourModel.CustomexplanjsonBean.ListcustomBean lcBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyzechild);
		// The static field must be set before this activity starts; it is read only here, once.
		lcBean = AnalyzeTypeFourShowActivity.lcBean;
		if (lcBean == null) {
			finish();
			return;
		}

		ctx = this;
		imageLoader_into = new ImageLoader(ctx);

		// 填充控件
		int size = lcBean.getListchildcustom().size();
		for (int i = 0; i < size; i++) {
			AnalyzeTypeFourModel.ListchildcustomBean listchildcustomBean = (AnalyzeTypeFourModel.ListchildcustomBean) lcBean
					.getListchildcustom().get(i);
			addTagView(listchildcustomBean.getC_PointX(),
					listchildcustomBean.getC_PointY(),
					listchildcustomBean.getC_ExplanUrl());
		}

		initViewAndListener();
	}

	private void initViewAndListener() {
		RelativeLayout ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView iv_image_act = (ImageView) findViewById(R.id.iv_image_act);
		String urlimg = lcBean.getC_ExplanUrl();
		if (urlimg.startsWith("http://") || urlimg.startsWith("HTTP://")) {
		} else {
			urlimg = ConstUtil.IP_img + urlimg;
		}
		imageLoader_into
				.DisplayImage(urlimg, iv_image_act, R.drawable.bg_no_data);
	}

	public void addTagView(float x, float y, final String url) {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rl_image_act);
		// 得到RelativeLayout.LayoutParams 以便下面在代码中设置控件层次和位置

		ImageView img_iv = new ImageView(this);
		img_iv.setImageResource(R.drawable.icon_audio);
		img_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(url.endsWith(".amr")){
					// The child path is appended to ConstUtil.URL_JIEXI, whereas the main image
					// uses IP_img. Paths with any other ending do nothing on tap.
					playSound(null, ConstUtil.URL_JIEXI + url);
				}
			}
		});
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// x y需要的是具体px，所以用px的话适配就需要除以分辨率比
		lp1.leftMargin = (int) x;
		lp1.topMargin = (int) y;
		mainLayout.addView(img_iv, lp1);
	}

	/**
	 * 播放声音
	 * 
	 * @param viewanim
	 * @param speechPath
	 */
	public void playSound(View viewanim, String speechPath) {
		try {
			if (speechPath != null && speechPath != "") {
				// The completion listener is empty, so nothing in the UI changes when playback
				// ends. Any exception is only printed.
				MediaManager.playSound(speechPath,
						new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
