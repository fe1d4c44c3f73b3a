/*
 * Connects a RecordingWithPitchFragment's view fields to the views of an inflated layout, and
 * later releases them. The constructor looks up each field by its resource id under the source
 * view, and unbind nulls the same eight fields. Each binding object can be unbound only once,
 * because the first unbind clears its target reference.
 */
package com.sydalin.garrotec.legacy.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.R;

public class RecordingWithPitchFragment_ViewBinding implements Unbinder {
  public RecordingWithPitchFragment target;

  /**
   * Every lookup is required: ButterKnife's Utils throws if an id is absent from the source view,
   * or if the found view is not of the requested class, so a layout change that drops one of these
   * ids fails here at bind time.
   */
  public RecordingWithPitchFragment_ViewBinding(RecordingWithPitchFragment target, View source) {
    this.target = target;

    target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.fragmentHolder, "field 'fragmentHolder'", FrameLayout.class);
    target.popupBkg = Utils.findRequiredView(source, R.id.popupBkg, "field 'popupBkg'");
    target.uploadRecordingToS3ProgressLayout = Utils.findRequiredViewAsType(source, R.id.uploadRecordingToS3ProgressLayout, "field 'uploadRecordingToS3ProgressLayout'", ConstraintLayout.class);
    target.audioUploadToS3ProgressView = Utils.findRequiredViewAsType(source, R.id.audioUploadToS3ProgressView, "field 'audioUploadToS3ProgressView'", CircularProgressBar.class);
    target.loadingScreenActivity = Utils.findRequiredViewAsType(source, R.id.loading_scrn_actvity, "field 'loadingScreenActivity'", ConstraintLayout.class);
    target.loadingBlurScreen = Utils.findRequiredViewAsType(source, R.id.loadingBlurScreen, "field 'loadingBlurScreen'", ConstraintLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordingWithPitchFragment target = this.target;
    // Taking the target out and nulling it first makes a second unbind fail at once instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;
    target.popupBkg = null;
    target.uploadRecordingToS3ProgressLayout = null;
    target.audioUploadToS3ProgressView = null;
    target.loadingScreenActivity = null;
    target.loadingBlurScreen = null;
    target.loadingView = null;
    target.closeButton = null;
  }
}
