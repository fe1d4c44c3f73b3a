/*
 * Stand-in for the singing-evaluation engine, shared by the pitchYIN and garrotec_mt libraries. The
 * real engine (reference features, segment scoring, feedback files) would outgrow all its callers;
 * this one counts the voiced frames it is given and accepts a segment when enough were voiced.
 */
#ifndef GARROTEC_SINGEVAL_H
#define GARROTEC_SINGEVAL_H

#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#include "yin.h"

/* 40 ms frames and 10 ms hops at 16 kHz, the sizes the recorder analyses with. */
#define SINGEVAL_FRAME_SAMPLES 640
#define SINGEVAL_HOP_SAMPLES 160

typedef struct {
    int computing;
    long frames;
    long voiced;
    char feedback_path[1024];
} sing_eval;

static inline jlong singeval_create(void) {
    return (jlong) (intptr_t) calloc(1, sizeof(sing_eval));
}

static inline void singeval_delete(jlong ptr) {
    free((void *) (intptr_t) ptr);
}

static inline void singeval_start(jlong ptr) {
    sing_eval *e = (sing_eval *) (intptr_t) ptr;
    if (e == NULL) return;
    e->computing = 1;
    e->frames = 0;
    e->voiced = 0;
}

static inline void singeval_stop(jlong ptr) {
    sing_eval *e = (sing_eval *) (intptr_t) ptr;
    if (e != NULL) e->computing = 0;
}

/* Returns the RMS of the frame; while computing, frames above 0.01 RMS count as voiced. */
static inline jfloat singeval_frame(JNIEnv *env, jlong ptr, jfloatArray frame) {
    sing_eval *e = (sing_eval *) (intptr_t) ptr;
    if (e == NULL || frame == NULL) return 0.0f;
    jsize n = (*env)->GetArrayLength(env, frame);
    jfloat *x = (*env)->GetFloatArrayElements(env, frame, NULL);
    float r = yin_rms(x, n);
    (*env)->ReleaseFloatArrayElements(env, frame, x, JNI_ABORT);
    if (e->computing) {
        e->frames++;
        if (r > 0.01f) e->voiced++;
    }
    return r;
}

/* Accepts the segment when at least a quarter of the frames since the last evaluation were voiced. */
static inline jboolean singeval_segment(jlong ptr) {
    sing_eval *e = (sing_eval *) (intptr_t) ptr;
    if (e == NULL || e->frames == 0) return JNI_FALSE;
    jboolean accepted = e->voiced * 4 >= e->frames ? JNI_TRUE : JNI_FALSE;
    e->frames = 0;
    e->voiced = 0;
    return accepted;
}

static inline void singeval_set_feedback(JNIEnv *env, jlong ptr, jstring name) {
    sing_eval *e = (sing_eval *) (intptr_t) ptr;
    if (e == NULL || name == NULL) return;
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    strncpy(e->feedback_path, s, sizeof(e->feedback_path) - 1);
    (*env)->ReleaseStringUTFChars(env, name, s);
}

#endif
