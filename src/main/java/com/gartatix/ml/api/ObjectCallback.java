/*
 * Maps a successful JSON body onto one clazz object with Gson and passes it to onParsed. If
 * parsing throws or yields null, onParsed is skipped and onFailure is not called.
 */
package com.gartatix.ml.api;

import com.google.gson.Gson;

public abstract class ObjectCallback<T> extends ApiCallback {

    private Class<T> clazz;

    public ObjectCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onParsed(T t);


    @Override
    public void onSuccess(String jsonString) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (t != null)
            onParsed(t);
    }
}
