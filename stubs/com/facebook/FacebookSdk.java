// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core): Facebook sign-in cannot be had
// here, so nothing is sent to Facebook. It only keeps the application context, handed in at start by the
// init provider (com.facebook.internal.FacebookInitProvider, in the manifest as a Gradle build would merge it).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookException("The Facebook SDK has not been initialized");
        }
        return applicationContext;
    }
}
