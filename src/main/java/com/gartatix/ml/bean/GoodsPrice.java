/*
 * Exposes only the configured value, as a string that callers convert.
 */
package com.gartatix.ml.bean;

/**
 * 价格配置（appkey/{id}）
 */
public class GoodsPrice {
    private int id;
    private String value;

    public String getValue() {
        return value;
    }
}
