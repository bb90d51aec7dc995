/*
 * Wraps one shared Gson instance with parsers that log and swallow errors instead of throwing. A
 * single object comes back null on failure, while an array always comes back as a list.
 * parseObject, toList and fromJsonList only forward to these.
 */
package com.gartatix.ml.util;

import com.gartatix.ml.util.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 解析对象，解析失败返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    /**
     * 解析数组，解析失败返回空列表（不为 null）
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            // Parses the whole text as a JSON array first. If a later element fails, the elements
            // already converted stay in the returned list, so a partial list is possible.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
        return list;
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        return parseList(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return parseList(json, cls);
    }
}
