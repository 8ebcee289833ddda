/*
 * Mask picker for ShapeActivity: each tap decodes the chosen mask into the static
 * ShapeActivity.frameBmp. It also sets the same resource as the background of
 * ShapeActivity.frameLayout, so what is shown matches what is kept. ShapeActivity must have set
 * those static fields before any tap.
 */
package com.fenrania.pixel.effect.adapters;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pixel.effect.R;
import com.fenrania.pixel.effect.activity.ShapeActivity;

/**
 * The shape masks in a row. A tap makes the mask ShapeActivity.frameBmp, which Done cuts the photo
 * with, and shows it over the photo.
 */
public class ShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The item count and the tap actions both follow this array, so adding a mask needs only a new
	 * entry.
	 */
	private static final int[] MASKS = { R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3 };
	private final ShapeActivity activity;

	public ShapeAdapter(ShapeActivity activity) {
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView view = new ImageView(activity);
		// Each cell is a 64dp square.
		int size = Math.round(64 * activity.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		view.setPadding(4, 4, 4, 4);
		// The masks are white around their transparent shape, so the shape shows dark.
		view.setBackgroundColor(Color.DKGRAY);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		((ImageView) holder.itemView).setImageResource(MASKS[position]);
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mask is decoded again on every tap, giving a new bitmap each time.
				ShapeActivity.frameBmp = BitmapFactory.decodeResource(activity.getResources(),
						MASKS[position]);
				ShapeActivity.frameLayout.setBackgroundResource(MASKS[position]);
			}
		});
	}

	@Override
	public int getItemCount() {
		return MASKS.length;
	}
}
