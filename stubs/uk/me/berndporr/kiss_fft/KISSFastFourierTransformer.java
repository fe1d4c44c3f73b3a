// Stand-in for kiss_fft for Android (uk.me.berndporr:kiss-fft, not served): the discrete Fourier
// transform of a real signal, as Apache Commons Math complex numbers. Radix-2 FFT when the length
// is a power of two, the direct sum otherwise.
package uk.me.berndporr.kiss_fft;

import org.apache.commons.math3.complex.Complex;

public class KISSFastFourierTransformer {
    public Complex[] transform(double[] input) {
        int n = input.length;
        double[] re = input.clone();
        double[] im = new double[n];
        if (n > 0 && (n & (n - 1)) == 0) {
            fft(re, im);
        } else {
            double[] outRe = new double[n];
            double[] outIm = new double[n];
            for (int k = 0; k < n; k++) {
                for (int t = 0; t < n; t++) {
                    double angle = -2 * Math.PI * ((long) k * t % n) / n;
                    outRe[k] += input[t] * Math.cos(angle);
                    outIm[k] += input[t] * Math.sin(angle);
                }
            }
            re = outRe;
            im = outIm;
        }
        Complex[] out = new Complex[n];
        for (int k = 0; k < n; k++) {
            out[k] = new Complex(re[k], im[k]);
        }
        return out;
    }

    /** In-place iterative Cooley-Tukey; the length is a power of two. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            double wRe = Math.cos(angle);
            double wIm = Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                double curRe = 1;
                double curIm = 0;
                for (int j = 0; j < len / 2; j++) {
                    int a = i + j;
                    int b = a + len / 2;
                    double vRe = re[b] * curRe - im[b] * curIm;
                    double vIm = re[b] * curIm + im[b] * curRe;
                    re[b] = re[a] - vRe;
                    im[b] = im[a] - vIm;
                    re[a] += vRe;
                    im[a] += vIm;
                    double nextRe = curRe * wRe - curIm * wIm;
                    curIm = curRe * wIm + curIm * wRe;
                    curRe = nextRe;
                }
            }
        }
    }
}
