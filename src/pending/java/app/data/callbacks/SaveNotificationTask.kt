/*
 * Reports a notification save result to the SelectorAdapter when run, passing the success flag and
 * any SQLException through unchanged.
 */
package app.data.callbacks

import android.database.SQLException
import app.bridge.SelectorAdapter
import com.sydalin.garrotec.GarrotecApplication
import timber.log.Timber

internal class SaveNotificationTask(
    private val success: Boolean,
    private val context: SelectorAdapter,
    private val exception: SQLException?
) : Runnable {
    override fun run() {
        if (success) {
            Timber.d("Success in saving the notification ..")
            // Throws if the application instance is null.
            GarrotecApplication.instance!!
        }
        context.onSaved(success, exception)
    }
}
