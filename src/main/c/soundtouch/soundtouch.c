/*
 * libsoundtouch: stand-in for the natives of com.calvotor.audioiolib.dsp.soundtouch.SoundTouch.
 * Time-preserving pitch shifting would outgrow all its callers, so the instance keeps the pitch it
 * is given and hands the samples (or the file) back unshifted.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct {
    float semitones;
} sound_touch;

JNIEXPORT jlong JNICALL
Java_com_calvotor_audioiolib_dsp_soundtouch_SoundTouch_newInstance(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(sound_touch));
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_soundtouch_SoundTouch_setPitchSemiTones(JNIEnv *env, jobject self, jlong handle,
                                                                         jfloat semitones) {
    sound_touch *st = (sound_touch *) (intptr_t) handle;
    if (st != NULL) st->semitones = semitones;
}

/* The numBytes bytes from startOffset, unchanged. */
JNIEXPORT jbyteArray JNICALL
Java_com_calvotor_audioiolib_dsp_soundtouch_SoundTouch_processBuffer(JNIEnv *env, jobject self, jlong handle,
                                                                     jbyteArray input, jint channels,
                                                                     jint sample_size, jint offset, jint num_bytes) {
    jsize len = input != NULL ? (*env)->GetArrayLength(env, input) : 0;
    if (offset < 0 || offset > len) offset = len;
    if (num_bytes < 0 || num_bytes > len - offset) num_bytes = len - offset;
    jbyteArray out = (*env)->NewByteArray(env, num_bytes);
    if (out == NULL || num_bytes == 0) return out;
    jbyte *bytes = (*env)->GetByteArrayElements(env, input, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, num_bytes, bytes + offset);
    (*env)->ReleaseByteArrayElements(env, input, bytes, JNI_ABORT);
    return out;
}

/* Copies the input file to the output; 0 on success, -1 when either file cannot be opened. */
JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_soundtouch_SoundTouch_processFile(JNIEnv *env, jobject self, jlong handle,
                                                                   jstring input, jstring output) {
    if (input == NULL || output == NULL) return -1;
    const char *in_path = (*env)->GetStringUTFChars(env, input, NULL);
    const char *out_path = (*env)->GetStringUTFChars(env, output, NULL);
    FILE *in = fopen(in_path, "rb");
    FILE *out = in != NULL ? fopen(out_path, "wb") : NULL;
    int result = -1;
    if (in != NULL && out != NULL) {
        char buf[8192];
        size_t n;
        while ((n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
        result = 0;
    }
    if (in != NULL) fclose(in);
    if (out != NULL) fclose(out);
    (*env)->ReleaseStringUTFChars(env, input, in_path);
    (*env)->ReleaseStringUTFChars(env, output, out_path);
    return result;
}
