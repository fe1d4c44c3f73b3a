/*
 * YIN pitch estimation (de Cheveigne and Kawahara, 2002) and RMS amplitude of 16-bit PCM frames.
 * Shared by the pitchYIN and garrotec_mt libraries, which include this header.
 */
#ifndef GARROTEC_YIN_H
#define GARROTEC_YIN_H

#include <math.h>
#include <stdlib.h>

#define YIN_DEFAULT_THRESHOLD 0.15f
#define YIN_DEFAULT_MIN_HZ 50.0f
#define YIN_DEFAULT_MAX_HZ 1500.0f
/* RMS of a frame in full-scale units below which the frame counts as silence (-60 dBFS). */
#define YIN_DEFAULT_SILENCE_RMS 0.001f

typedef struct {
    int capacity;   /* samples one frame may hold */
    float *samples; /* the frame as floats in [-1, 1) */
    float *diff;    /* cumulative mean normalised difference, one value per lag */
} yin_tracker;

static inline yin_tracker *yin_create(int capacity) {
    if (capacity < 8) capacity = 8;
    yin_tracker *y = (yin_tracker *) calloc(1, sizeof(yin_tracker));
    if (y == NULL) return NULL;
    y->capacity = capacity;
    y->samples = (float *) calloc((size_t) capacity, sizeof(float));
    y->diff = (float *) calloc((size_t) capacity / 2 + 1, sizeof(float));
    if (y->samples == NULL || y->diff == NULL) {
        free(y->samples);
        free(y->diff);
        free(y);
        return NULL;
    }
    return y;
}

static inline void yin_free(yin_tracker *y) {
    if (y == NULL) return;
    free(y->samples);
    free(y->diff);
    free(y);
}

/* Little-endian 16-bit PCM to floats; returns the number of samples written (at most max). */
static inline int yin_pcm16_to_float(const signed char *bytes, int nbytes, float *out, int max) {
    int n = nbytes / 2;
    if (n > max) n = max;
    for (int i = 0; i < n; i++) {
        int lo = (unsigned char) bytes[2 * i];
        int hi = bytes[2 * i + 1];
        out[i] = (float) (hi * 256 + lo) / 32768.0f;
    }
    return n;
}

static inline float yin_rms(const float *x, int n) {
    if (n <= 0) return 0.0f;
    double sum = 0.0;
    for (int i = 0; i < n; i++) sum += (double) x[i] * x[i];
    return (float) sqrt(sum / n);
}

/* RMS of 16-bit PCM bytes in full-scale units (a full-scale sine gives about 0.707). */
static inline float yin_pcm16_rms(const signed char *bytes, int nbytes) {
    int n = nbytes / 2;
    if (n <= 0) return 0.0f;
    double sum = 0.0;
    for (int i = 0; i < n; i++) {
        int lo = (unsigned char) bytes[2 * i];
        int hi = bytes[2 * i + 1];
        double s = (hi * 256 + lo) / 32768.0;
        sum += s * s;
    }
    return (float) sqrt(sum / n);
}

/* One-pole high-pass filter in place, cutoff in Hz. */
static inline void yin_highpass(float *x, int n, int sample_rate, float cutoff_hz) {
    if (cutoff_hz <= 0 || sample_rate <= 0 || n <= 0) return;
    float rc = 1.0f / (2.0f * (float) M_PI * cutoff_hz);
    float dt = 1.0f / (float) sample_rate;
    float a = rc / (rc + dt);
    float prev_in = x[0], prev_out = 0.0f;
    x[0] = 0.0f;
    for (int i = 1; i < n; i++) {
        float in = x[i];
        prev_out = a * (prev_out + in - prev_in);
        prev_in = in;
        x[i] = prev_out;
    }
}

/*
 * Pitch of the first n samples in y->samples, in Hz, or -1 when no lag between the bounds falls
 * under the threshold. When aperiodicity is not NULL it receives the normalised difference at the
 * chosen lag (0 for a perfectly periodic frame).
 */
static inline float yin_pitch(yin_tracker *y, int n, int sample_rate, float threshold, float min_hz,
                       float max_hz, float *aperiodicity) {
    if (n > y->capacity) n = y->capacity;
    int w = n / 2;
    if (w < 4 || sample_rate <= 0) return -1.0f;
    if (threshold <= 0 || threshold >= 1) threshold = YIN_DEFAULT_THRESHOLD;
    if (min_hz <= 0) min_hz = YIN_DEFAULT_MIN_HZ;
    if (max_hz <= 0) max_hz = YIN_DEFAULT_MAX_HZ;
    int tau_min = (int) (sample_rate / max_hz);
    int tau_max = (int) ceilf(sample_rate / min_hz) + 1;
    if (tau_min < 2) tau_min = 2;
    if (tau_max > w) tau_max = w;
    if (tau_min + 2 >= tau_max) return -1.0f;

    const float *x = y->samples;
    float *d = y->diff;
    double running = 0.0;
    d[0] = 1.0f;
    for (int tau = 1; tau < tau_max; tau++) {
        double sum = 0.0;
        for (int j = 0; j < w; j++) {
            double delta = x[j] - x[j + tau];
            sum += delta * delta;
        }
        running += sum;
        d[tau] = running > 0.0 ? (float) (sum * tau / running) : 1.0f;
    }

    int best = -1;
    for (int tau = tau_min; tau < tau_max; tau++) {
        if (d[tau] < threshold) {
            while (tau + 1 < tau_max && d[tau + 1] < d[tau]) tau++;
            best = tau;
            break;
        }
    }
    if (best < 0) return -1.0f;

    float period = (float) best;
    if (best + 1 < tau_max) {
        float a = d[best - 1], b = d[best], c = d[best + 1];
        float den = a - 2.0f * b + c;
        if (fabsf(den) > 1e-12f) period = best + 0.5f * (a - c) / den;
    }
    if (aperiodicity != NULL) *aperiodicity = d[best];
    float hz = (float) sample_rate / period;
    if (hz < min_hz || hz > max_hz) return -1.0f;
    return hz;
}

#endif
