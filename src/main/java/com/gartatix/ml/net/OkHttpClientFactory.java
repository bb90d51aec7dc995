/*
 * Builds OkHttp clients with fixed timeouts and one interceptor. On every request the interceptor
 * sets the x-auth-token header and may move the request to another server. The ml.server property
 * is read per request, so changing it also affects clients that were already built.
 */
package com.gartatix.ml.net;

import com.gartatix.ml.util.SpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：OkHttpClient 的创建（超时、x-auth-token 请求头、服务器地址设置）
 */
public class OkHttpClientFactory {

    /**
     * 系统属性：本机服务器的基地址，如 http://127.0.0.1:8123。设置后每个请求的 scheme、host、port 换成它的，
     * 路径和参数不变；未设置时用代码里写的地址。
     */
    public static final String SERVER_PROPERTY = "ml.server";

    /**
     * Created once through getInstance under the class lock.
     */
    private static OkHttpClientFactory instance;

    public static OkHttpClientFactory getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientFactory.class) {
                if (instance == null) {
                    instance = new OkHttpClientFactory();
                }
            }
        }
        return instance;
    }

    public OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on each request, so a token saved after the client was built is
                        // still sent; header() replaces any x-auth-token the caller set.
                        String token = (String) SpUtils.get("x-auth-token", "");
                        return chain.proceed(request.newBuilder()
                                .url(serverUrl(request.url()))
                                .header("x-auth-token", token)
                                .build());
                    }
                })
                .build();
    }

    static HttpUrl serverUrl(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // With the property unset or empty, the URL is returned unchanged.
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port are swapped, so path, query and fragment stay as requested. A
        // malformed property makes HttpUrl.get throw, and the request fails.
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
