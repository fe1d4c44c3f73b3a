/*
 * Binds a PostBreatheMonitorPopup to its layout. It assigns the new-best and comment text views to
 * the target. It also attaches debouncing listeners to the done, redo and back views, which call
 * the target's handlers. The three views are kept here so that unbind can detach their listeners.
 * unbind clears the target's fields and the listeners in one pass. After that the binding is
 * spent, and calling unbind again throws IllegalStateException.
 */
package com.sydalin.garrotec.legacy.popuswindows;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public class PostBreatheMonitorPopup_ViewBinding implements Unbinder {
  public PostBreatheMonitorPopup target;

  public View doneButton;
  public View redoButton;
  public View backButton;

  public PostBreatheMonitorPopup_ViewBinding(final PostBreatheMonitorPopup target,
      View source) {
    this.target = target;

    View view;
    target.sessionBest = Utils.findRequiredViewAsType(source, R.id.tvNewBest, "field 'sessionBest'", TextView.class);
    target.tvBestScoreComment = Utils.findRequiredViewAsType(source, R.id.tvBestScoreComment, "field 'tvBestScoreComment'", TextView.class);
    // Any lookup that fails throws and stops construction, so later views stay unbound and no
    // listener is set on them.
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
    PostBreatheMonitorPopup target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before anything else, so a second unbind is caught by the check above.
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
