/*
 * Finishes practice setup after lesson audio has been decoded. On failure it deletes the voice
 * file, shows a message and logs state. On success it stores the decoded data through
 * JourneyUtils, records the track length, and registers the callback. It then initializes and
 * starts the player. For matching lesson types, it loads the voice file into the shared recorder
 * when the device is capable.
 */
package com.sydalin.garrotec.ui.features.practice

import com.calvotor.audioiolib.internal.DecodedAudioData
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal suspend fun CoroutineScope.handleDecodedAudio(runDecodingTask: Boolean?, audioData: DecodedAudioData?, practiceActivity: PracticeActivity) {
    // A null flag counts as failure, the same as false, so only an explicit true proceeds.
    if (runDecodingTask != true) {
        val audioFilePath = practiceActivity.mLessonVoiceAudioFilePath
        // Throws if the voice path is null, before any message is shown.
        FileUtils.deleteFile(audioFilePath!!)
        practiceActivity.showMessage("Unable to initialize audio trackwrapper with decoded audio data")
        Timber.d("Unable to initialize audio trackwrapper with decoded audio data")
        val mCourseId = practiceActivity.mCourseId
        Timber.d("mLessonVoiceAudioFilePathXXX : $mCourseId")
        val mShiftSemitones = practiceActivity.mShiftSemitones
        Timber.d("ShiftSemitones : $mShiftSemitones")
        return
    }
    JourneyUtils.setAudioData(
        audioData, practiceActivity.mTonicIndx,
        practiceActivity.mLessonVoiceAudioFilePath,
        practiceActivity.mShiftSemitones
    )
    // decodedTrackLengthMs becomes null when there is no track wrapper.
    practiceActivity.decodedTrackLengthMs = practiceActivity.getAudioTrackWrapper()?.getDurationMs()

    practiceActivity.addCallback()
    practiceActivity.initAudioTrack()
    practiceActivity.startAudioPlayer()

    // A match on any one of these patterns against the lesson file path selects recorder loading.
    if (RegexUtils.matches(practiceActivity.mLessonFilePath!!, "song|singafter") ||
        RegexUtils.matches(practiceActivity.mLessonFilePath!!, "song_meter|singafter_meter") ||
        RegexUtils.matches(practiceActivity.mLessonFilePath!!, "singafter_meter_minus") ||
        RegexUtils.matches(practiceActivity.mLessonFilePath!!, "exercise|singalong") ||
        RegexUtils.matches(practiceActivity.mLessonFilePath!!, "singalong_song") ||
        RegexUtils.matches(practiceActivity.mLessonFilePath!!, "singalong_song_meter")
    ) {
        if (practiceActivity.isDeviceCapable()) {
            PracticeActivity.mAudioRecorder?.load(practiceActivity.mLessonVoiceAudioFilePath!!)
        }
    }
}
