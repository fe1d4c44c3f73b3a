// Stand-in for the PhotoMovie video engine (GL slideshow renderer and MediaCodec movie recorder) that
// the screenrecorder package was built on; the engine itself is not in the project. Plain stand-in:
// it keeps the movie data the app hands it, and a recording ends at once as not made.
package com.sydalin.garrotec.screenrecorder.segment;

import com.sydalin.garrotec.screenrecorder.model.PhotoData;

import java.util.ArrayList;
import java.util.List;

public class MovieSegment {
    private final int requiredPhotoCount;
    private final List<PhotoData> allocatedPhotos = new ArrayList<>();

    public MovieSegment(int requiredPhotoCount) {
        this.requiredPhotoCount = requiredPhotoCount;
    }

    public int getRequiredPhotoCount() {
        return requiredPhotoCount;
    }

    public List<PhotoData> getAllocatedPhotos() {
        return allocatedPhotos;
    }
}
