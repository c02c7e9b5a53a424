/*
 * Gallery that changes each child by how far its centre lies from the gallery's centre. effect()
 * turns that distance into a value from -1 to 1. getChildStaticTransformation uses the value for
 * alpha, a Y-axis turn and scaling. drawChild uses it for desaturation and can also draw a
 * mirrored, faded copy below the child. The setters only store values that are read at the next
 * draw; they do not invalidate the view.
 */
package com.telmevio.widgets;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Cover-flow gallery: the further an item's centre is from the gallery's centre (full effect at
 * actionDistance, at most one item width), the more it is faded, desaturated, shrunk and turned;
 * items may show a reflection below them.
 */
public class FancyCoverFlow extends Gallery {

	private boolean reflectionEnabled;
	private float reflectionRatio = 0.4f;
	private int reflectionGap;
	private float unselectedAlpha = 1f;
	private float unselectedSaturation = 1f;
	private float unselectedScale = 1f;
	private int maxRotation;
	private float scaleDownGravity = 0.5f;
	/**
	 * Integer.MAX_VALUE sets no limit of its own, so effect() caps the distance at the child's
	 * width.
	 */
	private int actionDistance = Integer.MAX_VALUE;
	private final Camera camera = new Camera();
	private final ColorMatrix colorMatrix = new ColorMatrix();
	private final Paint paint = new Paint();

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this call Gallery never calls getChildStaticTransformation, so no alpha, turn or
		// scale would be applied.
		setStaticTransformationsEnabled(true);
	}

	public void setReflectionEnabled(boolean reflectionEnabled) {
		this.reflectionEnabled = reflectionEnabled;
	}

	public void setReflectionRatio(float reflectionRatio) {
		this.reflectionRatio = reflectionRatio;
	}

	public void setReflectionGap(int reflectionGap) {
		this.reflectionGap = reflectionGap;
	}

	public void setUnselectedAlpha(float unselectedAlpha) {
		this.unselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	/** Where shrunk items keep their place: 0 top, 0.5 centre, 1 bottom. */
	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	/** -1 (left) to 1 (right): how far the child is from the centre, relative to the action distance. */
	private float effect(View child) {
		// The distance is at least 1, so a zero-width child or a zero action distance cannot cause
		// a division by zero.
		float distance = Math.max(1, Math.min(actionDistance, child.getWidth()));
		// Example: gallery width 600, child left 350, child width 200. The child's centre is 450,
		// and the offset is (450 - 300) / 200 = 0.75, so the child is right of centre and three
		// quarters of the way to the full effect.
		float offset = (child.getLeft() + child.getWidth() / 2f - getWidth() / 2f) / distance;
		return Math.max(-1f, Math.min(1f, offset));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float effect = effect(child);
		float amount = Math.abs(effect);
		int w = child.getWidth();
		int h = child.getHeight();
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		// With unselectedAlpha 0.5 and amount 0.75, alpha is 1 - 0.75 * 0.5 = 0.625. A centred
		// child keeps alpha 1.
		t.setAlpha(1f - amount * (1f - unselectedAlpha));
		Matrix matrix = t.getMatrix();
		// save and restore stop the camera's rotation from adding up across children. The sign of
		// effect makes items on opposite sides turn in opposite directions.
		camera.save();
		camera.rotateY(-effect * maxRotation);
		camera.getMatrix(matrix);
		camera.restore();
		// The turn happens about the child's centre: the centre is moved to the origin before the
		// camera matrix and moved back after it.
		matrix.preTranslate(-w / 2f, -h / 2f);
		matrix.postTranslate(w / 2f, h / 2f);
		float scale = 1f - amount * (1f - unselectedScale);
		// The scale pivots at the horizontal centre and at scaleDownGravity of the height, so a
		// gravity of 1 keeps the bottom edge in place.
		matrix.postScale(scale, scale, w / 2f, h * scaleDownGravity);
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		colorMatrix.setSaturation(1f - Math.abs(effect(child)) * (1f - unselectedSaturation));
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		// The child and its reflection are drawn into one layer whose paint carries the saturation
		// filter, so both are desaturated together when the layer is restored.
		int count = canvas.saveLayer(null, paint);
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (reflectionEnabled) {
			float top = child.getBottom() + reflectionGap;
			// The reflection is limited to a band reflectionRatio of the child's height, starting
			// reflectionGap below the child.
			canvas.clipRect(child.getLeft(), top, child.getRight(), top + child.getHeight() * reflectionRatio);
			// Opacity 0x50 out of 0xFF keeps the reflection faint. This layer and the clip are
			// undone by restoreToCount below.
			canvas.saveLayerAlpha(null, 0x50);
			// Mirrors about a line halfway into the gap, so the child's bottom edge lands at the
			// top of the band.
			canvas.scale(1f, -1f, 0, child.getBottom() + reflectionGap / 2f);
			super.drawChild(canvas, child, drawingTime);
		}
		canvas.restoreToCount(count);
		// Returns the first drawChild's result; the result of the reflection pass is not used.
		return more;
	}
}
