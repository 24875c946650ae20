/*
 * Turns an HttpRequest into a ready client. It rejects URLs without a host, picks the
 * URL-connection or OkHttp implementation, and for OkHttp reuses one OkHttpClient per HttpConfig,
 * adding per-host TLS settings when configured. The chosen client is stored on the request and
 * returned.
 */
package com.prilanor.android.httpcore.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class RequestDispatcher {
    public static final Logcat LOG = new Logcat(RequestDispatcher.class.getSimpleName(), null);
    /**
     * Keyed by HttpConfig, so lookups depend on its equals and hashCode; dispatch reads and fills
     * it under the class lock.
     */
    public static final Map<HttpConfig, OkHttpClient> clientPool = new HashMap<>();

    public static synchronized HttpClient dispatch(HttpRequest httpRequest) throws HttpException {
        HttpBody httpBody = httpRequest.body;
        Uri uri = Uri.parse(httpBody.url);
        HttpConfig config = httpRequest.config;
        // For example, "example" with no scheme parses with no host and fails here, before any
        // client is made.
        if (TextUtils.isEmpty(uri.getHost())) {
            throw new HttpException(ErrorType.Url);
        }
        HttpClient httpClient;
        if (httpRequest.impl == HttpImpl.UrlConnection) {
            httpClient = new HttpUrlConnectionClient();
        } else {
            httpClient = new OkHttpExecutor();
        }
        httpClient.isCached(httpRequest);
        httpRequest.startTime = System.currentTimeMillis();
        if (httpClient instanceof OkHttpExecutor) {
            OkHttpClient client = clientPool.get(config);
            if (null == client) {
                LOG.log(LoggerLevel.ERROR, "创建OkHttpClient: " + clientPool.size());
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Read and write timeouts are fixed at 8000 ms for every pooled client rather than
                // taken from config.
                builder.readTimeout(8000L, TimeUnit.MILLISECONDS);
                builder.writeTimeout(8000L, TimeUnit.MILLISECONDS);
                builder.followRedirects(config.followRedirect).followSslRedirects(config.followRedirect);
                builder.retryOnConnectionFailure(true);
                for (Interceptor correctInterceptor : config.interceptors) {
                    // A null interceptor throws before build, so nothing is pooled and the next
                    // dispatch with this config tries again.
                    if (correctInterceptor == null) {
                        throw new IllegalArgumentException("interceptor == null");
                    }
                    builder.addInterceptor(correctInterceptor);
                }

                for (Interceptor correctInterceptor : config.networkInterceptors) {
                    builder.addNetworkInterceptor(correctInterceptor);
                }

                client = builder.build();
                clientPool.put(config, client);
            }

            // TLS settings come from this request's host and are applied on top of the pooled
            // client, which is shared per config.
            KeyValuePair<String, RequestLogger.SslConfig> tls = RequestLogger.findSslConfig(uri.getHost(), config.retryOnFailed);
            if (null != tls) {
                SSLSocketFactory socketFactory = tls.value.socketFactory;
                X509TrustManager trustManager = tls.value.trustManager;
                // Both halves must be present; a missing one throws NullPointerException with the
                // given message.
                Objects.requireNonNull(socketFactory, "sslSocketFactory == null");
                Objects.requireNonNull(trustManager, "trustManager == null");
                // newBuilder derives a client sharing the pooled one's connection pool and
                // dispatcher. The derived client is not stored, so the pool keeps the client
                // without TLS overrides.
                client = client.newBuilder().sslSocketFactory(socketFactory, trustManager).build();
            }

            ((OkHttpExecutor) httpClient).client = client;
        }
        httpRequest.client = httpClient;
        return httpClient;
    }
}
