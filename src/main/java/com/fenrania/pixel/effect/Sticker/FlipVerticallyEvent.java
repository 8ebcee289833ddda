/*
 * Flip icon handler that passes direction code 2 to flipCurrentSticker.
 */
package com.fenrania.pixel.effect.Sticker;

public class FlipVerticallyEvent extends AbstractFlipEvent {
  @Override
  protected int getFlipDirection() {
    return 2;
  }
}
