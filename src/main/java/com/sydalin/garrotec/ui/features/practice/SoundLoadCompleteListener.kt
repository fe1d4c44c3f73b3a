/*
 * Marks the activity's sound loaded when SoundPool reports status 0, meaning success, for its
 * soundId; other samples and failures are ignored.
 */
package com.sydalin.garrotec.ui.features.practice

import android.media.SoundPool

class SoundLoadCompleteListener(private val activity: PracticeActivity) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0 && sampleId == activity.soundId) {
            activity.isSoundLoaded = true
        }
    }
}
