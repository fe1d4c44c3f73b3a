/*
 * Rebuilds a segment's photo list to its required count. Photos whose state is below 2 are
 * dropped. Source photos with state 2 or more that are not already held are then drawn at random
 * to fill the gap. If the source runs out, the photos already held are repeated in order. A null
 * segment yields null, and a movie without a source returns the segment's allocation unchanged.
 */
package com.sydalin.garrotec.screenrecorder.segment.strategy;

import com.sydalin.garrotec.screenrecorder.PhotoMovie;
import com.sydalin.garrotec.screenrecorder.model.PhotoData;
import com.sydalin.garrotec.screenrecorder.segment.MovieSegment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 按segment需要的图片数重新分配图片：
 * 先移除不可用的图片，再从movie的可用图片中随机补足，仍不足时复制已有图片填满。
 */
public class ReallocStrategy implements RetryStrategy {
	@Override
	public List<PhotoData> reallocate(PhotoMovie movie, MovieSegment segment) {
		if (segment == null) {
			return null;
		}
		if (movie == null || movie.getSource() == null) {
			return segment.getAllocatedPhotos();
		}
		final int expectCount = segment.getRequiredPhotoCount();
		// Works on a copy, so removals and additions here leave the segment's own list untouched.
		List<PhotoData> result = new LinkedList<>(segment.getAllocatedPhotos());

		// 先移除不符合条件的data
		for (int i = result.size() - 1; i >= 0; i--) {
			final PhotoData data = result.get(i);
			if (data.getState() < 2) {
				result.remove(i);
			}
		}
		int currentCount = result.size();

		int require = expectCount - currentCount;
		List<PhotoData> pools = new ArrayList<>();
		for (PhotoData data : movie.getSource().getPhotoDataList()) {
			// 状态满足条件，且不在当前产出结果中，才进入可用池；
			if (data.getState() >= 2 && !result.contains(data)) {
				if (require > 0) {
					pools.add(data);
				} else {
					// Reached only when nothing is missing, at the first eligible source photo; a
					// list already longer than the required count is returned as it is.
					return result;
				}
			}
		}

		while (require > 0 && pools.size() > 0) {
			// Picks are removed from the pool, so each photo is added at most once.
			int index = (int) (Math.random() * pools.size());
			result.add(pools.remove(index));
			require--;
		}

		// 池子都用完了，仍然无法填满result，需要通过自身复制来填满整个result。
		int size = result.size();
		int i = 0;
		// Copies from the front, cycling through the surviving photos until the count is met.
		while (size > 0 && require > 0) {
			// Example: with 2 photos held and 3 still required, this appends items 0, 1, 0; when
			// the list is empty, it stays short of the required count.
			result.add(result.get(i++ % size));
			require--;
		}

		return result;
	}
}
