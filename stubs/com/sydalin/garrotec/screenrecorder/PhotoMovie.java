// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder;

import com.sydalin.garrotec.screenrecorder.model.PhotoSource;

public class PhotoMovie<T> {
    private final PhotoSource source;
    private final int duration;

    public PhotoMovie(PhotoSource source, int duration) {
        this.source = source;
        this.duration = duration;
    }

    public PhotoSource getSource() {
        return source;
    }

    public int getDuration() {
        return duration;
    }
}
