/*
 * Declares the async contract for user-journey data: fetching one step's details and fetching
 * journey steps, each reporting a response and an Exception to a single-method callback. It also
 * defines callback types for target-song comparison, course removal and lesson skipping, whose
 * methods exist only on UserJourneyRepositoryImpl and not on this interface.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.user_journey.CompareTargetSongResponse;
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepRequest;
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepResponse;
import com.sydalin.garrotec.legacy.data.user_journey.GetStepDetailsRequest;
import com.sydalin.garrotec.legacy.data.user_journey.GetStepResponse;

public interface UserJourneyRepository {

  interface GetTargetSongCallback {
    void onResult(CompareTargetSongResponse result, Exception e);
  }

  interface GetUserJourneyStepDetailsCallback {
    void onResult(GetStepResponse result, Exception e);
  }

  interface GetUserJourneyStepCallback {
    void onResult(GetJourneyStepResponse result, Exception e);
  }

  interface RemoveCourseCallback {
    void onResult(RemoveCourseResponse result, Exception e);
  }

  /**
   * Delivers a GetStepResponse, the same result type as GetUserJourneyStepDetailsCallback.
   */
  interface SkipLessonCallBack {
    void onResult(GetStepResponse result, Exception e);
  }

  void getStepDetails(GetStepDetailsRequest stepDetailsRequest, GetUserJourneyStepDetailsCallback callback);

  void getJourneySteps(GetJourneyStepRequest getJourneyStepRequest, GetUserJourneyStepCallback callback);
}
