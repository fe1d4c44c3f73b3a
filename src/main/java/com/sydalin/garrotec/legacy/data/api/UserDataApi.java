package com.sydalin.garrotec.legacy.data.api;

import com.google.firebase.firestore.Source;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.internal.DalteZa;

import java.util.Map;

/**
 * The signed-in user's stored data: single properties, the whole property map, the vocal range and
 * the practice time. Each call answers once through its callback, with a null exception on success.
 */
public interface UserDataApi {

    interface UpdateUserPropertyCallback {
        void onUpdated(boolean success, UserDataException exception);
    }

    interface UserPropertyCallback<T> {
        void onResult(T result, UserDataException exception);
    }

    interface UserDataCallback {
        void onUserData(Map<String, Object> userData, UserDataException exception);
    }

    void updateLongProperty(String key, long value, UpdateUserPropertyCallback callback);

    void updateFloatProperty(String key, float value, UpdateUserPropertyCallback callback);

    void updateBooleanProperty(String key, boolean value, UpdateUserPropertyCallback callback);

    void updateStringProperty(String key, String value, UpdateUserPropertyCallback callback);

    /**
     * Writes the given properties into the stored map; the others stay.
     */
    void updateUserProperties(Map<String, Object> properties, UpdateUserPropertyCallback callback);

    /**
     * Replaces the stored map with the given one.
     */
    void updateUserMap(Map<String, Object> userData, UpdateUserPropertyCallback callback);

    void getLongProperty(String key, UserPropertyCallback<Long> callback);

    void getBooleanProperty(String key, UserPropertyCallback<Boolean> callback);

    void getStringProperty(String key, UserPropertyCallback<String> callback);

    void fetchUserData(Source source, UserDataCallback callback);

    void saveDalteZa(DalteZa dalteZa, UpdateUserPropertyCallback callback);

    /**
     * The practice time of the last noOfDays days.
     */
    void getTimeSpent(String uid, int noOfDays, UserDataRepository.TimeSpentCallback callback);
}
