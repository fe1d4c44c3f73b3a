/*
 * One-line static forwarders that let callers reach newer platform APIs through one class. They
 * cover a wide-gamut bitmap config, back-event dispatcher lookup and callback registration,
 * building line-break configs, BoringLayout measuring and construction, accessibility and stylus
 * input, package-manager flags and lookups, the process name and per-app locales. No state is
 * shared. A callback registered through either register helper is removed by passing the same
 * dispatcher and callback object to unregisterBackCallback. The helpers that take an Object cast
 * it to a platform type and throw ClassCastException on a mismatch.
 */
package app.animation;

import android.app.LocaleManager;
import android.app.PendingIntent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.text.LineBreakConfig;
import android.os.LocaleList;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentDialog;
import androidx.appcompat.app.c;

/**
 * Static wrappers around newer Android platform APIs.
 */
public final class PlatformCompat {

    // ---- android.graphics -------------------------------------------------

    public static Bitmap.Config rgba1010102Config() {
        // RGBA_1010102 packs 10 bits for each colour channel and 2 bits of alpha into each 32-bit
        // pixel.
        return Bitmap.Config.RGBA_1010102;
    }

    // ---- android.window back callbacks -----------------------------------

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
        // The priority decides which registered callback receives the back event ahead of the
        // others.
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public static void unregisterBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }

    public static void registerOverlayBackCallback(OnBackInvokedDispatcher dispatcher, c callback) {
        // Registers at PRIORITY_OVERLAY rather than a caller-chosen priority. The argument of type
        // c is passed as the callback, which compiles only because that type is an
        // OnBackInvokedCallback.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /**
     * Use the next four together: create a builder, set the style and the word style (each setter
     * returns the builder for chaining), then build. The result is applied through
     * setLineBreakConfig below.
     */
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static LineBreakConfig.Builder withLineBreakStyle(LineBreakConfig.Builder builder, int style) {
        return builder.setLineBreakStyle(style);
    }

    public static LineBreakConfig.Builder withLineBreakWordStyle(LineBreakConfig.Builder builder, int style) {
        return builder.setLineBreakWordStyle(style);
    }

    public static LineBreakConfig buildLineBreakConfig(LineBreakConfig.Builder builder) {
        return builder.build();
    }

    // ---- android.text.BoringLayout wrappers ------------------------------

    /** Wrapper around the static {@code BoringLayout.isBoring} with fallback line spacing
     *  enabled and no metrics to reuse. */
    public static BoringLayout.Metrics isBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        // Passing true enables fallback line spacing, and null lets isBoring allocate fresh
        // Metrics. The result is null when the text is not boring, for example when it contains a
        // line break.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    /** Full {@code BoringLayout} constructor. */
    public static BoringLayout newBoringLayout(CharSequence text, TextPaint paint, int width,
                                               Layout.Alignment align, float spacingMult, float spacingAdd,
                                               BoringLayout.Metrics metrics, boolean includePad,
                                               boolean useFallbackLineSpacing, TextUtils.TruncateAt ellipsize,
                                               int ellipsizedWidth) {
        // The platform constructor takes useFallbackLineSpacing last, after ellipsize and
        // ellipsizedWidth, so the wrapper reorders it. Callers must follow this wrapper's
        // parameter order, not the platform's.
        return new BoringLayout(text, paint, width, align, spacingMult, spacingAdd, metrics,
                includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    // ---- accessibility and input -----------------------------------------

    public static android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction showTextSuggestionsAction() {
        return android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }

    public static void startStylusHandwriting(InputMethodManager imm, View view) {
        imm.startStylusHandwriting(view);
    }

    public static PackageManager.ApplicationInfoFlags metadataApplicationInfoFlags() {
        // GET_META_DATA makes the returned ApplicationInfo carry its metaData bundle. The
        // empty-flag helpers below request no extra data.
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.ApplicationInfoFlags emptyApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(0);
    }

    public static PackageManager.PackageInfoFlags emptyPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, PackageManager.ApplicationInfoFlags flags) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package with that name can be found. Build flags
        // with one of the helpers above.
        return pm.getApplicationInfo(packageName, flags);
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    public static String getCurrentProcessName() {
        // Names the process this code runs in, which differs from the package name for components
        // declared with their own process.
        return android.os.Process.myProcessName();
    }

    public static void setApplicationLocales(LocaleManager localeManager, LocaleList locales) {
        // Replaces the app's locale list. An empty LocaleList sends the app back to following the
        // system locales.
        localeManager.setApplicationLocales(locales);
    }

    public static boolean isStaticFallbackSpacing(StaticLayout layout) {
        return layout.isFallbackLineSpacingEnabled();
    }

    public static boolean isBoringFallbackSpacing(BoringLayout layout) {
        return layout.isFallbackLineSpacingEnabled();
    }

    public static OnBackInvokedCallback toOnBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static OnBackInvokedDispatcher getActivityBackDispatcher(android.app.Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher findViewBackDispatcher(View view) {
        // Searches from the view for a dispatcher, so the result can be null while the view is not
        // attached.
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher toBackInvokedDispatcher(Object dispatcher) {
        return (OnBackInvokedDispatcher) dispatcher;
    }

    public static OnBackInvokedDispatcher getDialogBackDispatcher(ComponentDialog dialog) {
        return dialog.getOnBackInvokedDispatcher();
    }

    public static Object getPendingIntentParcelable(android.os.Bundle bundle) {
        // Uses the typed getParcelable overload to read the "dialog.intent" entry as a
        // PendingIntent. The result is null when the key is absent.
        return bundle.getParcelable("dialog.intent", PendingIntent.class);
    }

    public static android.view.inputmethod.EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new android.view.inputmethod.EditorBoundsInfo.Builder();
    }

    public static LocaleManager toLocaleManager(Object manager) {
        return (LocaleManager) manager;
    }
}
