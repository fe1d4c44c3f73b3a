// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String uri, int state) {
        super(uri, state);
    }
}
