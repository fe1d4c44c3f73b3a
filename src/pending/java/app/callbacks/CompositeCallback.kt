package app.callbacks

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteException
import android.util.Log

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.evernote.android.job.JobRequest
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.ProgressInfoUpdater
import com.sydalin.garrotec.legacy.data.BaseRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.LocalStorage
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.shared.payment.BillingProviderImpl
import com.sydalin.garrotec.shared.payment.data.PremiumPlanData
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.viewmodel.PremiumPlansCallback
import com.sydalin.garrotec.shared.utils.DataState

import continuations.ConfigContinuation
import runnables.DispatchRunnable

import io.github.aakira.napier.Napier

import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.io.IOException
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency

import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBiPredicate
import org.apache.commons.lang3.function.FailableBooleanSupplier

import timber.log.Timber

/**
 * Each interface method reads callback1, callback2 and callback3 as different types, and tag picks
 * a variant in onSaved, getAsBoolean and then. An object built for one role throws
 * ClassCastException if called through another.
 */
class CompositeCallback :
    ProductDetailsResponseListener, LocalStorage.SaveCallback,
    Continuation<Any?, Any?>,
    FailableBooleanSupplier<Throwable>,
    SynchronizationGuard.CriticalSection<Any?>,
    Functions.FailableSupplier<Any?, Throwable>,
    Functions.FailableRunnable<Throwable>,
    OnSuccessListener<Any> {

    val callback1: Any?
    val callback2: Any?
    val callback3: Any?
    val tag: Int

    constructor(
        callback1: Any?,
        callback2: Any?,
        callback3: Any?,
        tag: Int
    ) {
        this.callback1 = callback1
        this.callback2 = callback2
        this.callback3 = callback3
        this.tag = tag
    }

    /**
     * Expects callback1 to be a BillingProviderImpl, callback2 a list of PremiumPlanData and
     * callback3 a PremiumPlansCallback; the casts fail fast otherwise.
     */
    override fun a(
        billingResultResponse: BillingResult,
        productDetailsList: ArrayList<ProductDetails>,
        //1 - callback1 = billingProviderImpl
        //2 - callback2 = premiumPlans
        //3 - callback3 = PremiumPlansCallback
    ) {

        var billingProviderImpl : BillingProviderImpl = callback1 as BillingProviderImpl
        var premiumPlans : List<PremiumPlanData> = callback2 as List<PremiumPlanData>
        val callback: PremiumPlansCallback = callback3 as PremiumPlansCallback
        val billingResult = mutableListOf<PremiumPlan>()

        // Only a zero in a counts as success; any other value is reported as an error carrying b
        // as its message.
        if (billingResultResponse.a == 0) {
            // The product details query succeeded
            val productsDetailsList: List<ProductDetails> = productDetailsList

            // for each plan, fetch the product details in productsDetailsList
            premiumPlans.forEach { plan ->
                productsDetailsList.forEach { productDetail ->
                    if (plan.playstorePlan == productDetail.c) {

                        // Get the first subscription offer details

                        val offerDetails = productDetail.h?.firstOrNull()
                        val pricingPhases = offerDetails?.b
                        val pricingPhase = pricingPhases?.a?.firstOrNull()
                        // Unknown or missing periods are shown as yearly, the same as "P1Y".
                        val totalPeriod = pricingPhase?.c ?: "P1Y"

                        val billingPeriod = when (totalPeriod) {
                            "P1W" -> "Billed Weekly"
                            "P1M" -> "Billed Monthly"
                            "P1Y" -> "Billed Yearly"
                            else -> "Billed Yearly"
                        }

                        // Price of the first pricing phase, converted from micros
                        val fullPriceCurrency = pricingPhase?.b ?: ""
                        // For example, 1,200,000,000 micros becomes 1200.0, and with numMonth 12
                        // the monthly cost is 100.0.
                        val originalPrice = pricingPhase?.a?.div(1_000_000f) ?: 0f
                        val monthlyCost = originalPrice / plan.numMonth
                        // The default locale formats the number, so grouping separators or a comma
                        // decimal make toFloatOrNull return null and the value falls back to 0.
                        val priceStaticDigits = NumberFormat.getInstance().apply {
                            maximumFractionDigits = 2
                        }.format(monthlyCost).toFloatOrNull() ?: 0f

                        val fullPriceCurrencySymbol =
                            Currency.getInstance(fullPriceCurrency)?.symbol ?: fullPriceCurrency


                        // Populate PremiumPlan model
                        billingResult.add(
                            PremiumPlan(
                                plan.id,
                                plan.name,
                                plan.numMonth,
                                plan.subtitle,
                                plan.discount,
                                plan.playstorePlan,
                                plan.description,
                                plan.title,
                                plan.isPopular,
                                plan.badgeText,
                                billingPeriod,
                                fullPriceCurrencySymbol,
                                fullPriceCurrency,
                                originalPrice,
                                priceStaticDigits,
                                originalPrice
                            )
                        )
                    }
                }
            }
            //if list is empty then return an exception also say No plans found
            Napier.d("Billing result: ${billingResult.size}", tag = "Billing")
            // An empty result is an error even though the query itself succeeded.
            if (billingResult.isEmpty())
                callback.onResponse(DataState.Error(Exception("No plans found")))
            else {
                callback.onResponse(DataState.Success(billingResult))
            }
        } else {
            // The product details query failed
            val billingError = billingResultResponse.b
            callback.onResponse(DataState.Error(Exception(billingError)))
        }
    }

    override fun execute(): Any? {
        // Both calls use the same transport context, and the second runs only after the first
        // returns. The section yields no value, so it returns null.
        val defaultScheduler = callback1 as DefaultScheduler
        val transportContext = callback2 as TransportContext
        val eventInternal = callback3 as EventInternal
        defaultScheduler.d.H0(transportContext, eventInternal)
        defaultScheduler.a.a(transportContext, 1)
        return null
    }

    override fun onSaved(success: Boolean, throwable: SQLException?) {
        // Tag 10 handles a cached practise session; any other tag handles a loaded lesson.
        if (tag == 10) {
            val appDataRepo = callback1 as AppDataRepositoryImpl
            val callback = callback2 as BaseRepository.BooleanCallback
            val session = callback3 as PractiseSessionDetails
            Timber.d("Caching of the practise session is a success")
            // The caller learns the cache result before the upload queue is touched, so a queue
            // failure never reaches it.
            AppDataRepositoryImpl.dispatchCallback(callback, success, throwable)
            val dbHelper = GarrotecApplication.instance!!.mySqlHelper
            var userId: String? = null
            // Only schedule the upload job once the session is in the queue
            var queued = false
            dbHelper.writableDatabase.apply {
                beginTransaction()
                try {
                    val row = ContentValues()
                    val id = session.timeStamp.toString()
                    row.put("_id", id)
                    userId = session.userId
                    row.put("type", 1)
                    row.put("user_id", userId)
                    // insertOrThrow throws SQLException on a failed insert; the catch below leaves
                    // queued false, so no upload job is scheduled.
                    insertOrThrow("psd_upload_queue", null, row)
                    queued = true
                } catch (ex: SQLException) {
                    Timber.d("Adding to the queue is a failure .." + ex.localizedMessage)
                } finally {
                    setTransactionSuccessful()
                    endTransaction()
                }
            }
            if (queued) {
                Timber.d("Successfully put the PSD to the upload queue .. Triggering the housekeeping service now ..")
                val builder = JobRequest.Builder("SYNC_PSDS_UP_JOB")
                builder.o = JobRequest.NetworkType.CONNECTED
                builder.b(1L, 1728000000L)
                builder.r = true
                builder.a().l()
            }

            // Check what lesson type it is ..
            if (!(success && ((!GarrotecApplication.isAppInForeground && session.isHeadphonesConnected == true)
                        || ("quizLesson" == session.lessonType) || ("quizModule" == session.lessonType)))
            ) return
            val progressInfoUpdater = ProgressInfoUpdater(appDataRepo, session)
            val lessonKey =
                "lesson_id='" + session.lessonId + "'"
            val lessons = LocalStorageImpl.queryLessons(lessonKey, null)
            // A quiz module reports success without reading or updating the lesson row.
            if ("quizModule" == session.lessonType) {
                progressInfoUpdater.onResult(null, true)
                return
            }
            if (lessons == null || lessons.size == 0) {
                Timber.d("Unable to fetch the lesson with given clause .." + lessonKey)
                progressInfoUpdater.onResult(LocalStorageImpl.lessonNotFoundError, false)
                return
            }
            // Shadows the parameter; from here it tracks only the lesson update.
            var success = false
            // Only the first matching row is updated.
            val lesson: Lesson = lessons[0]
            //Increase the num_times
            lesson.numTimes = lesson.numTimes.plus(session.numLoops)
            lesson.lastAttempted = session.timeStamp
            val score = session.score
            // Keeps the higher of the two, so despite the name this stores the best score. For
            // example, stored 70 with session 85 gives 85, while session 60 leaves 70.
            val perSession = if (score > lesson.avgScore) score else lesson.avgScore
            lesson.avgScore = perSession
            GarrotecApplication.instance!!.mySqlHelper.writableDatabase.apply {
                beginTransaction()
                try {
                    val row = ContentValues()
                    //fields that are required to be updated
                    row.put("last_attempted", lesson.lastAttempted)
                    row.put("avg_score", lesson.avgScore)
                    row.put("num_times", lesson.numTimes)
                    update("lesson", row, lessonKey, null)
                    success = true
                    // Removing the module's cached progress after the update keeps it from showing
                    // the old values.
                    val progressCache = LocalStorageImpl.progressCache
                    if (progressCache != null) {
                        val moduleId = session.moduleId
                        if (moduleId != null) {
                            progressCache.remove(moduleId)
                        }
                    }
                    Timber.d("New progress is in: $lesson")
                } catch (ex: SQLiteException) {
                    setTransactionSuccessful()
                    endTransaction()
                    progressInfoUpdater.onResult(ex, false)
                    return
                } catch (ex: Throwable) {
                    setTransactionSuccessful()
                    endTransaction()
                    progressInfoUpdater.onResult(null, success)
                    throw ex
                }
                setTransactionSuccessful()
                endTransaction()
                progressInfoUpdater.onResult(null, success)
            }
        } else {
            val lesson = callback1 as Lesson
            val repo = callback2 as AppDataRepositoryImpl
            val loadLessonCallback = callback3 as CourseDataRepository.LoadLessonCallback
            val mediaContents = lesson.mediaContent
            // A lesson with no media content gets no callback at all.
            if (mediaContents != null) {
                if (!LocalStorageImpl.isValidLessonList(mediaContents)) {
                    SQLException()
                }
                loadLessonCallback.onLessonLoaded(lesson, null)
            }
        }
    }

    override fun get(): Any? {
        return Functions.p(
            callback1 as Functions.FailableBiFunction<Any?, Any?, Any?, Throwable>?,
            callback2,
            callback3
        )
    }

    override fun getAsBoolean(): Boolean {

        // Tag 3 goes through Functions and any other tag through Failable. Either way callback1 is
        // the predicate and callback2 and callback3 are its arguments.
        return if (tag == 3) Functions.d(
            callback1 as Functions.FailableBiPredicate<Any?, Any?, Throwable>?,
            callback2,
            callback3
        ) else Failable.k(
            callback1 as FailableBiPredicate<Any?, Any?, Throwable>?,
            callback2,
            callback3
        )
    }

    override fun onSuccess(result: Any?) {
        var callback1 = callback1 as RolloutsStateSubscriptionsHandler
        var task1 = callback2 as Task<ConfigContainer>
        var callback3 = callback3 as RolloutsStateSubscriber

        try {
            val configContainer = task1.result
            // A null container publishes nothing.
            if (configContainer != null) {
                val rolloutsStateFromProto = callback1.b.a(configContainer as ConfigContainer)
                // The subscriber is notified through execute on c rather than on the calling
                // thread.
                callback1.c.execute(DispatchRunnable(callback3, rolloutsStateFromProto, 1))
            }
        } catch (e: FirebaseRemoteConfigException) {
            Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                e
            )
        }
    }

    override fun run() {
        Functions.f(
            callback1 as Functions.FailableBiConsumer<Any?, Any?, Throwable>?,
            callback2,
            callback3
        )
    }

    override fun then(task: Task<Any?>): Any? {

        val task1 = callback2 as Task<Any>
        val task2 = callback3 as Task<Any>
        // Tag 5 activates fetched config; any other tag opens the realtime connection.
        if (tag == 5) {
            val configBuilder = this.callback1 as FirebaseRemoteConfig

            if (task1.isSuccessful) {
                val fetchedConfig = task1.result as ConfigContainer?
                if (fetchedConfig != null) {
                    // A fetched container goes on only if task2 failed, holds nothing, or has a
                    // different c. An equal c resolves to false.
                    if (!task2.isSuccessful || task2.result == null || (task2.result as ConfigContainer).c != fetchedConfig.c) {
                        return configBuilder.d.d(fetchedConfig)
                            .continueWith(
                                configBuilder.b, ConfigContinuation(
                                    configBuilder
                                )
                            )
                    } else return Tasks.forResult(
                        false
                    )
                } else return Tasks.forResult(
                    false
                )
            } else return Tasks.forResult(
                false
            )
        } else {

            val realtimeObj = callback1 as ConfigRealtimeHttpClient;
            var finalTask: Task<HttpURLConnection?>
            // The token task is checked first, so when both tasks fail only the token error is
            // reported.
            finalTask = if (!task1.isSuccessful) {
                Tasks.forException(
                    FirebaseRemoteConfigClientException(
                        "Firebase Installations failed to get installation auth token for config update listener connection.",
                        task1.exception
                    )
                )
            } else {
                if (!task2.isSuccessful) {
                    Tasks.forException(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            task2.exception
                        )
                    )
                } else {
                    var connection: HttpURLConnection? = null
                    try {
                        val url: URL?
                        url = try {
                            URL(realtimeObj.c(realtimeObj.l))
                        } catch (e: MalformedURLException) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed")
                            null
                        }
                        connection = url!!.openConnection() as HttpURLConnection
                        val installationAuthToken = (task1.result as InstallationTokenResult).a()
                        val installationId: String = task2.result as String
                        realtimeObj.i(connection, installationId, installationAuthToken)
                    } catch (e: IOException) {
                        val internalClientException =
                            FirebaseRemoteConfigClientException(
                                "Failed to open HTTP stream connection",
                                e
                            )
                        // An IOException while opening or preparing the connection becomes a
                        // failed task instead of being thrown to the caller.
                        return Tasks.forException<HttpURLConnection?>(internalClientException)
                    }
                    Tasks.forResult(connection)
                }
            }
            return finalTask
        }

    }

}
