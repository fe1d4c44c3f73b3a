/*
 * Connects a Crashlytics breadcrumb source to a CrashlyticsCore by forwarding each breadcrumb
 * string unchanged, on the calling thread, to the core's f method.
 */
package app.crashlytics.reporting;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class BreadcrumbBridge implements BreadcrumbHandler {
    public final CrashlyticsCore core;

    public BreadcrumbBridge(CrashlyticsCore crashlyticsCore) {
        this.core = crashlyticsCore;
    }

    @Override
    public final void handleBreadcrumb(String str) {
        this.core.f(str);
    }
}
