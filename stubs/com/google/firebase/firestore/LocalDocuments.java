// Part of the stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): the
// document store. Each document is a map of fields under its full path (collection/doc/...); the
// whole store is saved as JSON in the app's files folder after every write.
package com.google.firebase.firestore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class LocalDocuments {
    private static final String FILE = "firestore-local-documents.json";

    /** Something that hears about writes: it re-reads its target and tells its listener on change. */
    interface Watcher {
        void refresh();
    }

    private final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    final List<Watcher> watchers = new CopyOnWriteArrayList<>();
    private final File file;

    LocalDocuments() {
        Context context = appContext();
        file = context == null ? null : new File(context.getFilesDir(), FILE);
        load();
    }

    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
    }

    /** A collection path has an odd number of segments, a document path an even one. */
    static String checkPath(String path, boolean collection) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path: " + path);
        }
        int segments = path.split("/").length;
        if ((segments % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document") + " path: " + path);
        }
        return path;
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = docs.get(path);
        return data == null ? null : copy(data);
    }

    /** The documents directly in the collection, by path, in path order. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> entry : docs.tailMap(prefix).entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                break;
            }
            if (entry.getKey().indexOf('/', prefix.length()) < 0) {
                found.put(entry.getKey(), copy(entry.getValue()));
            }
        }
        return found;
    }

    void write(String path, Map<String, Object> data) {
        synchronized (this) {
            docs.put(path, data);
            save();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Watcher watcher : watchers) {
            main.post(watcher::refresh);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> data) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            copy.put(entry.getKey(), value instanceof Map ? copy((Map<String, Object>) value)
                    : value instanceof List ? new ArrayList<>((List<Object>) value) : value);
        }
        return copy;
    }

    /** Numbers are kept as Long or Double, as Firestore keeps them. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(normalize(item));
            }
            return list;
        }
        return value;
    }

    private void load() {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> it = root.keys(); it.hasNext(); ) {
                String path = it.next();
                docs.put(path, fromJson(root.getJSONObject(path)));
            }
        } catch (IOException | JSONException e) {
            docs.clear();
        }
    }

    private static Map<String, Object> fromJson(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, fromJsonValue(object.get(key)));
        }
        return map;
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : normalize(value);
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> entry : docs.entrySet()) {
                // Android's org.json writes a whole double such as 2.0 without its fraction, so
                // after a reload it comes back as a Long, where Firestore keeps it a double.
                root.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            // The documents stay in memory for this run.
        }
    }
}
