package com.sydalin.garrotec.ui.features.breath_monitor

import android.os.Handler
import android.os.Looper
import app.alravan.AlraVanTask
import com.sydalin.garrotec.legacy.data.BaseRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import timber.log.Timber
import java.util.Locale
import java.util.TimerTask

/**
 * Runs every 100 ms while a note is held: the held time is the count of 10 ms frames, shown on the
 * pitch view in seconds, and the circle follows the latest volume.
 */
class InitDspThreadTimerTask(private val activity: AlraVanActivity) : TimerTask() {
    override fun run() {
        activity.elapsedTime = activity.tickCount / 100f
        val seconds = String.format(Locale.US, "%.1f", activity.elapsedTime)
        Handler(Looper.getMainLooper()).post {
            activity.updatePitchView(seconds)
            AlraVanTask(activity, 1).run()
        }
    }
}

/**
 * The session saved in the local database: a held time above the stored best opens the new-best
 * popup, any other the plain one. A failed save starts the next session.
 */
class SavePsdToLocalDbCallback(private val activity: AlraVanActivity) : BaseRepository.BooleanCallback {
    override fun onResult(result: Boolean, ex: Throwable?) {
        Handler(Looper.getMainLooper()).post {
            if (activity.isFinishing) return@post
            if (result) {
                val newBest = activity.currentBest > activity.previousBest
                AlraVanTask(activity, if (newBest) 6 else 7).run()
            } else {
                Timber.e(ex, "Unable to save the breath session")
                activity.restartSession()
            }
        }
    }
}

/**
 * The breath session's upload to the server; the outcome is only logged.
 */
class SavePsdSessionCallback : UserPractiseDataRepository.UserSavePsdsCallback {
    override fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?) {
        if (e == null) {
            Timber.d("Success uploading psds to server")
        } else {
            Timber.d("Error uploading psds to server")
        }
    }
}
