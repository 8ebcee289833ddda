/*
 * Base for sticker icon handlers that ignore touch down and move, and on release pass the
 * subclass's direction code to flipCurrentSticker.
 */
package com.fenrania.pixel.effect.Sticker;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {

  protected abstract int getFlipDirection();

  @Override public void onActionDown(StickerView stickerView, MotionEvent event) {
  }

  @Override public void onActionMove(StickerView stickerView, MotionEvent event) {
  }

  @Override public void onActionUp(StickerView stickerView, MotionEvent event) {
    stickerView.flipCurrentSticker(getFlipDirection());
  }
}
