package com.prilanor.android.httpcommon.plank.response;

import com.prilanor.android.httpcore.ClientError;

/**
 * Default implementations for Callback; every call leaves the error unconsumed.
 */
public final class CallbackErrorHandlers {
    // Default handling: the error is never consumed.
    public static boolean handleError(Callback errorHandler, ClientError error) {
        return false;
    }
}
