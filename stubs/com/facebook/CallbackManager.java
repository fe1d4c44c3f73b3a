// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-core; see FacebookSdk).
// No Facebook screen is ever started, so no activity result is ever its to handle.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
