package com.prilanor.android.httpcommon.plank;

import com.prilanor.android.httpcore.ClientError;

/**
 * Default implementations for HttpErrorHandler; every call leaves the error unconsumed.
 */
public final class HttpErrorHandlers {
    // Default handling: the error is never consumed.
    public static boolean handleError(HttpErrorHandler errorHandler, ClientError error) {
        return false;
    }
}
