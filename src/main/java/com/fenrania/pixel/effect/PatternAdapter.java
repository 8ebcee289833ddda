/*
 * Gives a Gallery one 50×50 tile for each pattern drawable, in the fixed order of a 16-entry
 * resource id array. getItem and getItemId both return the position, so code that handles a
 * selection must map it back through this same order. Each getView call builds a new ImageView and
 * does not reuse convertView.
 */
package com.fenrania.pixel.effect;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class PatternAdapter extends BaseAdapter {
	private Context			context;
	/**
	 * The position indexes this array directly, so position 9 shows bg_pattern_010, and the array
	 * length is the value getCount reports.
	 */
	private Integer[]		patternResIds	= { R.drawable.bg_pattern_01,
			R.drawable.bg_pattern_02, R.drawable.bg_pattern_03,
			R.drawable.bg_pattern_04, R.drawable.bg_pattern_05,
			R.drawable.bg_pattern_06, R.drawable.bg_pattern_07,
			R.drawable.bg_pattern_08, R.drawable.bg_pattern_09,
			R.drawable.bg_pattern_010, R.drawable.bg_pattern_011,
			R.drawable.bg_pattern_012, R.drawable.bg_pattern_013,
			R.drawable.bg_pattern_014, R.drawable.bg_pattern_015,
			R.drawable.bg_pattern_016 };
	public PatternAdapter(final Context context) {
		this.context = context;
	}

	public final int getCount() {
		return this.patternResIds.length;
	}

	public final Object getItem(final int position) {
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
		// Positions at or beyond 16 throw ArrayIndexOutOfBoundsException, so callers must stay
		// below getCount.
		imageView.setImageResource(this.patternResIds[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(50, 50));
		imageView.setBackgroundColor(this.context.getResources().getColor(
				android.R.color.background_light));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundColor(this.context.getResources().getColor(
				android.R.color.background_light));
		// FIT_XY scales the image only within the padded area, so the 2-pixel padding leaves a
		// border of the light background.
		imageView.setPadding(2, 2, 2, 2);
		return imageView;
	}

	public final int getViewTypeCount() {
		return 0;
	}

	public final boolean hasStableIds() {
		return false;
	}

	/**
	 * Always false, which agrees with the fixed, non-empty array.
	 */
	public final boolean isEmpty() {
		return false;
	}

	/**
	 * Observers are not stored, so views attached to this adapter receive no data-change
	 * callbacks.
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
