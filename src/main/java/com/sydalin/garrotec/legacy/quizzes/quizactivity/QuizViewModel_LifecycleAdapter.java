/*
 * Forwards the owner's lifecycle events to QuizViewModel, calling its onDestroy on ON_DESTROY and
 * ignoring every other event.
 */
package com.sydalin.garrotec.legacy.quizzes.quizactivity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class QuizViewModel_LifecycleAdapter implements GeneratedAdapter {
  public final QuizViewModel viewModel;

  public QuizViewModel_LifecycleAdapter(QuizViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // ON_ANY dispatches return at once, as the view model handles only ON_DESTROY here.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // The logger check lets the call be refused when onDestroy has already run for this event.
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
  }
}
