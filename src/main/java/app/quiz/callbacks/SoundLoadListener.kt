/*
 * Marks sounds in a SoundPool as ready to play once each finishes loading, for the activity type
 * chosen by kind.
 */
package app.quiz.callbacks

import android.media.SoundPool
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity

class SoundLoadListener(private val activity: AbstractGarrotecActivity, private val kind: Int) :
    SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        when (kind) {
            0 -> {
                activity as QuizActivty
                // A status of 0 means the sample loaded. Only then is the flag set whose stored id
                // matches sampleId; any other id, or a failed load, changes nothing.
                if (status == 0) {
                    if (sampleId == activity.goodScoreSoundId) {
                        activity.canPlayGoodSound = true
                    } else if (sampleId == activity.badScoreSoundId) {
                        activity.canPlayBadSound = true
                    }
                }
            }
            else -> {
                // Other kinds only check the activity type: the cast throws if the activity is not
                // a DalteZaActivity, and nothing else happens.
                activity as DalteZaActivity
            }
        }
    }
}
