// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which this build does
// not use: no Firebase project can be reached. It returns the defaults the app sets, overridden by
// the "server": a properties file (key=value lines) whose path is the system property
// garrotec.remoteConfig, when that is set and readable. The file is read when the instance is made
// (as the values activated in an earlier run) and again on each fetch.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig {
    public static final String SETTING = "garrotec.remoteConfig";
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
            Map<String, String> remote = readServer();
            if (remote != null) {
                instance.active = remote;
            }
        }
        return instance;
    }

    /** The values of the properties file named by the setting, or null when there is none. */
    private static Map<String, String> readServer() {
        String path = System.getProperty(SETTING);
        if (path == null || path.isEmpty()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        Map<String, String> values = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key));
        }
        return values;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
                Object value = entry.getValue();
                defaults.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Reads the server file; tells the update listeners which keys differ from the active ones. */
    public Task<Void> fetch() {
        Map<String, String> remote = readServer();
        if (remote == null) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("No remote config: the setting " + SETTING + " names no readable file"));
        }
        Set<String> changed = new TreeSet<>();
        List<ConfigUpdateListener> toTell;
        synchronized (this) {
            fetched = remote;
            Set<String> keys = new HashSet<>(remote.keySet());
            keys.addAll(active.keySet());
            for (String key : keys) {
                String now = remote.get(key);
                if (now == null ? active.get(key) != null : !now.equals(active.get(key))) {
                    changed.add(key);
                }
            }
            toTell = new ArrayList<>(listeners);
        }
        if (!changed.isEmpty()) {
            ConfigUpdate update = ConfigUpdate.create(changed);
            for (ConfigUpdateListener listener : toTell) {
                listener.onUpdate(update);
            }
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; true when there were fetched values to activate. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Void> fetch = fetch();
        if (!fetch.isSuccessful()) {
            return Tasks.forException(fetch.getException());
        }
        return activate();
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        return () -> {
            synchronized (FirebaseRemoteConfig.this) {
                listeners.remove(listener);
            }
        };
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String remote = active.get(key);
        if (remote != null) {
            return new FirebaseRemoteConfigValueImpl(remote, VALUE_SOURCE_REMOTE);
        }
        String fallback = defaults.get(key);
        if (fallback != null) {
            return new FirebaseRemoteConfigValueImpl(fallback, VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValueImpl("", VALUE_SOURCE_STATIC);
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new TreeSet<>(defaults.keySet());
        keys.addAll(active.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    /** The active value when it reads as a boolean, else the default's, else false. */
    public synchronized boolean getBoolean(String key) {
        for (String value : new String[]{active.get(key), defaults.get(key)}) {
            if (value != null) {
                try {
                    return new FirebaseRemoteConfigValueImpl(value, VALUE_SOURCE_REMOTE).asBoolean();
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return false;
    }

    /** The active value when it reads as a long, else the default's, else 0. */
    public synchronized long getLong(String key) {
        for (String value : new String[]{active.get(key), defaults.get(key)}) {
            if (value != null) {
                try {
                    return Long.parseLong(value.trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0L;
    }

    /** The active value when it reads as a double, else the default's, else 0. */
    public synchronized double getDouble(String key) {
        for (String value : new String[]{active.get(key), defaults.get(key)}) {
            if (value != null) {
                try {
                    return Double.parseDouble(value.trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0.0;
    }
}
