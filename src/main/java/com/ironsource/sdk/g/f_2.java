/*
 * Wraps one JSONObject, held in the public field d, behind short-named accessors that swallow JSON
 * errors. Parsing from a string falls back to an empty object when it fails, so both constructors
 * leave d set. Getters return null or false instead of throwing when a key is missing or
 * unreadable, and the two setters ignore any failure from put. The converter methods turn nested
 * JSON into plain Java maps and lists recursively, mapping JSONObject.NULL to null.
 */
package com.ironsource.sdk.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    /**
     * Malformed text such as "{" yields an empty object instead of an exception.
     */
    public f_2(String json) {
        try {
            this.d = new JSONObject(json);
        } catch (Exception ex) {
            this.d = new JSONObject();
        }
    }

    public f_2() {
        this.d = new JSONObject();
    }

    public final boolean a(String key) {
        return this.d.has(key);
    }

    /**
     * Copies each key into a HashMap, passing every value through a(Object), so nested objects
     * become maps and nested arrays become lists.
     */
    private Map<String, Object> a(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);
            map.put(key, a(value));
        }
        return map;
    }

    /**
     * Converts element by element and keeps the order; each element goes through the same
     * recursive a(Object).
     */
    public final List a(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(a(array.get(i)));
        }
        return list;
    }

    /**
     * Dispatch point for the converters: JSONObject.NULL becomes null, objects and arrays recurse,
     * and other values such as strings, numbers and booleans are returned unchanged.
     */
    private Object a(Object json) throws JSONException {
        if (json == JSONObject.NULL) return null;
        if (json instanceof JSONObject) {
            return a((JSONObject) json);
        }
        else if (json instanceof JSONArray) {
            return a((JSONArray) json);
        }
        return json;
    }

    /**
     * Any exception from put is ignored, so a failed write leaves d unchanged.
     */
    public final void a(String key, String value) {
        try {
            this.d.put(key, value);
        }
        catch (Exception ignored) {}
    }

    public final void a(String key, JSONObject value) {
        try {
            this.d.put(key, value);
        }
        catch (Exception ignored) {}
    }

    /**
     * True both when the key is missing and when it maps to JSONObject.NULL.
     */
    public final boolean b(String key) {
        return this.d.isNull(key);
    }

    /**
     * Returns null for a missing key instead of throwing.
     */
    public final Object c(String key) {
        try {
            return this.d.get(key);
        }
        catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Returns null when getString throws, for example for a missing key.
     */
    public final String d(String key) {
        try {
            return this.d.getString(key);
        }
        catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * optInt returns defaultValue when the key is missing or its value cannot be read as a number.
     */
    public final int a(String key, int defaultValue) {
        return this.d.optInt(key, defaultValue);
    }

    /**
     * When getBoolean throws, the result is false, so a missing key looks the same as a stored
     * false.
     */
    public final boolean e(String key) {
        try {
            return this.d.getBoolean(key);
        }
        catch (JSONException ignored) {
            return false;
        }
    }

    @Override
    public String toString() {
        // d is public and can be reassigned, so this null check keeps toString from throwing.
        return d == null ? "" : d.toString();
    }

    public JSONObject d;
}
