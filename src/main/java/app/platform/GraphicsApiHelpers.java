/*
 * Static helpers for notification channels, typeface builders and a few drawing and text-layout
 * settings. The channel helpers build or adjust a NotificationChannel object, which takes effect
 * only once it is passed to NotificationManager.createNotificationChannel. Each method forwards
 * straight to the platform, and the class keeps no state.
 */
package app.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.view.View;

import java.io.File;
import java.io.FileDescriptor;

public final class GraphicsApiHelpers {

    public static void makeChannelPublic(NotificationChannel channel) {
        // VISIBILITY_PUBLIC shows the full notification content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static NotificationChannel createGeneralChannel(String name) {
        // The id is fixed, so every call yields a channel with the id channel_general, and
        // registering a second one does not add another channel.
        return new NotificationChannel(
                "channel_general",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
        );
    }

    public static Typeface.Builder newTypefaceBuilderFromAsset(AssetManager manager, String path) {
        return new Typeface.Builder(manager, path);
    }

    public static Typeface.Builder newTypefaceBuilderFromFile(File file) {
        return new Typeface.Builder(file);
    }

    public static Typeface.Builder newTypefaceBuilderFromDescriptor(FileDescriptor descriptor) {
        return new Typeface.Builder(descriptor);
    }

    public static void noOpInit() {
        // intentionally empty
    }

    public static void setFocusableFlag(int focusable, View view) {
        // Takes View.FOCUSABLE, View.NOT_FOCUSABLE or View.FOCUSABLE_AUTO rather than a boolean.
        view.setFocusable(focusable);
    }

    public static void assignSocialGroup(NotificationChannel channel) {
        channel.setGroup(
                "group_social"
        );
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace preferredColorSpace) {
        // The decoder uses this as its target color space where it can; null leaves the choice to
        // the decoder.
        options.inPreferredColorSpace = preferredColorSpace;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Later draws on this canvas skip the rect's area until the clip is restored.
        canvas.clipOutRect(rect);
    }

    public static void setFontVariation(Paint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        // Expects a Layout.JUSTIFICATION_MODE_* constant, such as JUSTIFICATION_MODE_INTER_WORD.
        builder.setJustificationMode(justificationMode);
    }
}
