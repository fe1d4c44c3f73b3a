package com.sydalin.garrotec.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the download progress screen's root, status icon and status text.
 */
public final class FragmentDownloadProgressUiBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView statusText;

  public FragmentDownloadProgressUiBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView iconImage, @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.statusText = statusText;
  }

}
