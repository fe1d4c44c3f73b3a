/*
 * Contract for rebuilding the photo list a movie segment should use, given the movie that supplies
 * the photos.
 */
package com.sydalin.garrotec.screenrecorder.segment.strategy;

import com.sydalin.garrotec.screenrecorder.PhotoMovie;
import com.sydalin.garrotec.screenrecorder.model.PhotoData;
import com.sydalin.garrotec.screenrecorder.segment.MovieSegment;

import java.util.List;

public interface RetryStrategy {
	List<PhotoData> reallocate(PhotoMovie movie, MovieSegment segment);

}
