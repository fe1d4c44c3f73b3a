// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sydalin.garrotec.screenrecorder.render.GLSurfaceMovieRenderer;

public class GLMovieRecorder {
    public interface OnRecordListener {
        void onRecordFinish(boolean success);

        void onRecordProgress(int recordedDuration, int totalDuration);
    }

    private String outputPath;
    private String musicPath;
    private GLSurfaceMovieRenderer dataSource;
    private Exception audioRecordException;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int frameRate, int iFrameInterval, String outputPath) {
        this.outputPath = outputPath;
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setDataSource(GLSurfaceMovieRenderer dataSource) {
        this.dataSource = dataSource;
    }

    /** No encoder here: the recording ends at once, on the main thread, as not made. */
    public void startRecord(OnRecordListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRecordFinish(false));
    }

    public void stopRecord(boolean discard) {
    }

    public Exception getAudioRecordException() {
        return audioRecordException;
    }
}
