/*
 * Binds a RecordingFragment's view fields from an inflated layout and sends clicks on nine
 * controls to the fragment's handler methods. The constructor looks up each id in source and
 * assigns the typed view to the fragment. For each clickable control it also keeps the raw view in
 * a field of this class and attaches a debouncing listener that calls the matching fragment
 * method. unbind undoes all of this once: it nulls the fragment's view fields, then removes each
 * listener through the stored views, so the views no longer hold a path back to the fragment.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.ui.common.views.SmartNornelinPitchGridView;
import com.sydalin.garrotec.legacy.views.SmartNornelinPitchView;

public class RecordingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also records whether bindings have already
   * been cleared.
   */
  public RecordingFragment target;

  /**
   * This and the eight view fields below exist only so unbind can remove the click listener from
   * each clickable control.
   */
  public View startRecordingView;

  public View stopRecordingView;

  public View playRecordingView;

  public View pausePlayRecordingView;

  public View submitRecordingView;

  public View restartRecordingView;

  public View nameYourSubmissionPopupView;

  public View doneSubmitView;

  public View settingsView;

  /**
   * Every lookup here is required: if an id is missing from source or the view has the wrong
   * class, Utils throws, and the quoted description names the field and the method involved.
   */
  public RecordingFragment_ViewBinding(final RecordingFragment target, View source) {
    this.target = target;

    // Reused for each clickable control: it is found once as a plain View, cast into the fragment
    // field, stored here and given the listener, so all four references point to the same object.
    View view;
    target.tvRecordingProgress = Utils.findRequiredViewAsType(source, R.id.tvRecordingProgress, "field 'tvRecordingProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivStartRecordingBtn, "field 'ivStartRecordingBtn' and method 'onClickStartRecording'");
    target.ivStartRecordingBtn = Utils.castView(view, R.id.ivStartRecordingBtn, "field 'ivStartRecordingBtn'", ImageView.class);
    startRecordingView = view;
    // The listener passes the clicked view through, so onClickStartRecording receives the same
    // object now held in ivStartRecordingBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartRecording(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStopRecordingBtn, "field 'ivStopRecordingBtn' and method 'onClickStopRecording'");
    target.ivStopRecordingBtn = Utils.castView(view, R.id.ivStopRecordingBtn, "field 'ivStopRecordingBtn'", ImageView.class);
    stopRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStopRecording(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayRecordingBtn, "field 'ivPlayRecordingBtn' and method 'onClickPlayRecording'");
    target.ivPlayRecordingBtn = Utils.castView(view, R.id.ivPlayRecordingBtn, "field 'ivPlayRecordingBtn'", ImageView.class);
    playRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayRecording(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPausePlayRecordingBtn, "field 'ivPausePlayRecordingBtn' and method 'onClickPausePlayRecording'");
    target.ivPausePlayRecordingBtn = Utils.castView(view, R.id.ivPausePlayRecordingBtn, "field 'ivPausePlayRecordingBtn'", ImageView.class);
    pausePlayRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPausePlayRecording(p0);
      }
    });
    // These two views have no listener, so they need no stored reference for unbind.
    target.submitRecordingLayout = Utils.findRequiredViewAsType(source, R.id.submitRecordingLayout, "field 'submitRecordingLayout'", ConstraintLayout.class);
    target.tvSubmitRecordTime = Utils.findRequiredViewAsType(source, R.id.tvSubmitRecordTime, "field 'tvSubmitRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmitRecording, "field 'btnSubmitRecording' and method 'onClickSubmitRecording'");
    target.btnSubmitRecording = Utils.castView(view, R.id.btnSubmitRecording, "field 'btnSubmitRecording'", Button.class);
    submitRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitRecording(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restartRecording, "field 'restartRecording' and method 'onClickRestartRecording'");
    target.restartRecording = Utils.castView(view, R.id.restartRecording, "field 'restartRecording'", LinearLayout.class);
    restartRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestartRecording(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameYourSubmissionPopup, "field 'nameYourSubmissionPopup' and method 'onClickNameYourSubmissionPopup'");
    target.nameYourSubmissionPopup = Utils.castView(view, R.id.nameYourSubmissionPopup, "field 'nameYourSubmissionPopup'", ConstraintLayout.class);
    nameYourSubmissionPopupView = view;
    // Unlike most handlers here, onClickNameYourSubmissionPopup takes no argument, so the clicked
    // view is dropped; onClickSubmitDone below does the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNameYourSubmissionPopup();
      }
    });
    target.etSubmissionName = Utils.findRequiredViewAsType(source, R.id.etSubmissionName, "field 'etSubmissionName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnDoneSubmit, "field 'btnDoneSubmit' and method 'onClickSubmitDone'");
    target.btnDoneSubmit = Utils.castView(view, R.id.btnDoneSubmit, "field 'btnDoneSubmit'", Button.class);
    doneSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmitDone();
      }
    });
    // toolbar and back are bound as fields only; this binding attaches no listener to back, unlike
    // settings just below.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'onClickNornelinSettings'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageView.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNornelinSettings(p0);
      }
    });
    // The layout id content_main differs from the field name mContentLayout; the id is what the
    // lookup uses.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'mContentLayout'", ViewGroup.class);
    // Both pitch views are app-specific classes, so the type check fails if the layout declares a
    // different view class under these ids.
    target.mSmartNornelinPitchView = Utils.findRequiredViewAsType(source, R.id.smartNornelinPitchView, "field 'mSmartNornelinPitchView'", SmartNornelinPitchView.class);
    target.pitchScrollView = Utils.findRequiredViewAsType(source, R.id.svPitchScroll, "field 'pitchScrollView'", ScrollView.class);
    target.pitchGridView = Utils.findRequiredViewAsType(source, R.id.pitch_grid_view, "field 'pitchGridView'", SmartNornelinPitchGridView.class);
  }

  @Override
  public void unbind() {
    RecordingFragment target = this.target;
    // A second call, or a call after an earlier unbind, throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call hits the check above even though the rest of this method
    // keeps running.
    this.target = null;

    // Every field the constructor assigned on the fragment is nulled, including those that had no
    // listener.
    target.tvRecordingProgress = null;
    target.ivStartRecordingBtn = null;
    target.ivStopRecordingBtn = null;
    target.ivPlayRecordingBtn = null;
    target.ivPausePlayRecordingBtn = null;
    target.submitRecordingLayout = null;
    target.tvSubmitRecordTime = null;
    target.btnSubmitRecording = null;
    target.restartRecording = null;
    target.nameYourSubmissionPopup = null;
    target.etSubmissionName = null;
    target.btnDoneSubmit = null;
    target.toolbar = null;
    target.back = null;
    target.settings = null;
    target.mContentLayout = null;
    target.mSmartNornelinPitchView = null;
    target.pitchScrollView = null;
    target.pitchGridView = null;

    // Listeners are removed through this class's own stored views, because the fragment's fields
    // were just set to null and can no longer reach them.
    startRecordingView.setOnClickListener(null);
    startRecordingView = null;
    stopRecordingView.setOnClickListener(null);
    stopRecordingView = null;
    playRecordingView.setOnClickListener(null);
    playRecordingView = null;
    pausePlayRecordingView.setOnClickListener(null);
    pausePlayRecordingView = null;
    submitRecordingView.setOnClickListener(null);
    submitRecordingView = null;
    restartRecordingView.setOnClickListener(null);
    restartRecordingView = null;
    nameYourSubmissionPopupView.setOnClickListener(null);
    nameYourSubmissionPopupView = null;
    doneSubmitView.setOnClickListener(null);
    doneSubmitView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
