package com.prilanor.android.httpcore.internal;

import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Request logging, and the TLS settings registered per host for the OkHttp clients.
 */
public final class RequestLogger {
    private static final Logcat LOG = new Logcat(RequestLogger.class.getSimpleName(), null);
    public static final Map<String, SslConfig> sslConfigs = new ConcurrentHashMap<>();

    public static void log(Map<?, ?> values) {
        LOG.log(LoggerLevel.DEBUG, String.valueOf(values));
    }

    /**
     * TLS settings for the host, or null when none were registered or they may not be used.
     */
    @Nullable
    public static KeyValuePair<String, SslConfig> findSslConfig(String host, boolean enabled) {
        SslConfig config = host == null ? null : sslConfigs.get(host);
        return enabled && config != null ? new KeyValuePair<>(host, config) : null;
    }

    public static final class SslConfig {
        public final SSLSocketFactory socketFactory;
        public final X509TrustManager trustManager;

        public SslConfig(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
            this.socketFactory = socketFactory;
            this.trustManager = trustManager;
        }
    }
}
