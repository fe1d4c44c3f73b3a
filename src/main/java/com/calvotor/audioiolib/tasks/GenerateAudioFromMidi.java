/*
 * Holds the settings for rendering a MIDI file to raw audio and, when started, reports on a new
 * thread that no audio was made. The builder gathers the settings, and build() hands that builder
 * object itself to the task. start() then calls the listener once with success false and an
 * UnsupportedOperationException naming the MIDI file; it does not read or write any file.
 */
package com.calvotor.audioiolib.tasks;

/**
 * Stand-in for rendering a lesson's MIDI file through a SoundFont into raw audio: a SoundFont
 * synthesizer would outgrow all its callers. The builder keeps the settings, and start() reports
 * on a background thread that no audio was generated, so the caller takes its failure path.
 */
public class GenerateAudioFromMidi {

    /**
     * Called from the thread that start() creates, not from the caller's thread, so a listener
     * that touches UI state has to switch threads itself.
     */
    public interface OnCompletionListener {
        void onCompletion(boolean success, Exception e);
    }

    /**
     * This is the builder object itself, not a copy, so setter calls made on it after build()
     * still show here.
     */
    public final GenerateAudioFromMidiBuilder settings;
    public OnCompletionListener onCompletionListener;

    public GenerateAudioFromMidi(GenerateAudioFromMidiBuilder settings) {
        this.settings = settings;
    }

    public final void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public final void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is read once, on the worker thread; a listener set after start() may
                // or may not be seen, and with no listener the result is dropped.
                OnCompletionListener listener = onCompletionListener;
                if (listener != null) {
                    // success is always false here; the message takes midiFile as it stands, so it
                    // reads null when setMidiFile was never called.
                    listener.onCompletion(false, new UnsupportedOperationException(
                            "No SoundFont synthesizer to render " + settings.midiFile));
                }
            }
        }).start();
    }

    public static class GenerateAudioFromMidiBuilder {
        public int tempo;
        /**
         * Defaults are one channel, 16000 Hz and volume 1; tempo and duration start at 0 and every
         * path starts as null.
         */
        public int channelCount = 1;
        public int sampleRate = 16000;
        public float volume = 1f;
        public int duration;
        public String midiFile;
        public String midiPath;
        public String soundFontFile;
        public String outputFile;

        public final GenerateAudioFromMidiBuilder setTempo(int tempo) {
            this.tempo = tempo;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setMidiFile(String midiFile) {
            this.midiFile = midiFile;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setMidiPath(String midiPath) {
            this.midiPath = midiPath;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setSoundFontFile(String soundFontFile) {
            this.soundFontFile = soundFontFile;
            return this;
        }

        public final GenerateAudioFromMidiBuilder setOutputFile(String outputFile) {
            this.outputFile = outputFile;
            return this;
        }

        public final GenerateAudioFromMidi build() {
            return new GenerateAudioFromMidi(this);
        }
    }
}
