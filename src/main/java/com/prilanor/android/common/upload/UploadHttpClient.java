/*
 * HTTP client for the upload requests; it only hands the context and handler to its base, which
 * provides the engine, URL building and cancel that UploadTask uses.
 */
package com.prilanor.android.common.upload;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.common.http.base.LocalHttpClientBase;

public class UploadHttpClient extends LocalHttpClientBase {

    public UploadHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler);
    }

}
