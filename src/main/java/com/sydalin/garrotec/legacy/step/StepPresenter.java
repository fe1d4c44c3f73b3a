/*
 * Drives the step screen: it fetches a step's details from the user journey repository and tallies
 * exercise progress, passing results to a StepContract.View held only weakly. fetchStepDetails
 * builds the request, and the repository callback posts every outcome to the main executor before
 * touching the view. reportProgress works synchronously on details the caller passes in. Every
 * view call first checks that the view is still reachable, so results for a collected view are
 * dropped.
 */
package com.sydalin.garrotec.legacy.step;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserJourneyRepository;
import com.sydalin.garrotec.legacy.data.UserJourneyRepositoryImpl;
import com.sydalin.garrotec.legacy.data.user_journey.GetStepDetailsRequest;
import com.sydalin.garrotec.legacy.data.user_journey.GetStepResponse;
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails;

import java.lang.ref.WeakReference;

public class StepPresenter {
    /**
     * A weak reference does not keep the view from being garbage collected while a request is
     * pending.
     */
    public final WeakReference<StepContract.View> viewRef;
    public final UserJourneyRepository userJourneyRepository;
    /**
     * Supplies the user id placed in each step details request.
     */
    public UserAuthAPI userAuthApi;

    public StepPresenter(StepContract.View view) {
        viewRef = new WeakReference<>(view);
        userJourneyRepository = UserJourneyRepositoryImpl.getInstance();
        userAuthApi = FirebaseUserAuth.getInstance();
        AppDataRepositoryImpl.getInstance();
    }



    /**
     * Every exercise counts toward the total. A skipped one counts as covered and adds one star;
     * an unskipped one counts as covered only with at least one star, and then adds its stars.
     * Example: skipped, 3 stars, 0 stars gives total 3, covered 2, stars 4. Any exception while
     * counting is printed, and the view receives no call.
     */
    public void reportProgress(StepDetails stepDetails) {
        try {
            if (stepDetails != null) {
                int totalObjectives = 0;
                int coveredObjectives = 0;
                int totalStars = 0;
                for (int i = 0; i < stepDetails.getMetadata().getExercise().size(); i++) {
                    if (!stepDetails.getMetadata().getExercise().get(i).getSkipped()) {
                        totalObjectives++;
                        if (stepDetails.getMetadata().getExercise().get(i).getNumStarsEarned() > 0) {
                            coveredObjectives++;
                            totalStars = totalStars + stepDetails.getMetadata().getExercise().get(i).getNumStarsEarned();
                        }
                    }else {
                        totalObjectives++;
                        coveredObjectives++;
                        totalStars++;
                    }
                }
                if (viewRef.get() != null) {
                    viewRef.get().showProgress(totalObjectives, coveredObjectives, totalStars);
                }
            } else {
                // Null details reach the view as the empty state rather than as zero counts.
                if (viewRef.get() != null) {
                    viewRef.get().showEmptyState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request uses the signed-in user's uid as user id, the id the lessons' sessions are
     * logged under, and sets the platform to android.
     */
    public void fetchStepDetails(String stepId, String userJourneyId) {
        GetStepDetailsRequest request = new GetStepDetailsRequest();
        request.setJourneyId(userJourneyId);
        request.setPlatform("android");
        request.setStepUid(stepId);
        request.setUserId(userAuthApi.getUserId());
        userJourneyRepository.getStepDetails(request, new UserJourneyRepository.GetUserJourneyStepDetailsCallback() {
            @Override
            public void onResult(GetStepResponse response, Exception error) {
                // Both outcomes are posted to the main executor, so the view is only called on
                // that executor's thread.
                if(error == null) {
                    AppExecutors.getInstance().getMainExecutor().execute(() -> handleResponse(response));
                } else {
                    AppExecutors.getInstance().getMainExecutor().execute(() -> handleError());
                }
            }

            private void handleResponse(GetStepResponse response) {
                if(viewRef.get() != null) {
                    // Only messageCode 200 shows the step. A null code or any other value, such as
                    // 404, shows the generic error message.
                    if (response.getMessageCode() != null) {
                        if (response.getMessageCode() == 200) {
                            viewRef.get().showStepDetails(response.getStep());
                        } else {
                            viewRef.get().showError("Error occurred");
                        }
                    } else {
                        viewRef.get().showError("Error occurred");
                    }
                }
            }

            // A non-null error and a non-200 reply reach the view with the same message.
            private void handleError() {
                if(viewRef.get() != null) {
                    viewRef.get().showError("Error occurred");
                }
            }
        });
    }
}
