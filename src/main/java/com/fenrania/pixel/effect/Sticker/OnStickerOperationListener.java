/*
 * Single callback that StickerView stores and hands out through getOnStickerOperationListener.
 */
package com.fenrania.pixel.effect.Sticker;

/**
 * Told by the zoom icon when the user lifts the finger after zooming and turning a sticker.
 */
public interface OnStickerOperationListener {

  void onStickerZoomFinished(Sticker sticker);
}
