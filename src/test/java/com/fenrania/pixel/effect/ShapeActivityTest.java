/*
 * Runs ShapeActivity the way the editor opens it: setup clicks the add-shape button in
 * MainActivity, answers the picker with a content URI that serves the test resource photo.jpg,
 * then builds ShapeActivity from the intent MainActivity started next. The tests read
 * ShapeActivity's static fields (image, orignalBitmap, filterBmp, frameBmp, frameLayout,
 * mainLayout) directly, so each check depends on the activity having written them during setup or
 * on a click. MainActivity.help is static and shared, and setup sets it to 0 so that every run
 * begins as a first visit.
 */
package com.fenrania.pixel.effect;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.pixel.effect.Sticker.Sticker;
import com.fenrania.pixel.effect.Sticker.StickerView;
import com.fenrania.pixel.effect.activity.MainActivity;
import com.fenrania.pixel.effect.activity.ShapeActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The shape screen, opened from the editor with a picked photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeActivityTest {
	/**
	 * The resolver shadow serves photo.jpg for this URI, and the picker result carries it, so
	 * ShapeActivity reads the photo through it.
	 */
	private static final Uri PICKED = Uri.parse("content://media/external/images/media/8");
	private MainActivity main;
	private ShapeActivity shape;

	@Before
	public void openShapeScreenFromEditor() throws IOException {
		// A static value left by an earlier test would otherwise carry over; 0 makes this visit
		// show the help, which helpFadesOutOnFirstVisitOnly checks turns it into 1.
		MainActivity.help = 0;
		main = StickerTest.openEditor();
		main.findViewById(R.id.btn_add_shape).performClick();
		// The click starts the picker, and the picker's intent is taken off the shadow's queue so
		// that the result can be delivered against it.
		Intent picker = shadowOf(main).getNextStartedActivity();
		// This is registered before ShapeActivity is built, because the activity reads the URI
		// during setup: the undecodable-photo test shows a bad stream ending it there.
		shadowOf(main.getContentResolver()).registerInputStreamSupplier(PICKED,
				() -> getClass().getResourceAsStream("/photo.jpg"));
		// With RESULT_OK and the URI, MainActivity starts ShapeActivity, and the next queued
		// intent is built as is, so it carries whatever MainActivity put in it.
		shadowOf(main).receiveResult(picker, RESULT_OK, new Intent().setData(PICKED));
		shape = Robolectric.buildActivity(ShapeActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
	}

	/**
	 * Copies the nine values of the ImageView's matrix so that single entries can be read by the
	 * Matrix.MTRANS_X-style indexes.
	 */
	private static float[] imageMatrix() {
		float[] values = new float[9];
		ShapeActivity.image.getImageMatrix().getValues(values);
		return values;
	}

	/**
	 * Builds a two-finger event centred on (160, 160), with the fingers at 160 ± halfSpan on x, so
	 * the span is twice halfSpan; pointer 1 gets id 1 because both ids would otherwise be 0.
	 */
	private static void pinch(int action, float halfSpan) {
		PointerProperties[] pointers = { new PointerProperties(), new PointerProperties() };
		pointers[1].id = 1;
		PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
		coords[0].x = 160 - halfSpan;
		coords[1].x = 160 + halfSpan;
		coords[0].y = coords[1].y = 160;
		ShapeActivity.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void editorOpensShapeScreenWithPhotoToDragAndPinch() {
		// The decoded photo is 300 wide, and before any edit the view shows that very bitmap.
		assertEquals(300, ShapeActivity.orignalBitmap.getWidth());
		assertSame(ShapeActivity.orignalBitmap, shown());
		float[] before = imageMatrix();
		// A drag from (60, 160) to (70, 180) should move the translation by exactly 10 and 20.
		ShapeActivity.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 160, 0));
		ShapeActivity.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 70, 180, 0));
		assertEquals(before[Matrix.MTRANS_X] + 10, imageMatrix()[Matrix.MTRANS_X], 0.01f);
		assertEquals(before[Matrix.MTRANS_Y] + 20, imageMatrix()[Matrix.MTRANS_Y], 0.01f);
		// This is pointer-down for index 1, the second finger, at span 200; the moves then reach
		// 240 and 300.
		pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100);
		pinch(MotionEvent.ACTION_MOVE, 120);
		pinch(MotionEvent.ACTION_MOVE, 150);
		// 1.25 is 300 / 240, so the scale is expected to be measured from the first move's span
		// and not from the 200 at pointer-down, which would give 1.5.
		assertEquals(before[Matrix.MSCALE_X] * 1.25f, imageMatrix()[Matrix.MSCALE_X], 0.01f);
	}

	@Test
	public void undecodablePhotoClosesWithError() {
		// With invalid data not allowed, the shadow BitmapFactory yields no bitmap for bytes that
		// are not an image, instead of inventing one.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Uri text = Uri.parse("content://media/external/images/media/9");
		shadowOf(main.getContentResolver()).registerInputStreamSupplier(text,
				() -> new ByteArrayInputStream("not a photo".getBytes()));
		// Built straight from an intent with the ImageUri extra, bypassing the editor.
		ShapeActivity failed = Robolectric.buildActivity(ShapeActivity.class,
				new Intent(main, ShapeActivity.class).putExtra("ImageUri", text.toString())).setup().get();
		// The activity ends itself during setup and shows the error_occured text as a toast.
		assertTrue(failed.isFinishing());
		assertEquals(main.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelledPickerLeavesEditor() {
		main.findViewById(R.id.btn_add_shape).performClick();
		// A cancelled result with no data must start nothing; setup already took its two intents
		// off the queue, so any intent here would have come from this result.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Returns the bitmap the ImageView currently draws, for assertSame against the static fields.
	 */
	private static Bitmap shown() {
		return ((BitmapDrawable) ShapeActivity.image.getDrawable()).getBitmap();
	}

	@Test
	public void rotateAndFlipButtonsTransformWorkingBitmap() {
		// This array and the next are parallel: each button is paired with the operation its
		// bitmap's matrix should record, in the shadow Matrix's pre/post wording.
		int[] buttons = { R.id.btn_rotate_neg_5, R.id.btn_rotate_pos_5, R.id.btn_rotate_90,
				R.id.btn_flip_left, R.id.btn_flip_right };
		String[] operations = { "pre=[rotate -5.0]", "post=[rotate 5.0]", "post=[rotate 90.0]",
				"pre=[scale -1.0 1.0]", "pre=[scale 1.0 -1.0]" };
		for (int i = 0; i < buttons.length; i++) {
			Bitmap before = ShapeActivity.filterBmp;
			shape.findViewById(buttons[i]).performClick();
			String made = shadowOf(ShapeActivity.filterBmp).getDescription();
			// Only the last Matrix[ section is searched, since a shadow bitmap's description keeps
			// the history of the bitmaps it was made from.
			assertTrue(made, made.substring(made.lastIndexOf("Matrix[")).contains(operations[i]));
			// Each new bitmap must be made from the whole of the previous working bitmap, not from
			// a crop.
			assertTrue(made.contains("width " + before.getWidth() + " and height " + before.getHeight()));
			assertSame(ShapeActivity.filterBmp, shown());
		}
		// It ends 200 wide, not the 300 the photo decoded to.
		assertEquals(200, ShapeActivity.filterBmp.getWidth());
	}

	@Test
	public void tabsShowOnePanelEachWithHoverIcon() {
		// Each row holds a tab button, the panel it shows, its plain icon and its hover icon.
		int[][] tabs = { { R.id.btn_shape, R.id.shape_recycler, R.drawable.ic_shape, R.drawable.ic_shape_hover },
				{ R.id.btn_rotation, R.id.roatationLayout, R.drawable.ic_rotate, R.drawable.ic_rotate_hover },
				{ R.id.btn_effect, R.id.effect_recycler, R.drawable.ic_effect, R.drawable.ic_effect_hover } };
		for (int[] pressed : tabs) {
			shape.findViewById(pressed[0]).performClick();
			for (int[] tab : tabs) {
				assertEquals(tab == pressed ? View.VISIBLE : View.GONE, shape.findViewById(tab[1]).getVisibility());
				// Column 3 (hover) is expected only on the pressed tab and column 2 on the others;
				// getCreatedFromResId tells which resource the drawable came from.
				assertEquals(tab[tab == pressed ? 3 : 2], shadowOf(((ImageView) shape.findViewById(tab[0]))
						.getDrawable()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void shapeTapSetsAndShowsMask() {
		((RecyclerView) shape.findViewById(R.id.shape_recycler)).getChildAt(0).performClick();
		// The first shape in the list is mask_1, and one tap must both decode it into frameBmp and
		// set it as frameLayout's background.
		assertEquals(R.drawable.mask_1, shadowOf(ShapeActivity.frameBmp).getCreatedFromResId());
		assertEquals(R.drawable.mask_1, shadowOf(ShapeActivity.frameLayout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void effectTapFiltersPhotoAndNoneBringsItBack() {
		shape.findViewById(R.id.btn_effect).performClick();
		// Idling lets the RecyclerView lay out its items, so getChildAt finds them.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView effects = shape.findViewById(R.id.effect_recycler);
		// Item 1 is the gray effect; item 0 is the entry that gives back the unfiltered photo.
		assertEquals("gray", ((TextView) effects.getChildAt(1)).getText().toString());
		effects.getChildAt(1).performClick();
		assertTrue(shadowOf(ShapeActivity.filterBmp).getDescription().contains("ColorMatrixColorFilter"));
		assertSame(ShapeActivity.filterBmp, shown());
		effects.getChildAt(0).performClick();
		assertFalse(shadowOf(ShapeActivity.filterBmp).getDescription().contains("ColorMatrix"));
		// Removing the effect yields a new bitmap without a colour matrix but at the original
		// width.
		assertEquals(ShapeActivity.orignalBitmap.getWidth(), ShapeActivity.filterBmp.getWidth());
		assertSame(ShapeActivity.filterBmp, shown());
	}

	@Test
	public void doneHandsShapedStickerToEditorAndCloses() throws InterruptedException {
		shape.findViewById(R.id.btn_done).performClick();
		// Done ends only after work comes back to the main thread, so the loop idles the looper
		// every 20 ms, up to 250 times (about 5 s), until the activity finishes.
		for (int i = 0; i < 250 && !shape.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(shape.isFinishing());
		Sticker sticker = ((StickerView) main.findViewById(R.id.sticker_view)).getCurrentSticker();
		// The sticker is as wide as mainLayout, the area being captured.
		assertEquals(ShapeActivity.mainLayout.getWidth(), sticker.getWidth());
	}

	@Test
	public void backClosesWithoutSticker() {
		shape.findViewById(R.id.back).performClick();
		assertTrue(shape.isFinishing());
		// Back ends the screen without adding anything to the editor's sticker view.
		assertNull(((StickerView) main.findViewById(R.id.sticker_view)).getCurrentSticker());
	}

	@Test
	public void helpFadesOutOnFirstVisitOnly() {
		// The visit opened before the test showed the help, which hid itself once it had faded.
		assertEquals(View.GONE, shape.findViewById(R.id.imageHelp).getVisibility());
		assertEquals(1, MainActivity.help);
		// Reset so that the next visit again counts as the first.
		MainActivity.help = 0;
		// create() alone is enough for the help to show, so start and resume are skipped.
		ShapeActivity first = Robolectric.buildActivity(ShapeActivity.class, shape.getIntent()).create().get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.imageHelp).getVisibility());
		// Two seconds of main-looper time let the fade run to its end, and the fade hides the
		// view.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.GONE, first.findViewById(R.id.imageHelp).getVisibility());
		// help is now 1 again, so a further visit keeps the help hidden.
		ShapeActivity again = Robolectric.buildActivity(ShapeActivity.class, shape.getIntent()).create().get();
		assertEquals(View.GONE, again.findViewById(R.id.imageHelp).getVisibility());
	}
}
