/*
 * Converts a list of strings to a JSON array string and back, using one shared static Gson
 * instance.
 */
package com.sydalin.garrotec.legacy.internal;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class DataTypeConverter {

    public static Gson gson = new Gson();


    public static String toJson(List<String> list) {
        return gson.toJson(list);
    }

    public static List<String> fromJson(String json) {
        // A null input returns an immutable empty list instead of being parsed.
        if(json == null) {
            return Collections.emptyList();
        }
        // The anonymous TypeToken subclass keeps the List<String> element type, which Gson needs
        // to build String elements.
        Type type = new TypeToken<List<String>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
