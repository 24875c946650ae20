package com.prilanor.android.httpcore.internal;

/**
 * Disk cache strategies; Custom takes CacheConfig.expiredMs, Must serves any cached copy.
 */
public enum CacheStrategy {
    Disable(0),
    JustNow(60 * 1000),
    OneDay(24 * 60 * 60 * 1000),
    AllTheTime(Integer.MAX_VALUE),
    Custom(0),
    Must(Integer.MAX_VALUE);

    public final int defaultExpiredInMs;

    CacheStrategy(int defaultExpiredInMs) {
        this.defaultExpiredInMs = defaultExpiredInMs;
    }
}
