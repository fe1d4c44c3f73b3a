/*
 * Static helpers for hardware-accelerated drawing and content access: opening an image stream from
 * a content URI, creating and offsetting RenderNodes, filling a canvas through a blend mode, and
 * opting a view out of force dark. Each call forwards to one platform method, and the class shares
 * no state.
 */
package app.graphics;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.FileNotFoundException;

public final class RenderNodeHelpers {

    public static AssetFileDescriptor openImageAsset(
            ContentResolver resolver,
            Uri source,
            Bundle bundle
    ) throws FileNotFoundException {
        return resolver.openTypedAssetFile(
                source,
                "image/*",
                bundle,
                null
        );
    }

    public static RenderNode createRenderNode() {
        return new RenderNode("Compose");
    }

    public static void drawColorWithMode(Canvas canvas, BlendMode mode) {
        // Drawing transparent leaves the visible effect to the blend mode: BlendMode.CLEAR wipes
        // the canvas, while SRC_OVER leaves it unchanged.
        canvas.drawColor(
                Color.TRANSPARENT,
                mode
        );
    }

    public static void offsetVertically(RenderNode node, int value) {
        // Both edges shift together, so the height is kept; a value of 10 moves a node spanning 0
        // to 100 so that it spans 10 to 110.
        node.offsetTopAndBottom(value);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static boolean setOverlapping(RenderNode node) {
        // The returned boolean reports whether the property value actually changed.
        return node.setHasOverlappingRendering(true);
    }

    public static void offsetHorizontally(RenderNode node, int value) {
        node.offsetLeftAndRight(value);
    }
}
