/*
 * Lazily created shared instance that asks ApiClient for a user's state and turns the answer into
 * a listener call. The lineStatus field of the JSON body drives onResult, while a missing or
 * non-integer field and a failed request both end in onError.
 */
package com.gartatix.ml.im;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起通话前向服务器查询对方状态（userInfo/{id}/status）：
 * 对方不在线（lineStatus 不为 1）时 onResult(true)，由调用方改走空闲主播；在线时 onResult(false)，直接呼叫
 */
public class CallRequestManager {
    private static CallRequestManager instance;

    public interface OnCallRequestListener {
        void onResult(boolean success);

        void onError();
    }

    private CallRequestManager() {
    }

    public static CallRequestManager getInstance() {
        if (instance == null) {
            instance = new CallRequestManager();
        }
        return instance;
    }

    public void request(String userId, final OnCallRequestListener listener) {
        ApiClient.getUserState(userId, new ApiCallback2() {
            @Override
            public void onSuccess(String json) {
                try {
                    int lineStatus = new JSONObject(json).getInt("lineStatus");
                    // Example: lineStatus 1 gives onResult(false), and any other value, such as 0
                    // or 2, gives onResult(true).
                    listener.onResult(lineStatus != 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError();
                }
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError();
            }
        });
    }
}
