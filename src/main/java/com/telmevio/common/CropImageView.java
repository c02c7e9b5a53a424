/*
 * Shows a drawable behind a centred crop frame, lets the user drag it, and copies the framed part
 * into a bitmap. place lays out the frame and the image; onTouchEvent moves the image's bounds,
 * clamped so they always cover the frame; onDraw and getCropImage both draw from those bounds.
 */
package com.telmevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image under a fixed crop frame in the middle of the view; dragging moves the image
 * (always covering the frame) and getCropImage returns the part inside the frame.
 */
public class CropImageView extends View {

	private Drawable drawable;
	private int cropWidth;
	private int cropHeight;
	private final Rect frame = new Rect();
	private final Paint paint = new Paint();
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
	}

	public void setDrawable(Drawable d, int cropWidth, int cropHeight) {
		drawable = d;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		place();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A resize lays everything out again, which re-centres the image and drops any earlier
		// drag.
		place();
	}

	/** Centres the frame, and the image scaled to fill the view while covering the frame. */
	private void place() {
		int w = getWidth();
		int h = getHeight();
		// Waits until both a drawable and a measured width exist, so whichever of setDrawable and
		// onSizeChanged comes last does the layout.
		if (drawable == null || w == 0) {
			return;
		}
		frame.set((w - cropWidth) / 2, (h - cropHeight) / 2, (w + cropWidth) / 2, (h + cropHeight) / 2);
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// Uses the fit-inside scale, raised to the frame-covering scale when smaller. A 2000x1000
		// image in a 1080x1920 view with a 600x600 frame gives max(0.54, 0.6) = 0.6, so the image
		// becomes 1200x600, and ceil keeps rounding from leaving a gap.
		float scale = Math.max(Math.min((float) w / dw, (float) h / dh),
				Math.max((float) cropWidth / dw, (float) cropHeight / dh));
		int sw = (int) Math.ceil(dw * scale);
		int sh = (int) Math.ceil(dh * scale);
		drawable.setBounds((w - sw) / 2, (h - sh) / 2, (w - sw) / 2 + sw, (h - sh) / 2 + sh);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && drawable != null) {
			Rect b = drawable.copyBounds();
			// Clamps the finger's move so the image's left edge stays at or left of the frame's
			// left edge and its right edge at or right of the frame's right edge; with bounds
			// -60..1140 and a frame of 240..840, dx stays within -300..300.
			int dx = (int) Math.max(frame.right - b.right, Math.min(frame.left - b.left, event.getX() - lastX));
			int dy = (int) Math.max(frame.bottom - b.bottom, Math.min(frame.top - b.top, event.getY() - lastY));
			b.offset(dx, dy);
			drawable.setBounds(b);
			invalidate();
		}
		// Updated on every event, so the first move is measured from the touch-down point.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawable == null) {
			return;
		}
		drawable.draw(canvas);
		canvas.save();
		// Dims everything outside the frame, then restores the canvas so the white border is drawn
		// unclipped.
		canvas.clipRect(frame, Region.Op.DIFFERENCE);
		canvas.drawColor(0x99000000);
		canvas.restore();
		canvas.drawRect(frame, paint);
	}

	public Bitmap getCropImage() {
		Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Moves the frame's corner to the bitmap's origin, so the result holds only the framed
		// pixels at view scale, without the dimming or the border; the frame must already be laid
		// out.
		canvas.translate(-frame.left, -frame.top);
		drawable.draw(canvas);
		return bitmap;
	}
}
