/*
 * Lists 72 sticker drawables as 70×70 white-backed cells for a Gallery, indexed by position into a
 * fixed id array. The array is not in numeric order: it runs from cm_sticker_65 to cm_sticker_76
 * and then continues from cm_sticker_1, and not every number appears. getItem and getItemId return
 * the position itself, so a position identifies a sticker only through this array order.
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

public final class StickerAdapter extends BaseAdapter {
	private Context			context;
	/**
	 * For example, position 0 is cm_sticker_65, position 11 is cm_sticker_76, position 12 is
	 * cm_sticker_1, and position 71 is cm_sticker_64.
	 */
	private Integer[]		stickerResIds	= { R.drawable.cm_sticker_65,
			R.drawable.cm_sticker_66, R.drawable.cm_sticker_67,
			R.drawable.cm_sticker_68, R.drawable.cm_sticker_69,
			R.drawable.cm_sticker_70, R.drawable.cm_sticker_71,
			R.drawable.cm_sticker_72, R.drawable.cm_sticker_73,
			R.drawable.cm_sticker_74, R.drawable.cm_sticker_75,
			R.drawable.cm_sticker_76, R.drawable.cm_sticker_1,
			R.drawable.cm_sticker_2, R.drawable.cm_sticker_3,
			R.drawable.cm_sticker_4, R.drawable.cm_sticker_5,
			R.drawable.cm_sticker_6, R.drawable.cm_sticker_7,
			R.drawable.cm_sticker_8, R.drawable.cm_sticker_10,
			R.drawable.cm_sticker_11, R.drawable.cm_sticker_12,
			R.drawable.cm_sticker_13, R.drawable.cm_sticker_15,
			R.drawable.cm_sticker_17, R.drawable.cm_sticker_18,
			R.drawable.cm_sticker_19, R.drawable.cm_sticker_21,
			R.drawable.cm_sticker_22, R.drawable.cm_sticker_23,
			R.drawable.cm_sticker_24, R.drawable.cm_sticker_25,
			R.drawable.cm_sticker_26, R.drawable.cm_sticker_27,
			R.drawable.cm_sticker_28, R.drawable.cm_sticker_29,
			R.drawable.cm_sticker_30, R.drawable.cm_sticker_31,
			R.drawable.cm_sticker_32, R.drawable.cm_sticker_33,
			R.drawable.cm_sticker_34, R.drawable.cm_sticker_35,
			R.drawable.cm_sticker_36, R.drawable.cm_sticker_37,
			R.drawable.cm_sticker_38, R.drawable.cm_sticker_39,
			R.drawable.cm_sticker_40, R.drawable.cm_sticker_41,
			R.drawable.cm_sticker_42, R.drawable.cm_sticker_43,
			R.drawable.cm_sticker_44, R.drawable.cm_sticker_45,
			R.drawable.cm_sticker_46, R.drawable.cm_sticker_47,
			R.drawable.cm_sticker_48, R.drawable.cm_sticker_49,
			R.drawable.cm_sticker_50, R.drawable.cm_sticker_51,
			R.drawable.cm_sticker_52, R.drawable.cm_sticker_53,
			R.drawable.cm_sticker_54, R.drawable.cm_sticker_55,
			R.drawable.cm_sticker_56, R.drawable.cm_sticker_57,
			R.drawable.cm_sticker_58, R.drawable.cm_sticker_59,
			R.drawable.cm_sticker_60, R.drawable.cm_sticker_61,
			R.drawable.cm_sticker_62, R.drawable.cm_sticker_63,
			R.drawable.cm_sticker_64 };
	public StickerAdapter(final Context context) {
		this.context = context;
	}

	public final int getCount() {
		// Returns 72, and this length bounds every position getView may receive.
		return this.stickerResIds.length;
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
		// Builds a new ImageView on every call and does not reuse convertView.
		final ImageView imageView = new ImageView(this.context);
		// Positions outside 0 to 71 throw ArrayIndexOutOfBoundsException.
		imageView.setImageResource(this.stickerResIds[position]);
		// No scale type is set, so the ImageView default FIT_CENTER keeps each sticker's aspect
		// ratio within the 70×70 cell, less its 2-pixel padding.
		imageView.setLayoutParams(new Gallery.LayoutParams(70, 70));
		imageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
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
	 * Always false, matching the fixed 72-entry array.
	 */
	public final boolean isEmpty() {
		return false;
	}

	/**
	 * Observers are ignored, so data-change notifications from this adapter reach no view.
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
