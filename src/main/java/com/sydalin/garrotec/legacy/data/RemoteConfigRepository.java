package com.sydalin.garrotec.legacy.data;

/**
 * Reads remote config values by key. A refresh reports its outcome through
 * UpdateRemoteConfigCallback.
 */
public interface RemoteConfigRepository {
    void updateRemoteConfig(UpdateRemoteConfigCallback callback);

    boolean getBoolean(String key);

    long getLong(String key);

    double getDouble(String key);

    String getString(String key);

    interface UpdateRemoteConfigCallback {

        /**
         * Called when the remote config update has finished.
         * @param success Oncomplete success flag
         * @param exception Exception if not success
         */
        void onComplete(boolean success, Exception exception);
    }
}
