/*
 * Holds a drawable and the matrix that StickerView edits in place through getMatrix. Local space
 * runs from 0 to the intrinsic width and height. mapPoint and contains convert between that space
 * and view coordinates, and draw applies the matrix first, then the flip.
 */
package com.fenrania.pixel.effect.Sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One sticker: a drawable whose place, scale and turn are in its matrix. Mirroring is kept apart
 * and applied about the sticker's own centre when drawn, so the icons around it keep their places.
 */
public class Sticker {

  private final Drawable drawable;
  private final Matrix matrix = new Matrix();
  private boolean flippedHorizontally, flippedVertically;

  public Sticker(Drawable drawable) {
    this.drawable = drawable;
    // Setting the bounds to the intrinsic size creates the local space that mapPoint, contains and
    // the flip pivot rely on.
    drawable.setBounds(0, 0, getWidth(), getHeight());
  }

  public Matrix getMatrix() {
    return matrix;
  }

  public int getWidth() {
    return drawable.getIntrinsicWidth();
  }

  public int getHeight() {
    return drawable.getIntrinsicHeight();
  }

  public boolean isFlippedHorizontally() {
    return flippedHorizontally;
  }

  public boolean isFlippedVertically() {
    return flippedVertically;
  }

  /**
   * Direction codes as the flip icons give them: 1 horizontally, 2 vertically, 3 both.
   */
  public void flip(int direction) {
    // XOR toggles the flags: flipping the same way twice restores the sticker, and code 3 toggles
    // both.
    flippedHorizontally ^= (direction & 1) != 0;
    flippedVertically ^= (direction & 2) != 0;
  }

  /**
   * Where the point at these fractions of the sticker's width and height shows in the view.
   */
  public float[] mapPoint(float fractionX, float fractionY) {
    float[] point = {fractionX * getWidth(), fractionY * getHeight()};
    matrix.mapPoints(point);
    return point;
  }

  public boolean contains(float x, float y) {
    Matrix inverse = new Matrix();
    matrix.invert(inverse);
    float[] point = {x, y};
    inverse.mapPoints(point);
    // Testing the inverse-mapped point against the local rectangle works for turned and scaled
    // stickers, and points on the edges count as inside.
    return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
  }

  public void draw(Canvas canvas) {
    canvas.save();
    canvas.concat(matrix);
    canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, getWidth() / 2f,
        getHeight() / 2f);
    drawable.draw(canvas);
    canvas.restore();
  }
}
