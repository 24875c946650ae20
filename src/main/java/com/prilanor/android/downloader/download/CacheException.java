package com.prilanor.android.downloader.download;

/**
 * Why a download failed: an error number and the message shown for it.
 */
public class CacheException extends Exception {
    public final int code;

    public CacheException(int code, String message) {
        super(message);
        this.code = code;
    }
}
