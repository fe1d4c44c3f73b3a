/*
 * Sends app-update requests to the service found under the remote config key base_url_update_api.
 * It reports the parsed UpdateResponse or an error through
 * UpdateAppRepository.UpdateRequestCallback. Unlike the auth and journey repositories, the
 * Retrofit client here is built once in the constructor and kept in restClient, so the base URL is
 * read only when the singleton is first created. Responses reach the callback through the
 * AppExecutors callback executor, while failures call it directly from onFailure.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.retrofit.UpdateRestClient;
import com.sydalin.garrotec.legacy.data.retrofit.models.update.UpdateRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.update.UpdateResponse;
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

public class UpdateAppRepositoryImpl {
  public static UpdateAppRepositoryImpl instance;
  /**
   * Set by the constructor. It is public and mutable, so another UpdateRestClient can be swapped
   * in.
   */
  public UpdateRestClient restClient;

  public static UpdateAppRepositoryImpl getInstance() {
    if (instance == null) {
      instance = new UpdateAppRepositoryImpl();
    }
    return instance;
  }

  /**
   * Reads remote config, so RemoteConfigRepoImpl must already return a valid base_url_update_api
   * before the first getInstance call, or Retrofit.Builder throws. The logging level is NONE, so
   * the interceptor writes nothing.
   */
  public UpdateAppRepositoryImpl() {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // set your desired log level
    logging.setLevel(HttpLoggingInterceptor.Level.NONE);
    // end network logs
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
      .addInterceptor(logging);

    RemoteConfigRepoImpl repo = RemoteConfigRepoImpl.getInstance();
    Retrofit r = new Retrofit.Builder()
      .baseUrl(repo.getString("base_url_update_api"))
      .client(HttpUtils.configureClient(httpClient).build())
      .addConverterFactory(GsonConverterFactory.create())
      .build();
    restClient = r.create(UpdateRestClient.class);
  }

  public void requestUpdate(UpdateRequest request, UpdateAppRepository.UpdateRequestCallback callback) {
    // Uses the restClient built at construction time, so every update call goes to the same base
    // URL.
    Call<UpdateResponse> response = restClient.updateApp(request);
    RetrofitRetryUtil.enqueueWithRetry(response, new Callback<UpdateResponse>() {
      // Same mapping as the other repositories. A 2xx status passes on the body, which may be
      // null. Any other status logs the error body and reports an Exception built from the HTTP
      // reason phrase.
      public static void handleResponse(Response<UpdateResponse> response, UpdateAppRepository.UpdateRequestCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          UpdateResponse body = response.body();
          callback.onResult(body, null);
        } else {
          try {
            Timber.d("@ 2 %s $$$", response.errorBody().string());
          } catch (IOException e) {
            e.printStackTrace();
          }
          callback.onResult(null, new Exception(response.message()));
        }
      }

      @Override
      public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }

      @Override
      public void onFailure(Call<UpdateResponse> call, Throwable t) {
        Timber.d("update API response: " + t.getMessage());
        // Only the Throwable's message is kept in the new Exception; its type and stack trace are
        // dropped.
        callback.onResult(null, new Exception(t.getMessage()));
      }
    });
  }
}
