/*
 * Static forwarders that each set one field on a platform media-metrics builder.
 * TrackChangeEvent.Builder receives track details such as format, size, rates, language and state.
 * PlaybackMetrics.Builder receives the stream source and network byte count. Each helper makes
 * exactly one builder call and returns nothing, so callers apply several helpers to the same
 * builder and build it themselves. Values reach the builder unchanged, with no checks or
 * conversion.
 */
package media.metrics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class MetricsBuilderHelper {
  public static void setSampleMimeType(TrackChangeEvent.Builder builder, String mimeType) {
    builder.setSampleMimeType(mimeType);
  }
  
  public static void setHeight(TrackChangeEvent.Builder builder, int height) {
    builder.setHeight(height);
  }
  
  public static void setCodecName(TrackChangeEvent.Builder builder, String codecName) {
    builder.setCodecName(codecName);
  }
  
  public static void setChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
    builder.setChannelCount(channelCount);
  }
  
  public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
    builder.setStreamSource(streamSource);
  }
  
  /**
   * Takes a long, so byte counts above Integer.MAX_VALUE pass through without truncation.
   */
  public static void setNetworkBytesRead(PlaybackMetrics.Builder builder, long bytesRead) {
    builder.setNetworkBytesRead(bytesRead);
  }
  
  /**
   * Track state 0 is the platform's TRACK_STATE_OFF value.
   */
  public static void setTrackStateOff(TrackChangeEvent.Builder builder) {
    builder.setTrackState(0);
  }
  
  public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float frameRate) {
    builder.setVideoFrameRate(frameRate);
  }
  
  public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int sampleRate) {
    builder.setAudioSampleRate(sampleRate);
  }
  
  public static void setLanguage(TrackChangeEvent.Builder builder, String language) {
    builder.setLanguage(language);
  }
  
  /**
   * Track state 1 is TRACK_STATE_ON, the counterpart of setTrackStateOff.
   */
  public static void setTrackStateOn(TrackChangeEvent.Builder builder) {
    builder.setTrackState(1);
  }
  
  public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
    builder.setTrackChangeReason(reason);
  }
  
  public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
    builder.setLanguageRegion(languageRegion);
  }
  
  public static void setBitrate(TrackChangeEvent.Builder builder, int bitrate) {
    builder.setBitrate(bitrate);
  }
  
  public static void setContainerMimeType(TrackChangeEvent.Builder builder, String mimeType) {
    builder.setContainerMimeType(mimeType);
  }
  
  public static void setWidth(TrackChangeEvent.Builder builder, int width) {
    builder.setWidth(width);
  }
}
