/*
 * Closes a MusicStyleSelectionActivity when invoked as a no-argument function, first disposing its
 * jobs through Utils if the flag is non-zero.
 */
package app.ui.actions

import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicStyleSelectionActivity

class ActivityCloseCallback(val activity: MusicStyleSelectionActivity, val callDisposeJobsOnFinish: Int) : Function0<Unit> {

    override fun invoke() {
        if(callDisposeJobsOnFinish != 0){
            Utils.disposeJobs(activity)
        }
        activity.finish()
    }
}
