/*
 * Read-only error code and message; the code is a string, so it must be parsed before numeric use.
 */
package com.gartatix.ml.bean;

/**
 * 接口错误体 {error, msg}：error 为十进制错误码，msg 为提示文字
 */
public class ErrorMessage {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
