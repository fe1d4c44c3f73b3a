/*
 * Wraps two platform queries: the calling app's own recorded process exit reasons, unfiltered by
 * process and unlimited in count, and the version of one SDK extension.
 */
package app.dispatch2;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import java.util.List;

public final class ProcessInfoCompat {
    public static List getHistoricalProcessExitReasons(ActivityManager activityManager){
        return activityManager.getHistoricalProcessExitReasons(null,0,0);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
