/*
 * Holds immutable cache settings for a request: a strategy, how long an entry stays fresh in
 * milliseconds, and whether stale entries may be used on a forced network request.
 */
package com.prilanor.android.httpcore.internal;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;

public class CacheConfig implements Cloneable {
    public final CacheStrategy strategy;
    public final int expiredMs;
    public final boolean loadStale;

    /**
     * These defaults (null strategy, zero expiry, no stale) never pass the serving test in
     * DiskResponseCache.getCachedResponse, so a request with this config is never answered from
     * cache.
     */
    public CacheConfig() {
        strategy = null;
        expiredMs = 0;
        loadStale = false;
    }

    @NonNull
    @Override
    public CacheConfig clone() {
        CacheConfig cacheConfig = new CacheConfig();
        DataKits.copy(this, cacheConfig);
        return cacheConfig;
    }

    @NonNull
    @Override
    public String toString() {
        return "CacheConfig{" +
                "strategy=" + strategy +
                ", expiredMs=" + expiredMs +
                ", loadStale=" + loadStale +
                '}';
    }

    public CacheConfig(CacheStrategy strategy, int expiredMs, boolean loadStale) {
        this.strategy = strategy;
        this.expiredMs = expiredMs;
        this.loadStale = loadStale;
    }
}
