/*
 * Pairs the warm-up screen's display operations with the user actions it forwards. The presenter
 * drives the screen's loading, error, empty, lesson list, progress and button states through the
 * View methods. The view receives its presenter through setPresenter.
 */
package com.sydalin.garrotec.legacy.warmup;

import com.sydalin.garrotec.legacy.internal.PractiseLessonParams;
import java.util.List;

public interface WarmUpContract {

    /**
     * Display operations that the warm-up presenter drives on its screen.
     */
    public interface  View {
        void showLoading();

        void showContent();

        void showError(String message);

        void showEmptyState();

        void showLessons(List<PractiseLessonParams> lessons);

        void hideLoading();
        void showWarmUpTitle(String warmUpTitle);

        /**
         * Shows one lesson together with the warm-up title, the warm-up's other lessons and an
         * index passed as workoutIndex.
         */
        void showLessonDetails(PractiseLessonParams lesson, String warmUpTitle, List<PractiseLessonParams> others, int workoutIndex);

        /**
         * Progress is reported as val out of total.
         */
        void updateProgress(int val,int total);

        void showStartButton();

        void showToast(String message);
        void setProceedEnabled(boolean isEnabled);
        void showLessonIndex(int position);
        void showProgressIndex(int position);
        void navigateBack();
        void showSubtitle(String subtitle);

        void showRetryButton();

        void setStartButtonText(String text);

        void setPresenter(Presenter presenter);
    }

    /**
     * Actions the warm-up screen passes on to its presenter.
     */
    public interface  Presenter {
        void start();
        void stop();
        void onLessonSelected(int position);
    }
}
