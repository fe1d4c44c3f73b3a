package com.sydalin.garrotec.legacy.youtubelesson;

/**
 * Events the view reports to its presenter; VideoLessonPresenter implements them.
 */
public interface VideoLessonContract$UserActionListener {

    void loadLesson();

    void onPlaybackPaused();

    void onCancel();

    void onNext();

    void onPlaybackStarted();
}
