/*
 * libpitchYIN: the natives of com.calvotor.audioiolib.dsp.DSPAlgorithms.
 *
 * Real: YIN pitch (pitchYIN) and RMS amplitude (getAmplitude) of 16-bit PCM frames, and the
 * frame and hop sizes the app analyses with (40 ms and 10 ms at 16 kHz).
 * Stand-in: the singing-evaluation instance (singeval.h) and the feedback-song generators, which
 * would outgrow all their callers; the generators report failure, and m4a conversion (m4a decoding
 * is a stand-in too) does nothing.
 */
#include <jni.h>
#include <stdint.h>

#include "yin.h"
#include "singeval.h"

JNIEXPORT jlong JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_Yin_1initialize(JNIEnv *env, jobject self, jint buffer_size) {
    return (jlong) (intptr_t) yin_create(buffer_size);
}

/*
 * min_Pitch and max_Pitch bound the answer in Hz, min_Amp is the RMS (full scale 1) under which a
 * frame is silent, and min_Periodicity is the least periodicity (1 - YIN threshold) of a voiced
 * frame. Values of 0 or less take the defaults. Returns Hz, or -1 for silence or no pitch.
 */
JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_pitchYIN(JNIEnv *env, jobject self, jbyteArray data,
                                                         jlong handle, jint sampling_rate, jint data_size,
                                                         jfloat min_pitch, jfloat max_pitch, jfloat min_amp,
                                                         jfloat min_periodicity, jint is_calibrated) {
    yin_tracker *y = (yin_tracker *) (intptr_t) handle;
    if (y == NULL || data == NULL) return -1.0f;
    jsize len = (*env)->GetArrayLength(env, data);
    if (data_size > len) data_size = len;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int n = yin_pcm16_to_float(bytes, data_size, y->samples, y->capacity);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);

    float silence = min_amp > 0 ? min_amp : YIN_DEFAULT_SILENCE_RMS;
    if (yin_rms(y->samples, n) < silence) return -1.0f;
    float threshold = (min_periodicity > 0 && min_periodicity < 1) ? 1.0f - min_periodicity : YIN_DEFAULT_THRESHOLD;
    return yin_pitch(y, n, sampling_rate, threshold, min_pitch, max_pitch, NULL);
}

JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_getAmplitude(JNIEnv *env, jobject self, jbyteArray data, jint data_size) {
    if (data == NULL) return 0.0f;
    jsize len = (*env)->GetArrayLength(env, data);
    if (data_size > len) data_size = len;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    float amplitude = yin_pcm16_rms(bytes, data_size);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return amplitude;
}

JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_getFrameSizeInSamples(JNIEnv *env, jclass cls) {
    return SINGEVAL_FRAME_SAMPLES;
}

JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_getHopSizeInSamples(JNIEnv *env, jclass cls) {
    return SINGEVAL_HOP_SAMPLES;
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_m4a_1wav_1convertor(JNIEnv *env, jclass cls, jstring m4a_filename) {
}

JNIEXPORT jlong JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_createSingEvalInstance(JNIEnv *env, jclass cls, jstring path) {
    return singeval_create();
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_deleteSingEvalInstance(JNIEnv *env, jclass cls, jlong ptr) {
    singeval_delete(ptr);
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_startComputingAudioFeatures(JNIEnv *env, jclass cls, jlong ptr, jint frames) {
    singeval_start(ptr);
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_stopComputingAudioFeatures(JNIEnv *env, jclass cls, jlong ptr, jint unused) {
    singeval_stop(ptr);
}

JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_computeFeaturesForFrame(JNIEnv *env, jclass cls, jlong ptr, jfloatArray frame) {
    return singeval_frame(env, ptr, frame);
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_precomputeReferenceFeaturesForSegment(JNIEnv *env, jclass cls, jlong ptr,
                                                                                      jint segment, jfloat start, jfloat end) {
}

JNIEXPORT jboolean JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_evaluateSegment(JNIEnv *env, jclass cls, jlong ptr, jint segment,
                                                                jfloat start, jfloat end) {
    return singeval_segment(ptr);
}

JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_generateFeedbackSongVersionCycleLength(
        JNIEnv *env, jclass cls, jint n_segments, jfloatArray segment_start, jfloatArray segment_end,
        jfloatArray segment_start_shift, jfloatArray segment_end_shift, jfloat feedback_segments,
        jfloat feedback_score_segments, jint cycle_len, jstring audio_dir, jstring svars_dir, jstring lrc_dir,
        jstring prefix, jfloat best_thresh, jfloat back_thresh, jint loops, jint tail_pregap_ms,
        jint lookback, jint rng_seed) {
    return 0;
}

JNIEXPORT jboolean JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_generateAudioWithBestSegmentAttempts(
        JNIEnv *env, jclass cls, jstring audio_filename, jstring lrc_filename, jintArray transitions,
        jfloatArray start_shift, jfloatArray end_shift) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_generateFeedbackEvaluateFlatSvars(
        JNIEnv *env, jclass cls, jstring computed_svars, jstring audio_dir, jstring svars_dir, jstring lrc_dir,
        jstring prefix, jfloat best_thresh, jfloat back_thresh, jint loop_window, jint tail_pregap_ms,
        jint rng_seed) {
    return 0;
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_DSPAlgorithms_setFeedbackFilename(JNIEnv *env, jclass cls, jlong ptr, jstring name) {
    singeval_set_feedback(env, ptr, name);
}
