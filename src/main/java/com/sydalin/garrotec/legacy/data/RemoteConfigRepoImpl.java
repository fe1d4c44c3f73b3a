/*
 * Singleton over the RemoteConfigApi from FirebaseRemoteConfigApi that passes the typed lookups
 * and the config update straight through. getStringList adds one step of its own: it splits a
 * string value into a list.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.api.FirebaseRemoteConfigApi;
import com.sydalin.garrotec.legacy.data.api.RemoteConfigApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteConfigRepoImpl implements RemoteConfigRepository {
    private static RemoteConfigRepoImpl instance;
    private RemoteConfigApi remoteConfigApi;

    private RemoteConfigRepoImpl() {
          remoteConfigApi = FirebaseRemoteConfigApi.getInstance();
    }

    public static RemoteConfigRepoImpl getInstance() {
        if (instance == null) {
            instance = new RemoteConfigRepoImpl();
        }
        return instance;
    }

    @Override
    public boolean getBoolean(String key) {
        return remoteConfigApi.getBoolean(key);
    }

    @Override
    public long getLong(String key) {
        return remoteConfigApi.getLong(key);
    }

    @Override
    public double getDouble(String key) {
        return remoteConfigApi.getDouble(key);
    }

    @Override
    public String getString(String key) {
        return remoteConfigApi.getString(key);
    }

    /**
     * delimiter is a regular expression for String.split, so "a,b,c" with "," gives [a, b, c],
     * while "." or "|" must be escaped. A null value gives an empty list, an empty value gives one
     * empty element, and the list returned from the split cannot grow or shrink.
     */
    public List<String> getStringList(String key, String delimiter){
        String commaSeperatedData = remoteConfigApi.getString(key);
        if(commaSeperatedData == null){
            return new ArrayList<>();
        }
        return Arrays.asList(commaSeperatedData.split(delimiter));
    }

    @Override
    public void updateRemoteConfig(UpdateRemoteConfigCallback callback) {
        // The listener only relays the success flag and the exception to the caller's callback.
        remoteConfigApi.updateConfig(new RemoteConfigApi.UpdateRemoteConfigListener() {
            @Override
            public void onUpdateResult(boolean success, Exception e) {
                callback.onComplete(success, e);
            }
        });
    }
}
