/*
 * Image view driven by its own matrix: fit scales the drawable to cover the view and centres it. A
 * ScaleGestureDetector pinches about the focus point, and one-finger moves translate. All three
 * edit the same matrix, so pan and zoom build on each other until a size change calls fit again
 * and resets them.
 */
package com.fenrania.pixel.effect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture first fills the view, then moves with one finger and zooms with a
 * two-finger pinch. A new bitmap, such as a rotated copy, keeps the old one's centre and zoom.
 */
public class TouchImageView extends AppCompatImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		Drawable old = getDrawable();
		super.setImageBitmap(bm);
		if (old == null) {
			fit();
		} else {
			// Shifting by half the size difference keeps the centre. Replacing 300x200 with a
			// 200x300 copy shifts by (50, -50), so the new centre (100, 150) lands where (150,
			// 100) was.
			matrix.preTranslate((old.getIntrinsicWidth() - getDrawable().getIntrinsicWidth()) / 2f,
					(old.getIntrinsicHeight() - getDrawable().getIntrinsicHeight()) / 2f);
			setImageMatrix(matrix);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0) {
			return;
		}
		// The larger scale covers the view and crops the rest: 300x200 in 600x600 gives s = 3, a
		// 900x600 image shifted left by 150.
		float s = Math.max((float) getWidth() / d.getIntrinsicWidth(),
				(float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(s, s);
		matrix.postTranslate((getWidth() - s * d.getIntrinsicWidth()) / 2,
				(getHeight() - s * d.getIntrinsicHeight()) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// The first finger drags; when it lifts, the one that stays takes over.
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 1 : 0;
		float x = event.getX(index), y = event.getY(index);
		// No pan runs during a pinch, so the two gestures don't both move the picture.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
			matrix.postTranslate(x - lastX, y - lastY);
			setImageMatrix(matrix);
		}
		// These are stored on every event, the down included, so the next move measures from the
		// current finger.
		lastX = x;
		lastY = y;
		return true;
	}
}
