/*
 * Adapter that previews each font path in the FontFamily string array as an "Aa" sample on a 100
 * pixel square tile.
 */
package com.fenrania.pixel.effect.Text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrania.pixel.effect.R;

public class FontAdapter extends BaseAdapter {
	Context context;
	public TextView text_View;
	/**
	 * The field is static, so each new FontAdapter replaces the array seen by every instance.
	 */
	public static String[] fontface;

	public FontAdapter(Context c) {
		this.context = c;
		fontface = c.getResources().getStringArray(R.array.FontFamily);
	}

	public int getCount() {

		return fontface.length;
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	public Typeface typeface;

	public View getView(int i, View view, ViewGroup viewgroup) {

		if (view == null) {
			text_View = new TextView(context);
		} else {
			// Recycled views are reused, so every styling call below must run on each bind to
			// replace the previous font.
			text_View = (TextView) view;
		}
		// The font is loaded from the asset path at position i on every call and is also kept in
		// the public typeface field.
		typeface = Typeface.createFromAsset(context.getAssets(), fontface[i]);
		text_View.setTypeface(typeface);
		text_View.setText("Aa");
		text_View.setPadding(6, 6, 6, 6);
		text_View.setTextColor(Color.BLACK);
		text_View.setBackgroundColor(Color.parseColor("#706AA9"));
		text_View.setGravity(Gravity.CENTER);
		text_View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text_View.setWidth(100);
		text_View.setHeight(100);
		
	
		return text_View;
	}

}
