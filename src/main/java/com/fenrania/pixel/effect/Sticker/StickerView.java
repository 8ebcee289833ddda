/*
 * Sticker editor view: stickers draw in list order, so later ones sit on top, and only
 * currentSticker gets a border and icons. Icon event objects react to touches by calling back
 * flipCurrentSticker, removeCurrentSticker or zoomAndRotateCurrentSticker. Each down stores the
 * current matrix and touch point. Every later move rebuilds the matrix from that snapshot plus the
 * total finger movement, so rounding does not build up over a gesture.
 */
package com.fenrania.pixel.effect.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrania.pixel.effect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers in the order they were added and, around the current one, an icon for each
 * icon event. A touch that starts on an icon sends its down, move and up to that icon's event; one
 * that starts on a sticker makes the topmost sticker there current and drags it.
 */
public class StickerView extends View {

  /**
   * ICONS, ICON_PLACES and iconEvents are parallel arrays: index i draws ICONS[i] at
   * ICON_PLACES[i] and sends touches to iconEvents[i], so a new icon needs an entry in all three.
   */
  private static final int[] ICONS = {R.drawable.ic_sticker_delete, R.drawable.ic_sticker_flip_h,
      R.drawable.ic_sticker_flip_v, R.drawable.ic_sticker_flip_both, R.drawable.ic_sticker_zoom};
  /**
   * Each icon's place, as fractions of the sticker's width and height.
   */
  private static final float[][] ICON_PLACES = {{0, 0}, {1, 0}, {0, 1}, {0.5f, 0}, {1, 1}};

  private final StickerIconEvent[] iconEvents = {new DeleteIconEvent(),
      new FlipHorizontallyEvent(), new FlipVerticallyEvent(), new FlipBothDirectionsEvent(),
      new ZoomIconEvent()};
  private final Drawable[] iconDrawables = new Drawable[ICONS.length];
  private final int iconSize;
  private final List<Sticker> stickers = new ArrayList<>();
  private final Paint borderPaint = new Paint();
  /**
   * The current sticker's matrix and the touch point at the last down, which drags and zooms
   * start from.
   */
  private final Matrix downMatrix = new Matrix();
  private float downX, downY;
  /**
   * -1 means the current touch did not start on an icon.
   */
  private int touchedIcon = -1;
  private Sticker currentSticker;
  private OnStickerOperationListener onStickerOperationListener;

  public StickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    iconSize = Math.round(32 * getResources().getDisplayMetrics().density);
    for (int i = 0; i < ICONS.length; i++) {
      iconDrawables[i] = context.getDrawable(ICONS[i]);
    }
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(Color.WHITE);
  }

  /**
   * Adds the sticker centred and fitted inside the view with room for its icons, and makes it the
   * current one.
   */
  public void addSticker(Sticker sticker) {
    // Leaves one icon size of margin on each side. Example: a 1000x800 view, 64-pixel icons and a
    // 200x100 sticker give scale min(872/200, 672/100) = 4.36, so the sticker shows at 872x436
    // with its corner at (64, 182).
    float scale = Math.min((getWidth() - 2f * iconSize) / sticker.getWidth(),
        (getHeight() - 2f * iconSize) / sticker.getHeight());
    sticker.getMatrix().setScale(scale, scale);
    sticker.getMatrix().postTranslate((getWidth() - scale * sticker.getWidth()) / 2,
        (getHeight() - scale * sticker.getHeight()) / 2);
    stickers.add(sticker);
    currentSticker = sticker;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    for (Sticker sticker : stickers) {
      sticker.draw(canvas);
    }
    if (currentSticker == null) {
      return;
    }
    // The border is four lines between the mapped corners rather than a rectangle, so it follows
    // turns.
    float[] a = currentSticker.mapPoint(0, 0), b = currentSticker.mapPoint(1, 0),
        c = currentSticker.mapPoint(1, 1), d = currentSticker.mapPoint(0, 1);
    canvas.drawLines(new float[] {a[0], a[1], b[0], b[1], b[0], b[1], c[0], c[1], c[0], c[1], d[0],
        d[1], d[0], d[1], a[0], a[1]}, borderPaint);
    for (int i = 0; i < ICONS.length; i++) {
      float[] p = currentSticker.mapPoint(ICON_PLACES[i][0], ICON_PLACES[i][1]);
      // Icons are centred on their mapped points and stay upright whatever the sticker's turn.
      iconDrawables[i].setBounds(Math.round(p[0]) - iconSize / 2, Math.round(p[1]) - iconSize / 2,
          Math.round(p[0]) + iconSize / 2, Math.round(p[1]) + iconSize / 2);
      iconDrawables[i].draw(canvas);
    }
  }

  private int iconAt(float x, float y) {
    // Icons exist only around a current sticker. Where they overlap, as on a small sticker, the
    // lowest index wins.
    for (int i = 0; currentSticker != null && i < ICONS.length; i++) {
      float[] p = currentSticker.mapPoint(ICON_PLACES[i][0], ICON_PLACES[i][1]);
      if (Math.abs(x - p[0]) <= iconSize / 2f && Math.abs(y - p[1]) <= iconSize / 2f) {
        return i;
      }
    }
    return -1;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        touchedIcon = iconAt(downX, downY);
        if (touchedIcon < 0) {
          currentSticker = null;
          // The loop keeps the last match, which draws last and so is topmost. A touch on empty
          // space leaves no current sticker.
          for (Sticker sticker : stickers) {
            if (sticker.contains(downX, downY)) {
              currentSticker = sticker;
            }
          }
        }
        if (currentSticker != null) {
          downMatrix.set(currentSticker.getMatrix());
        }
        if (touchedIcon >= 0) {
          iconEvents[touchedIcon].onActionDown(this, event);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (touchedIcon >= 0) {
          iconEvents[touchedIcon].onActionMove(this, event);
        } else if (currentSticker != null) {
          // The matrix is reset to the snapshot, then translated by the whole distance from the
          // down point.
          currentSticker.getMatrix().set(downMatrix);
          currentSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (touchedIcon >= 0) {
          iconEvents[touchedIcon].onActionUp(this, event);
        }
        touchedIcon = -1;
        break;
      default:
        break;
    }
    invalidate();
    return true;
  }

  /**
   * Direction codes: 1 horizontally, 2 vertically, 3 both. Called by the flip icons, which show
   * only around a current sticker.
   */
  public void flipCurrentSticker(int direction) {
    // Requires a current sticker. The flip is drawn about the sticker's centre and leaves its
    // matrix alone.
    currentSticker.flip(direction);
    invalidate();
  }

  public void removeCurrentSticker() {
    stickers.remove(currentSticker);
    currentSticker = null;
    invalidate();
  }

  /**
   * Scales and turns the current sticker about its centre by as much as the finger has moved away
   * from and around that centre since the down, so the touched icon follows the finger.
   */
  public void zoomAndRotateCurrentSticker(MotionEvent event) {
    Matrix matrix = currentSticker.getMatrix();
    // Starting from the snapshot makes scale and angle totals since the down. The centre is read
    // after the reset, so it is the centre at the down.
    matrix.set(downMatrix);
    float[] centre = currentSticker.mapPoint(0.5f, 0.5f);
    float dx = event.getX() - centre[0], dy = event.getY() - centre[1];
    float downDx = downX - centre[0], downDy = downY - centre[1];
    // Example: the finger went down 100 pixels right of the centre and is now 150 pixels straight
    // below it, giving scale 1.5 and a turn of 90 degrees.
    float scale = (float) (Math.hypot(dx, dy) / Math.hypot(downDx, downDy));
    float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(downDy, downDx));
    // Scale and turn use the same pivot, so the centre stays put.
    matrix.postScale(scale, scale, centre[0], centre[1]);
    matrix.postRotate(degrees, centre[0], centre[1]);
    invalidate();
  }

  public Sticker getCurrentSticker() {
    return currentSticker;
  }

  public OnStickerOperationListener getOnStickerOperationListener() {
    return onStickerOperationListener;
  }

  public void setOnStickerOperationListener(OnStickerOperationListener listener) {
    onStickerOperationListener = listener;
  }
}
