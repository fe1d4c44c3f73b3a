// Stand-in for the Truecaller SDK's settings (com.truecaller.android.sdk, not served).
package com.truecaller.android.sdk;

import android.content.Context;

public class TrueSdkScope {
    final ITrueCallback callback;

    private TrueSdkScope(ITrueCallback callback) {
        this.callback = callback;
    }

    public static class Builder {
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.callback = callback;
        }

        /**
         * Ignored here, like the next two; Truecaller's SDK shapes its consent screen with them.
         */
        public Builder consentMode(int consentMode) {
            return this;
        }

        public Builder consentTitleOption(int consentTitleOption) {
            return this;
        }

        public Builder footerType(int footerType) {
            return this;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(callback);
        }
    }
}
