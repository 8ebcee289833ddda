/*
 * Robolectric test of the photo flow as WelcomeActivity drives it. Started activities are read
 * from the welcome shadow and their results are fed back with receiveResult. CropImage and
 * MainActivity are built from the Intents that WelcomeActivity starts. The helpers share welcome,
 * shadow and cropRequest, so they must run in order: openPicker, pickPhoto, then returnFromCrop.
 * The expected rectangles and sizes assume the bundled test photo is 300 by 200 pixels.
 */
package com.fenrania.pixel.effect;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fenrania.pixel.effect.ImageCrop.CropImage;
import com.fenrania.pixel.effect.ImageCrop.CropImageView;
import com.fenrania.pixel.effect.activity.MainActivity;
import com.fenrania.pixel.effect.activity.WelcomeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, the storage permission, the picker, the crop and the editor, run through
 * WelcomeActivity as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {
	/**
	 * pickPhoto registers a stream for exactly this URI, so the picker result must carry it.
	 */
	private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

	private WelcomeActivity welcome;
	private ShadowActivity shadow;
	private Intent cropRequest;

	/** Opens the welcome screen and presses Start with the permission already granted. */
	private Intent openPicker() {
		// With the permission granted beforehand, Start goes straight to the picker.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadow = shadowOf(welcome);
		welcome.findViewById(R.id.btn_start).performClick();
		return shadow.getNextStartedActivity();
	}

	/** Picks the test photo and returns the crop screen that opens on it. */
	private CropImage pickPhoto(Intent picker) {
		// Reading this URI through the content resolver yields the bundled test photo.
		shadowOf(welcome.getContentResolver()).registerInputStreamSupplier(PICKED,
				() -> getClass().getResourceAsStream("/photo.jpg"));
		// WelcomeActivity answers a picked photo by starting CropImage, which is checked next.
		shadow.receiveResult(picker, RESULT_OK, new Intent().setData(PICKED));
		cropRequest = shadow.getNextStartedActivity();
		assertEquals(CropImage.class.getName(), cropRequest.getComponent().getClassName());
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
	}

	/** Hands the crop screen's result back to the welcome screen. */
	private Intent returnFromCrop(CropImage crop) {
		assertTrue(crop.isFinishing());
		// Passes on the crop's result code and Intent as the system would.
		shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// Null when WelcomeActivity starts nothing.
		return shadow.getNextStartedActivity();
	}

	@Test
	public void permissionThenPickThenCropOpensEditorWithSquare() {
		// No grant here, so Start must ask for the permission first.
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadow = shadowOf(welcome);
		welcome.findViewById(R.id.btn_start).performClick();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
		assertEquals(WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
		welcome.onRequestPermissionsResult(1, new String[] { WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_DENIED });
		// A denial starts nothing, and the grant that follows opens the picker.
		assertNull(shadow.getNextStartedActivity());
		welcome.onRequestPermissionsResult(1, new String[] { WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		Intent picker = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals("image/*", picker.getType());

		CropImage crop = pickPhoto(picker);
		crop.findViewById(R.id.save).performClick();
		Intent edit = returnFromCrop(crop);
		// The editor Intent from WelcomeActivity names the saved crop under "image_uri".
		MainActivity main = Robolectric.buildActivity(MainActivity.class, edit).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.photo)).getDrawable()).getBitmap();
		// The default 1:1 box on a 300x200 photo is 200 pixels square, and that is what the editor
		// shows.
		assertEquals(200, shown.getWidth());
		assertEquals(200, shown.getHeight());
	}

	@Test
	public void cancelledPickerShowsError() {
		Intent picker = openPicker();
		// A cancelled picker returns no data Intent.
		shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertEquals(welcome.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void cancelledCropOpensNoEditor() {
		CropImage crop = pickPhoto(openPicker());
		crop.findViewById(R.id.discard).performClick();
		// Discard leaves the Intent from onCreate in place, and it has no path.
		assertFalse(shadowOf(crop).getResultIntent().hasExtra("image-path"));
		assertNull(returnFromCrop(crop));
	}

	@Test
	public void unloadablePhotoReturnsImageNotFoundAndError() {
		CropImage crop = pickPhoto(openPicker());
		crop.findViewById(R.id.save).performClick();
		Intent edit = returnFromCrop(crop);
		// Deleting the saved crop makes MainActivity's decode fail, so it finishes with
		// IMAGE_NOT_FOUND, which is passed back to WelcomeActivity.
		new File(edit.getStringExtra("image_uri")).delete();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, edit).setup().get();
		assertTrue(main.isFinishing());
		shadow.receiveResult(edit, shadowOf(main).getResultCode(), null);
		assertEquals(welcome.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cropBoxStaysOnPhotoAndKeepsItsRatio() {
		CropImageView view = pickPhoto(openPicker()).findViewById(R.id.crop_view);
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		// The same fit scale that CropImageView uses, with the photo's centre at the view's
		// centre.
		float k = Math.min(view.getWidth() / 300f, view.getHeight() / 200f);
		// The largest 1:1 box on 300x200 is 200 square, with left = (300 - 200) / 2 = 50.
		assertEquals(new Rect(50, 0, 250, 200), view.getCropRect());
		// Dragged far right, the box stops at the photo's edge.
		StickerTest.touch(view, cx, cy, cx + 500, cy + 500);
		// The drag starts at the centre, inside the box and off the corner, so it moves the box. x
		// clamps to right 300 and y stays at 0, giving left 100.
		assertEquals(new Rect(100, 0, 300, 200), view.getCropRect());
		// Its lower right corner sizes it, square still.
		StickerTest.touch(view, cx + 150 * k, cy + 100 * k, cx + 100 * k, cy + 80 * k);
		// The corner is photo point (300, 200), 150 and 100 from the centre. Moving 50 left in
		// photo pixels shrinks the width to 150, and the 20 upward is ignored.
		assertEquals(new Rect(100, 0, 250, 150), view.getCropRect());
	}
}
