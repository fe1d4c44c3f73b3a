// Part of the stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served):
// the local user store. Users live in memory and in a JSON file in the app's files folder, so a
// restart keeps the signed-in user. No account is ever made or checked anywhere else.
package com.google.firebase.auth;

import android.content.Context;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps this device's users in memory and mirrors them to a JSON file in the app's files folder,
 * whereas Firebase Authentication keeps accounts on its servers. The constructor finds a context
 * through FirebaseApp, else the current application, then loads the file. A malformed or
 * unreadable file leaves the store empty, and with no context nothing is read or written. save
 * rewrites the whole file with every user and the current uid; a failed write leaves the users
 * only in memory.
 */
final class LocalUsers {
    private static final String FILE = "firebase-auth-local-users.json";

    final List<FirebaseUser> users = new ArrayList<>();
    FirebaseUser current;
    private final File file;

    LocalUsers() {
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

    FirebaseUser find(String provider, String key) {
        for (FirebaseUser user : users) {
            if (key.equals(user.identities.get(provider))) {
                return user;
            }
        }
        return null;
    }

    FirebaseUser create() {
        FirebaseUser user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", "").substring(0, 28),
                System.currentTimeMillis());
        users.add(user);
        return user;
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load() {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray list = root.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject u = list.getJSONObject(i);
                FirebaseUser user = new FirebaseUser(this, u.getString("uid"), u.getLong("created"));
                user.email = u.optString("email", null);
                user.phoneNumber = u.optString("phoneNumber", null);
                user.displayName = u.optString("displayName", null);
                user.passwordHash = u.optString("passwordHash", null);
                JSONObject ids = u.getJSONObject("identities");
                for (java.util.Iterator<String> it = ids.keys(); it.hasNext(); ) {
                    String provider = it.next();
                    user.identities.put(provider, ids.getString(provider));
                }
                users.add(user);
                if (user.uid.equals(root.optString("current"))) {
                    current = user;
                }
            }
        } catch (IOException | JSONException e) {
            users.clear();
            current = null;
        }
    }

    void save() {
        if (file == null) {
            return;
        }
        try {
            JSONArray list = new JSONArray();
            for (FirebaseUser user : users) {
                JSONObject u = new JSONObject();
                u.put("uid", user.uid);
                u.put("created", user.creationTimestamp);
                u.putOpt("email", user.email);
                u.putOpt("phoneNumber", user.phoneNumber);
                u.putOpt("displayName", user.displayName);
                u.putOpt("passwordHash", user.passwordHash);
                u.put("identities", new JSONObject(user.identities));
                list.put(u);
            }
            JSONObject root = new JSONObject();
            root.put("users", list);
            root.putOpt("current", current == null ? null : current.uid);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            // The users stay in memory for this run.
        }
    }

    /** The claims of a JWT (header.payload.signature), or null when the token is not one. */
    static JSONObject claims(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
