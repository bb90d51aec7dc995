// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebView), a library no registry serves: a WebView. The
// app uses only what WebView itself offers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
