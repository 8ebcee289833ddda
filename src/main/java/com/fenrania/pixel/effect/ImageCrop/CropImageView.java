/*
 * Crop box editor: layoutBox fits the bitmap into the view with imageMatrix, keeps the photo's
 * on-screen bounds in imageRect and places box, all in view coordinates. Touch events then move or
 * size box against imageRect, using lastX and lastY carried between events. getCropRect maps box
 * back through the inverted matrix to bitmap pixels. setImage and onSizeChanged both call
 * layoutBox because either may come first, and a relayout discards any touch edits.
 */
package com.fenrania.pixel.effect.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted to the view with a crop box of a fixed ratio over it. A drag moves the box;
 * with scaling on, a drag that starts on its lower right corner sizes it, the ratio kept. The box
 * never leaves the photo.
 */
public class CropImageView extends View {
	private final Matrix imageMatrix = new Matrix();
	private final RectF imageRect = new RectF();
	private final RectF box = new RectF();
	private final Paint boxPaint = new Paint();
	/**
	 * Radius of the corner that sizes the box, and the box's smallest width.
	 */
	private final float handle;
	private Bitmap bitmap;
	private int aspectX = 1, aspectY = 1;
	private boolean scale, resizing;
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handle = 24 * getResources().getDisplayMetrics().density;
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setColor(Color.WHITE);
		boxPaint.setStrokeWidth(3);
	}

	public void setImage(Bitmap bitmap, int aspectX, int aspectY, boolean scale) {
		this.bitmap = bitmap;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.scale = scale;
		layoutBox();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		layoutBox();
	}

	/**
	 * Fits the photo in the view and centres on it the largest box of the ratio that it holds.
	 */
	private void layoutBox() {
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		// Fit scale: a 300x200 bitmap in a 600x600 view gives k = min(2, 3) = 2, a 600x400 image
		// shifted down by 100, so imageRect becomes (0, 100, 600, 500).
		float k = Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		imageMatrix.setScale(k, k);
		imageMatrix.postTranslate((getWidth() - k * bitmap.getWidth()) / 2,
				(getHeight() - k * bitmap.getHeight()) / 2);
		imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		imageMatrix.mapRect(imageRect);
		// The widest box of the ratio that fits: with 1:1 and that imageRect, w = min(600, 400) =
		// 400.
		float w = Math.min(imageRect.width(), imageRect.height() * aspectX / aspectY);
		float h = w * aspectY / aspectX;
		box.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
				imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, imageMatrix, null);
			canvas.drawRect(box, boxPaint);
			if (scale) {
				canvas.drawCircle(box.right, box.bottom, handle / 2, boxPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			resizing = scale && Math.hypot(x - box.right, y - box.bottom) <= handle;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (resizing) {
				// Only horizontal finger motion sizes the box. The width is held at least handle
				// and at most what keeps both the right and bottom edges inside imageRect.
				float w = Math.max(handle, box.width() + x - lastX);
				w = Math.min(w, Math.min(imageRect.right - box.left,
						(imageRect.bottom - box.top) * aspectX / aspectY));
				box.right = box.left + w;
				box.bottom = box.top + w * aspectY / aspectX;
			} else {
				// Each step is clamped between the distances to imageRect's edges, so a fast drag
				// stops the box flush against the photo.
				box.offset(
						Math.max(imageRect.left - box.left, Math.min(imageRect.right - box.right, x - lastX)),
						Math.max(imageRect.top - box.top, Math.min(imageRect.bottom - box.bottom, y - lastY)));
			}
			invalidate();
		}
		// These are stored on every event, the down included, so the first move measures from the
		// touch-down point.
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * The box in the photo's own pixels.
	 */
	public Rect getCropRect() {
		Matrix inverse = new Matrix();
		imageMatrix.invert(inverse);
		RectF r = new RectF(box);
		inverse.mapRect(r);
		// The height comes from the rounded width, not from r.height(), so the integer rectangle
		// keeps the ratio, and the division floors. Left and top are clamped so the rectangle ends
		// inside the bitmap.
		int width = Math.min(Math.round(r.width()), bitmap.getWidth());
		int height = Math.min(width * aspectY / aspectX, bitmap.getHeight());
		int left = Math.max(0, Math.min(Math.round(r.left), bitmap.getWidth() - width));
		int top = Math.max(0, Math.min(Math.round(r.top), bitmap.getHeight() - height));
		return new Rect(left, top, left + width, top + height);
	}
}
