/*
 * Stand-in for the Vitamio video view (not the real library): a SurfaceView that plays one address
 * with Android's own android.media.MediaPlayer, hands the caller's listeners a Vitamio MediaPlayer on
 * it, and sizes itself to the screen by the video's shape (setVideoLayout).
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

/**
 * Plays one address at a time through an android.media.MediaPlayer that each setVideoPath creates
 * after releasing the previous one. The prepared flag is set by the prepared callback and cleared
 * on error or by stopPlayback. It gates start, seek, position and duration, so those calls do
 * nothing, or return 0 or -1, until then. The surface callbacks attach or detach the display
 * whenever a player exists, so the surface and the player may come in either order.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
		android.widget.MediaController.MediaPlayerControl {

	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	private android.media.MediaPlayer player;
	private MediaPlayer mp;
	private boolean prepared;
	private SurfaceHolder surface;
	private int videoWidth, videoHeight, newHeight, buffered;
	private MediaPlayer.OnPreparedListener onPrepared;
	private MediaPlayer.OnCompletionListener onCompletion;
	private MediaPlayer.OnInfoListener onInfo;
	private MediaPlayer.OnErrorListener onError;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Opens the address and prepares it; the prepared listener starts playing. */
	public void setVideoPath(String path) {
		stopPlayback();
		player = new android.media.MediaPlayer();
		mp = new MediaPlayer(player);
		player.setOnPreparedListener(p -> {
			prepared = true;
			videoWidth = p.getVideoWidth();
			videoHeight = p.getVideoHeight();
			if (onPrepared != null) {
				onPrepared.onPrepared(mp);
			}
		});
		player.setOnCompletionListener(p -> {
			if (onCompletion != null) {
				onCompletion.onCompletion(mp);
			}
		});
		player.setOnBufferingUpdateListener((p, percent) -> buffered = percent);
		player.setOnInfoListener((p, what, extra) -> onInfo != null && onInfo.onInfo(mp, what, extra));
		player.setOnErrorListener((p, what, extra) -> {
			prepared = false;
			return onError != null && onError.onError(mp, what, extra);
		});
		if (surface != null) {
			player.setDisplay(surface);
		}
		try {
			player.setDataSource(path);
			player.prepareAsync();
		} catch (Exception e) {
			final MediaPlayer failed = mp;
			post(() -> {
				if (onError != null) {
					onError.onError(failed, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			});
		}
	}

	public void setMediaController(MediaController controller) {
		controller.setMediaPlayer(this);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfo = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onError = l;
	}

	public void stopPlayback() {
		if (player != null) {
			player.release();
			player = null;
			prepared = false;
			buffered = 0;
		}
	}

	@Override
	public void start() {
		if (prepared) {
			player.start();
		}
	}

	@Override
	public void pause() {
		if (isPlaying()) {
			player.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	@Override
	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return prepared ? player.getDuration() : -1;
	}

	@Override
	public void seekTo(int msec) {
		if (prepared) {
			player.seekTo(msec);
		}
	}

	@Override
	public int getBufferPercentage() {
		return buffered;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return player != null ? player.getAudioSessionId() : 0;
	}

	/**
	 * Sizes the view on the screen: ORIGIN the video's own size when it fits, SCALE the largest size
	 * inside the screen, ZOOM the smallest size covering it, all with the video's shape (or the given
	 * width-to-height ratio when above 0).
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
		DisplayMetrics screen = getResources().getDisplayMetrics();
		int sw = screen.widthPixels, sh = screen.heightPixels;
		float ratio = aspectRatio > 0 ? aspectRatio : videoHeight > 0 ? (float) videoWidth / videoHeight : (float) sw / sh;
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (layout == VIDEO_LAYOUT_ORIGIN && videoWidth > 0 && videoWidth <= sw && videoHeight <= sh) {
			lp.width = videoWidth;
			lp.height = videoHeight;
		} else if ((ratio > (float) sw / sh) == (layout == VIDEO_LAYOUT_ZOOM)) {
			lp.width = (int) (sh * ratio);
			lp.height = sh;
		} else {
			lp.width = sw;
			lp.height = (int) (sw / ratio);
		}
		newHeight = lp.height;
		setLayoutParams(lp);
	}

	/** The height the last setVideoLayout gave the view. */
	public int getNewVideoHeight() {
		return newHeight;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
