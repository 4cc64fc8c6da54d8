package com.jaltetor.didibuyhouses.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView for a photo. A single tap clicks the view, which tells the tap listener; a double
 * tap zooms in twofold around the tapped point, and another double tap zooms back out.
 */
public class PhotoView extends ImageView {

	private static final float ZOOM = 2f;

	private e tapListener;
	private GestureDetector gestureDetector;
	private boolean zoomed;
	private ScaleType scaleTypeBeforeZoom;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent event) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				performClick();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent event) {
				if (zoomed) {
					zoomOut();
				} else {
					zoomIn(event.getX(), event.getY());
				}
				return true;
			}
		});
	}

	/**
	 * Sets the listener told of single taps (null for none).
	 */
	public void a(e listener) {
		this.tapListener = listener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (tapListener != null) {
			tapListener.a();
			return true;
		}
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		// Taps go through the detector alone, so a double tap does not also click.
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// A new photo is shown whole.
		if (zoomed) {
			zoomOut();
		}
		super.setImageDrawable(drawable);
	}

	/** Scales the photo to fit the view, then doubles it around (x, y). */
	private void zoomIn(float x, float y) {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
				|| viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(
				new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight),
				Matrix.ScaleToFit.CENTER);
		matrix.postScale(ZOOM, ZOOM, x - getPaddingLeft(), y - getPaddingTop());
		scaleTypeBeforeZoom = getScaleType();
		zoomed = true;
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	private void zoomOut() {
		zoomed = false;
		setScaleType(scaleTypeBeforeZoom != null ? scaleTypeBeforeZoom : ScaleType.FIT_CENTER);
	}
}
