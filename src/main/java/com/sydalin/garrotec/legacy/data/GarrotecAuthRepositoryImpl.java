/*
 * Runs three auth requests (OTP generation, OTP validation and a signed-payload login) against the
 * REST service whose base URL is read from remote config under "auth_api_url". Each public method
 * builds a new rest client, creates the call and passes it to RetrofitRetryUtil.enqueueWithRetry
 * with an anonymous Callback. Responses are first moved onto the AppExecutors callback executor,
 * and then handleResponse turns each one into a single callback.onResult(body, null) or
 * onResult(null, error). Failures call the caller's callback directly from onFailure, without
 * moving to that executor.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.retrofit.GarrotecAuthRestClient;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.GenerateOtpResponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpReponse;
import com.sydalin.garrotec.legacy.data.retrofit.models.auth.VerifyOtpRequest;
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

public class GarrotecAuthRepositoryImpl implements GarrotecAuthRepository {

  /**
   * Lazily created shared instance; it is public and non-final, so any code can replace or clear
   * it.
   */
  public static GarrotecAuthRepositoryImpl instance;

  /**
   * Creates the instance on the first call and returns the same object on every later call.
   */
  public static GarrotecAuthRepositoryImpl getInstance() {
    if (instance == null) {
      instance = new GarrotecAuthRepositoryImpl();
    }
    return instance;
  }

  @Override
  public void validateOtp(VerifyOtpRequest verifyOtpRequest, ValidateOtpDataCallback callback) {
    // A new rest client and OkHttp client are built for each request, so the auth_api_url value is
    // read again from remote config on every call.
    Call<VerifyOtpReponse> validateOtpCall = createRestClient().validateOtp(verifyOtpRequest);
    RetrofitRetryUtil.enqueueWithRetry(validateOtpCall, new Callback<VerifyOtpReponse>() {
      // Maps a 2xx response to onResult(body, null), where body can still be null for an empty
      // response. Any other status logs the error body and reports an Exception that carries only
      // the HTTP reason phrase. For example, a 404 gives new Exception(response.message()) and no
      // body.
      public static void handleResponse(Response<VerifyOtpReponse> response, ValidateOtpDataCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          VerifyOtpReponse body = response.body();
          callback.onResult(body, null);
        } else {
          // Reading the error body can throw IOException. It is caught here so that the error
          // callback below still runs.
          try {
            Timber.d("@ 2 %s $$$", response.errorBody().string());
          } catch (IOException e) {
            e.printStackTrace();
          }
          callback.onResult(null, new Exception(response.message()));
        }
      }

      @Override
      public void onFailure(Call<VerifyOtpReponse> call, Throwable t) {
        // The Exception keeps only the failure's message, not its type or stack trace, so callers
        // get a plain Exception whatever the cause was.
        callback.onResult(null, new Exception(t.getMessage()));
        Timber.d("@ 2 %s $$$", t.getMessage());
      }

      @Override
      public void onResponse(Call<VerifyOtpReponse> call, Response<VerifyOtpReponse> response) {
        // Hands the response to the callback executor, so handleResponse (and with it the caller's
        // callback) runs there and not on the thread that delivered the response.
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }

  @Override
  public void loginWithTrueCaller(TrueCallerLoginRequest request, final AuthTrueCallerLoginCallback callback) {
    // Follows the same flow as validateOtp: a new client, a retrying enqueue, and a move to the
    // executor for responses only.
    Call<TrueCallerLoginResponse> response = createRestClient().authTrueCallerUser(request);
    RetrofitRetryUtil.enqueueWithRetry(response, new Callback<TrueCallerLoginResponse>() {
      public static void handleResponse(Response<TrueCallerLoginResponse> response, AuthTrueCallerLoginCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          TrueCallerLoginResponse body = response.body();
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
      public void onFailure(Call<TrueCallerLoginResponse> call, Throwable t) {
        Timber.d("authTrueCaller API response: " + t.getMessage());
        callback.onResult(null, new Exception(t.getMessage()));

      }

      @Override
      public void onResponse(Call<TrueCallerLoginResponse> call, Response<TrueCallerLoginResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }

  @Override
  public void generateOtp(GenerateOtpRequest dto, final GenerateOtpDataCallback callback) {
    // Same flow again. The request dto is passed straight to the generateOtp endpoint.
    Call<GenerateOtpResponse> generateOtpCall = createRestClient().generateOtp(dto);
    RetrofitRetryUtil.enqueueWithRetry(generateOtpCall, new Callback<GenerateOtpResponse>() {
      public static void handleResponse(Response<GenerateOtpResponse> response, GenerateOtpDataCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          GenerateOtpResponse body = response.body();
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
      public void onFailure(Call<GenerateOtpResponse> call, Throwable t) {
        // Unlike the other two methods, this failure path logs nothing before reporting.
        callback.onResult(null, new Exception(t.getMessage()));
      }

      @Override
      public void onResponse(Call<GenerateOtpResponse> call, Response<GenerateOtpResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }

  /**
   * Builds a Retrofit client with BASIC HTTP logging (request and response lines only), the shared
   * HttpUtils client settings and Gson conversion. Retrofit.Builder.baseUrl throws if the
   * configured string is not a valid HTTP URL. Retrofit also rejects a base URL whose path does
   * not end in '/'.
   */
  public final GarrotecAuthRestClient createRestClient() {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // set your desired log level
    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
    // end network logs
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
      .addInterceptor(logging);
    RemoteConfigRepoImpl repo = RemoteConfigRepoImpl.getInstance();
    Retrofit r = new Retrofit.Builder()
      .baseUrl(repo.getString("auth_api_url"))
      .client(HttpUtils.configureClient(httpClient).build())
      .addConverterFactory(GsonConverterFactory.create())
      .build();
    return r.create(GarrotecAuthRestClient.class);
  }
}
