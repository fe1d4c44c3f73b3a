/*
 * Connects a PostBreatheMonitorNotBestPopup to its inflated layout. The constructor finds two text
 * views and stores them on the target. It then finds the done, redo and back views, keeps them in
 * fields, and gives each one a debouncing click listener that forwards to the matching handler on
 * the target. unbind undoes all of this and may run only once: a second call throws
 * IllegalStateException. It relies on the constructor having set all three button fields.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class PostBreatheMonitorNotBestPopup_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses null here to detect a repeated
   * call.
   */
  public PostBreatheMonitorNotBestPopup target;

  public View doneButton;
  public View redoButton;
  public View backButton;

  public PostBreatheMonitorNotBestPopup_ViewBinding(final PostBreatheMonitorNotBestPopup target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing or the view is not a TextView, so
    // binding fails before any listener is attached.
    target.sessionBest = Utils.findRequiredViewAsType(source, R.id.tvNewBest, "field 'sessionBest'", TextView.class);
    target.tvBestScoreComment = Utils.findRequiredViewAsType(source, R.id.tvBestScoreComment, "field 'tvBestScoreComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onClickDone'");
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRedo, "method 'onClickRedo'");
    redoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The redo handler gets no view argument, unlike the done and back handlers.
        target.onClickRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_practice_back, "method 'onClickBack'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    PostBreatheMonitorNotBestPopup target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sessionBest = null;
    target.tvBestScoreComment = null;

    doneButton.setOnClickListener(null);
    doneButton = null;
    redoButton.setOnClickListener(null);
    redoButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
