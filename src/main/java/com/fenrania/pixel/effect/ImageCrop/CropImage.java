/*
 * Cropping screen: decodes the photo whose file path arrives in the Intent, then hands it to
 * CropImageView with the requested ratio and scale flag. On Save it copies the pixels under
 * getCropRect into a JPEG in the app's files directory. Every way out finishes with a result
 * Intent, and only a written file turns the result into RESULT_OK.
 */
package com.fenrania.pixel.effect.ImageCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrania.pixel.effect.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops the image at the "image-path" extra to a box of ratio "aspectX":"aspectY", which the user
 * moves and, where "scale" is true, sizes. Save writes the crop as a JPEG file and returns its path
 * in "image-path"; Cancel and Back return an Intent without it.
 */
public class CropImage extends AppCompatActivity {
	private Bitmap bitmap;
	private CropImageView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller reads the result Intent without a null check, so every way out returns one.
		setResult(RESULT_CANCELED, new Intent());
		Intent intent = getIntent();
		bitmap = BitmapFactory.decodeFile(intent.getStringExtra("image-path"));
		// decodeFile gives null for an unreadable or undecodable file, and the activity then
		// closes with the cancelled result set above.
		if (bitmap == null) {
			finish();
			return;
		}
		setContentView(R.layout.crop_image);
		cropView = findViewById(R.id.crop_view);
		// Absent extras default to a 1:1 box that can only be moved, not sized.
		cropView.setImage(bitmap, intent.getIntExtra("aspectX", 1),
				intent.getIntExtra("aspectY", 1), intent.getBooleanExtra("scale", false));

		findViewById(R.id.discard).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCrop();
			}
		});
	}

	private void saveCrop() {
		Rect r = cropView.getCropRect();
		// getCropRect already clamps the rectangle to the bitmap, so the bounds checks in
		// createBitmap hold.
		Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		// The name is fixed, so each save overwrites the previous crop.
		File file = new File(getFilesDir(), "cropped.jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// The result stays cancelled.
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
		finish();
	}
}
