/*
 * Runnable that carries out one deferred action picked by kind, using first and payload held as
 * Any plus an int requestCode. The two secondary constructors fix kind at 0 (shruti metadata fetch
 * and save) or 3 (DRM session acquired event), so kinds 1, 2 and any other value come only through
 * the primary constructor. Any kind other than 0 to 3 hands requestCode and payload to a
 * ProfileInstaller.DiagnosticsCallback, which needs payload to be Serializable. In kind 0,
 * requestCode acts as the attempt number, and failures reschedule through retryRequest with that
 * number plus one.
 */
package app.dispatch3

import android.content.Intent
import android.content.IntentSender

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.profileinstaller.ProfileInstaller

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.firebase.auth.FirebaseAuth
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.network.GenericServerResponse
import com.sydalin.garrotec.data.network.courses.detail.ShrutiInfo
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataRequest
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataResponse
import com.sydalin.garrotec.legacy.data.LocalStorage
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.data.api.DynamoDBApiImpl

import timber.log.Timber

import java.io.Serializable

class RunnableDispatcher(val first: Any, val requestCode: Int, val kind: Int, val payload: Any) :
    Runnable {

    /**
     * The argument order differs from the primary constructor; requestCode here is the attempt
     * number for the metadata fetch.
     */
    constructor(
        requestCode: Int,
        first: AppDataRepositoryImpl.GetAllShrutisCallback,
        payload: DynamoDBApiImpl
    ) : this(first, requestCode, 0, payload)

    /**
     * requestCode here becomes the last argument of onDrmSessionAcquired.
     */
    constructor(
        first: DrmSessionEventListener.EventDispatcher,
        payload: DrmSessionEventListener,
        requestCode: Int
    ) : this(first, requestCode, 3, payload)

    override fun run() {
        val first = first
        val second = payload
        val result: Int = requestCode
        when (kind) {
            0 -> run {
                first as AppDataRepositoryImpl.GetAllShrutisCallback
                second as DynamoDBApiImpl

                try {
                    // With no signed-in user the !! throws, and the catch below turns that into a
                    // retry.
                    val firebaseUser = FirebaseAuth.getInstance().currentUser
                    val request =
                        ShrutiMetadataRequest(
                            firebaseUser!!.uid
                        )
                    // execute() runs the request synchronously on the calling thread. A null body
                    // or data of another type throws at the cast and falls to the retry path.
                    val response =
                        DynamoDBApiImpl.createMetadataService().getShrutiMetadataCall(request).execute().body()
                    val metadataResponse =
                        (response as GenericServerResponse<*>).data as ShrutiMetadataResponse
                    // A null shrutiDetails also throws and ends in a retry.
                    val shrutiNwEntities: List<ShrutiInfo> =
                        metadataResponse.shrutiDetails!!
                    val shrutis =
                        ShrutiMetadataNetworkMapper().toShrutis(shrutiNwEntities)
                    if (shrutis != null) {
                        // An empty list is reported as (null, null), meaning no data and no error,
                        // and nothing is saved.
                        if (shrutis.isEmpty()) {
                            Timber.d("Shruti list from the API is empty ..")
                            first.callback.onShrutisLoaded(null, null)
                            return@run
                        }
                        // The mapped list is handed to the callback only after saveShrutis reports
                        // back; the error passed is null when the save succeeded and the save
                        // exception otherwise.
                        val localStorage: LocalStorage =
                            first.impl.localStorage
                        (localStorage as LocalStorageImpl).saveShrutis(
                            shrutis,
                            { saved, saveException ->
                                first.impl.deliverCallbackResult(first.callback, shrutis, if (saved) null else saveException)
                            }
                        )
                    }
                } catch (unused: Exception) {
                    // Retry with the next attempt number
                    second.retryRequest(first, result + 1)
                }
            }

            1 -> run {
                first as ActivityResultRegistry
                second as ActivityResultContract.SynchronousResult<*>
                // Delivers a result that was available synchronously straight to the registry
                // under requestCode, without launching anything.
                first.dispatchResult(
                    result,
                    second.value
                )
            }

            2 -> run {
                first as ActivityResultRegistry
                second as IntentSender.SendIntentException
                // Reports a failed IntentSender launch as result code 0 (RESULT_CANCELED), with
                // the exception placed in the Intent under the send-exception extra so the
                // receiving contract can surface it.
                first.dispatchResult(
                    result,
                    0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            second
                        )
                )
            }

            3 -> run {
                first as DrmSessionEventListener.EventDispatcher
                second as DrmSessionEventListener
                // Forwards the event with the dispatcher's window index and media period id, and
                // passes requestCode as the state argument.
                second.onDrmSessionAcquired(
                    first.windowIndex,
                    first.mediaPeriodId,
                    result
                )
            }

            else -> (first as ProfileInstaller.DiagnosticsCallback).onResultReceived(result, payload as Serializable)
        }
    }
}
