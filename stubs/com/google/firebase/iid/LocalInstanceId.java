// Stand-in for the Firebase instance-ID service (firebase-iid, which gets the device's registration token from
// Google Play services and the FCM registration servers; neither can be had here). FirebaseMessaging asks the
// FirebaseInstanceIdInternal component for its token; this one makes the token on the device (a random id kept
// in the app's preferences, made anew after deleteToken) and registers it nowhere, so no push reaches it.
// The manifest lists LocalInstanceId$Registrar among the Firebase component registrars.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalInstanceId implements FirebaseInstanceIdInternal {
    private final SharedPreferences prefs;
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    LocalInstanceId(Context context) {
        prefs = context.getSharedPreferences("firebase-iid-local", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized String getId() {
        return value("id");
    }

    @Override
    public String getToken() {
        String token;
        boolean made;
        synchronized (this) {
            made = !prefs.contains("token");
            token = value("token");
        }
        if (made) {
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        prefs.edit().remove("token").apply();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }

    private String value(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, value).apply();
        }
        return value;
    }

    /** Hands FirebaseMessaging this instance-ID component. */
    public static class Registrar implements ComponentRegistrar {
        @Override
        public List<Component<?>> getComponents() {
            return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                    .add(Dependency.required(Context.class))
                    .factory(c -> new LocalInstanceId(c.get(Context.class)))
                    .build());
        }
    }
}
