package com.sydalin.garrotec.legacy.warmup;

/**
 * Actions the warm-up screen passes on to its presenter.
 */
public interface  WarmUpContract$Presenter {
    void start2();
    void stop();
    void onLessonSelected(int position);
}
