// Stand-in for Firebase Remote Config's value (com.google.firebase:firebase-config): a string
// read as each type on demand.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Arrays;
import java.util.List;

public class FirebaseRemoteConfigValueImpl implements FirebaseRemoteConfigValue {
    private static final List<String> TRUE = Arrays.asList("1", "true", "t", "yes", "y", "on");
    private static final List<String> FALSE = Arrays.asList("0", "false", "f", "no", "n", "off", "");

    private final String value;
    private final int source;

    public FirebaseRemoteConfigValueImpl(String value, int source) {
        this.value = value;
        this.source = source;
    }

    @Override
    public long asLong() {
        // The source is not checked, so a static-source value is parsed like any other and an
        // empty one throws, while Firebase's class returns 0 for static source; asDouble does the
        // same.
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("\"" + value + "\" is not a long", e);
        }
    }

    @Override
    public double asDouble() {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("\"" + value + "\" is not a double", e);
        }
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public boolean asBoolean() {
        String lower = value.trim().toLowerCase();
        if (TRUE.contains(lower)) {
            return true;
        }
        if (FALSE.contains(lower)) {
            return false;
        }
        throw new IllegalArgumentException("\"" + value + "\" is not a boolean");
    }

    @Override
    public int getSource() {
        return source;
    }
}
