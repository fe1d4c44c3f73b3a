/*
 * Static helpers around the Android media metrics builders and OutcomeReceiver. Some create fresh
 * builders for playback metrics and for network, playback-error and track-change events. Others
 * set one field on a PlaybackMetrics builder passed in. The with- methods return the builder from
 * the setter so calls can be chained. The apply- methods return nothing and rely on the builder
 * being changed in place.
 */
package media.metrics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.OutcomeReceiver;

public final class MetricsBuilders {
  public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
    // The version is a fixed literal written here, not read from anything at run time.
    return builder.setPlayerVersion("2.19.1");
  }

  public static void applyPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
    builder.setPlaybackType(playbackType);
  }

  public static void applyDrmType(PlaybackMetrics.Builder builder, int drmType) {
    builder.setDrmType(drmType);
  }

  public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int underrunCount) {
    builder.setAudioUnderrunCount(underrunCount);
  }

  public static NetworkEvent.Builder newNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }

  public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
    return new PlaybackErrorEvent.Builder();
  }

  public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder builder) {
    return builder.setPlayerName("ExoPlayerLib");
  }

  public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int type) {
    return new TrackChangeEvent.Builder(type);
  }

  public static void applyStreamType(PlaybackMetrics.Builder builder, int streamType) {
    builder.setStreamType(streamType);
  }

  public static void applyMediaDurationMillis(PlaybackMetrics.Builder builder, long durationMillis) {
    builder.setMediaDurationMillis(durationMillis);
  }

  /**
   * OutcomeReceiver is used as a raw type, so any object compiles as the result, and the receiver
   * itself decides what it can handle.
   */
  public static void notifyResult(OutcomeReceiver receiver, Object result) {
    receiver.onResult(result);
  }

  public static void notifyError(OutcomeReceiver receiver, Throwable error) {
    receiver.onError(error);
  }
}
