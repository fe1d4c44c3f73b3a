package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse;
import com.sydalin.garrotec.ui.features.practice.PracticeActivity$checkFreeTierStatus$1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the available-practice-time outcome to the caller's callback on the main executor, for
 * both success and failure.
 */
class PracticeTimeCallback implements Callback<GetAvailablePracticeTimeResponse> {
    public final PracticeActivity$checkFreeTierStatus$1 callback;

    public PracticeTimeCallback(PracticeActivity$checkFreeTierStatus$1 callback) {
        this.callback = callback;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<GetAvailablePracticeTimeResponse> call, Response<GetAvailablePracticeTimeResponse> response) {
        AppExecutors.Companion.getInstance().mainExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PracticeActivity$checkFreeTierStatus$1 getAvailablePracticeTime;
                getAvailablePracticeTime = PracticeTimeCallback.this.callback;
                getAvailablePracticeTime.onResult(response);
            }
        });
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<GetAvailablePracticeTimeResponse> call, final Throwable t) {
        AppExecutors.Companion.getInstance().mainExecutor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PracticeActivity$checkFreeTierStatus$1 getAvailablePracticeTime;
                getAvailablePracticeTime = PracticeTimeCallback.this.callback;
                getAvailablePracticeTime.onError(t);
            }
        });
    }
}
