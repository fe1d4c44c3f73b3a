/*
 * Turns the Retrofit outcome of a practice-session save into one onPsdsSaved call on the app's
 * main executor. An HTTP reply and a transport failure each lead to a single listener call. The
 * error argument is non-null only when the call failed.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LogPsdsCallback implements Callback<UserPsdsResposne> {
    public final UserPractiseDataRepository.UserSavePsdsCallback callback;

    public LogPsdsCallback(UserPractiseDataRepository.UserSavePsdsCallback callback) {
        this.callback = callback;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<UserPsdsResposne> call, Response<UserPsdsResposne> response) {
        // Hands off to the main executor so the listener runs there rather than on whichever
        // thread Retrofit delivered the reply on.
        AppExecutors.Companion.getInstance().getMainExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                UserPractiseDataRepository.UserSavePsdsCallback userSavePsdsCallback;
                userSavePsdsCallback = LogPsdsCallback.this.callback;
                // Non-2xx replies count as failures: the body is passed as null and the HTTP
                // status message becomes the exception text.
                if (response.isSuccessful()) {
                    userSavePsdsCallback.onPsdsSaved(response.body(), null);
                } else {
                    userSavePsdsCallback.onPsdsSaved(null, new Exception(response.message()));
                }
            }
        });
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<UserPsdsResposne> call, Throwable t) {
        AppExecutors.Companion.getInstance().getMainExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                UserPractiseDataRepository.UserSavePsdsCallback userSavePsdsCallback;
                userSavePsdsCallback = LogPsdsCallback.this.callback;
                // A Throwable that is not an Exception, such as an Error, is wrapped so it fits
                // the listener's Exception parameter.
                userSavePsdsCallback.onPsdsSaved(null, t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }
}
