package com.sydalin.garrotec.legacy.youtubelesson;

/**
 * Display operations the presenter drives; VideoLessonFragment implements them.
 */
public interface VideoLessonContract$View {

    void showVideo(String videoId);

    void setNextButtonText(String text);

    void setNextGroupVisible(boolean visible);

    void setCancelVisible(boolean visible);

    void openNextLesson();
}
