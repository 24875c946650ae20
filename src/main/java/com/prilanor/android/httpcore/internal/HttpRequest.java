package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Taggable;

import java.util.ArrayList;
import java.util.List;

import app.http2.HttpGlobalConfig;
import app.http2.RequestFilter;
import app.http2.RequestInterceptor;

/**
 * One HTTP exchange: what to send (body), how (config, headers, cache) and, once dispatched, the
 * client and response. Defaults come from globalConfig when the request is created.
 */
public class HttpRequest extends Taggable.Default {

    public static HttpGlobalConfig globalConfig = new HttpGlobalConfig();

    public final HttpBody body;
    public HttpConfig config;
    public HttpHeader headers;
    public CacheConfig cacheConfig;
    public HttpImpl impl;
    public final List<RequestInterceptor> interceptors = new ArrayList<>();
    public final List<RequestFilter> filters = new ArrayList<>();

    public ContentType expectedType;
    public ContentType defaultType = ContentType.All;
    public boolean forceNetwork;

    public HttpClient client;
    public HttpResponse response;
    public volatile boolean canceled;
    public int retryTimes;
    public long startTime;
    public long requestTime;
    public long responseTime;
    public long completeTime;

    public HttpRequest(@NonNull HttpImpl impl, @NonNull HttpBody body) {
        HttpGlobalConfig global = globalConfig;
        this.impl = impl;
        this.body = body;
        this.config = global.params.clone();
        this.headers = global.headers.clone();
        this.cacheConfig = global.cacheStrategy;
    }

    /**
     * Copy for the next poll round: same body, settings, interceptors and tags, no response.
     */
    public HttpRequest(@NonNull HttpRequest other) {
        this.impl = other.impl;
        this.body = other.body;
        this.config = other.config;
        this.headers = other.headers.clone();
        this.cacheConfig = other.cacheConfig;
        this.interceptors.addAll(other.interceptors);
        this.filters.addAll(other.filters);
        this.expectedType = other.expectedType;
        this.defaultType = other.defaultType;
        this.forceNetwork = other.forceNetwork;
        for (Object key : other.tags()) {
            setTag(key, other.getTag(key, null));
        }
    }

    public static HttpRequest create(@NonNull HttpMethod method, @NonNull String url) {
        return create(globalConfig.httpImpl, method, url, null);
    }

    public static HttpRequest create(@NonNull HttpImpl impl, @NonNull HttpMethod method, @NonNull String url) {
        return create(impl, method, url, null);
    }

    public static HttpRequest create(@NonNull HttpMethod method, @NonNull String url, @Nullable HttpBody body) {
        return create(globalConfig.httpImpl, method, url, body);
    }

    /**
     * The body, when given, takes the method and url; otherwise an empty form body is made.
     */
    public static HttpRequest create(@NonNull HttpImpl impl, @NonNull HttpMethod method, @NonNull String url, @Nullable HttpBody body) {
        HttpBody httpBody = body != null ? body : new HttpBody(url);
        httpBody.method = method;
        httpBody.url = url;
        return new HttpRequest(impl, httpBody);
    }

    public HttpRequest cacheConfig(@NonNull CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    public void setCache(@NonNull CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /**
     * Turns the disk cache on or off; version keys the cache directory's entries.
     */
    public void setCache(boolean enable, int version, long maxSize, @Nullable String dir) {
        HttpConfig c = config.clone();
        c.enableCache = enable && dir != null;
        c.retryCount = version;
        c.cacheSize = maxSize;
        c.cacheDir = dir == null ? "" : dir;
        config = c;
    }

    /**
     * Sends the request through the client that RequestDispatcher chose: GET and HEAD carry
     * their params in the URL, the other methods in the body.
     */
    public HttpResponse fetchResponse() throws HttpException {
        if (canceled) {
            throw new HttpException(ErrorType.Unknown, "Canceled");
        }
        switch (body.method) {
            case GET:
            case HEAD:
                return client.execute(this);
            default:
                return client.sendRequest(this);
        }
    }

    public void cancel() {
        canceled = true;
        HttpResponse r = response;
        if (r != null) {
            r.cancelled = true;
        }
        HttpClient c = client;
        if (c != null) {
            c.close();
        }
    }

    public void close() {
        HttpClient c = client;
        if (c != null) {
            c.close();
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "HttpRequest{" + body + ", retryTimes=" + retryTimes + ", canceled=" + canceled + '}';
    }
}
