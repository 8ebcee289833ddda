/*
 * Supplies a Gallery with 80×80 thumbnails from a fixed array of 74 drawable ids, listed from
 * thumb_pixel_74 down to thumb_pixel_1. A position is the only identity a cell has: getItem and
 * getItemId return it, and getView uses it to index the array. Every getView call builds a new
 * ImageView, and the observer hooks do nothing, so the list never changes at runtime.
 */
package com.fenrania.pixel.effect;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class PixelThumbAdapter extends BaseAdapter {
	private Context			context;
	/**
	 * The order runs opposite to the resource numbers, so position 0 maps to thumb_pixel_74 and
	 * position 73 to thumb_pixel_1. In general, the resource number is 74 minus the position.
	 */
	private Integer[]		thumbResIds	= { R.drawable.thumb_pixel_74,
			R.drawable.thumb_pixel_73, R.drawable.thumb_pixel_72,
			R.drawable.thumb_pixel_71, R.drawable.thumb_pixel_70,
			R.drawable.thumb_pixel_69, R.drawable.thumb_pixel_68,
			R.drawable.thumb_pixel_67, R.drawable.thumb_pixel_66,
			R.drawable.thumb_pixel_65, R.drawable.thumb_pixel_64,
			R.drawable.thumb_pixel_63, R.drawable.thumb_pixel_62,
			R.drawable.thumb_pixel_61, R.drawable.thumb_pixel_60,
			R.drawable.thumb_pixel_59, R.drawable.thumb_pixel_58,
			R.drawable.thumb_pixel_57, R.drawable.thumb_pixel_56,
			R.drawable.thumb_pixel_55, R.drawable.thumb_pixel_54,
			R.drawable.thumb_pixel_53, R.drawable.thumb_pixel_52,
			R.drawable.thumb_pixel_51, R.drawable.thumb_pixel_50,
			R.drawable.thumb_pixel_49, R.drawable.thumb_pixel_48,
			R.drawable.thumb_pixel_47, R.drawable.thumb_pixel_46,
			R.drawable.thumb_pixel_45, R.drawable.thumb_pixel_44,
			R.drawable.thumb_pixel_43, R.drawable.thumb_pixel_42,
			R.drawable.thumb_pixel_41, R.drawable.thumb_pixel_40,
			R.drawable.thumb_pixel_39, R.drawable.thumb_pixel_38,
			R.drawable.thumb_pixel_37, R.drawable.thumb_pixel_36,
			R.drawable.thumb_pixel_35, R.drawable.thumb_pixel_34,
			R.drawable.thumb_pixel_33, R.drawable.thumb_pixel_32,
			R.drawable.thumb_pixel_31, R.drawable.thumb_pixel_30,
			R.drawable.thumb_pixel_29, R.drawable.thumb_pixel_28,
			R.drawable.thumb_pixel_27, R.drawable.thumb_pixel_26,
			R.drawable.thumb_pixel_25, R.drawable.thumb_pixel_24,
			R.drawable.thumb_pixel_23, R.drawable.thumb_pixel_22,
			R.drawable.thumb_pixel_21, R.drawable.thumb_pixel_20,
			R.drawable.thumb_pixel_19, R.drawable.thumb_pixel_18,
			R.drawable.thumb_pixel_17, R.drawable.thumb_pixel_16,
			R.drawable.thumb_pixel_15, R.drawable.thumb_pixel_14,
			R.drawable.thumb_pixel_13, R.drawable.thumb_pixel_12,
			R.drawable.thumb_pixel_11, R.drawable.thumb_pixel_10,
			R.drawable.thumb_pixel_9, R.drawable.thumb_pixel_8,
			R.drawable.thumb_pixel_7, R.drawable.thumb_pixel_6,
			R.drawable.thumb_pixel_5, R.drawable.thumb_pixel_4,
			R.drawable.thumb_pixel_3, R.drawable.thumb_pixel_2,
			R.drawable.thumb_pixel_1 };
	public PixelThumbAdapter(final Context context) {
		this.context = context;
	}

	public final int getCount() {
		// Returns 74, the array length, so adding or removing an id here changes how many cells
		// appear.
		return this.thumbResIds.length;
	}

	public final Object getItem(final int position) {
		// Returns the boxed position, so an item carries nothing beyond its index.
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final int getItemViewType(final int position) {
		return 0;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final ImageView imageView = new ImageView(this.context);
		// An index below 0, or of 74 or more, throws ArrayIndexOutOfBoundsException.
		imageView.setImageResource(this.thumbResIds[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(80, 80));
		// FIT_XY stretches the image only within the padded area, so the one-pixel padding lets
		// this background color show as a thin frame around the thumbnail.
		imageView.setBackgroundColor(Color.parseColor("#68c4b9"));
		imageView.setPadding(1, 1, 1, 1);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	public final int getViewTypeCount() {
		return 0;
	}

	public final boolean hasStableIds() {
		return false;
	}

	/**
	 * Always false, consistent with the fixed 74-entry array.
	 */
	public final boolean isEmpty() {
		return false;
	}

	/**
	 * Observers passed in are dropped, so notifyDataSetChanged on this adapter reaches no attached
	 * view.
	 */
	public final void registerDataSetObserver(final DataSetObserver observer) {
	}

	public final void unregisterDataSetObserver(final DataSetObserver observer) {
	}

	@Override
	public final View getDropDownView(final int position, final View convertView,
			final ViewGroup parent) {
		return null;
	}
}
