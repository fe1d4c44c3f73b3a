/*
 * Sends the app's payment requests to a payment backend through a Retrofit client and returns each
 * result through a caller-supplied callback. There is one instance, made lazily by getInstance.
 * Its init builds the client once, from a base URL read from remote config, and every method
 * reuses that client. Each method fills a request object, gets a Call from the client and passes
 * it to RetrofitRetryUtil.enqueue. The outcome is then re-posted onto the AppExecutors network
 * executor before the callback runs. The result is either a body with a null error or a null body
 * with an error; the older methods log non-2xx error bodies, while the ones built on deliver do
 * not.
 */
package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentRequest
import com.sydalin.garrotec.data.network.payment.CreateRazorpayPaymentResponse
import com.sydalin.garrotec.data.network.payment.PartnerCoursesPaymentInfoRequest
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionRequest
import com.sydalin.garrotec.data.network.payment.PaytmSubscriptionResponse
import com.sydalin.garrotec.domain.model.payment.PartnerCoursesPaymentInfo
import com.sydalin.garrotec.legacy.data.api.PaymentApiDeprecated
import com.sydalin.garrotec.legacy.data.retrofit.PaymentRestClientDeprecated
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CancelRazorPaySubscriptionResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayOneTimePaymentStatusRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPayPaymentStatusResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.CheckRazorPaySubscriptionPaymentStatusRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreatePaymentRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.payment.createSubscription.CreateSubscriptionRequest
import com.sydalin.garrotec.legacy.utils.HttpUtils
import com.sydalin.garrotec.legacy.utils.RetrofitRetryUtil
import com.sydalin.garrotec.ui.Utils
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * The constructor is private, so the only instance comes from getInstance, and all methods share
 * the client built in init.
 */
class PaymentApiImplDeprecated private constructor() : PaymentApiDeprecated {
    /**
     * Assigned once in init, before any method can run; as a val it keeps the base URL it was
     * built with for the life of the instance.
     */
    private val restClient: PaymentRestClientDeprecated

    override fun createPaymentLink(
        createPaymentRequest: CreateRazorpayPaymentRequest,
        callback: PaymentApiDeprecated.GetPaymentLinkCallBack
    ) {

        // createRazorpayPaymentLink only builds the Call; no request goes over the network until
        // it is handed to RetrofitRetryUtil.enqueue below.
        val responseCall = restClient.createRazorpayPaymentLink(createPaymentRequest)
        RetrofitRetryUtil.enqueue(
            responseCall,
            object : Callback<CreateRazorpayPaymentResponse> {
                // Retrofit calls this when no HTTP response was obtained or the response could not
                // be converted, not for HTTP error codes; the Throwable reaches the caller
                // unchanged.
                override fun onFailure(
                    call: Call<CreateRazorpayPaymentResponse?>,
                    t: Throwable
                ) {
                    // Re-posting onto the network executor means the caller's callback runs there,
                    // so a caller that updates views must switch to the main thread itself.
                    AppExecutors.getInstance().networkIO().execute {
                        Timber.d("@ 3")
                        callback.onComplete(null, t)
                    }
                }

                override fun onResponse(
                    call: Call<CreateRazorpayPaymentResponse?>,
                    response: Response<CreateRazorpayPaymentResponse?>
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        // isSuccessful covers codes 200 to 299, and a 2xx reply with an empty body
                        // still lands here as a null body with a null error, so callers must check
                        // both values.
                        if (response.isSuccessful) {
                            Timber.d("@ 1")
                            callback.onComplete(response.body(), null)
                        } else {
                            try {
                                // An error body can be read only once; string() drains it here
                                // just for the log, and an IOException while reading is printed
                                // and swallowed so the callback below still fires.
                                Timber.d("@ 2 %s \$\$\$", response.errorBody()!!.string())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // Only the HTTP reason phrase reaches the caller, e.g. a 404 gives
                            // Exception("Not Found"); the phrase can be empty when the server
                            // sends none, and the error body text is not passed on.
                            callback.onComplete(null, Exception(response.message()))
                        }
                    }
                }
            }
        )
    }

    /**
     * Same flow as createPaymentLink, except that the request body is built here from the user id,
     * a fixed platform and the app version.
     */
    override fun fetchUserSubscription(userId: String, callback: PaymentApiDeprecated.ContentLockCallback) {

        val requestbody = GetUserSubscriptionRequest()
        requestbody.userId = (userId)
        requestbody.platform =("android")
        // Utils.getAppVersion() is read on every call rather than cached in this class.
        requestbody.appVersion = (Utils.getAppVersion())

        val responseCall = restClient.fetchUserSubscription(requestbody)
        RetrofitRetryUtil.enqueue(
            responseCall,
            object : Callback<GetUserSubscriptionResponse> {
                override fun onFailure(
                    call: Call<GetUserSubscriptionResponse?>,
                    t: Throwable
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        Timber.d("@ 3")
                        callback.onComplete(null, t)
                    }
                }

                override fun onResponse(
                    call: Call<GetUserSubscriptionResponse?>,
                    response: Response<GetUserSubscriptionResponse?>
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        if (response.isSuccessful) {
                            Timber.d("@ 1")
                            callback.onComplete(response.body(), null)
                        } else {
                            try {
                                Timber.d("@ 2 %s \$\$\$", response.errorBody()!!.string())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            callback.onComplete(null, Exception(response.message()))
                        }
                    }
                }
            }
        )
    }



    override fun checkOneTimePaymentStatus(
        invoiceId: String,
        userId: String,
        callback: PaymentApiDeprecated.CheckRazorPayOneTimePaymentStatusCallback
    ) {
        // Platform is fixed to android here, and unlike fetchUserSubscription this request sends no
        // app version.
        val requestbody = CheckRazorPayOneTimePaymentStatusRequest()
        requestbody.userId = (userId)
        requestbody.invoiceId = invoiceId
        requestbody.platform = "android"


        // checkRazorPayOneTimePaymentStatus below delegates here, so any change to this request or
        // its handling affects both entry points.
        val responseCall = restClient.checkRazorpayPaymentStatus(requestbody)
        RetrofitRetryUtil.enqueue(
            responseCall,
            object : Callback<CheckRazorPayPaymentStatusResponse> {
                override fun onFailure(
                    call: Call<CheckRazorPayPaymentStatusResponse?>,
                    t: Throwable
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        Timber.d("@ 3")
                        callback.onComplete(null, t)
                    }
                }

                override fun onResponse(
                    call: Call<CheckRazorPayPaymentStatusResponse?>,
                    response: Response<CheckRazorPayPaymentStatusResponse?>
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        if (response.isSuccessful) {
                            Timber.d("@ 1")
                            callback.onComplete(response.body(), null)
                        } else {
                            try {
                                Timber.d("@ 2 %s \$\$\$", response.errorBody()!!.string())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            callback.onComplete(null, Exception(response.message()))
                        }
                    }
                }
            }
        )
    }

    /**
     * The reply is parsed as the same status response type used by
     * checkOneTimePaymentStatus.
     */
    override fun checkPartnerCoursePaymentStatus(
        partnerCoursesPaymentInfo: PartnerCoursesPaymentInfo,
        callback: PaymentApiDeprecated.CheckRazorPayPartnerCoursePaymentStatusCallback
    ) {
        // Each field of the domain model is copied into the wire request by hand, so a field added
        // to PartnerCoursesPaymentInfo is not sent until it is copied here too; courseid feeds
        // courseUid.
        val requestbody = PartnerCoursesPaymentInfoRequest()
        requestbody.userId = partnerCoursesPaymentInfo.userId
        requestbody.courseUid = partnerCoursesPaymentInfo.courseid
        requestbody.paymentService = partnerCoursesPaymentInfo.paymentService
        requestbody.amount = partnerCoursesPaymentInfo.amount
        requestbody.currency = partnerCoursesPaymentInfo.currency
        requestbody.transactionId= partnerCoursesPaymentInfo.transactionId


        val responseCall = restClient.recordPartnerCoursePurchase(requestbody)
        RetrofitRetryUtil.enqueue(
            responseCall,
            object : Callback<CheckRazorPayPaymentStatusResponse> {
                override fun onFailure(
                    call: Call<CheckRazorPayPaymentStatusResponse?>,
                    t: Throwable
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        // These log lines carry the recordPartnerCoursePurchase tag instead of the
                        // bare markers used by the other methods, which keeps this call's failures
                        // apart in the log.
                        Timber.d("recordPartnerCoursePurchase 3")
                        callback.onComplete(null, t)
                    }
                }

                override fun onResponse(
                    call: Call<CheckRazorPayPaymentStatusResponse?>,
                    response: Response<CheckRazorPayPaymentStatusResponse?>
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        if (response.isSuccessful) {
                            // Unlike the other hand-written methods, a success here is not logged.
                            callback.onComplete(response.body(), null)
                        } else {
                            try {
                                Timber.d(
                                    "recordPartnerCoursePurchase 2 %s \$\$\$",
                                    response.errorBody()!!.string()
                                )
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            callback.onComplete(null, Exception(response.message()))
                        }
                    }
                }
            }
        )
    }

    /**
     * paymentMethod and subscriptionId may be null and are set on the request as given; platform
     * comes from the caller instead of being fixed to android as in the status checks.
     */
    override fun cancelSubscription(
        userId: String,
        paymentMethod: String?,
        subscriptionId: String?,
        platform: String,
        callback: PaymentApiDeprecated.CancelSubscriptionCallback
    ) {
        val requestbody = CancelRazorPaySubscriptionRequest()
        requestbody.userId = userId
        requestbody.subscriptionId = subscriptionId
        requestbody.paymentMethod = paymentMethod
        requestbody.platform = platform


        val responseCall = restClient.cancelSubscription(requestbody)
        RetrofitRetryUtil.enqueue(
            responseCall,
            object : Callback<CancelRazorPaySubscriptionResponse> {
                override fun onFailure(
                    call: Call<CancelRazorPaySubscriptionResponse?>,
                    t: Throwable
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        Timber.d("@ 3")
                        callback.onComplete(null, t)
                    }
                }

                override fun onResponse(
                    call: Call<CancelRazorPaySubscriptionResponse?>,
                    response: Response<CancelRazorPaySubscriptionResponse?>
                ) {
                    AppExecutors.getInstance().networkIO().execute {
                        if (response.isSuccessful) {
                            Timber.d("@ 1")
                            callback.onComplete(response.body(), null)
                        } else {
                            try {
                                Timber.d("@ 2 %s \$\$\$", response.errorBody()!!.string())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            callback.onComplete(null, Exception(response.message()))
                        }
                    }
                }
            }
        )
    }




    /**
     * Built on deliver, so threading and the result pair match the methods above; the callback's
     * own onResponse receives that pair unchanged.
     */
    override fun createOrderLink(request: CreatePaymentRequest, callback: PaymentApiDeprecated.GerOrderLinkCallBack) =
        deliver(restClient.createRazorpayOrder(request)) { body, t -> callback.onResponse(body, t) }

    /**
     * Same pattern as createOrderLink, with a different endpoint and response type.
     */
    override fun createSubscriptionLink(request: CreateSubscriptionRequest, callback: PaymentApiDeprecated.GerSubscriptionLinkCallBack) =
        deliver(restClient.createRazorpaySubscription(request)) { body, t -> callback.onResponse(body, t) }

    /**
     * Delegates to checkOneTimePaymentStatus. orderId is sent as the invoiceId and the email from
     * FirebaseUserAuth.getInstance() as the userId. A null in either becomes an empty string, so
     * the request still goes out.
     */
    override fun checkRazorPayOneTimePaymentStatus(
        paymentId: String?,
        orderId: String?,
        callback: PaymentApiDeprecated.CheckRazorPayOneTimePaymentStatusCallback
    ) = checkOneTimePaymentStatus(orderId ?: "", FirebaseUserAuth.getInstance().email ?: "", callback)

    override fun checkRazorPaySubscriptionPaymentStatus(
        paymentId: String?,
        subscriptionId: String?,
        paymentTxId: String?,
        callback: PaymentApiDeprecated.CheckRazorPaySubscriptionPaymentStatusCallback
    ) {
        val request = CheckRazorPaySubscriptionPaymentStatusRequest()
        request.setPaymentId(paymentId)
        request.setSubscriptionId(subscriptionId)
        // The email from FirebaseUserAuth.getInstance() is set as it stands, with no empty-string
        // fallback like the one in checkRazorPayOneTimePaymentStatus.
        request.setUserId(FirebaseUserAuth.getInstance().email)
        request.setPlatform("android")
        deliver(restClient.checkRazorpaySubscriptionPaymentStatus(request)) { body, t -> callback.onResponse(body, t) }
    }

    /**
     * The two Paytm calls share a request type and a callback type and differ only in the client
     * endpoint they call.
     */
    override fun verifyPaytmSubscription(request: PaytmSubscriptionRequest, callback: PaymentApiDeprecated.PaytmSubscriptionCallBack) =
        deliver(restClient.verifyPaytmSubscription(request)) { body, t -> callback.onResponse(body, t) }

    override fun createPaytmPaymentDetails(request: PaytmSubscriptionRequest, callback: PaymentApiDeprecated.PaytmSubscriptionCallBack) =
        deliver(restClient.createPaytmPaymentDetails(request)) { body, t -> callback.onResponse(body, t) }

    /**
     * Like the calls above: the body with a null error, or null with the failure or an Exception
     * of the HTTP status message, on the network executor.
     */
    private fun <T> deliver(call: Call<T>, result: (T?, Throwable?) -> Unit) {
        // The anonymous Callback takes its T from the Call, which lets one helper serve every
        // response type.
        RetrofitRetryUtil.enqueue(call, object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                AppExecutors.getInstance().networkIO().execute { result(null, t) }
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                AppExecutors.getInstance().networkIO().execute {
                    // For example, a 500 reply gives result(null, Exception("Internal Server
                    // Error")), and its error body is never read.
                    if (response.isSuccessful) result(response.body(), null) else result(null, Exception(response.message()))
                }
            }
        })
    }

    companion object {
        /**
         * Holds the single instance; it stays null until the first getInstance call.
         */
        private var instance: PaymentApiImplDeprecated? = null


        @JvmStatic
        fun getInstance(): PaymentApiDeprecated {
            // The first call constructs the object, which runs init and reads remote config. Later
            // calls return that same object, so the base URL fixed at that moment stays in use.
            if (instance == null) {
                instance = PaymentApiImplDeprecated()
            }
            return instance!!
        }
    }

    /**
     * Initialise the REST client from RetroFit.Builder
     */
    init {
        // A logging interceptor is still added, so raising its level here is enough to log payment
        // traffic.
        val logging = HttpLoggingInterceptor()
        // NONE keeps the headers and the request and response bodies of payment calls out of the log.
        logging.level = HttpLoggingInterceptor.Level.NONE
        // The builder is passed to HttpUtils.configure, and the builder that call returns is the
        // one actually built into the client.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .addInterceptor(logging)

        // payment_api_base_url_new must hold a usable base URL when the instance is first made.
        // Retrofit's baseUrl throws on a malformed URL, or on one whose path does not end in '/',
        // and that exception escapes getInstance.
        val retrofit = Retrofit.Builder()
            .baseUrl(RemoteConfigRepoImpl.getInstance().getString("payment_api_base_url_new"))
            .client(HttpUtils.configure(okHttpClientBuilder).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // retrofit.create returns a proxy implementing PaymentRestClientDeprecated, and each call
        // to one of its methods yields a new Call, so every request above gets its own Call.
        restClient = retrofit.create(
            PaymentRestClientDeprecated::class.java
        )
    }
}
