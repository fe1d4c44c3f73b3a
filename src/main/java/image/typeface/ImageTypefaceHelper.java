/*
 * Thin static forwarders that set the allocator or memory policy of an ImageDecoder, derive
 * weighted variants of a Typeface, and toggle fallback line spacing on a StaticLayout builder. No
 * state is kept between calls. Each method makes one platform call on the object it is given, so
 * callers decide when that call happens relative to decoding or building.
 */
package image.typeface;

import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.text.StaticLayout;

/**
 * Static wrappers around {@code ImageDecoder}, {@code Typeface} and
 * {@code StaticLayout.Builder}.
 */
public final class ImageTypefaceHelper {

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void setLowRamMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static void toImageDecoderSource(Object source) {
        // Cast check: throws ClassCastException unless `source` is an `ImageDecoder.Source`;
        // the value itself is discarded.
        ImageDecoder.Source decoded = (ImageDecoder.Source) source;
    }

    public static Typeface toBoldTypeface(Typeface typeface) {
        // Typeface.create with weight 700 and italic false gives an upright bold-weight face from
        // the given family. toLightTypeface takes the same path with weight 300.
        return Typeface.create(typeface, 700, false);
    }

    public static Typeface toLightTypeface(Typeface typeface) {
        return Typeface.create(typeface, 300, false);
    }

    public static void setFallbackLineSpacing(StaticLayout.Builder builder, boolean enabled) {
        builder.setUseLineSpacingFromFallbacks(enabled);
    }
}
