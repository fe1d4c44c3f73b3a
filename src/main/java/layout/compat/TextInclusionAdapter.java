/*
 * Adapts a Kotlin two-argument function to the platform Layout.TextInclusionStrategy, so a lambda
 * decides whether a segment rectangle counts as inside.
 */
package layout.compat;

import android.graphics.RectF;
import android.text.Layout;

import kotlin.jvm.functions.Function2;

public final class TextInclusionAdapter implements Layout.TextInclusionStrategy {
    public final Function2<RectF, RectF, Boolean> predicate;

    public TextInclusionAdapter(Function2<RectF, RectF, Boolean> predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean isSegmentInside(RectF lineRect, RectF segmentRect) {
        // The boxed Boolean is unboxed on return, so a predicate that returns null throws
        // NullPointerException here.
        return predicate.invoke(lineRect, segmentRect);
    }
}
