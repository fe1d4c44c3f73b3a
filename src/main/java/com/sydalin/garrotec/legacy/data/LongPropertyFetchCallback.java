/*
 * Forwards a fetched Long user property to the task's callback, then stores non-null values in the
 * repository's longCache under the task's key.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.api.UserDataApi;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;

class LongPropertyFetchCallback implements UserDataApi.UserPropertyCallback<Long> {
    private final UserPropertyFetchTask loader;

    LongPropertyFetchCallback(UserPropertyFetchTask loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(Long value, UserDataException exception) {
        loader.callback.onResult(value, exception);
        // The caller is notified before caching. A null value is never put, so a missing property
        // leaves any earlier cache entry as it was.
        if (value != null) {
            loader.repository.longCache.put(loader.key, value);
        }
    }

}
