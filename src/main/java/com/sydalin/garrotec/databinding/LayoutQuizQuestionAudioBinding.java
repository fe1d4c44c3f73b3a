package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * The root is held as a plain View, so a caller that needs layout-specific methods must cast it
 * first.
 */
public final class LayoutQuizQuestionAudioBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final View rootView;

  @NonNull
  public final TextView text;

  public LayoutQuizQuestionAudioBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull CircularProgressBar progressBar, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.progressBar = progressBar;
    this.text = text;
  }

}
