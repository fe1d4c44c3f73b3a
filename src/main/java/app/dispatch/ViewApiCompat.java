/*
 * Static pass-throughs to Android framework calls from newer API levels, covering view
 * translation, rounded corners, content info, scroll capture, playback metrics and glyph drawing.
 * Each method forwards its arguments unchanged to a single framework method, constructor, field or
 * cast and returns that result. None of them keeps state or checks the device API level, so the
 * caller must do that check before calling in.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.fonts.Font;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.os.StrictMode;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureSession;
import android.view.ScrollCaptureTarget;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.translation.ViewTranslationCallback;

public final class ViewApiCompat {
    public static void clearViewTranslationCallback(View view) { view.clearViewTranslationCallback(); }

    /**
     * Reads the public field directly, because Configuration exposes fontWeightAdjustment as a
     * field rather than through a getter.
     */
    public static int getFontWeightAdjustment(Configuration configuration) { return configuration.fontWeightAdjustment; }

    public static int getCornerRadius(RoundedCorner corner) { return corner.getRadius(); }

    public static LogSessionId getLogSessionIdNone() { return LogSessionId.LOG_SESSION_ID_NONE; }

    /**
     * position is one of the RoundedCorner POSITION_ constants; the framework returns null when
     * the display has no rounded corner at that position.
     */
    public static RoundedCorner getRoundedCorner(WindowInsets insets, int position) { return insets.getRoundedCorner(position); }

    /**
     * Returns the builder that permitUnsafeIntentLaunch yields, so calls can still be chained.
     */
    public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) { return builder.permitUnsafeIntentLaunch(); }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) { builder.setFlags(flags); }

    public static void setScrollBounds(ScrollCaptureTarget target, Rect bounds) { target.setScrollBounds(bounds); }

    public static void setViewTranslationCallback(View view, ViewTranslationCallback callback) { view.setViewTranslationCallback(callback); }

    public static void setVideoFramesPlayed(PlaybackMetrics.Builder builder, int number) { builder.setVideoFramesPlayed(number); }

    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long duration) { builder.setNetworkTransferDurationMillis(duration); }

    public static void setVideoFramesDropped(PlaybackMetrics.Builder builder, int number) { builder.setVideoFramesDropped(number); }

    /**
     * Draws glyphCount glyphs, taking IDs from glyphIds starting at glyphIdOffset and x,y pairs
     * from positions starting at positionOffset, so positions needs 2 * glyphCount floats after
     * that offset; for example, 3 glyphs at offset 0 use positions[0] through positions[5].
     */
    public static void drawGlyphs(Canvas canvas, int[] glyphIds, int glyphIdOffset, float[] positions, int positionOffset, int glyphCount, Font font, Paint paint) { canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint); }

    /**
     * Canvas.drawPatch has overloads for an integer Rect and a float RectF destination; the two
     * wrappers have different names, so each one maps to exactly one overload.
     */
    public static void drawNinePatch(Canvas canvas, NinePatch patch, Rect dst, Paint paint) { canvas.drawPatch(patch, dst, paint); }

    public static void drawNinePatchRectF(Canvas canvas, NinePatch patch, RectF dst, Paint paint) { canvas.drawPatch(patch, dst, paint); }

    public static void setContentExtras(ContentInfo.Builder builder, android.os.Bundle bundle) { builder.setExtras(bundle); }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) { builder.setLinkUri(uri); }

    public static int getContentFlags(ContentInfo contentInfo) { return contentInfo.getFlags(); }

    public static int getContentSource(ContentInfo contentInfo) { return contentInfo.getSource(); }

    public static ClipData getContentClip(ContentInfo contentInfo) { return contentInfo.getClip(); }

    /**
     * Shorthand for getRoundedCorner with a fixed position; like that call, it can return null.
     */
    public static RoundedCorner getTopRightCorner(WindowInsets insets){
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets insets){
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /**
     * Returns a new, unconfigured builder on each call.
     */
    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() { return new PlaybackStateEvent.Builder(); }

    public static Surface getScrollSurface(ScrollCaptureSession session){
        return session.getSurface();
    }

    /**
     * Unchecked cast from Object that throws ClassCastException if obj is not a ContentInfo and
     * passes null through; the other to... helpers below behave the same way.
     */
    public static ContentInfo toContentInfo(Object obj){
        return (ContentInfo) obj;
    }

    public static ScrollCaptureTarget newScrollCaptureTarget(View view, android.graphics.Rect rect, android.graphics.Point point, ScrollCaptureCallback scrollCaptureCallback){
        return new ScrollCaptureTarget(view,rect,point,scrollCaptureCallback);
    }

    public static ScrollCaptureSession toScrollCaptureSession(Object obj){
        return (ScrollCaptureSession) obj;
    }

    /**
     * source is one of the ContentInfo SOURCE_ constants, describing where the clip came from.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source){
        return new ContentInfo.Builder(clip,source);
    }

    public static ContentInfo buildContentInfo(ContentInfo.Builder builder){
        return builder.build();
    }

    public static OutcomeReceiver toOutcomeReceiver(Object object){
        return (OutcomeReceiver) object;
    }
}
