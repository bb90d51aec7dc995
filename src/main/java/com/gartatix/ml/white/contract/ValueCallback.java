/*
 * Generic callback taking an int code and a payload and returning an Object to its caller.
 */
package com.gartatix.ml.white.contract;

public interface ValueCallback {

    Object onResult(int code, Object data);
}
