// Stand-in for the UserExperior SDK (session recording service, not served): a plain stand-in;
// nothing is recorded or sent.
package com.userexperior;

import android.content.Context;
import android.util.Log;

public class UserExperior {
    public static void startRecording(Context context, String versionKey) {
        Log.i("UserExperior", "Session recording is not available in this build");
    }
}
