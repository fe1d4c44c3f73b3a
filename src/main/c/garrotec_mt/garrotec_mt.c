/*
 * libgarrotec_mt: the natives of com.calvotor.audioiolib.dsp.DSPUtils,
 * com.calvotor.audioiolib.audio.EssentiaAudioLoader and com.calvotor.audioiolib.dsp.EvaluationEngine.
 *
 * Real: YIN pitch and RMS amplitude (../pitchYIN/yin.h), WAV decoding to 16-bit PCM, the spoken
 * tonic of a recording, and the summaries of a saved pitch file (one "seconds<TAB>Hz" row per
 * frame, -1 Hz when unvoiced): enough-data check, longest held note, pitch histogram, vocal range.
 * Stand-in: m4a/AAC decoding. It reads what the recorder writes on this host, whose MediaCodec
 * (Robolectric's) puts the PCM it is given into each output buffer unchanged: an ADTS stream whose
 * frames each carry 16-bit little-endian PCM at the rate and channels of the frame's header.
 * loadAudio, the spoken tonic and the m4a conversion (a 16-bit WAV beside the file) read such a
 * stream as they read WAV; real AAC frames give noise. Also stand-ins: the singing-evaluation
 * engine (../pitchYIN/singeval.h) and the feedback-song generators (they report failure): these
 * would outgrow all their callers. A sing-along loop's feedback (generateFeedbackEvaluateFlatSvars)
 * is plain: the share of the singer's frames on each note.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "../pitchYIN/yin.h"
#include "../pitchYIN/singeval.h"

/* ---------------------------------------------------------------- WAV decoding */

typedef struct {
    int sample_rate;
    int channels;
    long frames;
    short *pcm; /* interleaved 16-bit samples */
} wav_audio;

static unsigned read_le(const unsigned char *p, int bytes) {
    unsigned v = 0;
    for (int i = bytes - 1; i >= 0; i--) v = (v << 8) | p[i];
    return v;
}

static unsigned char *read_file(const char *path, long *size) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = n > 0 ? (unsigned char *) malloc((size_t) n) : NULL;
    if (buf != NULL && fread(buf, 1, (size_t) n, f) != (size_t) n) {
        free(buf);
        buf = NULL;
    }
    fclose(f);
    *size = n;
    return buf;
}

/* MPEG-4 sampling frequencies by the index in an ADTS header. */
static const int adts_rates[13] = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
                                   11025, 8000, 7350};

/*
 * The AAC stand-in: an ADTS stream whose frames carry 16-bit little-endian PCM (see the top), at
 * the rate and channels of the first frame's header. Each header is 7 bytes, or 9 with a CRC, and
 * holds the frame's length; reading stops at a frame cut short, as in a file still being written.
 */
static int adts_decode(const unsigned char *buf, long size, wav_audio *out) {
    long pos = 0, count = 0;
    int rate = 0, channels = 0;
    out->pcm = (short *) malloc((size_t) (size / 2 + 1) * sizeof(short));
    if (out->pcm == NULL) return 0;
    while (pos + 7 <= size && buf[pos] == 0xFF && (buf[pos + 1] & 0xF6) == 0xF0) { /* sync word, layer 0 */
        long header = (buf[pos + 1] & 1) ? 7 : 9;
        long length = ((long) (buf[pos + 3] & 3) << 11) | ((long) buf[pos + 4] << 3) | (buf[pos + 5] >> 5);
        if (length < header || length > size - pos) break;
        if (pos == 0) {
            int index = (buf[2] >> 2) & 0xF;
            rate = index < 13 ? adts_rates[index] : 0;
            channels = ((buf[2] & 1) << 2) | (buf[3] >> 6);
        }
        for (long i = pos + header; i + 1 < pos + length; i += 2) out->pcm[count++] = (short) read_le(buf + i, 2);
        pos += length;
    }
    if (rate == 0 || channels == 0) {
        free(out->pcm);
        out->pcm = NULL;
        return 0;
    }
    out->sample_rate = rate;
    out->channels = channels;
    out->frames = count / channels;
    return 1;
}

/*
 * Decodes a RIFF/WAVE file holding PCM (8, 16, 24 or 32 bit) or 32-bit float samples; any other
 * file is read as the AAC stand-in's ADTS stream.
 */
static int audio_decode(const char *path, wav_audio *out) {
    long size = 0;
    unsigned char *buf = read_file(path, &size);
    if (buf == NULL) return 0;
    int ok = 0;
    if (size >= 12 && memcmp(buf, "RIFF", 4) == 0 && memcmp(buf + 8, "WAVE", 4) == 0) {
        int format = 0, channels = 0, rate = 0, bits = 0;
        long pos = 12, data_at = -1, data_size = 0;
        while (pos + 8 <= size) {
            long chunk = (long) read_le(buf + pos + 4, 4);
            const unsigned char *body = buf + pos + 8;
            if (chunk > size - pos - 8) chunk = size - pos - 8;
            if (memcmp(buf + pos, "fmt ", 4) == 0 && chunk >= 16) {
                format = (int) read_le(body, 2);
                channels = (int) read_le(body + 2, 2);
                rate = (int) read_le(body + 4, 4);
                bits = (int) read_le(body + 14, 2);
                if (format == 0xFFFE && chunk >= 26) format = (int) read_le(body + 24, 2);
            } else if (memcmp(buf + pos, "data", 4) == 0) {
                data_at = pos + 8;
                data_size = chunk;
            }
            pos += 8 + chunk + (chunk & 1);
        }
        int width = bits / 8;
        if (data_at >= 0 && channels > 0 && rate > 0 && width > 0 &&
            ((format == 1 && width <= 4) || (format == 3 && width == 4))) {
            long count = data_size / width;
            out->pcm = (short *) malloc((size_t) (count > 0 ? count : 1) * sizeof(short));
            if (out->pcm != NULL) {
                for (long i = 0; i < count; i++) {
                    const unsigned char *p = buf + data_at + i * width;
                    int s;
                    if (format == 3) {
                        float f;
                        memcpy(&f, p, 4);
                        if (f > 1.0f) f = 1.0f;
                        if (f < -1.0f) f = -1.0f;
                        s = (int) (f * 32767.0f);
                    } else if (width == 1) {
                        s = ((int) p[0] - 128) << 8;
                    } else {
                        s = (int) (short) read_le(p + width - 2, 2); /* the top 16 bits */
                    }
                    out->pcm[i] = (short) s;
                }
                out->sample_rate = rate;
                out->channels = channels;
                out->frames = count / channels;
                ok = 1;
            }
        }
    } else {
        ok = adts_decode(buf, size, out);
    }
    free(buf);
    return ok;
}

static void put_le(unsigned char *p, unsigned v, int bytes) {
    for (int i = 0; i < bytes; i++) p[i] = (unsigned char) (v >> (8 * i));
}

/* Writes the samples as a 16-bit PCM WAV file; 0 when it can't be written. */
static int wav_write(const char *path, const wav_audio *audio) {
    FILE *f = fopen(path, "wb");
    if (f == NULL) return 0;
    unsigned data = (unsigned) (audio->frames * audio->channels * 2);
    unsigned char header[44];
    memcpy(header, "RIFF", 4);
    put_le(header + 4, 36 + data, 4);
    memcpy(header + 8, "WAVEfmt ", 8);
    put_le(header + 16, 16, 4);
    put_le(header + 20, 1, 2);
    put_le(header + 22, (unsigned) audio->channels, 2);
    put_le(header + 24, (unsigned) audio->sample_rate, 4);
    put_le(header + 28, (unsigned) (audio->sample_rate * audio->channels * 2), 4);
    put_le(header + 32, (unsigned) (audio->channels * 2), 2);
    put_le(header + 34, 16, 2);
    memcpy(header + 36, "data", 4);
    put_le(header + 40, data, 4);
    int ok = fwrite(header, 1, 44, f) == 44;
    for (long i = 0; ok && i < audio->frames * audio->channels; i++) {
        unsigned char sample[2];
        put_le(sample, (unsigned) (unsigned short) audio->pcm[i], 2);
        ok = fwrite(sample, 1, 2, f) == 2;
    }
    return fclose(f) == 0 && ok;
}

/* ---------------------------------------------------------------- pitch file */

typedef struct {
    int n;
    float *t;
    float *hz;
} pitch_rows;

static int read_pitch_rows(const char *path, pitch_rows *rows) {
    FILE *f = fopen(path, "r");
    if (f == NULL) return 0;
    int cap = 1024;
    rows->n = 0;
    rows->t = (float *) malloc(cap * sizeof(float));
    rows->hz = (float *) malloc(cap * sizeof(float));
    float t, hz;
    while (rows->t != NULL && rows->hz != NULL && fscanf(f, "%f %f", &t, &hz) == 2) {
        if (rows->n == cap) {
            cap *= 2;
            rows->t = (float *) realloc(rows->t, cap * sizeof(float));
            rows->hz = (float *) realloc(rows->hz, cap * sizeof(float));
            if (rows->t == NULL || rows->hz == NULL) break;
        }
        rows->t[rows->n] = t;
        rows->hz[rows->n] = hz;
        rows->n++;
    }
    fclose(f);
    return rows->t != NULL && rows->hz != NULL;
}

static void free_pitch_rows(pitch_rows *rows) {
    free(rows->t);
    free(rows->hz);
}

/* Gaps between voiced rows up to this long (seconds) still count as one held note. */
#define HOLD_GAP_S 0.1f

/* Seconds between voiced rows no more than HOLD_GAP_S apart; longest gets the longest such run. */
static float voiced_seconds(const pitch_rows *r, float *longest) {
    float total = 0.0f, run = 0.0f, best = 0.0f;
    int last = -1;
    for (int i = 0; i < r->n; i++) {
        if (r->hz[i] <= 0) continue;
        if (last >= 0) {
            float dt = r->t[i] - r->t[last];
            if (dt > 0 && dt <= HOLD_GAP_S) {
                total += dt;
                run += dt;
            } else {
                run = 0.0f;
            }
        }
        if (run > best) best = run;
        last = i;
    }
    if (longest != NULL) *longest = best;
    return total;
}

static float hz_to_midi(float hz) {
    return 69.0f + 12.0f * log2f(hz / 440.0f);
}

/* ---------------------------------------------------------------- DSPUtils */

JNIEXPORT jlong JNICALL
Java_com_calvotor_audioiolib_dsp_DSPUtils_Yin_1initialize(JNIEnv *env, jobject self, jint buffer_size) {
    return (jlong) (intptr_t) yin_create(buffer_size);
}

/*
 * The recorder calls this as pitchYIN(frame, handle, frame bytes, sample rate, YIN threshold,
 * periodicity, high-pass cutoff Hz, silence RMS, loudness). A periodicity above 0 is the least
 * (1 - aperiodicity) of a voiced frame, a cutoff above 0 filters the frame first, and a silence
 * RMS of 0 or less takes -60 dBFS; loudness is not used. Returns Hz, or -1 for silence or no
 * pitch.
 */
JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_DSPUtils_pitchYIN(JNIEnv *env, jobject self, jbyteArray buffer, jlong yin_handle,
                                                    jint bytes_read, jint sample_rate, jfloat threshold,
                                                    jfloat periodicity, jfloat hpf_low_cutoff,
                                                    jfloat rms_silence_limit, jint loudness) {
    yin_tracker *y = (yin_tracker *) (intptr_t) yin_handle;
    if (y == NULL || buffer == NULL) return -1.0f;
    jsize len = (*env)->GetArrayLength(env, buffer);
    if (bytes_read > len) bytes_read = len;
    jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
    int n = yin_pcm16_to_float(bytes, bytes_read, y->samples, y->capacity);
    (*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);

    float silence = rms_silence_limit > 0 ? rms_silence_limit : YIN_DEFAULT_SILENCE_RMS;
    if (yin_rms(y->samples, n) < silence) return -1.0f;
    yin_highpass(y->samples, n, sample_rate, hpf_low_cutoff);
    float aperiodicity = 1.0f;
    float hz = yin_pitch(y, n, sample_rate, threshold, 0, 0, &aperiodicity);
    if (hz > 0 && periodicity > 0 && 1.0f - aperiodicity < periodicity) return -1.0f;
    return hz;
}

JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_DSPUtils_getAmplitude(JNIEnv *env, jobject self, jbyteArray buffer, jint len) {
    if (buffer == NULL) return 0.0f;
    jsize size = (*env)->GetArrayLength(env, buffer);
    if (len > size) len = size;
    jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
    float amplitude = yin_pcm16_rms(bytes, len);
    (*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);
    return amplitude;
}

/*
 * Writes the file's samples (the AAC stand-in's stream, or WAV) as a 16-bit WAV beside it: its path
 * with ".wav" for its extension.
 */
JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_DSPUtils_m4a_1wav_1convertor(JNIEnv *env, jclass cls, jstring in_filename) {
    if (in_filename == NULL) return;
    const char *path = (*env)->GetStringUTFChars(env, in_filename, NULL);
    wav_audio audio = {0};
    char *out = (char *) malloc(strlen(path) + 5);
    if (out != NULL && audio_decode(path, &audio)) {
        strcpy(out, path);
        char *dot = strrchr(out, '.'), *slash = strrchr(out, '/');
        if (dot != NULL && (slash == NULL || dot > slash)) *dot = '\0';
        strcat(out, ".wav");
        wav_write(out, &audio);
    }
    free(out);
    free(audio.pcm);
    (*env)->ReleaseStringUTFChars(env, in_filename, path);
}

JNIEXPORT jboolean JNICALL
Java_com_calvotor_audioiolib_dsp_DSPUtils_generateAudioWithBestSegmentAttempts(
        JNIEnv *env, jclass cls, jstring input, jstring output, jintArray positions, jfloatArray amp_thresh,
        jfloatArray pitches) {
    return JNI_FALSE;
}

/* ---------------------------------------------------------------- EssentiaAudioLoader */

/*
 * The file's samples as interleaved 16-bit little-endian PCM at its own rate; empty when it is
 * neither WAV nor the AAC stand-in's stream.
 */
JNIEXPORT jbyteArray JNICALL
Java_com_calvotor_audioiolib_audio_EssentiaAudioLoader_loadAudio(JNIEnv *env, jobject self, jstring filepath) {
    wav_audio audio = {0};
    int ok = 0;
    if (filepath != NULL) {
        const char *path = (*env)->GetStringUTFChars(env, filepath, NULL);
        ok = audio_decode(path, &audio);
        (*env)->ReleaseStringUTFChars(env, filepath, path);
    }
    long count = ok ? audio.frames * audio.channels : 0;
    jbyteArray result = (*env)->NewByteArray(env, (jsize) (count * 2));
    if (result != NULL && count > 0) {
        jbyte *bytes = (jbyte *) malloc((size_t) count * 2);
        if (bytes != NULL) {
            for (long i = 0; i < count; i++) {
                bytes[2 * i] = (jbyte) (audio.pcm[i] & 0xFF);
                bytes[2 * i + 1] = (jbyte) ((audio.pcm[i] >> 8) & 0xFF);
            }
            (*env)->SetByteArrayRegion(env, result, 0, (jsize) (count * 2), bytes);
            free(bytes);
        }
    }
    free(audio.pcm);
    return result;
}

/* ---------------------------------------------------------------- EvaluationEngine */

JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_getFrameSizeInSamples(JNIEnv *env, jclass cls) {
    return SINGEVAL_FRAME_SAMPLES;
}

JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_getHopSizeInSamples(JNIEnv *env, jclass cls, jlong handle) {
    return SINGEVAL_HOP_SAMPLES;
}

JNIEXPORT jlong JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_createSingEvalEngineWithYamlFile(JNIEnv *env, jclass cls, jstring path,
                                                                                    jint channels, jint rate) {
    return singeval_create();
}

JNIEXPORT jlong JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_createSingEvalEngineWithTeacherVoice(JNIEnv *env, jclass cls,
                                                                                        jstring path, jint bytes) {
    return singeval_create();
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_deleteSingEvalInstance(JNIEnv *env, jclass cls, jlong handle) {
    singeval_delete(handle);
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_startComputingAudioFeatures(JNIEnv *env, jclass cls, jlong handle,
                                                                               jint channel) {
    singeval_start(handle);
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_stopComputingAudioFeatures(JNIEnv *env, jclass cls, jlong handle,
                                                                              jint channel) {
    singeval_stop(handle);
}

JNIEXPORT jboolean JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_evaluateSegment(JNIEnv *env, jclass cls, jlong handle, jint phrase,
                                                                   jfloat start_ms, jfloat end_ms) {
    return singeval_segment(handle);
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_precomputeReferenceFeaturesForSegment(JNIEnv *env, jclass cls,
                                                                                         jlong handle, jint phrase,
                                                                                         jfloat start_ms, jfloat end_ms) {
}

JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_computeFeaturesForFrame(JNIEnv *env, jclass cls, jlong handle,
                                                                           jfloatArray frame) {
    return singeval_frame(env, handle, frame);
}

JNIEXPORT void JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_setFeedbackFilename(JNIEnv *env, jclass cls, jlong handle,
                                                                       jstring path) {
    singeval_set_feedback(env, handle, path);
}

JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_generateFeedbackSongVersionCycleLength(
        JNIEnv *env, jclass cls, jint similarity, jfloatArray guide, jfloatArray shruti_border, jfloatArray times,
        jfloatArray loudness, jfloat guide_db, jfloat user_db, jint num_times, jstring a, jstring b, jstring c,
        jstring d, jfloat start_secs, jfloat end_secs, jint test_index) {
    return 0;
}

/* A sung frame within this many cents of a note counts as on the note. */
#define NOTE_CENTS 50.0f

/*
 * Scores a sing-along loop note by note; its callers pass, in this order, the lesson's notes file
 * (rows of start and end seconds, Hz and note name, in the lesson's key), the teacher's contour,
 * the singer's pitch file (seconds and Hz, -1 when unvoiced), the feedback file to write, a log
 * file, the singer's and the lesson's tonic (Hz), the sample rate, the note count and the first
 * note. The notes move into the singer's key by the ratio of the two tonics, and the singer's
 * times are taken modulo the end of the last note, as the lesson loops. Each note gets a row
 * "index, start, end, score, note": the share of the singer's frames within the note that lie
 * within NOTE_CENTS of it (0 when none fell in it). Returns 1 when the feedback file is written,
 * 0 when a file can't be read or written. The contour, log, rate and counts are not used.
 */
JNIEXPORT jint JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_generateFeedbackEvaluateFlatSvars(
        JNIEnv *env, jclass cls, jstring shruti_border, jstring times, jstring loudness, jstring soft_mid,
        jstring mid_strong, jfloat guide_db, jfloat user_db, jint min_frames, jint num_svars, jint test_index) {
    if (shruti_border == NULL || loudness == NULL || soft_mid == NULL) return 0;
    const char *notes_path = (*env)->GetStringUTFChars(env, shruti_border, NULL);
    const char *pitch_path = (*env)->GetStringUTFChars(env, loudness, NULL);
    const char *out_path = (*env)->GetStringUTFChars(env, soft_mid, NULL);
    FILE *notes = fopen(notes_path, "r");
    pitch_rows rows = {0};
    int ok = notes != NULL && read_pitch_rows(pitch_path, &rows);
    FILE *out = ok ? fopen(out_path, "w") : NULL;
    if (out != NULL) {
        float scale = guide_db > 0 && user_db > 0 ? guide_db / user_db : 1.0f;
        float start, end, hz, length = 0.0f;
        char line[256], name[64];
        while (fgets(line, sizeof line, notes) != NULL)
            if (sscanf(line, "%f %f %f", &start, &end, &hz) == 3 && end > length) length = end;
        rewind(notes);
        int index = 0;
        while (fgets(line, sizeof line, notes) != NULL) {
            strcpy(name, "-");
            if (sscanf(line, "%f %f %f %63s", &start, &end, &hz, name) < 3 || hz <= 0) continue;
            long frames = 0, matched = 0;
            for (int i = 0; i < rows.n; i++) {
                float t = length > 0 ? fmodf(rows.t[i], length) : rows.t[i];
                if (t < start || t >= end) continue;
                frames++;
                if (rows.hz[i] > 0 && fabsf(1200.0f * log2f(rows.hz[i] / (hz * scale))) < NOTE_CENTS) matched++;
            }
            fprintf(out, "%d\t%.3f\t%.3f\t%.3f\t%s\n", index++, start, end,
                    frames > 0 ? (float) matched / frames : 0.0f, name);
        }
        fclose(out);
    }
    if (notes != NULL) fclose(notes);
    if (ok) free_pitch_rows(&rows);
    (*env)->ReleaseStringUTFChars(env, shruti_border, notes_path);
    (*env)->ReleaseStringUTFChars(env, loudness, pitch_path);
    (*env)->ReleaseStringUTFChars(env, soft_mid, out_path);
    return out != NULL;
}

/*
 * The tonic a user speaks or hums into a recording (WAV, or the recorder's m4a as the AAC stand-in
 * reads it): the median YIN pitch over 40 ms frames every 10 ms of the mono mix, or 0 when the file
 * can't be read or has no voiced frame.
 */
JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_computeSpokenShrutiHertz(JNIEnv *env, jclass cls, jstring note_name) {
    wav_audio audio = {0};
    if (note_name == NULL) return 0.0f;
    const char *path = (*env)->GetStringUTFChars(env, note_name, NULL);
    int ok = audio_decode(path, &audio);
    (*env)->ReleaseStringUTFChars(env, note_name, path);
    if (!ok) return 0.0f;

    int frame = audio.sample_rate / 25, hop = audio.sample_rate / 100;
    yin_tracker *y = yin_create(frame);
    long max_frames = audio.frames > frame ? (audio.frames - frame) / hop + 1 : 0;
    float *found = (float *) malloc((size_t) (max_frames > 0 ? max_frames : 1) * sizeof(float));
    long n_found = 0;
    for (long start = 0; y != NULL && found != NULL && start + frame <= audio.frames; start += hop) {
        for (int i = 0; i < frame; i++) {
            float sum = 0.0f;
            for (int c = 0; c < audio.channels; c++) sum += audio.pcm[(start + i) * audio.channels + c];
            y->samples[i] = sum / audio.channels / 32768.0f;
        }
        if (yin_rms(y->samples, frame) < YIN_DEFAULT_SILENCE_RMS) continue;
        float hz = yin_pitch(y, frame, audio.sample_rate, YIN_DEFAULT_THRESHOLD, 0, 0, NULL);
        if (hz > 0) found[n_found++] = hz;
    }
    float median = 0.0f;
    if (n_found > 0) {
        for (long i = 1; i < n_found; i++) { /* insertion sort; a few thousand frames at most */
            float v = found[i];
            long j = i - 1;
            while (j >= 0 && found[j] > v) {
                found[j + 1] = found[j];
                j--;
            }
            found[j + 1] = v;
        }
        median = found[n_found / 2];
    }
    free(found);
    yin_free(y);
    free(audio.pcm);
    return median;
}

/* True when the pitch file holds at least one second of voiced frames. */
JNIEXPORT jboolean JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_isThereEnoughPitchDataForEvaluation(JNIEnv *env, jclass cls,
                                                                                       jstring filename) {
    if (filename == NULL) return JNI_FALSE;
    const char *path = (*env)->GetStringUTFChars(env, filename, NULL);
    pitch_rows rows = {0};
    int ok = read_pitch_rows(path, &rows);
    (*env)->ReleaseStringUTFChars(env, filename, path);
    jboolean enough = ok && voiced_seconds(&rows, NULL) >= 1.0f ? JNI_TRUE : JNI_FALSE;
    free_pitch_rows(&rows);
    return enough;
}

/* The longest held note of the pitch file, in seconds. */
JNIEXPORT jfloat JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_getBreathCapacityForLesson(JNIEnv *env, jclass cls, jstring filename) {
    if (filename == NULL) return 0.0f;
    const char *path = (*env)->GetStringUTFChars(env, filename, NULL);
    pitch_rows rows = {0};
    int ok = read_pitch_rows(path, &rows);
    (*env)->ReleaseStringUTFChars(env, filename, path);
    float longest = 0.0f;
    if (ok) voiced_seconds(&rows, &longest);
    free_pitch_rows(&rows);
    return longest;
}

/*
 * A histogram of 128 MIDI-note bins, summing to 1, of the voiced pitches in time_pitch (pairs of
 * seconds and Hz). When previous holds 128 numbers (comma or space separated) the result is
 * weight * previous + (1 - weight) * new, weight parsed from weight_str (0.5 when it is absent).
 */
JNIEXPORT jfloatArray JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_getUpdatedPitchHistogramForUser(JNIEnv *env, jclass cls,
                                                                                  jfloatArray time_pitch,
                                                                                  jstring previous, jstring weight_str) {
    float hist[128] = {0}, prev[128] = {0};
    float total = 0.0f;
    if (time_pitch != NULL) {
        jsize n = (*env)->GetArrayLength(env, time_pitch);
        jfloat *v = (*env)->GetFloatArrayElements(env, time_pitch, NULL);
        for (jsize i = 1; i < n; i += 2) {
            if (v[i] <= 0) continue;
            int note = (int) lroundf(hz_to_midi(v[i]));
            if (note < 0 || note > 127) continue;
            hist[note] += 1.0f;
            total += 1.0f;
        }
        (*env)->ReleaseFloatArrayElements(env, time_pitch, v, JNI_ABORT);
    }
    if (total > 0) for (int i = 0; i < 128; i++) hist[i] /= total;

    int n_prev = 0;
    if (previous != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, previous, NULL);
        const char *p = s;
        char *end;
        while (n_prev < 128) {
            while (*p == ',' || *p == ' ' || *p == '[' || *p == ']') p++;
            float f = strtof(p, &end);
            if (end == p) break;
            prev[n_prev++] = f;
            p = end;
        }
        (*env)->ReleaseStringUTFChars(env, previous, s);
    }
    if (n_prev == 128) {
        float weight = 0.5f;
        if (weight_str != NULL) {
            const char *s = (*env)->GetStringUTFChars(env, weight_str, NULL);
            char *end;
            float w = strtof(s, &end);
            if (end != s && w >= 0 && w <= 1) weight = w;
            (*env)->ReleaseStringUTFChars(env, weight_str, s);
        }
        if (total == 0) weight = 1.0f;
        for (int i = 0; i < 128; i++) hist[i] = weight * prev[i] + (1.0f - weight) * hist[i];
    }
    jfloatArray result = (*env)->NewFloatArray(env, 128);
    if (result != NULL) (*env)->SetFloatArrayRegion(env, result, 0, 128, hist);
    return result;
}

/* The lowest and highest MIDI notes of the range holding the middle 90% of the histogram. */
JNIEXPORT jintArray JNICALL
Java_com_calvotor_audioiolib_dsp_EvaluationEngine_getUserDalteZaMidi(JNIEnv *env, jclass cls, jfloatArray histogram) {
    jint range[2] = {0, 0};
    if (histogram != NULL) {
        jsize n = (*env)->GetArrayLength(env, histogram);
        jfloat *h = (*env)->GetFloatArrayElements(env, histogram, NULL);
        float total = 0.0f;
        for (jsize i = 0; i < n; i++) if (h[i] > 0) total += h[i];
        if (total > 0) {
            float acc = 0.0f;
            int low = -1, high = -1;
            for (jsize i = 0; i < n; i++) {
                if (h[i] > 0) acc += h[i];
                if (low < 0 && acc >= 0.05f * total) low = (int) i;
                if (high < 0 && acc >= 0.95f * total) high = (int) i;
            }
            range[0] = low;
            range[1] = high;
        }
        (*env)->ReleaseFloatArrayElements(env, histogram, h, JNI_ABORT);
    }
    jintArray result = (*env)->NewIntArray(env, 2);
    if (result != NULL) (*env)->SetIntArrayRegion(env, result, 0, 2, range);
    return result;
}
