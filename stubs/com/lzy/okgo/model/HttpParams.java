// Stand-in for OkGo 3.x's HttpParams: named values that a GET sends as
// its query and a POST as its form body. A key put again replaces the earlier value.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value, boolean... replace) {
        values.put(key, value);
    }

    public void put(String key, int value, boolean... replace) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, long value, boolean... replace) {
        values.put(key, String.valueOf(value));
    }

    public Map<String, String> values() {
        return values;
    }
}
