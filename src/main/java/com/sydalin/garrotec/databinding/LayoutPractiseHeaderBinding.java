package com.sydalin.garrotec.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Binding for the practise header; all three views are final and assigned once in the constructor.
 */
public final class LayoutPractiseHeaderBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  public LayoutPractiseHeaderBinding(@NonNull Toolbar toolbar, @NonNull ImageView image,
      @NonNull TextView title) {
    this.toolbar = toolbar;
    this.image = image;
    this.title = title;
  }

}
