/*
 * Effect picker for ShapeActivity: NAMES and EFFECTS are parallel arrays, and the null matrix at
 * index 0 means no effect. A tap reads the static ShapeActivity.orignalBitmap, builds a fresh
 * filterBmp from it and puts that into ShapeActivity.image. Effects therefore never stack: each
 * one starts from the unfiltered photo.
 */
package com.fenrania.pixel.effect.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pixel.effect.activity.ShapeActivity;

/**
 * The effects in a row, each with its word. A tap makes the photo with that effect the working
 * bitmap ShapeActivity.filterBmp and shows it; "none" brings the photo back.
 */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String[] NAMES = { "none", "gray", "sepia", "invert" };
	private static final ColorMatrix[] EFFECTS = new ColorMatrix[NAMES.length];
	static {
		EFFECTS[1] = new ColorMatrix();
		// Saturation 0 maps each pixel to its gray level.
		EFFECTS[1].setSaturation(0);
		ColorMatrix tint = new ColorMatrix();
		// Sepia is gray followed by this tint: a gray level of 200 becomes red 200, green 170 and
		// blue 130.
		tint.setScale(1f, 0.85f, 0.65f, 1f);
		EFFECTS[2] = new ColorMatrix(EFFECTS[1]);
		EFFECTS[2].postConcat(tint);
		// Each colour channel c becomes 255 - c while alpha stays, so red 30 becomes 225.
		EFFECTS[3] = new ColorMatrix(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1,
				0, 255, 0, 0, 0, 1, 0 });
	}

	private final ShapeActivity activity;

	public EffectAdapter(ShapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(activity);
		view.setPadding(24, 16, 24, 16);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.DKGRAY);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		((TextView) holder.itemView).setText(NAMES[position]);
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap photo = ShapeActivity.orignalBitmap;
				if (EFFECTS[position] == null) {
					// A separate, mutable copy, so nothing drawn on filterBmp reaches the
					// original.
					ShapeActivity.filterBmp = photo.copy(photo.getConfig(), true);
				} else {
					// The filter draws into a new ARGB_8888 bitmap of the same size, and the
					// source stays as it was.
					ShapeActivity.filterBmp = Bitmap.createBitmap(photo.getWidth(),
							photo.getHeight(), Bitmap.Config.ARGB_8888);
					Paint paint = new Paint();
					paint.setColorFilter(new ColorMatrixColorFilter(EFFECTS[position]));
					new Canvas(ShapeActivity.filterBmp).drawBitmap(photo, 0, 0, paint);
				}
				ShapeActivity.image.setImageBitmap(ShapeActivity.filterBmp);
			}
		});
	}

	@Override
	public int getItemCount() {
		return NAMES.length;
	}
}
