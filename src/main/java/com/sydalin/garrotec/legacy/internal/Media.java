package com.sydalin.garrotec.legacy.internal;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, adding or removing fields changes the computed one, so
 * previously serialized instances stop deserializing.
 */
public class Media implements Serializable {
	public String mediaId;
	public String m4aUrl;
	public String m4aHash;
	public String pitchUrl;
	public String pitchHash;
	public String transUrl;
	public String transHash;
	public String loopAudioHash;
	public String audioType;
	public int audioLength;
	public int sampleRate;
	public String lessonNameKey;
	public String shruti;
	public String lessonId;
	public String s3M4aFileKey;
	public String s3VoiceM4aFileKey;
	public String s3SongM4aFileKey;
	public String s3PitchFileKey;
	public String s3OtherFileKey;
	public String s3TransFileKey;
	public String s3AudioLoopFileKey;
	public String s3MinusTrackFileKey;
	public String s3YamlFileKey;
	/**
	 * Must hold a serializable List implementation for the whole object to serialize.
	 */
	public List<Integer> pitchRangeMidi;
	/**
	 * Labels of the m4a, pitch and trans files of a user uploaded song's media.
	 */
	public String m4aFileName;
	public String pitchFileName;
	public String transFileName;
	/**
	 * MIDI note numbers of the media's tonic, first entry the main one.
	 */
	public List<Integer> tonicMidis;

	/**
	 * The audio type, such as audio/midi.
	 */
	public String getMimeType() {
		return audioType;
	}

	/**
	 * The accompaniment audio's key in the course bucket.
	 */
	public String getS3Key() {
		return s3M4aFileKey;
	}

	/**
	 * The accompaniment audio's hash stands for its version.
	 */
	public String getVersion() {
		return m4aHash;
	}

	@Override
	public String toString() {
		return "Media{" + "id='" + mediaId + '\'' + ", m4aUrl='" + m4aUrl + '\'' + ", m4aHash='" + m4aHash + '\'' + ", pitchUrl='" + pitchUrl + '\'' + ", pitchHash=" +
				"'" + pitchHash + '\'' + ", transUrl='" + transUrl + '\'' + ", transHash='" + transHash + '\'' + ", loopAudioHash='" + loopAudioHash + '\'' + ", " +
				"audioType='" + audioType + '\'' + ", audioLength=" + audioLength + ", shruti='" + shruti + '\'' + ", lessonId='" + lessonId + '\'' + ", " +
				"s3M4aFileKey='" + s3M4aFileKey + '\'' + ", s3VoiceM4aFileKey='" + s3VoiceM4aFileKey + '\'' + ", s3SongM4aFileKey='" + s3SongM4aFileKey + '\'' +
				", s3PitchFileKey='" + s3PitchFileKey + '\'' + ", s3TransFileKey='" + s3TransFileKey + '\'' + ", s3AudioLoopFileKey='" + s3AudioLoopFileKey + '\'' +
				", s3MinusTrackFileKey='" + s3MinusTrackFileKey + '\'' + ", tonicHz=" + 0.0 + ", pitchRangeMidi=" + pitchRangeMidi + '}';
	}
}
