/*
 * Robolectric test of the gallery adapters in this package and in the Text package. It checks the
 * resource behind the first and last images, the pattern cells' background, the colour cell's
 * background, and the font cells' text and typeface.
 */
package com.fenrania.pixel.effect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrania.pixel.effect.Text.ColorBackgroundGallery;
import com.fenrania.pixel.effect.Text.ColorGradientGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Gallery adapters give their first and last items' views from their own resources.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryAdaptersTest {

	private static int imageOf(BaseAdapter adapter, int position) {
		// Views are built with no recycled view and no parent, and the shadow reports which
		// resource made the drawable.
		return shadowOf(((ImageView) adapter.getView(position, null, null)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void adaptersGiveFirstAndLastItemsFromTheirResources() {
		Context context = RuntimeEnvironment.getApplication();
		// Each row holds an adapter, the resource expected at position 0 and the resource expected
		// at the last position.
		Object[][] images = { { new PixelThumbAdapter(context), R.drawable.thumb_pixel_74, R.drawable.thumb_pixel_1 },
				{ new StickerAdapter(context), R.drawable.cm_sticker_65, R.drawable.cm_sticker_64 },
				{ new PatternAdapter(context), R.drawable.bg_pattern_01, R.drawable.bg_pattern_016 },
				{ new ColorBackgroundGallery(context), R.drawable.thumb_color_1, R.drawable.thumb_color_68 },
				{ new ColorGradientGallery(context), R.drawable.color_gradient_1, R.drawable.color_gradient_40 } };
		for (Object[] each : images) {
			BaseAdapter adapter = (BaseAdapter) each[0];
			assertEquals(each[1], imageOf(adapter, 0));
			assertEquals(each[2], imageOf(adapter, adapter.getCount() - 1));
		}

		// Pattern cells carry the light system background colour.
		assertEquals(context.getResources().getColor(android.R.color.background_light), ((ColorDrawable)
				new PatternAdapter(context).getView(0, null, null).getBackground()).getColor());

		ColorAdapter colors = new ColorAdapter(context);
		int last = colors.getCount() - 1;
		// The last cell's background must equal the colour parsed from the adapter's own colors
		// string.
		assertEquals(Color.parseColor(colors.colors[last]),
				((ColorDrawable) colors.getView(last, null, null).getBackground()).getColor());

		// Both font adapters must show "Aa" in the family found at the same index of the
		// FontFamily array.
		String[] fonts = context.getResources().getStringArray(R.array.FontFamily);
		BaseAdapter[] fontAdapters = { new FontAdapter(context), new com.fenrania.pixel.effect.Text.FontAdapter(context) };
		for (BaseAdapter adapter : fontAdapters) {
			for (int i = 0; i < adapter.getCount(); i++) {
				TextView view = (TextView) adapter.getView(i, null, null);
				assertEquals("Aa", view.getText().toString());
				assertEquals(fonts[i], shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
			}
		}
	}
}
