package com.gartatix.ml.bean;

/**
 * appkey 配置项（如 appkey/6 的悄悄话价格）
 */
public class ConvertInfo {

    private String value;

    public String getValue() {
        return value;
    }
}
