/*
 * Declares the injection call Hilt_PracticeActivity makes for a PracticeActivity.
 */
package com.sydalin.garrotec.ui.features.practice;

public interface PracticeActivity_GeneratedInjector {
    void injectPracticeActivity(PracticeActivity practiceActivity);
}
