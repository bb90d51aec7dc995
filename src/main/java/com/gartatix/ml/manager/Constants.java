/*
 * Holds the debug switch, channel tag, preference key names and API base URL as shared constants.
 */
package com.gartatix.ml.manager;

public interface Constants {

    boolean DEBUG_MODE = false;
    String CHANNEL = "mb-ly";

    String KEY_USER_ID = "userId";
    String KEY_USER_NAME = "userName";

    String BASE_URL = "https://api.app.example/";
}
