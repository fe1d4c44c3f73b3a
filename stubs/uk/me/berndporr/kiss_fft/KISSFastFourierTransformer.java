package uk.me.berndporr.kiss_fft;

import org.apache.commons.math3.complex.Complex;

/**
 * Stand-in for KISSFastFourierTransformer of the kiss-fft JNI library (not served by a registry):
 * the forward transform of real samples, computed in Java. Radix-2 for power-of-two lengths,
 * a plain DFT otherwise.
 */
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
                    double angle = -2 * Math.PI * k * t / n;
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

    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j |= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = i + k, b = i + k + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr; im[b] = im[a] - xi;
                    re[a] += xr; im[a] += xi;
                }
            }
        }
    }
}
