/*
 * Hooks an HTTP client calls with a request, a response or a ClientError; every argument is marked
 * non-null.
 */
package com.prilanor.android.httpcommon;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;

public interface HttpClientHandler {
    void onHandleError(@NonNull ClientError error);
    void onPostResponse(@NonNull HttpResponse httpResponse);
    void onPreRequest(@NonNull HttpRequest httpRequest);
}
