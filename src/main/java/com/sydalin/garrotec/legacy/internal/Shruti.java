/*
 * A shruti with an id, a label, a frequency in Hz and the location of its audio, plus a shared
 * list of presets. Equality uses only the frequency. getIndex relies on that through indexOf, and
 * findNearest returns the preset that Utils.getShrutiDistance puts closest to a given frequency.
 */
package com.sydalin.garrotec.legacy.internal;

import com.sydalin.garrotec.legacy.utils.TryOutCourseData;
import com.sydalin.garrotec.ui.Utils;

import java.util.ArrayList;

public class Shruti {
	public String id;
	public double freqHz;
	public String label;
	public boolean hasNornelinFile;

	public String audioFileURL; // link to download audio
	public String s3AudioFileKey; // key in aws s3 for the audio

	/**
	 * The same list object as TryOutCourseData.shrutis, so a change made through either name shows
	 * in both.
	 */
	public static final ArrayList<Shruti> presets = TryOutCourseData.shrutis;

	public Shruti() {
	}

	public Shruti(String id, String label, double freq, boolean hasNornelinFile) {
		this.id = id;
		this.freqHz = freq;
		this.label = label;
		this.hasNornelinFile = hasNornelinFile;
	}

	public double getFrequency() {
		return freqHz;
	}

	public void setFrequency(double frequency) {
		this.freqHz = frequency;
	}

	public String getDisplayName() {
		return label;
	}

	public String getS3Key() {
		return s3AudioFileKey;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return label;
	}

	/**
	 * A shruti is offered to the user when its nornelin (drone) audio exists.
	 */
	public boolean isVisible() {
		return hasNornelinFile;
	}

	/**
	 * Position of this shruti among the presets (matched by frequency), or -1 when it is none of them.
	 */
	public int getIndex() {
		return presets.indexOf(this);
	}

	public static Shruti findNearest(float freq) {
		float minDist = (float) 1e6;
		Shruti guess = null;
		// A probe that carries only the frequency, because the distance function compares two
		// Shruti objects.
		Shruti point = new Shruti();
		point.freqHz = freq;
		for (Shruti shruti : (ArrayList<Shruti>) presets) {
			float dist = Utils.getShrutiDistance(shruti, point);
			// The strict less-than keeps the first of two equally near presets. The method returns
			// null when presets is empty or when no preset is nearer than 1e6.
			if (dist < minDist) {
				guess = shruti;
				minDist = dist;
			}
		}
		return guess;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Shruti)) return false;
		Shruti shruti = (Shruti) o;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. Id and label
		// are ignored.
		return Double.compare(shruti.freqHz, freqHz) == 0;
	}

	@Override
	public int hashCode() {
		long temp = Double.doubleToLongBits(freqHz);
		// Folds the double's bits the same way Double.hashCode does, which keeps it consistent
		// with equals.
		return (int) (temp ^ (temp >>> 32));
	}


	@Override
	public String toString() {
		return "Shruti{" +
				"id='" + id + '\'' +
				", freqHz=" + freqHz +
				", label='" + label + '\'' +
				", audioFileURL='" + audioFileURL + '\'' +
				", isSelected=" + false +
				", s3AudioFileKey='" + s3AudioFileKey + '\'' +
				", hasNornelinFile=" + hasNornelinFile +
				'}';
	}
}
