/*
 * Editor screen: decodes the file named by the "image_uri" extra and shows it. Its StickerView
 * goes into a static field so the static loadSticker can add stickers without an activity
 * reference. If the photo cannot be read, the screen returns WelcomeActivity.IMAGE_NOT_FOUND and
 * closes. The Shape button's pick is forwarded as a URI string under "ImageUri".
 */
package com.fenrania.pixel.effect.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrania.pixel.effect.R;
import com.fenrania.pixel.effect.Sticker.Sticker;
import com.fenrania.pixel.effect.Sticker.StickerView;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Editor: shows the cropped photo from "image_uri" with the stickers over it. Its Shape button
 * picks another photo for ShapeActivity, which hands the shaped result back through loadSticker.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Counts the ShapeActivity visits whose help image has run; the help shows while it is 0.
	 */
	public static int help = 0;

	/**
	 * This request code ties the picker's answer in onActivityResult to the Shape button.
	 */
	private static final int PICK_SHAPE_IMAGE = 200;

	/**
	 * Holds the view of the last editor whose onCreate got past the photo check; loadSticker needs
	 * it to be set.
	 */
	private static StickerView stickerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap photo = null;
		// A missing path, an unreadable file and undecodable content all leave photo null.
		try (InputStream in = new FileInputStream(getIntent().getStringExtra("image_uri"))) {
			photo = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
		}
		if (photo == null) {
			setResult(WelcomeActivity.IMAGE_NOT_FOUND);
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		((ImageView) findViewById(R.id.photo)).setImageBitmap(photo);
		stickerView = findViewById(R.id.sticker_view);

		findViewById(R.id.btn_add_shape).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// The answer arrives in onActivityResult under PICK_SHAPE_IMAGE.
				startActivityForResult(intent, PICK_SHAPE_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the editor as it is.
		if (requestCode == PICK_SHAPE_IMAGE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			Intent intent = new Intent(MainActivity.this, ShapeActivity.class);
			intent.putExtra("ImageUri", data.getData().toString());
			startActivity(intent);
		}
	}

	/**
	 * Adds the drawable to the editor's sticker view as a new, current sticker.
	 */
	public static void loadSticker(BitmapDrawable drawable) {
		// Works only after an editor's onCreate has set stickerView.
		stickerView.addSticker(new Sticker(drawable));
	}
}
