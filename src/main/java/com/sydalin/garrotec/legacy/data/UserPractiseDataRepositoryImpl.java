/*
 * Lazily builds one shared Retrofit client for the practice-data service and sends practice-time
 * queries and session saves through it. On the first call, getInstance creates the OkHttp client,
 * reads the base URL from remote config, builds the UserDataRestClient and stores the result in
 * the static instance. Later calls reuse that same client. Each request goes through
 * RetrofitRetryUtil.enqueueWithRetry with an adapter callback that delivers the result on the main
 * executor.
 */
package com.sydalin.garrotec.legacy.data;

import com.google.gson.Gson;
import com.sydalin.garrotec.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.data.retrofit.UserDataRestClient;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest;
import com.sydalin.garrotec.legacy.utils.HttpUtils;
import com.sydalin.garrotec.legacy.utils.RetrofitRetryUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserPractiseDataRepositoryImpl {
    /**
     * Assigned only on the first getInstance call and reused afterwards, so the base URL read at
     * that moment stays in effect even if remote config later changes.
     */
    public static UserPractiseDataRepositoryImpl instance;
    public UserDataRestClient restClient;

    public static UserPractiseDataRepositoryImpl getInstance() {
        if (instance == null) {
            UserPractiseDataRepositoryImpl impl = new UserPractiseDataRepositoryImpl();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // NONE keeps the request and response bodies out of the device log.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder().hostnameVerifier(new DelegatingHostnameVerifier()).addInterceptor(loggingInterceptor);
            RemoteConfigRepoImpl mRemoteConfig = RemoteConfigRepoImpl.Companion.getInstance();
            Retrofit.Builder builder = new Retrofit.Builder();
            // The remote config value is read only when the singleton is first built.
            builder.baseUrl(mRemoteConfig.getString("base_url_psds"));
            // Runs on the builder before build(), so whatever it sets up becomes part of the
            // client handed to Retrofit.
            HttpUtils.configureClient(httpClient);
            builder.client(httpClient.build());
            builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
            impl.restClient = builder.build().create(UserDataRestClient.class);
            instance = impl;
        }
        return instance;
    }

    public final void fetchAvailablePracticeTime(GetAvailablePracticeTimeRequest request, UserPractiseDataRepository.AvailablePracticeTimeCallback callback) {
        RetrofitRetryUtil.enqueueWithRetry(this.restClient.getAvailablePracticeTime(request), new PracticeTimeCallback(callback));
    }

    public final void savePsds(UserPsdsBodyRequest requestDto, UserPractiseDataRepository.UserSavePsdsCallback callback) {
        // Delegates to saveUserPsds, so both methods send the same request with the same retry and
        // callback handling.
        saveUserPsds(requestDto, callback);
    }

    public final void saveUserPsds(UserPsdsBodyRequest requestDto, UserPractiseDataRepository.UserSavePsdsCallback callback) {
        RetrofitRetryUtil.enqueueWithRetry(this.restClient.logPsds(requestDto), new LogPsdsCallback(callback));
    }
}
