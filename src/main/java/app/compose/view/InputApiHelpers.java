/*
 * Static wrappers that hand their arguments unchanged to Android constructors and setters for ad
 * selection configs, impression reports, grapheme-cluster segment finding and stylus handwriting.
 * The class holds no state, so its methods can be called in any order.
 */
package app.compose.view;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public final class InputApiHelpers {

    public static void noOpBody() {
        // intentionally empty
    }

    public static AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId, AdSelectionConfig config) {
        return new ReportImpressionRequest(adSelectionId, config);
    }

    public static GraphemeClusterSegmentFinder createGraphemeSegmentFinder(CharSequence text, TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }

    /**
     * Plain cast: a value that is not a SegmentFinder throws ClassCastException, while null passes
     * through as null.
     */
    public static SegmentFinder asSegmentFinder(Object finder) {
        return (SegmentFinder) finder;
    }

    public static void noOpStub() {
        // intentionally empty
    }

    public static void enableHandwriting(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        // Top and bottom offsets are fixed at zero, so the handwriting area only grows sideways;
        // for example, left 8 and right 8 widen it by 8 on each side.
        searchBar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }
}
