// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder.model;

public abstract class PhotoData {
    /** 2 and above: the photo is loaded and usable. */
    protected int state;
    protected final String uri;

    protected PhotoData(String uri, int state) {
        this.uri = uri;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getUri() {
        return uri;
    }
}
