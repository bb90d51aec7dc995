// Stand-in for OkGo 3.x's GetRequest/PostRequest (the callers never write the type's name): the
// builder chain tag, headers, params and execute. The call is a real
// OkHttp call on OkHttp's own threads; every hook of the callback runs on the main looper.
// The system property ml.server (e.g. http://127.0.0.1:8123), read per request, replaces the
// scheme, host and port of every URL, keeping path and query; unset, the URL stands as given.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class Request<T> {

    private static OkHttpClient client;

    private final String method;
    private final String url;
    private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    private HttpParams params = new HttpParams();

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** tag(Object) */
    public Request<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    /** headers(key, value) */
    public Request<T> headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    /** params(HttpParams) */
    public Request<T> params(HttpParams params) {
        // Replaces the whole parameter set in this stub, while OkGo's params(HttpParams) merges
        // the given values into those already set on the request.
        this.params = params;
        return this;
    }

    /** execute(callback): HTTP answers of any status reach onResponse and onSuccess; no answer reaches onError. */
    public void execute(final StringCallback callback) {
        if ("GET".equals(method)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.values().entrySet()) {
                query.addQueryParameter(p.getKey(), p.getValue());
            }
            builder.url(query.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.values().entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            builder.url(url).post(form.build());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final Response<String> r = new Response<>();
                r.code = response.code();
                r.setBody(response.body() == null ? null : response.body().string());
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every HTTP status reaches onSuccess in this stub, while OkGo sends a 404
                        // or any status of 500 and up to onError instead.
                        callback.onResponse(r);
                        callback.onSuccess(r);
                        finish(callback);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException ex) {
                final Response<String> r = new Response<>();
                r.code = -1;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(r);
                        callback.onFailure();
                        finish(callback);
                    }
                });
            }
        });
    }

    private static void finish(StringCallback callback) {
        callback.onFinish();
        callback.onComplete();
        callback.onLoadFinished();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // The 15 and 20 second timeouts belong to this stub; OkGo's own client defaults to 60
            // seconds for connecting and reading.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            okhttp3.Request request = chain.request();
                            String server = System.getProperty("ml.server");
                            if (server == null || server.isEmpty()) {
                                return chain.proceed(request);
                            }
                            HttpUrl base = HttpUrl.get(server);
                            HttpUrl target = request.url().newBuilder().scheme(base.scheme())
                                    .host(base.host()).port(base.port()).build();
                            return chain.proceed(request.newBuilder().url(target).build());
                        }
                    })
                    .build();
        }
        return client;
    }
}
