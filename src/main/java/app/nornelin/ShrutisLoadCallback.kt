/*
 * Once shrutis are loaded, requests the shruti map from the activity's repository through a
 * ShrutiMapCallbackAdapter with id 1.
 */
package app.nornelin

import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import app.listeners.ShrutiMapCallbackAdapter

class ShrutisLoadCallback(val activity: SmartNornelinHomeActivity) : CourseDataRepository.LoadShrutisCallback {
    override fun onShrutisLoaded(e: Exception?, shrutis: List<Shruti?>?) {
        // The exception and list are ignored; a null appDataRepository skips the call.
        activity.appDataRepository?.loadShrutiMap(ShrutiMapCallbackAdapter(activity, 1))
    }
}
