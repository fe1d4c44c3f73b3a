/*
 * Filters file names by prefix for report listings, with the rule picked by kind; the directory
 * argument is never consulted.
 */
package app.crashlytics.reporting;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class ReportFilenameFilter implements FilenameFilter {
    public final int kind;

    public ReportFilenameFilter(int kind) {
        this.kind = kind;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // Kind 0 accepts names starting with "aqs.", kind 1 ".ae" and kind 2 "event". Any other
        // kind also needs "event" but rejects names ending in "_", so "event1_" passes kind 2 and
        // fails kind 3.
        switch (this.kind) {
            case 0:
                return str.startsWith("aqs.");
            case 1:
                return str.startsWith(".ae");
            case 2:
                Charset charset = CrashlyticsReportPersistence.e;
                return str.startsWith("event");
            default:
                Charset charset2 = CrashlyticsReportPersistence.e;
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
