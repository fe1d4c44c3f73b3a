/*
 * Receives Shrutis read from local storage. A non-empty list is sorted by index in place and
 * passed on. A null or empty list starts a DynamoDB fetch handled by ShrutiRemoteCallback.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.Shruti;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

class ShrutiLoadCallback implements CourseDataRepository.LoadShrutisCallback {
    final AppDataRepositoryImpl repository;
    final CourseDataRepository.LoadShrutisCallback callback;

    ShrutiLoadCallback(AppDataRepositoryImpl repository,
                       CourseDataRepository.LoadShrutisCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onShrutisLoaded(Exception exception, List<Shruti> shrutis) {
        // Only the list decides the branch. A non-empty list is passed on with whatever exception
        // came with it, and an exception with no data still leads to the remote fetch.
        if (shrutis != null && shrutis.size() != 0) {
            // First sort the shrutis based on the index
            Collections.sort(shrutis, new Comparator<Shruti>() {
                @Override
                public int compare(Shruti lhs, Shruti rhs) {
                    int lhsInd = lhs.getIndex();
                    int rhsInd = rhs.getIndex();
                    // Sorts ascending by index, so indexes 3, 1, 2 become 1, 2, 3. Equal indexes
                    // compare as 0, and Collections.sort is stable, so such entries keep their
                    // existing order.
                    return lhsInd < rhsInd ? -1 : (lhsInd == rhsInd ? 0 : 1);
                }
            });
            callback.onShrutisLoaded(exception, shrutis);
        } else {
            Timber.d("Calling the API for the shruti ...");
            repository.dynamoDbApi.fetchShrutis(new ShrutiRemoteCallback(this), 0);
        }
    }
}
