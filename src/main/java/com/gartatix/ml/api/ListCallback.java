/*
 * Parses a successful JSON body as an array of clazz objects with Gson and hands the list to
 * onListParsed. A body that isn't a JSON array, or an element Gson can't map, sends an empty-body
 * response to onFailure instead.
 */
package com.gartatix.ml.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public abstract class ListCallback<T> extends ApiCallback {

    private Class<T> clazz;

    public ListCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onListParsed(List<T> list);


    @Override
    public void onSuccess(String jsonString) {
        List<T> ts = parseList(jsonString, clazz);
        if (ts == null) {
            com.lzy.okgo.model.Response<String> response = new com.lzy.okgo.model.Response<>();
            // Given an empty body, onFailure has no server error text to parse.
            response.setBody("");
            onFailure(response);
        } else {
            onListParsed(ts);
        }
    }


    public <T> List<T> parseList(String jsonString, Class<T> cls) {
        Gson gson = new Gson();
        // An empty JSON array yields an empty, non-null list, which still goes to onListParsed.
        List<T> list = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : array) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null, not a partial list, is what onSuccess treats as failure.
            return null;
        }

        return list;
    }
}
