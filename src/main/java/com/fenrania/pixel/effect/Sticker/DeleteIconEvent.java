/*
 * Icon handler that deletes the current sticker when the touch is released; touch down and move do
 * nothing.
 */
package com.fenrania.pixel.effect.Sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {

  @Override public void onActionDown(StickerView stickerView, MotionEvent event) {
  }

  @Override public void onActionMove(StickerView stickerView, MotionEvent event) {
  }

  @Override public void onActionUp(StickerView stickerView, MotionEvent event) {
    stickerView.removeCurrentSticker();
  }

}
