/*
 * Entry screen that turns a picked photo into a cropped file and opens the editor with it.
 * Pressing start checks storage permission, creates the temp folder and opens the image picker. If
 * permission has to be requested, a grant in onRequestPermissionsResult continues the same way.
 * onActivityResult chains the steps by request code: it copies the picked photo, opens the crop
 * screen on mFileTemp with a square aspect, then passes the cropped file's path to MainActivity as
 * "image_uri".
 */
package com.fenrania.pixel.effect.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fenrania.pixel.effect.ImageCrop.CropImage;
import com.fenrania.pixel.effect.R;
import com.fenrania.pixel.effect.utils.GoogleAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WelcomeActivity extends AppCompatActivity {
	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Result code checked when MainActivity returns to the EDIT_IMAGE request. It triggers the
	 * error toast.
	 */
	public static final int IMAGE_NOT_FOUND = 1234;

	public static final String TEMP_PHOTO_FILE_NAME = "image.jpg";
	/**
	 * Request codes that route each returning screen in onActivityResult.
	 */
	private static final int PICK_IMAGE = 123;
	private static final int EDIT_IMAGE = 100;
	private static final int REQUEST_CODE_CROP_IMAGE = 103;

	/**
	 * Destination for the picked photo and the path given to the crop screen. It is null until
	 * createAppDir runs.
	 */
	private File mFileTemp;

	private GoogleAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);

		// Initializes the ads SDK at startup. The completion callback does nothing.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		interstitial = new GoogleAd(WelcomeActivity.this);

		findViewById(R.id.btn_start).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (checkAndRequestPermission()) {
					createAppDir();
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, PICK_IMAGE);
				}
			}
		});
	}

	/**
	 * Returns true when storage writes are allowed: always below API 23, otherwise only if already
	 * granted. When not granted, it asks with request code 1 and returns false, so the caller
	 * waits for onRequestPermissionsResult.
	 */
	private boolean checkAndRequestPermission() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
			{
				Log.v("Permission check", "Permission is granted");
				return true;
			} else {

				Log.v("Permission check", "Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				return false;
			}
		}
		else {
			Log.v("Permission check", "Permission is granted");
			return true;
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1: {

				// Only a grant continues to the picker. A denial does nothing, and the user can
				// press start again.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.v("Permission check",
							"Permission: " + permissions[0] + "was "
									+ grantResults[0]);
					createAppDir();
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, PICK_IMAGE);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE) {
			// Copies the picked content into mFileTemp so the cropper gets a file path.
			// createAppDir ran before the picker, so mFileTemp is set. A failed copy shows an
			// error and starts no crop.
			if (resultCode == RESULT_OK && data.getData() != null) {
				try (InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp)) {

					copyStream(inputStream, fileOutputStream);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), R.string.error_occured,
							Toast.LENGTH_LONG).show();
					return;
				}
				startCropImage();
			} else {
				Toast.makeText(getApplicationContext(), R.string.error_occured,
						Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
			// The crop screen returns the saved file in the "image-path" extra. A missing path
			// ends the flow without a message.
			String path = data.getStringExtra("image-path");

			Log.i("Hello", "" + path);
			if (path == null) {
				return;
			}

			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			intent.putExtra("image_uri", path);
			// Waits for a result so that IMAGE_NOT_FOUND from the editor can be reported.
			startActivityForResult(intent, EDIT_IMAGE);
			interstitial.displayInterstitial();
		} else if (requestCode == EDIT_IMAGE) {
			if (resultCode == IMAGE_NOT_FOUND) {
				Toast.makeText(getApplicationContext(), R.string.error_occured,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void startCropImage() {
		Intent intent = new Intent(WelcomeActivity.this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);

		// Equal aspect values ask for a square crop.
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 3);

		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Both streams are left open for the caller
	 * to close, which the try-with-resources in onActivityResult does.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Creates the app's temp folder under external storage. It then points mFileTemp at image.jpg
	 * in that folder when storage is mounted, otherwise at image.jpg in internal app storage.
	 * Repeated calls reuse the same file name, so each picked photo overwrites the previous one.
	 */
	private void createAppDir() {
		File tempDir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/" + getString(R.string.app_name) + "/temp");
		tempDir.mkdirs();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory()
					.toString() + "/" + getString(R.string.app_name)
					+ "/temp/", TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
	}
}
