/*
 * Checks the audio library's results under Robolectric. Microphone tests give ShadowAudioRecord a
 * source that makes 16-bit little-endian sine samples at RATE, then poll the recorder until
 * features of the wanted kind arrive. File tests build WAV, pitch-text and MIDI files in a
 * TemporaryFolder and compare what the library reads or writes, down to the byte. The helpers
 * sine, pcm, wav and le build the test audio. Two @After methods reset the global Koin context and
 * the shadowed microphone source, so a later test does not start with an earlier test's state.
 */
package com.calvotor.audioiolib;

import org.koin.core.context.GlobalContext;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvotor.audioiolib.audio.AudioRecorderWithDSP;
import com.calvotor.audioiolib.audio.EssentiaAudioLoader;
import com.calvotor.audioiolib.dsp.DSPAlgorithms;
import com.calvotor.audioiolib.dsp.EvaluationEngine;
import com.calvotor.audioiolib.internal.AudioFeaturesCircularBuffer.AudioFeatures;
import com.calvotor.audioiolib.internal.DecodedAudioData;
import com.calvotor.audioiolib.internal.MidiNote;
import com.calvotor.audioiolib.utils.Utils;
import com.sydalin.ui.rollingcanvas.ui.RealTimePitchView;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The app's audio library as the screens use it: pitch and volume of what the microphone gives
 * (the shadowed AudioRecord), the native YIN of both libraries, WAV decoding, the spoken tonic,
 * the saved pitch file's summaries and MIDI export.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchTrackingTest {
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    public void stopAppKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Sample rate in Hz used by both microphone sources, the sine helper and most WAV files; at
     * this rate 640 samples last 40 ms.
     */
    private static final int RATE = 16000;

    /**
     * Gives each test a fresh directory for its WAV, pitch and MIDI files, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearMicrophone() {
        // Removes the synthesized source, so a later AudioRecord does not read this test's sine.
        ShadowAudioRecord.clearSource();
    }

    // ---------------------------------------------------------------- recorder

    @Test
    public void recorderGivesPitchAndVolumeOfTheMicrophone() throws Exception {
        // A 0.5 amplitude sine has an RMS of 0.5/√2 ≈ 0.354 in full-scale units, which is the
        // volume checked two lines down.
        AudioFeatures voiced = recordUntil(220.0, 0.5, true);
        assertEquals(220f, voiced.getPitch(), 2f);
        // RMS of a sine of amplitude 0.5
        assertEquals(0.354f, voiced.getVolume(), 0.02f);
    }

    @Test
    public void recorderGivesNoPitchForSilence() throws Exception {
        // Zero amplitude makes every sample 0, and voiced false makes recordUntil accept the first
        // features whose pitch is zero or negative.
        AudioFeatures silent = recordUntil(0.0, 0.0, false);
        assertTrue(silent.getPitch() <= 0f);
        assertEquals(0f, silent.getVolume(), 1e-6f);
    }

    /** Feeds the microphone a sine (or silence) and returns the first features that match. */
    private AudioFeatures recordUntil(double hz, double amplitude, boolean voiced) throws Exception {
        // The anonymous source keeps its sample counter across reads, so the sine carries on
        // without a phase jump from one buffer to the next.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The loop stops before a lone trailing byte, so an odd size fills only size - 1
                // bytes, which is the even count returned.
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    // Scaling by 32767 keeps amplitude 1.0 inside the short range; amplitude 0.5
                    // peaks near 16384.
                    short s = (short) Math.round(amplitude * 32767 * Math.sin(2 * Math.PI * hz * sample / RATE));
                    // Low byte first, then high byte: little-endian 16-bit PCM.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size - size % 2;
            }
        });
        AudioRecorderWithDSP recorder = new AudioRecorderWithDSP();
        assertTrue(recorder.isRecorderInitialized());
        // The finally block stops and releases the recorder whether a match is found, the deadline
        // passes or an assertion fails, so no capture runs on into the next test.
        try {
            recorder.setStartTime(0);
            recorder.startRecording(false);
            // Polls for up to 5 s and sleeps 5 ms between tries; null features and features of the
            // other kind are skipped, not treated as failures.
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                AudioFeatures features = recorder.pollFeatures();
                // Accepts a positive pitch when voiced is true, and zero or a negative pitch when
                // it is false.
                if (features != null && (features.getPitch() > 0) == voiced) {
                    return features;
                }
                Thread.sleep(5);
            }
            throw new AssertionError("no features from the recorder");
        } finally {
            recorder.stopRecording();
            recorder.release();
        }
    }

    // ---------------------------------------------------------------- native YIN

    @Test
    public void dspAlgorithmsYinKeepsToItsPitchRange() {
        DSPAlgorithms dsp = new DSPAlgorithms();
        // Sets up native YIN state for 640-sample buffers and returns the handle that every
        // pitchYIN call below takes.
        long handle = dsp.Yin_initialize(640);
        // 640 samples become 1280 bytes, and tone.length passes that byte count.
        byte[] tone = pcm(sine(440.0, 0.3, 640, RATE));
        // With every range argument 0, the 440 Hz tone must be found to within 3 Hz.
        assertEquals(440f, dsp.pitchYIN(tone, handle, RATE, tone.length, 0, 0, 0, 0, 0), 3f);
        // Below min_Pitch, and below min_Amp, there is no pitch.
        assertEquals(-1f, dsp.pitchYIN(tone, handle, RATE, tone.length, 500, 0, 0, 0, 0), 0f);
        assertEquals(-1f, dsp.pitchYIN(tone, handle, RATE, tone.length, 0, 0, 0.5f, 0, 0), 0f);
        // 0.3/√2 ≈ 0.212, the RMS of the tone in full-scale units; it is under the 0.5 passed on
        // the line above, which is why that call gives no pitch.
        assertEquals(0.212f, dsp.getAmplitude(tone, tone.length), 0.005f);
        // Noise has no period.
        short[] noise = new short[640];
        // Seed 7 makes the noise the same on every run.
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < noise.length; i++) {
            // Standard deviation 6000, so a value exceeds the short range and wraps in the cast
            // only beyond about 5.5 sigma.
            noise[i] = (short) (random.nextGaussian() * 6000);
        }
        byte[] noiseBytes = pcm(noise);
        assertEquals(-1f, dsp.pitchYIN(noiseBytes, handle, RATE, noiseBytes.length, 0, 0, 0, 0, 0), 0f);
    }

    // ---------------------------------------------------------------- decoding and analysis

    @Test
    public void wavFilesDecodeToSixteenBitPcm() throws IOException {
        // Covers zero, small values of both signs and both ends of the 16-bit range.
        short[] samples = {0, 1000, -1000, 32767, -32768, 12345};
        // Two channels at 22050 Hz; the decoded bytes must equal the input bytes, so stereo frames
        // stay interleaved.
        File wav16 = wav(pcm(samples), 2, 22050, 16);
        DecodedAudioData decoded = new EssentiaAudioLoader().loadDecodedAudio(wav16.getPath());
        assertNotNull(decoded);
        assertArrayEquals(pcm(samples), decoded.data);

        // 24-bit samples keep their top 16 bits; 8-bit ones are centred on 128.
        byte[] pcm24 = {0x00, (byte) 0xE8, 0x03, (byte) 0xFF, 0x18, (byte) 0xFC};
        // Little-endian 0x03E800 keeps its top 16 bits, 0x03E8 = 1000, and 0xFC18FF keeps 0xFC18 =
        // -1000.
        assertArrayEquals(pcm(new short[] {1000, -1000}),
                new EssentiaAudioLoader().loadDecodedAudio(wav(pcm24, 1, RATE, 24).getPath()).data);
        // 8-bit samples are unsigned and map as (b - 128) << 8: 128 gives 0, 255 gives 32512 and 0
        // gives -32768.
        byte[] pcm8 = {(byte) 128, (byte) 255, 0};
        assertArrayEquals(pcm(new short[] {0, 127 << 8, -128 << 8}),
                new EssentiaAudioLoader().loadDecodedAudio(wav(pcm8, 1, RATE, 8).getPath()).data);

        // Anything that is not WAV decodes to nothing.
        File other = folder.newFile("take.m4a");
        // Four size bytes and then 'ftyp', with no RIFF header, so the loader must return null.
        Files.write(other.toPath(), new byte[] {0, 0, 0, 0x20, 'f', 't', 'y', 'p'});
        assertNull(new EssentiaAudioLoader().loadDecodedAudio(other.getPath()));
    }

    @Test
    public void spokenTonicIsTheMedianPitchOfTheRecording() throws IOException {
        // One second (RATE samples) of a 196 Hz hum at amplitude 0.4.
        short[] hum = sine(196.0, 0.4, RATE, RATE);
        short[] take = Arrays.copyOf(hum, RATE * 2); // a second of silence after the hum
        // Half the take is silence, yet the result must be the hum's 196 Hz, so silent frames
        // cannot be pulling the median down.
        assertEquals(196f, EvaluationEngine.estimateTonic(wav(pcm(take), 1, RATE, 16).getPath()), 2f);
        // new byte[RATE] holds 8000 silent 16-bit samples (half a second), and the spoken pitch
        // must come out as exactly 0.
        assertEquals(0f, EvaluationEngine.computeSpokenShrutiHertz(wav(new byte[RATE], 1, RATE, 16).getPath()), 0f);
    }

    @Test
    public void savedPitchFileGivesEnoughDataAndLongestNote() throws IOException {
        // Each row is a time and a pitch separated by a tab, 10 ms apart; -1 marks a frame with no
        // pitch.
        StringBuilder rows = new StringBuilder();
        // 0.8 s voiced, 0.5 s silent, then 1.2 s voiced with one 50 ms dropout
        for (int i = 0; i < 250; i++) {
            // Voiced for rows 0-79 and 130-249 except rows 200-203; rows 80-129 are the 0.5 s gap.
            boolean voiced = i < 80 || (i >= 130 && i != 200 && i != 201 && i != 202 && i != 203);
            // Locale.US keeps the decimal point a dot, and i / 100f makes the last row 2.490 s.
            rows.append(String.format(java.util.Locale.US, "%.3f\t%.2f\n", i / 100f, voiced ? 220f : -1f));
        }
        File pitch = folder.newFile("session.pitch");
        Files.write(pitch.toPath(), rows.toString().getBytes());
        assertTrue(EvaluationEngine.isThereEnoughPitchDataForEvaluation(pitch.getPath()));
        // 1.19 is 2.49 - 1.30: rows 200-203 do not end the note, while the 0.5 s gap does, because
        // counting from 0.000 would give 2.49.
        assertEquals(1.19f, EvaluationEngine.getBreathCapacityForLesson(pitch.getPath()), 0.011f);

        File shortTake = folder.newFile("short.pitch");
        // Three rows covering 20 ms, one of them silent: too little for an evaluation.
        Files.write(shortTake.toPath(), "0.000\t220.00\n0.010\t220.00\n0.020\t-1.00\n".getBytes());
        assertFalse(EvaluationEngine.isThereEnoughPitchDataForEvaluation(shortTake.getPath()));
    }

    // ---------------------------------------------------------------- MIDI

    @Test
    public void exportedMidiHoldsTempoAndNotes() throws IOException {
        // Times are in milliseconds; at 120 bpm a beat lasts 500 ms, so each note lasts one beat.
        MidiNote first = note(60, 0, 500);
        MidiNote second = note(62, 500, 1000);
        File out = new File(folder.getRoot(), "notes.mid");
        // 120 is the tempo in bpm; the method must report success with true.
        assertTrue(Utils.exportMidi(List.of(first, second), out.getPath(), 120));

        byte[] midi = Files.readAllBytes(out.toPath());
        // Header chunk of length 6: format 1, two tracks, division 0x01E0 = 480 ticks per quarter
        // note.
        assertArrayEquals(bytes("MThd", 0, 0, 0, 6, 0, 1, 0, 2, 0x01, 0xE0), Arrays.copyOf(midi, 14));
        // Track 1: time signature 4/4 and 120 bpm (500000 us per beat), then its end.
        byte[] tempoTrack = bytes("MTrk", 0, 0, 0, 19,
                0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20,
                0, 0xFF, 0x58, 4, 4, 2, 24, 8,
                0, 0xFF, 0x2F, 0);
        // The first track starts right after the 14-byte header.
        assertArrayEquals(tempoTrack, Arrays.copyOfRange(midi, 14, 14 + tempoTrack.length));
        // Track 2: each note is a note on and a note on at velocity 0 sharing one status byte,
        // 480 ticks (0x83 0x60) apart at 120 bpm.
        byte[] noteTrack = bytes("MTrk", 0, 0, 0, 19,
                0, 0x90, 60, 100,
                0x83, 0x60, 60, 0,
                0, 62, 100,
                0x83, 0x60, 62, 0,
                0, 0xFF, 0x2F, 0);
        // Comparing up to midi.length also proves that nothing follows the second end-of-track
        // event.
        assertArrayEquals(noteTrack, Arrays.copyOfRange(midi, 14 + tempoTrack.length, midi.length));
    }

    // ---------------------------------------------------------------- helpers

    private static MidiNote note(int pitch, float startMs, float endMs) {
        MidiNote note = new MidiNote();
        note.setPitch(pitch);
        note.setStartTime(startMs);
        note.setEndTime(endMs);
        return note;
    }

    /**
     * Builds a chunk id followed by each int cut to its low byte, so values up to 0xFF can be
     * written unsigned.
     */
    private static byte[] bytes(String chunkId, int... values) {
        byte[] out = new byte[4 + values.length];
        // Copies exactly 4 bytes, which holds for the ASCII ids used here.
        System.arraycopy(chunkId.getBytes(), 0, out, 0, 4);
        for (int i = 0; i < values.length; i++) {
            out[4 + i] = (byte) values[i];
        }
        return out;
    }

    /**
     * count samples of a sine at hz at the given rate, scaled like the microphone source.
     */
    private static short[] sine(double hz, double amplitude, int count, int rate) {
        short[] out = new short[count];
        for (int i = 0; i < count; i++) {
            out[i] = (short) Math.round(amplitude * 32767 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return out;
    }

    /**
     * Two little-endian bytes per sample, the layout of the microphone source and of the WAV data
     * chunk.
     */
    private static byte[] pcm(short[] samples) {
        byte[] out = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            out[2 * i] = (byte) samples[i];
            out[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return out;
    }

    /** A WAV file with a LIST chunk before the data, as many recorders write. */
    private File wav(byte[] data, int channels, int rate, int bits) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes());
        // The RIFF size counts everything after its own field: 4 ('WAVE') + 24 (fmt chunk) + 14
        // (LIST chunk, 8 header + 6 body) + 8 (data header) + the data, plus one for odd-length
        // data.
        le(out, 4 + 24 + 14 + 8 + data.length + (data.length & 1), 4);
        out.write("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, channels, 2);
        le(out, rate, 4);
        // Byte rate = rate × channels × bits / 8; the stereo test gives 22050 × 2 × 2 = 88200.
        le(out, rate * channels * bits / 8, 4);
        // Block align is bytes per frame: 4 for 16-bit stereo, 3 for 24-bit mono.
        le(out, channels * bits / 8, 2);
        le(out, bits, 2);
        out.write("LIST".getBytes());
        // The declared size 5 is odd, so the sixth byte written next is the RIFF pad byte; a
        // reader must skip 6 bytes to reach 'data'.
        le(out, 5, 4);
        out.write(new byte[] {'I', 'N', 'F', 'O', 0, 0});
        out.write("data".getBytes());
        le(out, data.length, 4);
        out.write(data);
        // newFile makes a uniquely named empty file, so several WAVs in one test do not collide.
        File file = folder.newFile();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file;
    }

    /**
     * Writes the low count bytes of value, least significant first, as RIFF fields need.
     */
    private static void le(ByteArrayOutputStream out, int value, int count) {
        for (int i = 0; i < count; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }

    // ---------------------------------------------------------------- live pitch view

    @Test
    public void pitchViewSetUpAgainAfterItWidensDrawsTheSungPitch() {
        // Built directly with null attributes, outside any window; layout gives it the size it
        // would have on screen.
        RealTimePitchView view = new RealTimePitchView(RuntimeEnvironment.getApplication(), null);
        // Set up once it has a size, as the voice intro does, and sung to at the tonic.
        view.layout(0, 0, 100, 600);
        // Range in cents relative to the tonic, from an octave below to two octaves above.
        view.initPitchView(-1200, 2400);
        long time = 0;
        for (int i = 0; i < 50; i++, time += 10) {
            // 130.81 Hz is passed with 0 cents, the tonic; time advances 10 ms per call.
            view.refreshPitchContour(130.81f, 0f, time);
        }
        // Much wider now, set up again, and sung to an octave above the tonic for two seconds.
        view.layout(0, 0, 1080, 600);
        // Set up again after the new layout, in the order the first setup used.
        view.initPitchView(-1200, 2400);
        for (int i = 0; i < 200; i++, time += 10) {
            // 261.62 Hz is twice 130.81, hence 1200 cents.
            view.refreshPitchContour(261.62f, 1200f, time);
        }
        // Draws once into an offscreen bitmap before the ball is read: (2400 - 1200) / (2400 +
        // 1200) × 600 = 200 px from the top.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
        // 1200 cents on a view showing -1200 to 2400 cents lies a third of the way down.
        assertEquals(200f, view.getPitchBallY(), 1f);
    }

    @Test
    public void recordingAgainAfterAStopEncodesTheTakeOnOneThread() throws Exception {
        // Same source as recordUntil, fixed at a 0.5 amplitude 220 Hz sine.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short s = (short) Math.round(0.5 * 32767 * Math.sin(2 * Math.PI * 220.0 * sample / RATE));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size - size % 2;
            }
        });
        // Snapshot of the threads already alive, so encodingThreads ignores them.
        java.util.Set<Thread> before = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        File take = new File(folder.getRoot(), "take.m4a");
        AudioRecorderWithDSP recorder = new AudioRecorderWithDSP();
        assertTrue(recorder.isRecorderInitialized());
        try {
            // As the practice screen does: a take is recorded, stopped, and recorded again.
            recorder.setOutputFile(true, take.getPath());
            recorder.setStartTime(0);
            recorder.setRecording(true);
            // Waits until the encoder has written bytes to the take.
            waitUntil(() -> take.length() > 0);
            recorder.setRecording(false);
            // Recording restarts right after the stop, yet only one new encoding thread may exist
            // afterwards.
            recorder.setRecording(true);
            waitUntil(() -> take.length() > 0);
            assertEquals(1, encodingThreads(before).size());
            // Stopping the take ends its file and its encoding thread.
            recorder.stopRecording();
            // Waits until the finished state is nonzero and no new encoding thread is left; that
            // state must then be 1.
            waitUntil(() -> recorder.getAudioEncoder().getFinishedState() != 0 && encodingThreads(before).isEmpty());
            assertEquals(1, recorder.getAudioEncoder().getFinishedState());
        } finally {
            // Called again in finally, so a failed wait still ends the capture.
            recorder.stopRecording();
            recorder.release();
        }
    }

    /** The threads, started since before, that run an encoding task. */
    private static List<Thread> encodingThreads(java.util.Set<Thread> before) {
        List<Thread> threads = new java.util.ArrayList<>();
        // A new thread counts if any frame of its current stack is in a class whose name ends in
        // AacEncodingTask; the break adds each thread only once.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (!before.contains(entry.getKey())) {
                for (StackTraceElement frame : entry.getValue()) {
                    if (frame.getClassName().endsWith("AacEncodingTask")) {
                        threads.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        return threads;
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checked every 10 ms; on timeout the AssertionError fails the test instead of letting it
        // hang.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the recorder did not get there in 20 s");
            }
            Thread.sleep(10);
        }
    }
}
