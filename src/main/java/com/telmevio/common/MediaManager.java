package com.telmevio.common;

import java.io.IOException;

import android.media.MediaPlayer;

/** Plays one sound at a time (explanation and listening audio) on one shared player. */
public class MediaManager {

	private static MediaPlayer mPlayer;

	/** Plays the file or address from the start; the listener (may be null) hears when it ends. */
	public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener)
			throws IOException {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		} else {
			mPlayer.reset();
		}
		mPlayer.setOnCompletionListener(onCompletionListener);
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		mPlayer.setDataSource(filePath);
		mPlayer.prepareAsync();
	}

	/** Pauses the sound; one still loading is dropped. */
	public static void pause() {
		if (mPlayer == null) {
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.reset();
		}
	}
}
