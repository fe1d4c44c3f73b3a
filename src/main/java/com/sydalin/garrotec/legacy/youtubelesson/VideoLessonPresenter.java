/*
 * Loads a lesson through the repository, hands its YouTube id to the view, and decides when to
 * move to the next lesson. The view is held weakly, and every view call first checks that it is
 * still there. canNavigateNext becomes true only after a successful fetch, and openNextLesson is
 * never called before that. nextTriggered, guarded by LOCK, lets triggerNext open the next lesson
 * only once until onPlaybackPaused clears it. autoNextStarted makes the end-of-video path run once
 * until stopCountdown resets it.
 */
package com.sydalin.garrotec.legacy.youtubelesson;

import android.os.AsyncTask;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.interfaces.ICountdownView;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.tasks.CountdownTask;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class VideoLessonPresenter implements VideoLessonContract.UserActionListener, ICountdownView {

    // Guards nextTriggered against concurrent next requests
    public static final Object LOCK = new Object();

    public String lessonId;
    /**
     * A weak reference lets the fragment be collected while a fetch is pending; late callbacks
     * then skip all view calls.
     */
    public WeakReference<VideoLessonContract.View> viewRef;
    public AppDataRepository repository;
    public CountdownTask countdownTask;
    public boolean lessonFetched = false;
    public boolean nextTriggered;
    public boolean canNavigateNext;
    public boolean autoNextStarted;

    public VideoLessonPresenter(String lessonId,
                                VideoLessonContract.View view,
                                AppDataRepository repository) {
        this.lessonId = lessonId;
        this.viewRef = new WeakReference<>(view);
        this.repository = repository;
        this.autoNextStarted = false;
    }

    @Override
    public void loadLesson() {
        repository.fetchLessonAsync(lessonId, new CourseDataRepository.LoadLessonCallback() {
            @Override
            public void onLessonLoaded(Lesson lesson, Exception e) {
                if (viewRef.get() != null) {
                    if (e == null) {
                        // Each successful fetch calls showVideo with the id taken from the
                        // lesson's YouTube URL.
                        viewRef.get().showVideo(com.sydalin.garrotec.ui.Utils.Companion.extractYoutubeVideoId(lesson.getYoutubeUrl()));
                        if (!lessonFetched) {
                            // Once its lesson is fetched, the screen may move on when the video ends.
                            lessonFetched = canNavigateNext = true;
                        }
                    } else {
                        // On a failed fetch the view gets nothing, so no player is created.
                        Timber.d("Exception in fetching lesson: " + e);
                    }
                }
            }
        });
    }

    @Override
    public void onPlaybackPaused() {
        synchronized (LOCK) {
            // Clearing this lets a later onNext or countdown start trigger navigation again.
            nextTriggered = false;
        }
        // Example: the first end sees false, so it stops the countdown, opens the next lesson if
        // allowed, and sets the flag true; a second end returns here until onPlaybackStarted calls
        // stopCountdown. The flag is set last because stopCountdown sets it back to false.
        if (autoNextStarted) {
            return;
        }
        stopCountdown();
        notifyNextReady();
        autoNextStarted = true;
    }

    @Override
    public void onCancel() {
        stopCountdown();
    }

    @Override
    public void onNext() {
        // Navigation goes through triggerNext, so repeated taps open the next lesson at most once
        // until onPlaybackPaused.
        stopCountdown();
        triggerNext();
    }

    @Override
    public void onPlaybackStarted() {
        if (viewRef.get() != null) {
            viewRef.get().setNextGroupVisible(false);
        }
        stopCountdown();
    }

    @Override
    public void onCountdownStart() {
        // Navigation is triggered as soon as the countdown starts, not when it finishes.
        resetNextButton();
        triggerNext();
    }

    @Override
    public void onCountdownTick(int from) {
        if (viewRef.get() != null) {
            // The remaining count from is formatted into the button label.
            String text = GarrotecApplication.appContext.getString(R.string.video_next_session_timer, from);

            viewRef.get().setNextButtonText(text);
        }
    }

    @Override
    public void onCountdownFinish() {
    }

    public final void stopCountdown() {
        resetNextButton();
        // Only a pending or running task is cancelled; a null or finished task is left alone.
        if (countdownTask != null
                && (countdownTask.getStatus() == AsyncTask.Status.RUNNING
                    || countdownTask.getStatus() == AsyncTask.Status.PENDING)) {
            countdownTask.cancel(true);
        }
        autoNextStarted = false;
    }

    public final void notifyNextReady() {
        // Example: if the video ends before the fetch succeeds, canNavigateNext is still false and
        // nothing opens.
        if (viewRef.get() != null && canNavigateNext) {
            viewRef.get().openNextLesson();
        }
    }

    public final void resetNextButton() {
        if (viewRef.get() != null) {

            viewRef.get().setCancelVisible(false);
            viewRef.get().setNextButtonText(
                    GarrotecApplication.appContext.getString(R.string.video_next_session));
        }
    }

    public final void triggerNext() {
        synchronized (LOCK) {
            // Check and set happen under LOCK, so of two concurrent calls only the first goes on
            // to notifyNextReady.
            if (nextTriggered) {
                return;
            }
            nextTriggered = true;
        }
        notifyNextReady();
    }
}
