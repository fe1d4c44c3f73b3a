/*
 * Talks to the mentor backend through a Retrofit client held in a lazily created singleton. The
 * constructor reads the base URL from remote config, runs the OkHttp builder through
 * HttpUtils.configure and creates MentorRestClient with a Gson converter. Each of the three
 * request methods enqueues its call through RetrofitRetryUtil.enqueueWithRetry. It then moves the
 * outcome onto the AppExecutors callback executor. Finally it reports through the caller's
 * callback with either a body or an exception, leaving the other argument null.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.utils.HttpUtils;
import com.sydalin.garrotec.legacy.utils.RetrofitRetryUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class MentorRepositoryImpl {

    public MentorRestClient restClient;

    /**
     * Kept for the rest of the process once created, so the base URL read at construction stays in
     * use even if remote config later changes.
     */
    public static MentorRepositoryImpl instance;


    public MentorRepositoryImpl(){
        // NONE keeps request and response headers and bodies out of the device log.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor);

        String baseUrl;

        RemoteConfigRepoImpl remoteConfigRepo = RemoteConfigRepoImpl.getInstance();
        // Read at construction; Retrofit.Builder.baseUrl throws if this value is null or not a
        // valid HTTP URL, so construction and getInstance fail with it.
        baseUrl = remoteConfigRepo.getString("base_url_mentor");

        builder = HttpUtils.configure(builder);
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        restClient = retrofit.create(MentorRestClient.class);
    }


    /**
     * There is no locking: concurrent first calls can each build a client, and the last assignment
     * wins.
     */
    public static MentorRepositoryImpl getInstance() {
        if (instance == null)
            instance = new MentorRepositoryImpl();
        return instance;
    }

    public void fetchSupportedLanguages(SupportedLanguagesRequest supportedLanguagesRequest, MentorRepository.SupportedLanguagesCallback callback) {
        Call<SupportedLanguagesResponse> call = restClient.getSupportedLanguages(supportedLanguagesRequest);
        // The callback here receives the outcome after whatever enqueueWithRetry does. Both
        // branches switch to the callback executor before calling the caller, so the caller's code
        // runs on that executor.
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<SupportedLanguagesResponse>() {

            @Override
            public void onResponse(Call<SupportedLanguagesResponse> call, Response<SupportedLanguagesResponse> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    // A 2xx response passes its body, which Retrofit leaves null for an empty
                    // body, with no error.
                    if (response.isSuccessful()) {
                        // The numbered tags tell success, HTTP error and transport failure apart
                        // in the log.
                        Timber.d("@ 1");
                        callback.onResult(response.body(), null);
                    } else {
                        try {
                            // The error body is read only for the log. Reading it consumes the
                            // stream, and a read failure is printed but does not stop the callback
                            // below.
                            String errorMessage = response.errorBody().string();
                            Timber.d("@ 2 %s $$$", errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The exception carries the HTTP status message, not the error body read
                        // above.
                        callback.onResult(null, new Exception(response.message()));
                    }
                });
            }

            @Override
            public void onFailure(Call<SupportedLanguagesResponse> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    // The Throwable is cast to Exception. One that is not an Exception makes the
                    // cast throw on the callback executor, and the callback is not called.
                    callback.onResult(null, (Exception) t);
                });
            }
        });
    }

    /**
     * Same flow as fetchSupportedLanguages, for saving the chosen languages; the callback runs on
     * the callback executor with a body or an exception.
     */
    public void saveSelectedLanguages(SelectedLanguagesRequest selectedLanguagesRequest, MentorRepository.SelectedLanguagesCallback callback) {
        Call<SelectedLanguagesResponse> call = restClient.saveSelectedLanguages(selectedLanguagesRequest);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<SelectedLanguagesResponse>() {

            @Override
            public void onResponse(Call<SelectedLanguagesResponse> call, Response<SelectedLanguagesResponse> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        callback.onResult(response.body(), null);
                    } else {
                        try {
                            String errorMessage = response.errorBody().string();
                            Timber.d("@ 2 %s $$$", errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        callback.onResult(null, new Exception(response.message()));
                    }
                });
            }

            @Override
            public void onFailure(Call<SelectedLanguagesResponse> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    callback.onResult(null, (Exception) t);
                });
            }
        });
    }

    /**
     * Same flow again, for submitting for review. Success gives the body, an HTTP error gives an
     * exception with the status message, and a transport failure passes the Throwable on.
     */
    public void submitForReview(SubmitForReviewRequest submitForReviewRequest, MentorRepository.SubmitForReviewCallback callback) {
        Call<SubmitForReviewResponse> call = restClient.submitForReview(submitForReviewRequest);
        RetrofitRetryUtil.enqueueWithRetry(call, new Callback<SubmitForReviewResponse>() {

            @Override
            public void onResponse(Call<SubmitForReviewResponse> call, Response<SubmitForReviewResponse> response) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    if (response.isSuccessful()) {
                        Timber.d("@ 1");
                        callback.onResult(response.body(), null);
                    } else {
                        try {
                            String errorMessage = response.errorBody().string();
                            Timber.d("@ 2 %s $$$", errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // As in the other calls, the error body goes only to the log.
                        callback.onResult(null, new Exception(response.message()));
                    }
                });
            }

            @Override
            public void onFailure(Call<SubmitForReviewResponse> call, Throwable t) {
                AppExecutors.getInstance().callbackExecutor().execute(() -> {
                    Timber.d("@ 3");
                    callback.onResult(null, (Exception) t);
                });
            }
        });
    }
}
