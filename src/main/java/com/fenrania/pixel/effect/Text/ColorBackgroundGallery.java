/*
 * Adapter that feeds a Gallery 68 color thumbnail drawables, one square ImageView per position.
 * Each getView call builds a fresh view from the resource at that position. The item and its ID
 * are both just the position, so a caller maps a selection back to a color by its index.
 */
package com.fenrania.pixel.effect.Text;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.pixel.effect.R;

public class ColorBackgroundGallery extends BaseAdapter{
	/**
	 * Context used only to build the item ImageViews.
	 */
	private Context mContext;
	/**
	 * Drawable resource IDs in display order; the array's 68 entries set the item count, and
	 * position i shows entry i.
	 */
	private Integer[] frames ={
			R.drawable.thumb_color_1,
			R.drawable.thumb_color_2,
			R.drawable.thumb_color_3,
			R.drawable.thumb_color_4,
			R.drawable.thumb_color_5,
			R.drawable.thumb_color_6,
			R.drawable.thumb_color_7,
			R.drawable.thumb_color_8,
			R.drawable.thumb_color_9,
			R.drawable.thumb_color_10,
			R.drawable.thumb_color_11,
			R.drawable.thumb_color_12,
			R.drawable.thumb_color_13,
			R.drawable.thumb_color_14,
			R.drawable.thumb_color_15,
			R.drawable.thumb_color_16,
			R.drawable.thumb_color_17,
			R.drawable.thumb_color_18,
			R.drawable.thumb_color_19,
			R.drawable.thumb_color_20,
			R.drawable.thumb_color_21,
			R.drawable.thumb_color_22,
			R.drawable.thumb_color_23,
			R.drawable.thumb_color_24,
			R.drawable.thumb_color_25,
			R.drawable.thumb_color_26,
			R.drawable.thumb_color_27,
			R.drawable.thumb_color_28,
			R.drawable.thumb_color_29,
			R.drawable.thumb_color_30,
			R.drawable.thumb_color_31,
			R.drawable.thumb_color_32,
			R.drawable.thumb_color_33,
			R.drawable.thumb_color_34,
			R.drawable.thumb_color_35,
			R.drawable.thumb_color_36,
			R.drawable.thumb_color_37,
			R.drawable.thumb_color_38,
			R.drawable.thumb_color_39,
			R.drawable.thumb_color_40,
			R.drawable.thumb_color_41,
			R.drawable.thumb_color_42,
			R.drawable.thumb_color_43,
			R.drawable.thumb_color_44,
			R.drawable.thumb_color_45,
			R.drawable.thumb_color_46,
			R.drawable.thumb_color_47,
			R.drawable.thumb_color_48,
			R.drawable.thumb_color_49,
			R.drawable.thumb_color_50,
			R.drawable.thumb_color_51,
			R.drawable.thumb_color_52,
			R.drawable.thumb_color_53,
			R.drawable.thumb_color_54,
			R.drawable.thumb_color_55,
			R.drawable.thumb_color_56,
			R.drawable.thumb_color_57,
			R.drawable.thumb_color_58,
			R.drawable.thumb_color_59,
			R.drawable.thumb_color_60,
			R.drawable.thumb_color_61,
			R.drawable.thumb_color_62,
			R.drawable.thumb_color_63,
			R.drawable.thumb_color_64,
			R.drawable.thumb_color_65,
			R.drawable.thumb_color_66,
			R.drawable.thumb_color_67,
			R.drawable.thumb_color_68,
			
	};
    

    public ColorBackgroundGallery(Context context)
    {
    	mContext=context;
    }

	@Override
	public int getCount() {
		// Returns 68, the number of entries in frames.
		return frames.length;
	}

	@Override
	public Object getItem(int i) {
		// Returns the boxed position, not the drawable ID; for example, position 5 yields 5.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) 
	{	
	// A new ImageView is built on each call, and the passed-in view is not reused.
	ImageView imageView=new ImageView(mContext);
	imageView.setImageResource(frames[i]);
	// Gallery.LayoutParams sizes are in pixels, so each cell is 100 by 100 pixels at any screen
	// density.
	imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
	// FIT_XY stretches the thumbnail to fill the padded area and does not keep its aspect ratio.
	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	// With 2 pixels on each side, the image is drawn in 96 by 96 of the 100 by 100 cell.
	imageView.setPadding(2, 2, 2, 2);
	
	return imageView;
	 
	 }

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Always false, which matches frames holding 68 entries.
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public View getDropDownView(int i, View view, ViewGroup viewgroup) {
		return null;
	}

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 0;
	}
}
