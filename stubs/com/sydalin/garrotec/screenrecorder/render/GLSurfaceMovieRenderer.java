// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder.render;

import android.view.View;

import com.sydalin.garrotec.screenrecorder.PhotoMovie;

public class GLSurfaceMovieRenderer {
    protected final View view;
    private PhotoMovie photoMovie;

    public GLSurfaceMovieRenderer(View view) {
        this.view = view;
    }

    /** A renderer for the recorder, drawing into the same view size as the given one. */
    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer base) {
        this.view = base.view;
    }

    public void setPhotoMovie(PhotoMovie photoMovie) {
        this.photoMovie = photoMovie;
    }

    public PhotoMovie getPhotoMovie() {
        return photoMovie;
    }
}
