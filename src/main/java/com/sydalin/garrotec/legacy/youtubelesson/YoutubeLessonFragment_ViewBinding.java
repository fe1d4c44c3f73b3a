/*
 * Verifies four required views in YoutubeLessonFragment's layout, assigning none of them to
 * fields, and attaches debounced click listeners to two of them. Taps on btNextLesson call the
 * target's notifyPreviousClicked, and taps on tvCancel call notifyNextClicked. The tapped views
 * are kept only so unbind can detach those listeners.
 */
package com.sydalin.garrotec.legacy.youtubelesson;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

/**
 * Binds four views and two click handlers. unbind() undoes this once; a second call throws
 * IllegalStateException.
 */
public class YoutubeLessonFragment_ViewBinding implements Unbinder {
  public YoutubeLessonFragment target;

  public View nextButtonView;

  public View cancelView;

  public YoutubeLessonFragment_ViewBinding(final YoutubeLessonFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btNextLesson, "field 'nextButton' and method 'onClickNext'");
    // castView here serves only as a type check and throws if the view is not a Button.
    Utils.castView(view, R.id.btNextLesson, "field 'nextButton'", Button.class);
    // Kept so unbind() can detach the click listener later.
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This listener captures target, which is why unbind must remove it.
        target.notifyPreviousClicked();
      }
    });
    // Its result is discarded; the call only fails if clNextGroup is absent or not a ViewGroup.
    Utils.findRequiredViewAsType(source, R.id.clNextGroup, "field 'nextGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'cancel' and method 'onClickCancel'");
    Utils.castView(view, R.id.tvCancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Taps on the cancel view reach the target through this call.
        target.notifyNextClicked();
      }
    });
    Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'nextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    YoutubeLessonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw before any listener is touched.
    this.target = null;

    // Removing the listeners breaks the views' reference to the fragment through the anonymous
    // classes.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
