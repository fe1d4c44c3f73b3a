// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder;

import android.content.Context;

import com.sydalin.garrotec.screenrecorder.render.GLSurfaceMovieRenderer;
import com.sydalin.garrotec.screenrecorder.timer.IMovieTimer;

public class PhotoMoviePlayer implements IMovieTimer {
    public interface OnPreparedListener {
        default void onPreparing(PhotoMoviePlayer player, float progress) {
        }

        default void onPrepared(PhotoMoviePlayer player, int prepared, int total) {
        }

        default void onError(PhotoMoviePlayer player) {
        }
    }

    private GLSurfaceMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private boolean loop;
    private OnPreparedListener preparedListener;
    private boolean playing;

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener listener) {
        this.movieListener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void pause() {
        playing = false;
    }
}
