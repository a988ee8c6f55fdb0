// Stand-in for Gigya's GSObject (sign-in SDK, not served): a JSON object kept in a map, read and written through org.json.
package com.gigya.socialize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InvalidClassException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GSObject implements Serializable {

    final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public GSObject() {
    }

    /** Parses JSON text; text that is not a JSON object throws IllegalArgumentException. */
    public GSObject(String json) {
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a JSON object: " + json, e);
        }
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Object get(String key) throws GSKeyNotFoundException {
        if (!map.containsKey(key)) {
            throw new GSKeyNotFoundException(key);
        }
        return map.get(key);
    }

    /** A nested object or array comes back as its JSON text. */
    public String getString(String key) throws GSKeyNotFoundException {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int getInt(String key, int defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBool(String key) throws GSKeyNotFoundException, InvalidClassException {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        throw new InvalidClassException("Value of " + key + " is not a boolean");
    }

    public GSObject getObject(String key) throws GSKeyNotFoundException, InvalidClassException {
        Object value = get(key);
        if (value instanceof GSObject) {
            return (GSObject) value;
        }
        throw new InvalidClassException("Value of " + key + " is not an object");
    }

    public GSArray getArray(String key) throws GSKeyNotFoundException, InvalidClassException {
        Object value = get(key);
        if (value instanceof GSArray) {
            return (GSArray) value;
        }
        throw new InvalidClassException("Value of " + key + " is not an array");
    }

    public GSArray getArray(String key, GSArray defaultValue) {
        Object value = map.get(key);
        return value instanceof GSArray ? (GSArray) value : defaultValue;
    }

    public void put(String key, String value) {
        map.put(key, value);
    }

    public void put(String key, boolean value) {
        map.put(key, value);
    }

    public void put(String key, GSObject value) {
        map.put(key, value);
    }

    public void put(String key, GSArray value) {
        map.put(key, value);
    }

    public String toJsonString() {
        return toJson().toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                object.put(entry.getKey(), toJson(entry.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    static Object toJson(Object value) {
        if (value instanceof GSObject) {
            return ((GSObject) value).toJson();
        }
        if (value instanceof GSArray) {
            return ((GSArray) value).toJson();
        }
        return value == null ? JSONObject.NULL : value;
    }

    static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return new GSObject(value.toString());
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            GSArray result = new GSArray();
            for (int i = 0; i < array.length(); i++) {
                result.list.add(fromJson(array.get(i)));
            }
            return result;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
