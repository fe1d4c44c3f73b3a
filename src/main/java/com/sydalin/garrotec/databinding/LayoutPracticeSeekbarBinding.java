package com.sydalin.garrotec.databinding;

import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

/**
 * Binding for the practice seek bar; both views are final and set once here.
 */
public final class LayoutPracticeSeekbarBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  public LayoutPracticeSeekbarBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

}
