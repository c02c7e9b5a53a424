/*
 * Plays a question's explanation video in Vitamio's VideoView and renders the explanation text
 * through ReadStrAndImageForHtml. Playback starts on its own once prepared and stops in onDestroy.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.ReadStrAndImageForHtml;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * The video explanation of a question: plays extra "shipinUrl" (a path on the analysis server unless
 * it is a full address) and shows the text of extra "wenzi" under it.
 */
public class ss_video_analysisActivity extends Activity {

	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ss_activity_video_analysis);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String url = getIntent().getStringExtra("shipinUrl");
		if (!url.regionMatches(true, 0, "http://", 0, 7) && !url.regionMatches(true, 0, "https://", 0, 8)) {
			url = ConstUtil.IP_explain + url;
		}
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mVideoView.setMediaController(new MediaController(this, true, findViewById(R.id.plvodi)));
		// Set before setVideoPath, so playback starts as soon as that path is prepared.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		mVideoView.setVideoPath(url);
		new ReadStrAndImageForHtml().ReadStrToView(getIntent().getStringExtra("wenzi"),
				(TextView) findViewById(R.id.textanalysis_content_txt), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoView.stopPlayback();
	}
}
