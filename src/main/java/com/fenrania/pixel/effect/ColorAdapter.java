/*
 * Fills a Gallery with one swatch per color string from a resource array. The array is read once
 * in the constructor, and each getView call parses the string at its position into a new 50×50
 * ImageView.
 */
package com.fenrania.pixel.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class ColorAdapter extends BaseAdapter {
	private Context		context;
	public String[]	colors;

	public ColorAdapter(final Context context) {
		this.context = context;
		this.colors = context.getResources().getStringArray(R.array.colorArray);
	}

	public final int getCount() {
		return this.colors.length;
	}

	public final Object getItem(final int position) {
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final ImageView imageView = new ImageView(this.context);
		imageView.setLayoutParams(new Gallery.LayoutParams(50, 50));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
		// entry in the color array must be a valid color.
		imageView.setBackgroundColor(Color
				.parseColor(this.colors[position]));
		return imageView;
	}
}
