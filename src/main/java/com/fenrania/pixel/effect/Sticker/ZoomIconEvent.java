/*
 * Icon handler that zooms and rotates the current sticker on every move, then reports the finished
 * zoom when the touch is released.
 */
package com.fenrania.pixel.effect.Sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {

  @Override public void onActionDown(StickerView stickerView, MotionEvent event) {
  }

  @Override public void onActionMove(StickerView stickerView, MotionEvent event) {
    stickerView.zoomAndRotateCurrentSticker(event);
  }

  @Override public void onActionUp(StickerView stickerView, MotionEvent event) {
    // The listener is optional, so release does nothing when none is set.
    if (stickerView.getOnStickerOperationListener() != null) {
      stickerView.getOnStickerOperationListener()
          .onStickerZoomFinished(stickerView.getCurrentSticker());
    }
  }
}
