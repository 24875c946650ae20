/*
 * Holds mutable settings for an HTTP client: base URL, redirect and retry behaviour, cache
 * location and size, and two OkHttp interceptor lists. Fields are public and set directly. clone
 * delegates copying to DataKits.copy, and equality looks at only a few of the fields.
 */
package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public final class HttpConfig implements Cloneable {

    public String baseUrl = "";
    public boolean followRedirect = true;
    public boolean retryOnFailed = true;
    public int retryCount = 1;
    public boolean enableCache;
    public String cacheDir = "";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; the product still fits in int before widening to long.
     */
    public long cacheSize = 20 * 1024 * 1024;
    public List<Interceptor> interceptors = new ArrayList<>();
    public List<Interceptor> networkInterceptors = new ArrayList<>();

    public HttpConfig() {
    }

    @Override
    public HttpConfig clone() {
        // Builds a fresh instance and copies fields into it rather than calling super.clone, so
        // the result has this class's defaults before the copy.
        HttpConfig clone = new HttpConfig();
        DataKits.copy(this, clone);
        return clone;
    }

    @NonNull
    @Override
    public String toString() {
        // Timeouts are printed as the fixed value 8000, not read from any field.
        return "HttpConfig{" +
                "readTimeout=" + 8000L +
                ", writeTimeout=" + 8000L +
                ", followRedirect=" + followRedirect +
                ", retryOnFailed=" + retryOnFailed +
                ", retryCount=" + retryCount +
                ", enableCache=" + enableCache +
                ", cacheDir='" + cacheDir + '\'' +
                ", cacheSize=" + cacheSize +
                ", interceptors.size=" + interceptors.size() +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Object.equals is identity, so this branch covers the same instance.
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof HttpConfig) {
            HttpConfig httpConfig = (HttpConfig) obj;
            // Only retryCount, retryOnFailed and followRedirect count; configs that differ in URL,
            // cache settings or interceptors still compare equal.
            return httpConfig.retryCount == this.retryCount &&
                    httpConfig.retryOnFailed == this.retryOnFailed &&
                    httpConfig.followRedirect == this.followRedirect;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash code is consistent with any equals, so equal configs always share a
        // bucket, at the cost of every config colliding.
        return 0;
    }
}
