/*
 * Declares what a step screen shows: the step's details, its progress counts with stars, an error
 * message, or an empty state.
 */
package com.sydalin.garrotec.legacy.step;

import com.sydalin.garrotec.legacy.data.user_journey.StepDetails;

public interface StepContract {

    public interface View {

        void showStepDetails(StepDetails stepDetails);

        /**
         * The counts and star total come from StepPresenter.reportProgress.
         */
        void showProgress(Integer totalNum, Integer coveredNum, Integer stars);

        void showError(String errorMessage);

        void showEmptyState();
    }
}
