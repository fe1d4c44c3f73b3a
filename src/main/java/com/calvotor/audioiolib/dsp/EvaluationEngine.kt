/*
 * Binds Kotlin to a native singing-evaluation engine: the companion loads the native library,
 * creates engines that it returns as raw Long handles, and forwards per-handle calls to private
 * external functions, putting the handle first as those expect. An instance only holds one such
 * handle in nativeHandle, which the caller assigns from a factory result, and its methods treat 0
 * as meaning no engine. The companion wrappers pass whatever handle they are given straight to
 * native code, while release and queryHopSize first check isLoaded. The remaining public externals
 * take file names, strings or arrays and need no handle.
 */
package com.calvotor.audioiolib.dsp

class EvaluationEngine
{
    // Zero means no native engine is attached; this class only ever sets it back to 0 in release,
    // so whoever creates an engine must store the returned handle here for release and
    // queryHopSize to act on it.
    var nativeHandle: Long = 0

    companion object {
        init {
            // Runs once, when the class is first initialized, so the library is loaded before any
            // external function declared here can be called; if the library cannot be found,
            // System.loadLibrary throws UnsatisfiedLinkError.
            System.loadLibrary("garrotec_mt")
        }

        const val NO_FLAGS = 0x0

        /**
         * Reorders the arguments into the native order of path, channel count, then rate; the
         * returned handle is not kept here.
         */
        fun createYamlEngine(numChannels: Int, sampleRate: Int, yamlFilePath: String): Long {
            return createSingEvalEngineWithYamlFile(yamlFilePath, numChannels, sampleRate)
        }

        fun createTeacherVoiceEngine(bytesPerSample: Int, teacherVoicePath: String): Long {
            return createSingEvalEngineWithTeacherVoice(teacherVoicePath, bytesPerSample)
        }

        /**
         * Here the channel index comes before the handle, the reverse of the native function and
         * of the other wrappers; stopAudioFeatures follows the same order.
         */
        fun startAudioFeatures(channelIdx: Int, nativeHandle: Long) {
            startComputingAudioFeatures(nativeHandle, channelIdx)
        }

        fun stopAudioFeatures(channelIdx: Int, nativeHandle: Long) {
            stopComputingAudioFeatures(nativeHandle, channelIdx)
        }

        /**
         * The segment index becomes the native phraseIdx, and the Boolean result comes straight
         * from native code.
         */
        fun runSegmentEvaluation(nativeHandle: Long, segmentIdx: Int, singStartTimeMs: Float, singEndTimeMs: Float): Boolean {
            return evaluateSegment(nativeHandle, segmentIdx, singStartTimeMs, singEndTimeMs)
        }

        fun precomputeReferenceSegment(nativeHandle: Long, segmentIdx: Int, refStartTimeMs: Float, refEndTimeMs: Float) {
            precomputeReferenceFeaturesForSegment(nativeHandle, segmentIdx, refStartTimeMs, refEndTimeMs)
        }

        fun computeFrameFeatures(nativeHandle: Long, audioFrame: FloatArray): Float {
            return computeFeaturesForFrame(nativeHandle, audioFrame)
        }

        fun setFeedbackFile(nativeHandle: Long, feedbackFilePath: String) {
            setFeedbackFilename(nativeHandle, feedbackFilePath)
        }

        @JvmStatic
        external fun getFrameSizeInSamples(): Int

        @JvmStatic
        external fun generateFeedbackSongVersionCycleLength(pitch_height_similarity: Int,
                                              pitch_frame_pitches_guide: FloatArray,
                                              shruti_border_float: FloatArray,
                                              time_values_sec_float: FloatArray,
                                              loudness_values: FloatArray,
                                              guideVolumeInDecibels: Float, userVolumeInDecibels: Float,
                                              song_version_num_times_list:Int,
                                              full_filename_song_latest_start_neutral: String,
                                              full_filename_song_latest_start_neutral_rhythm: String,
                                              full_filename_song_neutral_start_latest: String,
                                              full_filename_song_neutral_start_latest_rhythm: String,
                                              start_secs_neutral_pitch_line: Float,
                                              end_secs_neutral_pitch_line: Float,
                                              current_test_index: Int): Int

        @JvmStatic
        external fun generateFeedbackEvaluateFlatSvars(shruti_border_file: String,
                                           time_values_sec_file: String,
                                           loudness_values_file: String,
                                           soft_mid_border: String,
                                           mid_strong_border: String,
                                           guideVolumeInDecibels: Float, userVolumeInDecibels: Float,
                                           min_duration_frames: Int,
                                           num_svars: Int,
                                           current_test_index: Int): Int
        
        @JvmStatic
        external fun computeSpokenShrutiHertz(note_name: String): Float

        /**
         * The tonic a user sang or spoke into the recording at filePath, in Hz, or 0 when none
         * was found; the same estimate as computeSpokenShrutiHertz.
         */
        @JvmStatic
        fun estimateTonic(filePath: String): Float {
            return computeSpokenShrutiHertz(filePath)
        }

        @JvmStatic
        external fun isThereEnoughPitchDataForEvaluation(full_filename_for_full_pitch_line_singer: String): Boolean

        @JvmStatic
        external fun getUpdatedPitchHistogramForUser(full_filename_for_full_pitch_line_singer_time_values_pitch_values: FloatArray,
                                                     previous_user_pitch_histogram_hertz_str: String,
                                                     pitchHistWeightStr: String): FloatArray
        
        @JvmStatic
        external fun getUserDalteZaMidi(user_pitch_histogram: FloatArray): IntArray
        
        @JvmStatic
        external fun getBreathCapacityForLesson(lesson_breath_capacity_str: String): Float

        /**
         * These private externals are reachable only through the wrappers above or, for deletion
         * and hop size, through the instance methods below.
         */
        @JvmStatic
        private external fun createSingEvalEngineWithYamlFile(yamlFilePath: String, numChannels: Int, sampleRateHz: Int): Long
        @JvmStatic
        private external fun createSingEvalEngineWithTeacherVoice(teacherVoicePath: String, bytesPerSample: Int): Long
        @JvmStatic
        private external fun deleteSingEvalInstance(nativeHandle: Long)
        @JvmStatic
        private external fun getHopSizeInSamples(nativeHandle: Long): Int
        @JvmStatic
        private external fun startComputingAudioFeatures(nativeHandle: Long, channelIdx: Int)
        @JvmStatic
        private external fun stopComputingAudioFeatures(nativeHandle: Long, channelIdx: Int)
        @JvmStatic
        private external fun evaluateSegment(nativeHandle: Long,
                                             phraseIdx: Int,
                                             singStartTimeMs: Float,
                                             singEndTimeMs: Float): Boolean
        @JvmStatic
        private external fun precomputeReferenceFeaturesForSegment(nativeHandle: Long,
                                                                   phraseIdx: Int,
                                                                   refStartTimeMs: Float,
                                                                   refEndTimeMs: Float)
        @JvmStatic
        private external fun computeFeaturesForFrame(nativeHandle: Long, audioFrame: FloatArray): Float
        @JvmStatic
        private external fun setFeedbackFilename(nativeHandle: Long, feedbackFilePath: String)
    }

    fun isLoaded(): Boolean {
        return nativeHandle != 0L
    }

    fun release() {
        if (isLoaded()) {
            // Resetting the handle after deletion makes a second release do nothing and turns
            // isLoaded false, so these methods never pass the freed handle to native code again.
            deleteSingEvalInstance(nativeHandle)
            nativeHandle = 0
        }
    }

    fun queryHopSize(): Int {
        // Returns -1 when no engine is attached, for example before a handle is stored or after
        // release; otherwise the hop size comes from the native engine.
        return if (isLoaded()) getHopSizeInSamples(nativeHandle) else -1
    }
}
