// Stand-in for Gigya's GSArray (sign-in SDK, not served): a JSON array kept in a list.
package com.gigya.socialize;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

public class GSArray implements Serializable {

    final ArrayList<Object> list = new ArrayList<>();

    public int length() {
        return list.size();
    }

    public void add(String value) {
        list.add(value);
    }

    public String getString(int index) {
        Object value = list.get(index);
        return value == null ? null : value.toString();
    }

    public GSObject getObject(int index) {
        return (GSObject) list.get(index);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (Object value : list) {
            array.put(GSObject.toJson(value));
        }
        return array;
    }
}
