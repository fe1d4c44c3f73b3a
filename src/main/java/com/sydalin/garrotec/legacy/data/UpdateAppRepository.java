/*
 * Callback for an app update check, answered with a response and an exception.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.retrofit.models.update.UpdateResponse;

public interface UpdateAppRepository {

    interface UpdateRequestCallback {
        void onResult(UpdateResponse result, Exception e);
    }
}
