/*
 * Splits a video lesson screen into a View, which plays a video and shows or hides its next and
 * cancel controls, and a UserActionListener, which receives the playback and button events.
 */
package com.sydalin.garrotec.legacy.youtubelesson;

public interface VideoLessonContract {

    public interface View {

        void showVideo(String videoId);

        void setNextButtonText(String text);

        void setNextGroupVisible(boolean visible);

        void setCancelVisible(boolean visible);

        void openNextLesson();
    }

    public interface UserActionListener {

        void loadLesson();

        void onPlaybackPaused();

        void onCancel();

        void onNext();

        void onPlaybackStarted();
    }
}
