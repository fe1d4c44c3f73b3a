/*
 * Finds the quiz activity's views in its layout, storing the fragment holder on the activity and
 * the progress bar and back icon on this binding, and sends back-icon taps to the activity's
 * onBackPressed; unbind undoes all of it.
 */
package com.sydalin.garrotec.legacy.quizzes.quizactivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydalin.garrotec.R;

public final class QuizActivty_ViewBinding implements Unbinder {
  public QuizActivty target;

  // The activity reads these through its view binding, so the views found here are kept on this
  // binding.
  public ProgressBar quizProgressView;

  public ImageView ivBack;

  public View viewBack;

  public QuizActivty_ViewBinding(final QuizActivty target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave the field null when the layout lacks the view, while the ivBack
    // lookup below throws and stops binding.
    target.fragmentHolder = Utils.findOptionalViewAsType(source, R.id.fragmentHolder, "field 'frameLayout'", FrameLayout.class);
    quizProgressView = Utils.findOptionalViewAsType(source, R.id.quizProgressView, "field 'quizProgressView'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    QuizActivty target = this.target;
    // Clearing target first makes a second unbind call throw, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentHolder = null;
    quizProgressView = null;
    ivBack = null;

    // Removing the listener drops the back view's reference, held through the anonymous listener,
    // to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
