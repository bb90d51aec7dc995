/*
 * Shows a web page in a bridged WebView, passes the signed-in user's data to it as a cookie, and
 * lets the page open native screens. start puts the address in the "url" extra. initViews reads
 * it, configures the WebView, attaches title tracking and the JsBridge, builds the cookie from the
 * cached user plus the stored auth token, and hands both to loadUrlWithCookie. The cookieManager
 * field is set in initViews and used by loadUrlWithCookie, so that order is required. The back key
 * steps through the page's history before leaving, and the page is reloaded on every resume.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.log.LogUtil;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_left)
    TextView layoutTopbarTvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(R.id.layout_topbar_tv_right)
    TextView layoutTopbarTvRight;
    @BindView(com.gartatix.ml.R.id.helpcenter_webview)
    BridgeWebView webView;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, HelpCenterActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private String url;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.transparentStatusBar()
                .titleBar(R.id.topbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_help_center;
    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        /**
         * cookies 设置
         */
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        /**
         * webView设置
         */
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); // 关键点
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);//是否应该支持使用其JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置这个属性可以打开通过js打开新窗口
        webSettings.setSupportMultipleWindows(false);//设置是否应该支持多窗口。如果true，需要实现WebChromeClient的onCreateWindow(WebView, boolean, boolean, Message)


        // 当此webView设置对象WebViewClient
        webView.setWebViewClient(new WebViewClient() {

            // Both this callback and onReceivedTitle update the top bar, so the title appears
            // whichever one reports it. An empty title leaves the previous text in place.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    layoutTopbarTvTitle.setText(title);
                }

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    layoutTopbarTvTitle.setText(title);
                }
            }
        });

        // Page scripts reach the JsBridge methods as window.test, and only methods marked with
        // JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JsBridge(), "test");


        LogUtil.log(url);
        UserInfoBean userInfoBean = UserManager.getUserInfo();
        String token = (String)SpUtils.get("x-auth-token","");
        // The cookie value is the user object serialised to JSON with the token added, written as
        // cookie={...}; and it becomes the page's only cookie because loadUrlWithCookie clears the
        // rest.
        userInfoBean.setToken(token);
        StringBuilder cookie = new StringBuilder(100);
        cookie.append("cookie=").append(JsonUtils.getGson().toJson(userInfoBean)).append(";");
        loadUrlWithCookie(url, cookie.toString());
        setupKeyListener();
    }

    public void loadUrlWithCookie(String url, String value) {
        // An empty address or a null cookie loads nothing, so the WebView stays blank.
        if (TextUtils.isEmpty(url) || value == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true); // API21调用
        }
        // All stored cookies are dropped first, so only the one set next is sent. It is set before
        // loadUrl so the very first request already carries it.
        cookieManager.removeAllCookie(); // 移除
        cookieManager.setCookie(url, value);
        webView.loadUrl(url);
        // the cookie carries the auth token, so only whether it is set is logged
        Logger.d("cookie :" + (cookieManager.getCookie(url) != null ? "set" : "none"));
    }

    @Override
    public void resetTitle() {
        layoutTopbarTvTitle.setText("");
    }

    @OnClick({R.id.layout_topbar_iv_left, R.id.layout_topbar_tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_left:
                finish();
                break;
        }
    }

    private CookieManager cookieManager;

    private void setupKeyListener() {
        // 对返回键进行监听
        webView.setOnKeyListener(new View.OnKeyListener() {
            // Auto-repeat events from a held back key are ignored. When there is no page history,
            // returning false lets the key reach the activity's normal handling.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack(); // goBack()表示返回webView的上一页面
                        return true;
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the current page again each time the activity resumes, so the page shows fresh
        // data after a native screen opened from the bridge is closed.
        webView.reload();
    }

    /**
     * Page scripts call these methods on a WebView background thread, not the UI thread. They only
     * log, start activities or read the cached user.
     */
    public class JsBridge {
        @JavascriptInterface
        public void JYBridge_openVIP() {
            LogUtil.log("JYBridge_openVIP");
            VipCenterActivity.start(HelpCenterActivity.this);
        }

        @JavascriptInterface
        public String JYBridge_getUserId() {
            LogUtil.log("JYBridge_getUserId");
            // Returns the cached user's id to the calling script as a string.
            String userId = UserManager.getUserInfo().getUserId();
            return userId;
        }

        @JavascriptInterface
        public void JYBridge_openHome(String id) {
            LogUtil.log("JYBridge_openHome:" + id);
            MyInfoActivity.start(id, HelpCenterActivity.this);
        }

        @JavascriptInterface
        public void JYBridge_openCoin() {
            LogUtil.log("JYBridge_openCoin");
            MyPurseActivity.start(HelpCenterActivity.this);
        }
    }

}
