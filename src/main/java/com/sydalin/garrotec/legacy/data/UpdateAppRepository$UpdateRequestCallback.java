package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.retrofit.models.update.UpdateResponse;

/**
 * Called once with either a result or an exception, and the other argument is null.
 */
public interface UpdateAppRepository$UpdateRequestCallback {
  void onResult(UpdateResponse result, Exception e);
}
