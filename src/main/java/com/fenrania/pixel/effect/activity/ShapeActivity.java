/*
 * Lets the user cut a photo into a mask shape. onCreate decodes the photo from the "ImageUri"
 * extra, downsampled, shows it in a square layout as wide as the screen, and keeps a separate
 * working copy in filterBmp. The rotate and flip buttons replace filterBmp with a transformed copy
 * and show it. On done, the square layout is captured as a bitmap and the mask in frameBmp is
 * scaled to the same square. AsyncTaskShape then cuts the mask out of the capture off the main
 * thread, hands the result to MainActivity.loadSticker and closes the screen. The bitmaps, the
 * image view and the layouts live in static fields, reachable without an instance and replaced
 * each time onCreate runs.
 */
package com.fenrania.pixel.effect.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.pixel.effect.R;
import com.fenrania.pixel.effect.adapters.EffectAdapter;
import com.fenrania.pixel.effect.adapters.ShapeAdapter;
import com.fenrania.pixel.effect.utils.GoogleAd;
import com.fenrania.pixel.effect.utils.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

public class ShapeActivity extends AppCompatActivity implements OnClickListener {
	static {
		// Lets vector drawables from resources be used through AppCompat on older platforms.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * orignalBitmap holds the decoded photo until done is pressed, then the capture of mainLayout.
	 * frameBmp is the mask, mask_3 by default. filterBmp is the copy that rotations and flips
	 * replace.
	 */
	public static Bitmap orignalBitmap, frameBmp, filterBmp;

	RecyclerView shapeRecycler, filterRecycler;
	public static TouchImageView image;

	private GoogleAd interstitial;

	private AppCompatImageButton btn_rotate_neg_5, btn_rotate_pos_5,
			btn_rotate_90, btn_rotation, btn_flip_left, btn_done, btn_back,
			btn_flip_right;

	private Display display;
	private Point size;
	/**
	 * Screen width in pixels. It sets the side of the square layout, the mask size on done and the
	 * downsampling threshold in getImageBitmap.
	 */
	private int Dwidth;
	public static RelativeLayout mainLayout, frameLayout;

	Animation zoom_anim,fade_anim;
	private AppCompatImageButton btn_shape, btn_effect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_shape);

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		interstitial = new GoogleAd(ShapeActivity.this);

		zoom_anim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);

		final ImageView help_img = findViewById(R.id.imageHelp);
		// The help overlay fades in only while MainActivity.help is 0. The delayed runnable hides
		// it after 2000 ms and increments the counter, so later openings hide it at once.
		if (MainActivity.help == 0) {
			fade_anim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
			help_img.startAnimation(fade_anim);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					help_img.setVisibility(View.GONE);
					MainActivity.help++;
				}
			}, 2000);
		} else {
			help_img.setVisibility(View.GONE);
		}

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.actionbar_save);

		btn_back = findViewById(R.id.back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_back.startAnimation(zoom_anim);
				finish();
			}
		});

		btn_done = findViewById(R.id.btn_done);
		btn_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btn_done.startAnimation(zoom_anim);

				findViewById(R.id.frame_layout).setVisibility(View.GONE);

				// Forces a layout at the measured size and reads the drawing cache. orignalBitmap
				// then holds the square as shown on screen, including any rotation or flip,
				// instead of the decoded photo.
				mainLayout.setDrawingCacheEnabled(true);
				mainLayout.layout(0, 0, mainLayout.getMeasuredWidth(),
						mainLayout.getMeasuredHeight());
				orignalBitmap = mainLayout.getDrawingCache(true);

				// Scales the mask to a Dwidth square so it lines up pixel for pixel with the
				// capture, whose size comes from the square layout params set below. The task's
				// output takes the mask's size.
				ShapeActivity.frameBmp = ThumbnailUtils.extractThumbnail(
						ShapeActivity.frameBmp, Dwidth, Dwidth);
				new AsyncTaskShape().execute(ShapeActivity.frameBmp);
			}
		});

		// Assigned after the done listener is registered. The listener reads mainLayout only when
		// clicked, after onCreate has finished.
		mainLayout = findViewById(R.id.mainLayout);
		frameLayout = findViewById(R.id.frame_layout);

		btn_effect = findViewById(R.id.btn_effect);
		btn_shape = findViewById(R.id.btn_shape);

		btn_rotation = findViewById(R.id.btn_rotation);
		btn_rotation.setOnClickListener(this);

		btn_rotate_neg_5 = findViewById(R.id.btn_rotate_neg_5);
		btn_rotate_neg_5.setOnClickListener(this);
		btn_rotate_pos_5 = findViewById(R.id.btn_rotate_pos_5);
		btn_rotate_pos_5.setOnClickListener(this);
		btn_rotate_90 = findViewById(R.id.btn_rotate_90);
		btn_rotate_90.setOnClickListener(this);

		btn_flip_left = findViewById(R.id.btn_flip_left);
		btn_flip_left.setOnClickListener(this);
		btn_flip_right = findViewById(R.id.btn_flip_right);
		btn_flip_right.setOnClickListener(this);


		shapeRecycler = findViewById(R.id.shape_recycler);
		ShapeAdapter mShapeAdapter = new ShapeAdapter(ShapeActivity.this);
		shapeRecycler.setAdapter(mShapeAdapter);
		shapeRecycler.setLayoutManager(new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

		filterRecycler = findViewById(R.id.effect_recycler);
		EffectAdapter mEffectAdapter = new EffectAdapter(ShapeActivity.this);
		filterRecycler.setAdapter(mEffectAdapter);
		filterRecycler.setLayoutManager(new LinearLayoutManager(
				getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

		findViewById(R.id.btn_shape).setOnClickListener(this);
		findViewById(R.id.btn_effect).setOnClickListener(this);

		display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		size = new Point();
		// getSize exists from API 13, so older platforms fall back to getWidth.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
			display.getSize(size);
			Dwidth = size.x;
		} else {
			Dwidth = display.getWidth();
		}

		// Makes mainLayout a centred square whose side is the screen width.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				Dwidth, Dwidth);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mainLayout.setLayoutParams(rl);

		// The caller must supply the "ImageUri" extra. A photo that cannot be read or decoded
		// closes the screen with an error.
		Uri imageUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
		try {
			orignalBitmap = getImageBitmap(imageUri);
			if (orignalBitmap == null) {
				throw new IOException("Cannot decode " + imageUri);
			}
			// A separate copy, so rotations and flips change filterBmp while orignalBitmap stays
			// as decoded.
			ShapeActivity.filterBmp = orignalBitmap.copy(
					orignalBitmap.getConfig(), true);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), R.string.error_occured,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		image = findViewById(R.id.image);
		image.setImageBitmap(orignalBitmap);

		// Default mask until another bitmap is assigned to the static frameBmp.
		frameBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.mask_3);
	}

	@Override
	public void onClick(View v) {

		// The rotate and flip buttons transform the image at once. The shape, rotation and effect
		// buttons switch tabs: RestBtn resets all three icons and hides every panel, then the
		// chosen icon is highlighted and its panel is shown.
		switch (v.getId()) {

		case R.id.btn_flip_left:
			btn_flip_left.startAnimation(zoom_anim);
			rotateBitmap(4);
			break;
		case R.id.btn_flip_right:
			btn_flip_right.startAnimation(zoom_anim);
			rotateBitmap(5);
			break;

		case R.id.btn_rotate_90:
			btn_rotate_90.startAnimation(zoom_anim);
			rotateBitmap(3);
			break;
		case R.id.btn_rotate_neg_5:
			btn_rotate_neg_5.startAnimation(zoom_anim);
			rotateBitmap(1);
			break;
		case R.id.btn_rotate_pos_5:
			btn_rotate_pos_5.startAnimation(zoom_anim);
			rotateBitmap(2);
			break;
		case R.id.btn_shape:
			RestBtn();
			btn_shape.setImageResource(R.drawable.ic_shape_hover);
			btn_shape.startAnimation(zoom_anim);

			shapeRecycler.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_rotation:
			RestBtn();
			btn_rotation.setImageResource(R.drawable.ic_rotate_hover);
			btn_rotation.startAnimation(zoom_anim);

			findViewById(R.id.roatationLayout).setVisibility(View.VISIBLE);
			break;
		case R.id.btn_effect:
			RestBtn();
			btn_effect.setImageResource(R.drawable.ic_effect_hover);
			btn_effect.startAnimation(zoom_anim);

			filterRecycler.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the cut-out off the main thread. The single parameter is the mask, which is combined
	 * with the static orignalBitmap, and the result has the mask's width and height.
	 */
	public class AsyncTaskShape extends AsyncTask<Bitmap, Void, Bitmap> {
		private ProgressDialog pd;

		public AsyncTaskShape() {
			super();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a cancellable, indeterminate dialog. Cancelling closes only the dialog: the
			// task keeps running, and onPostExecute still delivers the result.
			pd = ProgressDialog.show(ShapeActivity.this, "",
					"please wait..", true, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							arg0.cancel();
						}
					});
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			Bitmap outputBitmap = Bitmap.createBitmap(params[0].getWidth(),
					params[0].getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(outputBitmap);
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The mask punches its opaque areas out of the captured image
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			// The capture is drawn first at the origin with no paint, then the mask is drawn over
			// it, so only capture pixels outside the mask survive. ARGB_8888 keeps the cleared
			// areas transparent.
			canvas.drawBitmap(orignalBitmap, 0, 0, null);
			canvas.drawBitmap(params[0], 0, 0, paint);

			paint.setXfermode(null);
			return outputBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The user may already have dismissed the dialog.
			if (pd.isShowing()) {
				pd.cancel();
			}
			try {

				// The result is wrapped as a drawable and passed to MainActivity.loadSticker. This
				// activity then finishes and the interstitial is shown. Any exception is only
				// printed.
				BitmapDrawable drawable = new BitmapDrawable(result);
				MainActivity.loadSticker(drawable);
				finish();
				interstitial.displayInterstitial();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the three tab buttons to their normal icons and hides all three panels, so onClick
	 * can then show just one.
	 */
	private void RestBtn() {
		btn_effect.setImageResource(R.drawable.ic_effect);
		btn_shape.setImageResource(R.drawable.ic_shape);
		btn_rotation.setImageResource(R.drawable.ic_rotate);
		filterRecycler.setVisibility(View.GONE);
		shapeRecycler.setVisibility(View.GONE);
		findViewById(R.id.roatationLayout).setVisibility(View.GONE);
	}

	/**
	 * Decodes in two passes. The first pass reads only the bounds, and the second decodes with a
	 * power-of-two inSampleSize. The stream is opened again for the second pass because the first
	 * pass consumes it. Returns null when the resolver gives no stream or the bounds come back as
	 * -1, meaning the data could not be decoded.
	 */
	private Bitmap getImageBitmap(Uri uri) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		o.inDither = true;
		o.inPreferredConfig = Bitmap.Config.ARGB_8888;

		BitmapFactory.decodeStream(in, null, o);
		in.close();

		if ((o.outWidth == -1) || (o.outHeight == -1)) {
			return null;
		}

		int originalSize = (o.outHeight > o.outWidth) ? o.outHeight
				: o.outWidth;

		// Integer division comes before the doubling. With a 4000-pixel longer side and Dwidth
		// 1080, 4000 > 2160, 4000 / 1080 is 3, times 2 gives 6.0, and the sample size becomes 4.
		// At or below 2 * Dwidth the ratio is 1.0 and the photo decodes at full size.
		double ratio = (originalSize > Dwidth * 2) ? (originalSize / Dwidth * 2)
				: 1.0;

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		o2.inDither = true;
		o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
		in = getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		Bitmap b = BitmapFactory.decodeStream(in, null, o2);
		in.close();

		return b;
	}

	/**
	 * Rounds the ratio down to a power of two: 6.0 gives 4 and 1.0 gives 1. Anything below 1
	 * floors to 0, which maps to 1.
	 */
	private static int getPowerOfTwoForSampleRatio(double ratio) {
		int k = Integer.highestOneBit((int) Math.floor(ratio));
		if (k == 0)
			return 1;
		else
			return k;
	}

	// 1: -5 degrees, 2: +5 degrees, 3: 90 degrees, 4: horizontal flip, 5: vertical flip
	private void rotateBitmap(int value) {
		// Each call transforms the current filterBmp, so steps add up: two +5 presses give 10
		// degrees. The 5-degree rotations grow the bitmap's bounds to fit the turned image. Any
		// exception is swallowed, and the image stays unchanged.
		try {
			Matrix matrix = new Matrix();
			if (value == 1) {
				matrix.preRotate(-5);
			} else if (value == 2) {
				matrix.postRotate(5);
			} else if (value == 3) {
				matrix.postRotate(90);
			} else if (value == 4) {
				matrix.preScale(-1, 1);
			} else if (value == 5) {
				matrix.preScale(1, -1);
			}
			filterBmp = Bitmap.createBitmap(filterBmp, 0, 0,
					filterBmp.getWidth(), filterBmp.getHeight(), matrix, true);
			image.setImageBitmap(filterBmp);
		} catch (Exception e) {
		}
	}
}
