/*
 * Static forwarders for window and text APIs. They set the system-bar contrast flags on a Window,
 * and they create a WindowInsets.Builder (empty, or started from existing insets) whose helpers
 * each set one inset type. The text helpers ask a TextPaint where a text-run cursor moves, and the
 * last two save styleable attribute data on a CoordinatorLayout. The insets helpers change the
 * builder passed in, so a caller creates the builder, applies the types it needs, then builds it.
 */
package layout.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Static wrappers around {@code Window}, {@code WindowInsets.Builder},
 * {@code TextPaint} and view attribute APIs.
 */
public final class WindowCompatHelper {

    public static void disableStatusBarContrast(Window window) {
        // Passing false stops the system from enforcing contrast behind the status bar. The
        // navigation-bar helper below passes true, so the two bars are treated oppositely.
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(android.view.WindowInsets insets) {
        // The builder starts from the values in insets, so later apply calls replace only the
        // types they set.
        return new WindowInsets.Builder(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    // Cursor positions in left-to-right text, with the context running from 0 to `contextEnd`.
    public static int getNextTextRunCursor(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        // The context start is fixed at 0 and the direction at left-to-right. CURSOR_AFTER asks
        // for the next valid cursor position after offset, so a multi-char cluster is stepped over
        // as one unit.
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, Paint.CURSOR_AFTER);
    }

    public static int getPreviousTextRunCursor(TextPaint paint, CharSequence text, int contextEnd, int offset) {
        // Same query with CURSOR_BEFORE, giving the previous valid cursor position before offset.
        return paint.getTextRunCursor(text, 0, contextEnd, false, offset, Paint.CURSOR_BEFORE);
    }

    /** Saves attribute data with no default style attribute and the given default style resource. */
    public static void saveStyleableDataDefaultFirst(CoordinatorLayout layout, Context context, int[] set, AttributeSet attrs, TypedArray a, int defStyleRes) {
        layout.saveAttributeDataForStyleable(context, set, attrs, a, 0, defStyleRes);
    }

    /** Saves attribute data with the given default style attribute and no default style resource. */
    public static void saveStyleableDataDefaultLast(CoordinatorLayout layout, Context context, int[] set, AttributeSet attrs, TypedArray a, int defStyleAttr) {
        layout.saveAttributeDataForStyleable(context, set, attrs, a, defStyleAttr, 0);
    }
}
