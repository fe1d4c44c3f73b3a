package app.nornelin

import android.widget.Toast
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Tradition
import com.sydalin.garrotec.shared.global.Constants

import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import timber.log.Timber

/**
 * Continues setup once the user's tradition is loaded; closes the screen on error.
 */
class SmartNornelinTraditionCallback(
    val activity: SmartNornelinHomeActivity,
) : CourseDataRepository.LoadTraditionCallback {
    override fun onTraditionLoaded(tradition: Tradition?, exception: Exception?) {
        if (null == exception) {
            // With no exception the tradition is taken as non-null; a null tradition throws here.
            activity.pendingTargetId = tradition!!.name
            // Traditions sung against a fixed 440 Hz reference (Constants.categories) have no
            // nornelin; every other tradition plays one in the user's shruti.
            activity.isNornelinEnabled = !Constants.categories.contains(tradition.id)

            Timber.d("MyCheck 1")

            // Nornelin traditions load shrutis first. Others go straight to the pitch range and the
            // background task.
            if (activity.isNornelinEnabled) {
                activity.appDataRepository?.loadAllShrutis(
                    ShrutisLoadCallback(activity),
                )
            } else {
                activity.updatePitchRange()
                activity.startBackgroundTask()
            }
        } else {
            // Any load error shows a short message and then closes the screen.
            Toast.makeText(
                activity.applicationContext,
                R.string.unable_start_vocal_monitor,
                Toast.LENGTH_SHORT,
            )
                .show()
            Timber.d("Exception in getting the tradition: $exception")
            activity.finish()
        }
    }
}
