/*
 * Shared numeric constants for pitch and frame timing, including sentinel values that mark an
 * invalid frequency.
 */
package com.sydalin.ui.rollingcanvas.utils;

public class Constants {
  public static final float BAR_POSITION_RATIO = 0.5F;
  
  public static final int FRAME_HOP_SIZE_MS = 10;
  
  public static final float INVALID_FREQ_CENTS = -10000.0F;
  
  public static final float INVALID_FREQ_HZ = -1.0F;
  
  /**
   * An octave spans 1200 cents, so a 2:1 frequency ratio equals this many cents.
   */
  public static final int PER_OCTAVE = 1200;
}
