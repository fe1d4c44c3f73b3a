/*
 * Registers, in the app-wide Hilt singleton component, the Firebase handles, one Gson, one
 * OkHttpClient and a set of Retrofit instances, each keyed by a @Named qualifier and built from a
 * base URL read from remote config. Every Retrofit is given the same OkHttpClient, so its
 * interceptors and connection pool serve every service. The service providers ask for one named
 * Retrofit and call create on it, and that choice alone decides which host an interface talks to.
 * Remote config must be readable before the first network object is injected, since every URL and
 * the retry settings are read from it at creation.
 */
package com.sydalin.garrotec.di.modules

import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sydalin.garrotec.data.network.courses.suggested.SuggestedCourseService
import com.sydalin.garrotec.data.network.galvelor.JoyDaysClient
import com.sydalin.garrotec.data.network.obnora.ObnoRaRestClient
import com.sydalin.garrotec.data.network.payment.PremiumRestClient
import com.sydalin.garrotec.data.network.user_content_interaction.UserContentInteractionClient
import com.sydalin.garrotec.data.network.voice_resume.VoiceResumeClient
import com.sydalin.garrotec.data.network.courses.topic.OtherTopicServices
import com.sydalin.garrotec.data.network.interceptors.MockInterceptor
import com.sydalin.garrotec.data.network.interceptors.OkHttpExceptionInterceptor
import com.sydalin.garrotec.data.network.interceptors.RetryIntercepter
import com.sydalin.garrotec.data.network.mentor.chat.ChatRetrofitService
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.MentorDeeplinkRestClient
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonRestClient
import com.sydalin.garrotec.data.network.metadata.MetadataService
import com.sydalin.garrotec.data.network.music_interest.MusicInterestRestClient
import com.sydalin.garrotec.data.network.mypractices.MyPracticesRestClient
import com.sydalin.garrotec.data.network.payment.PaymentRestClient
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService
import com.sydalin.garrotec.data.network.rewards.RewardsRestClient
import com.sydalin.garrotec.data.network.globalsearch.SearchContentService
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository
import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient
import com.sydalin.garrotec.legacy.data.retrofit.GarrotecJourneyRestClient
import com.sydalin.garrotec.legacy.mentor.data.MentorRestClient
import com.sydalin.garrotec.legacy.utils.HttpUtils

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Declared as a Kotlin object, so Dagger calls the providers without creating a module instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideFirebaseFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    @Provides
    @Singleton
    fun provideFirebaseUserAuth(): FirebaseUserAuth = FirebaseUserAuth.getInstance()

    /**
     * Plain Gson with default settings, shared by every provider below that takes a gson
     * parameter.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    @Provides
    @Named("mentor")
    @Singleton
    fun provideMentorRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // Read once, when this singleton is first requested, and kept for the life of the
        // singleton component, so later remote config updates do not reach it. The value must be
        // an absolute http or https URL whose path ends in a slash, or Retrofit throws from
        // baseUrl or build.
        val serverUrl = remoteConfig.getString("base_url_mentor")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Named("mentor_lessons")
    @Singleton
    fun provideMentorLessonsRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // The lessons and my_practices providers read this same key, so all three reach one host
        // through three distinct Retrofit objects.
        val serverUrl = remoteConfig.getString("base_url_mentor_lessons")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Named("lessons")
    @Singleton
    fun provideLessonsRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        val serverUrl = remoteConfig.getString("base_url_mentor_lessons")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Builds the single OkHttpClient that every Retrofit here uses; its retry setup is fixed by
     * the remote config values present when it is first injected.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        remoteConfig: RemoteConfigRepository
    ): OkHttpClient {
        val httpLogging = HttpLoggingInterceptor()
        // Logging stays off on this shared client, so headers and bodies are not written to the log.
        httpLogging.level = HttpLoggingInterceptor.Level.NONE
        val mockInterceptor = MockInterceptor()
        val exceptionInterceptor = OkHttpExceptionInterceptor()
        // The count must fit in an Int, because toInt on the retry line keeps only the low 32
        // bits; for example 3L becomes 3.
        val apiRetryCount = remoteConfig.getLong("api_retry_count")
        // When true, the retry interceptor is never added and the retry count has no effect.
        val skipRetryIntercepter = remoteConfig.getBoolean("skip_api_retry_interceptor")
        val retryIntercepter = RetryIntercepter(apiRetryCount.toInt())
        val builder = OkHttpClient.Builder()

        // Application interceptors run in the order they are added, so each call passes logging
        // first, then the exception interceptor, then retry when it is present.
        builder.addInterceptor(httpLogging).addInterceptor(exceptionInterceptor)
        if (!skipRetryIntercepter) {
            builder.addInterceptor(retryIntercepter)
        }
        // HttpUtils.configureBuilder receives the builder after these interceptors are added, and
        // the builder it returns is the one that gets built.
        return HttpUtils.configureBuilder(builder).build()
    }

    @Provides
    @Singleton
    fun provideAuthRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        val serverUrl = remoteConfig.getString("auth_api_url")
        val retrofit = Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        return retrofit
    }

    /**
     * ContentRestClient, BestScoresService and SearchContentService are all created from this
     * instance, so changing course_base_url moves all three.
     */
    @Provides
    @Named("course")
    @Singleton
    fun provideCourseRetrofit(
        okHttpClient: OkHttpClient,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // GsonConverterFactory.create() with no argument makes its own default Gson, not the
        // shared one, so settings added to provideGson would not reach the course, psds or
        // user-journey services.
        val serverUrl = remoteConfig.getString("course_base_url")
        val retrofit = Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit
    }

    @Provides
    @Named("psds")
    @Singleton
    fun providePsdsRetrofit(
        okHttpClient: OkHttpClient,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // PremiumRestClient is created from this instance, and the galvelor Retrofit reads the
        // same key.
        val serverUrl = remoteConfig.getString("base_url_psds")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Only GarrotecJourneyRestClient is created from this instance, through base_url_user_journey.
     */
    @Provides
    @Named("user-journey")
    @Singleton
    fun provideUserJourneyRetrofit(
        okHttpClient: OkHttpClient,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        val serverUrl = remoteConfig.getString("base_url_user_journey")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Named("payment")
    @Singleton
    fun providePaymentRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // Only PaymentRestClient is created from this Retrofit.
        val serverUrl = remoteConfig.getString("payment_api_base_url_new")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    @JvmName("providePaymentRestClient")
    internal fun providePaymentRestClient(@Named("payment") retrofit: Retrofit): PaymentRestClient {
        // retrofit.create returns a dynamic proxy, so each call on a PaymentRestClient method
        // becomes an HTTP request against the payment host.
        return retrofit.create(PaymentRestClient::class.java)
    }

    /**
     * Ten service interfaces in this module are created from the mentor Retrofit, so changing
     * base_url_mentor moves them all together.
     */
    @Provides
    @Singleton
    fun provideMusicInterestRestClient(@Named("mentor") retrofit: Retrofit): MusicInterestRestClient {
        return retrofit.create(MusicInterestRestClient::class.java)
    }

    @Provides
    @Singleton
    fun provideOtherTopicServices(@Named("mentor") retrofit: Retrofit): OtherTopicServices {
        return retrofit.create(OtherTopicServices::class.java)
    }

    @Provides
    @Singleton
    fun provideMentorDeeplinkRestClient(@Named("mentor") retrofit: Retrofit): MentorDeeplinkRestClient {
        return retrofit.create(MentorDeeplinkRestClient::class.java)
    }

    @Provides
    @Singleton
    fun provideMyPracticesRestClient(@Named("mentor") retrofit: Retrofit): MyPracticesRestClient {
        return retrofit.create(MyPracticesRestClient::class.java)
    }

    @Provides
    @Singleton
    fun provideMentorLessonRestClient(@Named("mentor") retrofit: Retrofit): MentorLessonRestClient {
        return retrofit.create(MentorLessonRestClient::class.java)
    }

    @Provides
    @Singleton
    fun provideChatRetrofitService(@Named("mentor") retrofit: Retrofit): ChatRetrofitService {
        return retrofit.create(ChatRetrofitService::class.java)
    }

    @Provides
    @Singleton
    fun provideGarrotecJourneyRestClient(@Named("user-journey") retrofit: Retrofit): GarrotecJourneyRestClient {
        // The journey client depends only on the user-journey Retrofit, so it follows
        // base_url_user_journey.
        return retrofit.create(GarrotecJourneyRestClient::class.java)
    }

    @Provides
    @Singleton
    fun provideMentorRestClient(@Named("mentor") retrofit: Retrofit): MentorRestClient {
        return retrofit.create(MentorRestClient::class.java)
    }

    @Provides
    @Singleton
    fun provideContentRestClient(@Named("course") retrofit: Retrofit): ContentRestClient {
        return retrofit.create(ContentRestClient::class.java)
    }

    @Provides
    @Singleton
    fun provideBestScoresService(@Named("course") retrofit: Retrofit): BestScoresService {
        return retrofit.create(BestScoresService::class.java)
    }

    @Provides
    @Singleton
    fun provideSuggestedCourseService(@Named("mentor") retrofit: Retrofit): SuggestedCourseService {
        return retrofit.create(SuggestedCourseService::class.java)
    }

    /**
     * A distinct instance from the obnora, user_content_interaction and voice_resume Retrofits,
     * although all four read social_api_url and share the same OkHttpClient.
     */
    @Provides
    @Named("social")
    @Singleton
    fun provideSocialApiRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        val serverUrl = remoteConfig.getString("social_api_url")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideSearchContentService(@Named("course") retrofit: Retrofit): SearchContentService {
        return retrofit.create(SearchContentService::class.java)
    }

    @Provides
    @Named("topicApi")
    @Singleton
    fun provideTopicApiRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // base_url_topic_api is read only here and follows the same slash-terminated URL rule as
        // the other base URLs.
        val serverUrl = remoteConfig.getString("base_url_topic_api")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideMetadataService(@Named("mentor") retrofit: Retrofit): MetadataService {
        return retrofit.create(MetadataService::class.java)
    }

    @Provides
    @Singleton
    fun provideRemoteConfigRepository(): RemoteConfigRepository {
        // RemoteConfigRepoImpl.getInstance supplies the object; Dagger creates this binding before
        // any network provider that takes it, since every URL and the retry settings come through
        // it.
        return RemoteConfigRepoImpl.getInstance()
    }

    @Provides
    @Singleton
    fun provideRewardsRestClient(@Named("mentor") retrofit: Retrofit): RewardsRestClient {
        return retrofit.create(RewardsRestClient::class.java)
    }

    /**
     * The joy-days (GalveLor) client is served from the practice-logging host.
     */
    @Provides
    @Named("galvelor")
    @Singleton
    fun providesGalveLorRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // Reads the same key as the psds Retrofit but passes the shared Gson, so the host matches
        // while the converter's Gson differs.
        val serverUrl = remoteConfig.getString("base_url_psds")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun providesJoyDaysService(@Named("galvelor") retrofit: Retrofit): JoyDaysClient {
        // Depends only on the galvelor qualifier, so JoyDaysClient follows base_url_psds.
        return retrofit.create(JoyDaysClient::class.java)
    }

    /**
     * Claps (ObnoRa) come from the social host.
     */
    @Provides
    @Named("obnora")
    @Singleton
    fun providesObnoRaRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        val serverUrl = remoteConfig.getString("social_api_url")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun providesObnoRaService(@Named("obnora") retrofit: Retrofit): ObnoRaRestClient {
        return retrofit.create(ObnoRaRestClient::class.java)
    }

    /**
     * Likes and other interactions with user content go to the social host.
     */
    @Provides
    @Named("user_content_interaction")
    @Singleton
    fun providesUserContentInteractionRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        val serverUrl = remoteConfig.getString("social_api_url")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun providesUserContentInteractionService(@Named("user_content_interaction") retrofit: Retrofit): UserContentInteractionClient {
        return retrofit.create(UserContentInteractionClient::class.java)
    }

    /**
     * The voice resume is read from the social host.
     */
    @Provides
    @Named("voice_resume")
    @Singleton
    fun providesVoiceResumeRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        val serverUrl = remoteConfig.getString("social_api_url")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun providesVoiceResumeService(@Named("voice_resume") retrofit: Retrofit): VoiceResumeClient {
        return retrofit.create(VoiceResumeClient::class.java)
    }

    /**
     * The premium client asks the practice-logging host for the practice time left.
     */
    @Provides
    @Singleton
    fun providesPremiumRestClient(@Named("psds") retrofit: Retrofit): PremiumRestClient {
        return retrofit.create(PremiumRestClient::class.java)
    }

    /**
     * My-practices reads from the same host as the mentor lessons client.
     */
    @Provides
    @Named("my_practices")
    @Singleton
    fun provideMentorLessonsRetrofitDuplicate(
        okHttpClient: OkHttpClient,
        gson: Gson,
        remoteConfig: RemoteConfigRepository
    ): Retrofit {
        // Reads the same key as mentor_lessons and lessons, which gives a third separate Retrofit
        // for that host.
        val serverUrl = remoteConfig.getString("base_url_mentor_lessons")
        return Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
}
