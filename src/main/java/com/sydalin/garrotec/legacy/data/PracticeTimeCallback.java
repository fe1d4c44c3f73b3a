/*
 * Forwards the outcome of an available-practice-time request to an AvailablePracticeTimeCallback,
 * always invoking it through the main executor from AppExecutors. A successful reply passes its
 * body with a null error. An unsuccessful reply or a transport failure passes null data with an
 * Exception.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PracticeTimeCallback implements Callback<GetAvailablePracticeTimeResponse> {
    /**
     * Kept final so the same listener receives the outcome from both Retrofit paths.
     */
    public final UserPractiseDataRepository.AvailablePracticeTimeCallback callback;

    public PracticeTimeCallback(UserPractiseDataRepository.AvailablePracticeTimeCallback callback) {
        this.callback = callback;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<GetAvailablePracticeTimeResponse> call, Response<GetAvailablePracticeTimeResponse> response) {
        AppExecutors.Companion.getInstance().getMainExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                UserPractiseDataRepository.AvailablePracticeTimeCallback getAvailablePracticeTime;
                getAvailablePracticeTime = PracticeTimeCallback.this.callback;
                // isSuccessful is true only for 2xx codes. Any other status, for example a 404, is
                // reported as an Exception whose text is response.message().
                if (response.isSuccessful()) {
                    getAvailablePracticeTime.onAvailablePracticeTime(response.body(), null);
                } else {
                    getAvailablePracticeTime.onAvailablePracticeTime(null, new Exception(response.message()));
                }
            }
        });
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<GetAvailablePracticeTimeResponse> call, final Throwable t) {
        AppExecutors.Companion.getInstance().getMainExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                UserPractiseDataRepository.AvailablePracticeTimeCallback getAvailablePracticeTime;
                getAvailablePracticeTime = PracticeTimeCallback.this.callback;
                // An Exception is passed on as it is and any other Throwable is wrapped, so the
                // listener always receives an Exception.
                getAvailablePracticeTime.onAvailablePracticeTime(null, t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }
}
