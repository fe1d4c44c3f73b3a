// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder.render;

import android.view.View;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    public GLTextureMovieRender(View textureView) {
        super(textureView);
    }
}
