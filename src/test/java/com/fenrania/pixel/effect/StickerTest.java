/*
 * Opens MainActivity on a copy of photo.jpg, hands loadSticker a blank 100 × 50 bitmap, and drives
 * the StickerView with touch sequences. Positions are read back through mapPoint, whose arguments
 * are fractions of the sticker: (0.5, 0.5) is its centre, and (0, 0) and (1, 1) are its corners.
 * The icon taps at the corners and the top middle assume the new sticker is still current.
 * openEditor is shared with ShapeActivityTest, which opens the shape screen from the same editor.
 */
package com.fenrania.pixel.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenrania.pixel.effect.Sticker.Sticker;
import com.fenrania.pixel.effect.Sticker.StickerView;
import com.fenrania.pixel.effect.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A sticker handed to MainActivity.loadSticker, then touched on its view and its icons.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
	private StickerView view;
	private Sticker sticker;

	/** The editor, opened on a copy of the test photo as WelcomeActivity opens it. */
	static MainActivity openEditor() throws IOException {
		// REPLACE_EXISTING keeps the copy from failing if the file is already in the files
		// directory.
		File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
		Files.copy(StickerTest.class.getResourceAsStream("/photo.jpg"), photo.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// The image_uri extra carries a plain file path, not a URI string.
		return Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("image_uri", photo.getPath())).setup().get();
	}

	@Before
	public void loadSticker() throws IOException {
		MainActivity main = openEditor();
		view = main.findViewById(R.id.sticker_view);
		MainActivity.loadSticker(new BitmapDrawable(main.getResources(),
				Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
		// The loaded sticker is expected to become the view's current one.
		sticker = view.getCurrentSticker();
	}

	/** One finger down, moved once and lifted. */
	static void touch(View view, float fromX, float fromY, float toX, float toY) {
		// Down, a single move straight to the target, and up, all stamped with the same time.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private void touch(float[] from, float toX, float toY) {
		touch(view, from[0], from[1], toX, toY);
	}

	/**
	 * A tap is a touch that moves to where it started.
	 */
	private void tap(float[] at) {
		touch(at, at[0], at[1]);
	}

	@Test
	public void loadedStickerShowsCentredAndFitted() {
		assertEquals(100, sticker.getWidth());
		float[] topLeft = sticker.mapPoint(0, 0), bottomRight = sticker.mapPoint(1, 1);
		// Corner x-coordinates that sum to the view width put the midpoint at the centre: in a
		// 320-wide view, corners at 110 and 210 sum to 320.
		assertEquals(view.getWidth(), topLeft[0] + bottomRight[0], 0.01f);
		assertEquals(view.getHeight(), topLeft[1] + bottomRight[1], 0.01f);
		assertTrue(topLeft[0] > 0 && bottomRight[0] < view.getWidth());
	}

	@Test
	public void touchSelectsAndDragsSticker() {
		// (1, 1) lies off the sticker near the view's corner, so this tap deselects the sticker
		// that loading had made current.
		tap(new float[] { 1, 1 });
		assertNull(view.getCurrentSticker());
		float[] centre = sticker.mapPoint(0.5f, 0.5f);
		touch(centre, centre[0] + 10, centre[1] + 20);
		assertSame(sticker, view.getCurrentSticker());
		assertEquals(centre[0] + 10, sticker.mapPoint(0.5f, 0.5f)[0], 0.01f);
		assertEquals(centre[1] + 20, sticker.mapPoint(0.5f, 0.5f)[1], 0.01f);
	}

	@Test
	public void deleteIconRemovesSticker() {
		// The centre is read first; after the delete icon is tapped, a tap there must still find
		// no sticker.
		float[] centre = sticker.mapPoint(0.5f, 0.5f);
		tap(sticker.mapPoint(0, 0));
		assertNull(view.getCurrentSticker());
		tap(centre);
		assertNull(view.getCurrentSticker());
	}

	@Test
	public void flipIconsMirrorStickerEachWay() {
		// Top-right flips horizontally and bottom-left vertically; the top-middle tap then leaves
		// both flips false.
		tap(sticker.mapPoint(1, 0));
		assertTrue(sticker.isFlippedHorizontally());
		assertFalse(sticker.isFlippedVertically());
		tap(sticker.mapPoint(0, 1));
		assertTrue(sticker.isFlippedHorizontally());
		assertTrue(sticker.isFlippedVertically());
		tap(sticker.mapPoint(0.5f, 0));
		assertFalse(sticker.isFlippedHorizontally());
		assertFalse(sticker.isFlippedVertically());
	}

	@Test
	public void zoomIconScalesAndTurnsStickerUnderFingerAndReports() {
		// An array holds the sticker the listener is given, because a lambda cannot assign a local
		// variable.
		Sticker[] finished = new Sticker[1];
		view.setOnStickerOperationListener(s -> finished[0] = s);
		float[] centre = sticker.mapPoint(0.5f, 0.5f), corner = sticker.mapPoint(1, 1);
		// A quarter turn on, twice as far from the centre.
		float toX = centre[0] - 2 * (corner[1] - centre[1]), toY = centre[1] + 2 * (corner[0] - centre[0]);
		touch(corner, toX, toY);
		// The corner must land exactly under the finger while the centre stays put.
		assertEquals(toX, sticker.mapPoint(1, 1)[0], 0.01f);
		assertEquals(toY, sticker.mapPoint(1, 1)[1], 0.01f);
		assertEquals(centre[0], sticker.mapPoint(0.5f, 0.5f)[0], 0.01f);
		assertSame(sticker, finished[0]);
	}
}
