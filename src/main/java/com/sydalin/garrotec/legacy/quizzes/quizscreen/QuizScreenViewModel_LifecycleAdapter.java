/*
 * Forwards lifecycle events to QuizScreenViewModel: ON_PAUSE calls stopAllPlayers and ON_DESTROY
 * calls onDestroy, while other events and ON_ANY dispatches do nothing.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class QuizScreenViewModel_LifecycleAdapter implements GeneratedAdapter {
  public final QuizScreenViewModel viewModel;

  public QuizScreenViewModel_LifecycleAdapter(QuizScreenViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // Players are stopped on every pause of the owner, though a non-null logger can refuse the
      // call once it has already run for this event.
      if (!hasLogger || logger.approveCall("onStop", 1)) {
        viewModel.stopAllPlayers();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
  }
}
