// Stand-in for the UXCam SDK (session recording service, not served): a plain stand-in; nothing is
// recorded or sent.
package com.uxcam;

import android.util.Log;

public class UXCam {
    public static void startWithKey(String appKey) {
        Log.i("UXCam", "Session recording is not available in this build");
    }
}
