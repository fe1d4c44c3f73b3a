/*
 * Calls the user-journey REST service at the remote config value base_url_user_journey for step
 * details, journey steps, target-song comparison, course removal and lesson skipping. Every method
 * builds a new client through createRestClient, enqueues the call with
 * RetrofitRetryUtil.enqueueWithRetry and answers through an anonymous Callback. Both onResponse
 * and onFailure post their work to the AppExecutors callback executor, so the caller's callback
 * runs there in both cases. handleResponse maps 2xx responses to the body and other statuses to an
 * Exception carrying the reason phrase. handleFailure passes the Throwable itself on as the
 * Exception.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.legacy.data.retrofit.GarrotecJourneyRestClient;
import com.sydalin.garrotec.legacy.data.user_journey.ComapreTargetSongRequest;
import com.sydalin.garrotec.legacy.data.user_journey.CompareTargetSongResponse;
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepRequest;
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepResponse;
import com.sydalin.garrotec.legacy.data.user_journey.GetStepDetailsRequest;
import com.sydalin.garrotec.legacy.data.user_journey.GetStepResponse;
import com.sydalin.garrotec.legacy.data.user_journey.SkipLessonDetails;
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

public class UserJourneyRepositoryImpl implements UserJourneyRepository {

  /**
   * Lazily created shared instance; it is public and non-final.
   */
  public static UserJourneyRepositoryImpl instance;

  /**
   * Creates the instance on the first call and returns the same object afterwards.
   */
  public static UserJourneyRepositoryImpl getInstance() {
    if (instance == null) {
      instance = new UserJourneyRepositoryImpl();
    }
    return instance;
  }

  @Override
  public void getStepDetails(GetStepDetailsRequest stepDetailsRequest, final GetUserJourneyStepDetailsCallback callback) {
    // Step details come from the rest client's getJourneyStep endpoint.
    Call<GetStepResponse> call = createRestClient().getJourneyStep(stepDetailsRequest);
    RetrofitRetryUtil.enqueueWithRetry(call, new Callback<GetStepResponse>() {

      // For example, a 500 response logs its error body and reports onResult(null, new
      // Exception(response.message())). A 200 with an empty body reports onResult(null, null).
      public static void handleResponse(Response<GetStepResponse> response, GetUserJourneyStepDetailsCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          GetStepResponse body = response.body();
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

      // Unlike the auth repository, the caller receives the original Throwable, so its type and
      // stack trace are kept.
      public static void handleFailure(GetUserJourneyStepDetailsCallback callback, Throwable t) {
        Timber.d("@ 3");
        callback.onResult(null, (Exception) t);
      }

      @Override
      public void onFailure(Call<GetStepResponse> call, Throwable t) {
        // Failures are also posted to the callback executor, so success and failure reach the
        // caller on the same executor.
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleFailure(callback, t));
      }

      @Override
      public void onResponse(Call<GetStepResponse> call, Response<GetStepResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }

  @Override
  public void getJourneySteps(GetJourneyStepRequest getJourneyStepRequest, final GetUserJourneyStepCallback callback) {
    // The list of steps comes from the rest client's getJourneyDetails endpoint.
    Call<GetJourneyStepResponse> call = createRestClient().getJourneyDetails(getJourneyStepRequest);
    RetrofitRetryUtil.enqueueWithRetry(call, new Callback<GetJourneyStepResponse>() {

      public static void handleResponse(Response<GetJourneyStepResponse> response, GetUserJourneyStepCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          GetJourneyStepResponse body = response.body();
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

      public static void handleFailure(GetUserJourneyStepCallback callback, Throwable t) {
        Timber.d("@ 3");
        callback.onResult(null, (Exception) t);
      }

      @Override
      public void onFailure(Call<GetJourneyStepResponse> call, Throwable t) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleFailure(callback, t));
      }

      @Override
      public void onResponse(Call<GetJourneyStepResponse> call, Response<GetJourneyStepResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }

  /**
   * Same setup as the auth client but with logging level NONE, so the interceptor adds no output.
   * A new OkHttp and Retrofit instance is created on every call, and base_url_user_journey is read
   * again each time.
   */
  public final GarrotecJourneyRestClient createRestClient() {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // set your desired log level
    logging.setLevel(HttpLoggingInterceptor.Level.NONE);
    // end network logs
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
      .addInterceptor(logging);
    RemoteConfigRepoImpl repo = RemoteConfigRepoImpl.getInstance();
    Retrofit r = new Retrofit.Builder()
      .baseUrl(repo.getString("base_url_user_journey"))
      .client(HttpUtils.configureClient(httpClient).build())
      .addConverterFactory(GsonConverterFactory.create())
      .build();
    return r.create(GarrotecJourneyRestClient.class);
  }

  /**
   * Not declared on UserJourneyRepository, so callers need this concrete class, for example
   * through getInstance, to reach it.
   */
  public void compareTargetSong(ComapreTargetSongRequest request, final GetTargetSongCallback callback) {
    Call<CompareTargetSongResponse> call = createRestClient().compareTargetSong(request);
    RetrofitRetryUtil.enqueueWithRetry(call, new Callback<CompareTargetSongResponse>() {
      public static void handleResponse(Response<CompareTargetSongResponse> response, GetTargetSongCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          CompareTargetSongResponse body = response.body();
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

      public static void handleFailure(Throwable t, GetTargetSongCallback callback) {
        // This handler appends the failure message to its log line; the other failure handlers do
        // not.
        Timber.d("@ 3" + t.getMessage());
        callback.onResult(null, (Exception) t);
      }

      @Override
      public void onFailure(Call<CompareTargetSongResponse> call, Throwable t) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleFailure(t, callback));
      }

      @Override
      public void onResponse(Call<CompareTargetSongResponse> call, Response<CompareTargetSongResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }

  /**
   * Like compareTargetSong, this exists only on the concrete class. It sends the request to the
   * rest client's removeUserCourse endpoint.
   */
  public void removeCourse(RemoveCourseRequest removeCourseRequest, final RemoveCourseCallback callback) {
    Call<RemoveCourseResponse> response = createRestClient().removeUserCourse(removeCourseRequest);
    RetrofitRetryUtil.enqueueWithRetry(response, new Callback<RemoveCourseResponse>() {
      public static void handleResponse(Response<RemoveCourseResponse> response, RemoveCourseCallback callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          RemoveCourseResponse body = response.body();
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

      public static void handleFailure(RemoveCourseCallback callback, Throwable t) {
        Timber.d("@ 3");
        callback.onResult(null, (Exception) t);
      }

      @Override
      public void onFailure(Call<RemoveCourseResponse> call, Throwable t) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleFailure(callback, t));
      }

      @Override
      public void onResponse(Call<RemoveCourseResponse> call, Response<RemoveCourseResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }

  /**
   * Sends SkipLessonDetails to the rest client's skipLeson endpoint and returns a GetStepResponse
   * (the same type that getStepDetails yields) through SkipLessonCallBack.
   */
  public void skipLesson(SkipLessonDetails details, final SkipLessonCallBack callback) {
    Call<GetStepResponse> response = createRestClient().skipLeson(details);
    RetrofitRetryUtil.enqueueWithRetry(response, new Callback<GetStepResponse>() {
      public static void handleResponse(Response<GetStepResponse> response, SkipLessonCallBack callback) {
        if (response.isSuccessful()) {
          Timber.d("@ 1");
          GetStepResponse body = response.body();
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

      // Runs on the callback executor and passes the caller the original Throwable, not a copy
      // holding only its message.
      public static void handleFailure(SkipLessonCallBack callback, Throwable t) {
        Timber.d("@ 3");
        callback.onResult(null, (Exception) t);
      }

      @Override
      public void onFailure(Call<GetStepResponse> call, Throwable t) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleFailure(callback, t));
      }

      @Override
      public void onResponse(Call<GetStepResponse> call, Response<GetStepResponse> response) {
        AppExecutors.getInstance().callbackExecutor().execute(() -> handleResponse(response, callback));
      }
    });
  }
}
