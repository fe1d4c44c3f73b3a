/*
 * Observes its owner's lifecycle and calls releaseResources from onDestroy once the owner reaches
 * ON_DESTROY.
 */
package com.sydalin.garrotec.legacy.quizzes.quizactivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.sydalin.garrotec.legacy.basemvvm.MyBaseViewModel;

public class QuizLessonViewModel extends MyBaseViewModel implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        releaseResources();
    }

    public final void releaseResources() {
    }

}
