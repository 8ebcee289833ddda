/*
 * Shows an "Aa" sample for each font asset path listed in a resource array, loading the typeface
 * from the app's assets each time a cell is drawn. The path list is a static field, so all
 * instances share it and the latest constructor call replaces it.
 */
package com.fenrania.pixel.effect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class FontAdapter extends BaseAdapter {
	public static String[]	fontFamilies;
	Context					context;
	public TextView			previewView;
	public Typeface			typeface;

	public FontAdapter(final Context c) {
		this.context = c;
		fontFamilies = this.context.getResources().getStringArray(
				R.array.FontFamily);
	}

	public final int getCount() {
		return fontFamilies.length;
	}

	/**
	 * The item and id carry no data, so callers choose a font by using the position to index
	 * fontFamilies.
	 */
	public final Object getItem(final int position) {
		return null;
	}

	public final long getItemId(final int position) {
		return 0;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// Reuses the recycled cell when one is passed in, and keeps the cell and typeface from the
		// most recent call in the public fields.
		if (convertView == null) {
			this.previewView = new TextView(this.context);
		} else {
			this.previewView = (TextView) convertView;
		}
		// The font file is read from assets on every call, including when the view is recycled.
		this.typeface = Typeface.createFromAsset(this.context.getAssets(),
				fontFamilies[position]);
		this.previewView.setTypeface(this.typeface);
		this.previewView.setText("Aa");
		this.previewView.setPadding(6, 6, 6, 6);
		this.previewView.setTextColor(Color.BLACK);
		this.previewView.setBackgroundColor(Color.WHITE);
		this.previewView.setGravity(Gravity.CENTER);
		this.previewView.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 20);
		this.previewView.setWidth(50);
		this.previewView.setHeight(50);
		return this.previewView;
	}
}
