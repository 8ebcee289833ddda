/*
 * Adapter that feeds a Gallery 40 gradient drawables, one square ImageView per position, each on a
 * white backing. Views are built fresh on each call, and positions serve as both item and ID, so a
 * selection maps back to a gradient by its index.
 */
package com.fenrania.pixel.effect.Text;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.pixel.effect.R;

public class ColorGradientGallery extends BaseAdapter{
	/**
	 * Context used only to build the item views.
	 */
	private Context mContext;
	
	/**
	 * Gradient drawable resource IDs in display order; the array's 40 entries set getCount, and
	 * position i shows entry i.
	 */
	private Integer[] frames ={
			
			R.drawable.color_gradient_1,
			R.drawable.color_gradient_2,
			R.drawable.color_gradient_3,
			R.drawable.color_gradient_4,
			R.drawable.color_gradient_5,
			R.drawable.color_gradient_6,
			R.drawable.color_gradient_7,
			R.drawable.color_gradient_8,
			R.drawable.color_gradient_9,
			R.drawable.color_gradient_10,
			R.drawable.color_gradient_11,
			R.drawable.color_gradient_12,
			R.drawable.color_gradient_13,
			R.drawable.color_gradient_14,
			R.drawable.color_gradient_15,
			R.drawable.color_gradient_16,
			R.drawable.color_gradient_17,
			R.drawable.color_gradient_18,
			R.drawable.color_gradient_19,
			R.drawable.color_gradient_20,
			
			
			
			R.drawable.color_gradient_21,
			R.drawable.color_gradient_22,
			R.drawable.color_gradient_23,
			R.drawable.color_gradient_24,
			R.drawable.color_gradient_25,
			R.drawable.color_gradient_26,
			R.drawable.color_gradient_27,
			R.drawable.color_gradient_28,
			R.drawable.color_gradient_29,
			R.drawable.color_gradient_30,
			R.drawable.color_gradient_31,
			R.drawable.color_gradient_32,
			R.drawable.color_gradient_33,
			R.drawable.color_gradient_34,
			R.drawable.color_gradient_35,
			R.drawable.color_gradient_36,
			R.drawable.color_gradient_37,
			R.drawable.color_gradient_38,
			R.drawable.color_gradient_39,
			R.drawable.color_gradient_40
			
	};


    public ColorGradientGallery(Context context)
    {
    	mContext=context;
    }

	@Override
	public int getCount() {
		return frames.length;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position rather than the drawable ID; for example, the first gradient yields
		// 0.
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
	// Each cell is 100 by 100 pixels, since Gallery.LayoutParams sizes are in pixels.
	imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	// The white background shows only in the 2 pixel padding, which frames the 96 by 96 gradient
	// with a white border.
	imageView.setBackgroundColor(Color.WHITE);
	imageView.setPadding(2, 2, 2, 2);	

	return imageView;
	 
	 }

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Always false, which matches frames holding 40 entries.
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
