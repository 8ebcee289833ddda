/*
 * Flip icon handler that passes direction code 3 to flipCurrentSticker.
 */
package com.fenrania.pixel.effect.Sticker;

public class FlipBothDirectionsEvent extends AbstractFlipEvent {

  @Override
  protected int getFlipDirection() {
    return 3;
  }
}
