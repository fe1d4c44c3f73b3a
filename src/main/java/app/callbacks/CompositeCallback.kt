/*
 * Makes one object serve as two callback types, taking its collaborators as three untyped slots
 * plus an integer tag. As a Play Billing product details listener, it pairs each configured
 * premium plan with the returned product of the same id, prices it, and hands the list or an error
 * to a PremiumPlansCallback. As a save callback with tag 10, it forwards the result of caching a
 * practise session, queues the session for upload, schedules a sync job and may update the
 * lesson's stored progress. Any other tag checks a loaded lesson's media content before passing
 * the lesson on.
 */
package app.callbacks

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteException

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.evernote.android.job.JobRequest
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


import io.github.aakira.napier.Napier

import java.text.NumberFormat
import java.util.Currency


import timber.log.Timber

/**
 * Each interface method reads callback1, callback2 and callback3 as different types, and tag picks
 * a variant in onSaved. An object built for one role throws ClassCastException if called through
 * another. (The roles it also played inside Firebase Remote Config, datatransport and commons-lang
 * are left to those libraries.)
 */
class CompositeCallback :
    ProductDetailsResponseListener, LocalStorage.SaveCallback {

    /**
     * What the slots mean depends on the entry point: under tag 10 they hold the repository,
     * boolean callback and session, and under any other tag in onSaved they hold the lesson,
     * repository and load callback.
     */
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

    override fun onProductDetailsResponse(
        billingResultResponse: BillingResult,
        productDetailsList: List<ProductDetails>,
        //1 - callback1 = billingProviderImpl
        //2 - callback2 = premiumPlans
        //3 - callback3 = PremiumPlansCallback
    ) {

        var billingProviderImpl : BillingProviderImpl = callback1 as BillingProviderImpl
        // The cast to a generic list is unchecked because element types are erased at runtime, so
        // a list of another element type passes here and fails only when an element is read as
        // PremiumPlanData.
        var premiumPlans : List<PremiumPlanData> = callback2 as List<PremiumPlanData>
        val callback: PremiumPlansCallback = callback3 as PremiumPlansCallback
        // Collects one entry per plan-product match, in the order of premiumPlans; plans with no
        // matching product id are left out, and a product id returned twice yields two entries.
        val billingResult = mutableListOf<PremiumPlan>()

        // Only response code 0 counts as success; any other value is reported as an error carrying
        // the debug message.
        if (billingResultResponse.responseCode == 0) {
            // The product details query succeeded
            val productsDetailsList: List<ProductDetails> = productDetailsList

            // for each plan, fetch the product details in productsDetailsList
            premiumPlans.forEach { plan ->
                productsDetailsList.forEach { productDetail ->
                    if (plan.playstorePlan == productDetail.productId) {

                        // Get the first subscription offer details

                        val offerDetails = productDetail.subscriptionOfferDetails?.firstOrNull()
                        val pricingPhases = offerDetails?.pricingPhases
                        val pricingPhase = pricingPhases?.pricingPhaseList?.firstOrNull()
                        val totalPeriod = pricingPhase?.billingPeriod ?: "P1Y"

                        // Only P1W, P1M and P1Y get their own label; any other period, such as
                        // P3M, is labelled yearly, as is a missing one through the P1Y fallback.
                        val billingPeriod = when (totalPeriod) {
                            "P1W" -> "Billed Weekly"
                            "P1M" -> "Billed Monthly"
                            "P1Y" -> "Billed Yearly"
                            else -> "Billed Yearly"
                        }

                        // Price of the first pricing phase, converted from micros
                        val fullPriceCurrency = pricingPhase?.priceCurrencyCode ?: ""
                        // Prices arrive in micros, so 12_990_000 becomes 12.99; a missing pricing
                        // phase gives 0.
                        val originalPrice = pricingPhase?.priceAmountMicros?.div(1_000_000f) ?: 0f
                        // Spreads the price over the plan's months: 12.99 over 3 months gives
                        // 4.33.
                        val monthlyCost = originalPrice / plan.numMonth
                        // Formatting with at most two fraction digits and parsing the text back
                        // rounds the monthly cost, so 4.3333 becomes 4.33; if the formatted text
                        // does not parse as a float, 0 is used.
                        val priceStaticDigits = NumberFormat.getInstance().apply {
                            maximumFractionDigits = 2
                        }.format(monthlyCost).toFloatOrNull() ?: 0f

                        val fullPriceCurrencySymbol =
                            Currency.getInstance(fullPriceCurrency)?.symbol ?: fullPriceCurrency


                        // Populate PremiumPlan model
                        billingResult.add(
                            PremiumPlan(
                                plan.applePlan,
                                plan.description,
                                plan.numMonth,
                                plan.offerDescription,
                                plan.percentDiscountFromOrigPlan,
                                plan.playstorePlan,
                                plan.razorpaySubscriptionPlan,
                                plan.title,
                                plan.couponAllowed,
                                plan.uid,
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
            // An empty list here means no configured plan matched a returned product, and it is
            // reported as an error rather than as an empty success.
            if (billingResult.isEmpty())
                callback.onResponse(DataState.Error(Exception("No plans found")))
            else {
                callback.onResponse(DataState.Success(billingResult))
            }
        } else {
            // The product details query failed
            val billingError = billingResultResponse.debugMessage
            callback.onResponse(DataState.Error(Exception(billingError)))
        }
    }

    override fun onSaved(success: Boolean, throwable: SQLException?) {
        // Tag 10 marks the practise-session save; every other tag takes the lesson-load branch.
        if (tag == 10) {
            val appDataRepo = callback1 as AppDataRepositoryImpl
            val callback = callback2 as BaseRepository.BooleanCallback
            val session = callback3 as PractiseSessionDetails
            Timber.d("Caching of the practise session is a success")
            // The caller's callback is answered before the queueing and progress work, so its
            // result does not depend on either.
            appDataRepo.deliverCallbackResult(callback, success, throwable)
            val dbHelper = GarrotecApplication.instance!!.getMySqlHelper()
            var userId: String? = null
            // Only schedule the upload job once the session is in the queue
            var queued = false
            // The queue row is keyed by the session timestamp, with type 1 and the session's user
            // id; if insertOrThrow throws SQLException, the error is only logged and queued stays
            // false, so no job is scheduled.
            dbHelper.writableDatabase.apply {
                beginTransaction()
                try {
                    val row = ContentValues()
                    val id = session.timeStamp.toString()
                    row.put("_id", id)
                    userId = session.userId
                    row.put("type", 1)
                    row.put("user_id", userId)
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
                // The sync job needs a connected network and has an execution window from 1 ms to
                // 1,728,000,000 ms (20 days) after scheduling.
                JobRequest.Builder("SYNC_PSDS_UP_JOB")
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setExecutionWindow(1L, 1728000000L)
                    .setRequirementsEnforced(true)
                    .build()
                    .schedule()
            }

            // Check what lesson type it is ..
            if (!(success && ((!GarrotecApplication.isAppInForeground && session.isHeadphonesConnected == true)
                        || ("quizLesson" == session.lessonType) || ("quizModule" == session.lessonType)))
            ) return
            // Progress is updated only for a successful save made in the background with
            // headphones connected, or for a quizLesson or quizModule session; the check above
            // returns in every other case.
            val progressInfoUpdater = ProgressInfoUpdater(appDataRepo, session)
            val lessonKey =
                "lesson_id='" + session.lessonId + "'"
            val lessons = LocalStorageImpl.queryLessons(lessonKey, null)
            // A quizModule session reports success straight away without changing any lesson row.
            if ("quizModule" == session.lessonType) {
                progressInfoUpdater.onResult(null, true)
                return
            }
            // A missing lesson is reported through the updater with lessonNotFoundError, and
            // nothing is written.
            if (lessons == null || lessons.size == 0) {
                Timber.d("Unable to fetch the lesson with given clause .." + lessonKey)
                progressInfoUpdater.onResult(LocalStorageImpl.lessonNotFoundError, false)
                return
            }
            var success = false
            val lesson: Lesson = lessons[0]
            //Increase the num_times
            lesson.numTimes = lesson.numTimes.plus(session.numLoops)
            lesson.lastAttempted = session.timeStamp
            val score = session.score
            // avgScore keeps the best score rather than an average: with avgScore 70, a score of
            // 85 stores 85 and a score of 60 keeps 70.
            val perSession = if (score > lesson.avgScore) score else lesson.avgScore
            lesson.avgScore = perSession
            GarrotecApplication.instance!!.getMySqlHelper().writableDatabase.apply {
                beginTransaction()
                try {
                    val row = ContentValues()
                    //fields that are required to be updated
                    row.put("last_attempted", lesson.lastAttempted)
                    row.put("avg_score", lesson.avgScore)
                    row.put("num_times", lesson.numTimes)
                    update("lesson", row, lessonKey, null)
                    success = true
                    // Drops the cached progress entry for the session's module after the lesson
                    // row changes; a null cache or module id skips this.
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
                    // An SQLiteException ends the transaction and is reported with false, and the
                    // method returns without rethrowing.
                    progressInfoUpdater.onResult(ex, false)
                    return
                } catch (ex: Throwable) {
                    setTransactionSuccessful()
                    endTransaction()
                    // Any other throwable is reported with the current success flag and then
                    // rethrown.
                    progressInfoUpdater.onResult(null, success)
                    throw ex
                }
                setTransactionSuccessful()
                endTransaction()
                // On the normal path the updater is called once, after the transaction ends, with
                // no error and success true.
                progressInfoUpdater.onResult(null, success)
            }
        } else {
            // In this branch the slots hold the loaded lesson, the repository and the load
            // callback.
            val lesson = callback1 as Lesson
            val repo = callback2 as AppDataRepositoryImpl
            val loadLessonCallback = callback3 as CourseDataRepository.LoadLessonCallback
            val mediaContents = lesson.mediaContent
            // A lesson with no media content is reported as loaded without the validity check.
            if (mediaContents != null) {
                // An invalid media content list is reported to the caller as an error.
                if (!LocalStorageImpl.isValidLessonList(mediaContents)) {
                    loadLessonCallback.onLessonLoaded(null, SQLException())
                    return
                }
            }
            loadLessonCallback.onLessonLoaded(lesson, null)
        }
    }
}
