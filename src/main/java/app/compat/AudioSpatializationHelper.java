/*
 * Applies a spatialization behavior value to an AudioAttributes builder, changing the builder that
 * was passed in.
 */
package app.compat;

import android.media.AudioAttributes;

public final class AudioSpatializationHelper {
    public static void applySpatialization(AudioAttributes.Builder builder, int spatialization) {
        builder.setSpatializationBehavior(spatialization);
    }
}
