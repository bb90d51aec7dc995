/*
 * Read-only track address and name; no code here assigns them, so they stay null unless filled.
 */
package com.gartatix.ml.bean;

/**
 * 密语背景音乐：appkey/key/secretLanguagePlanet_audio 的 value 数组元素
 */
public class BackgroundMusic {

    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
