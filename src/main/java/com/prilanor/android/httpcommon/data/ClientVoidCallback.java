/*
 * Handles requests whose body is not needed: handleData ignores the data, queues onSuccess through
 * postSafe and reports success.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import app.http.HttpErrorListener;

public abstract class ClientVoidCallback extends CallbackBase {
    @MainThread
    public abstract void onSuccess();

    public ClientVoidCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    @Override
    public final boolean handleData(@Nullable String data) throws NumberFormatException {
        postSafe(this::onSuccess);
        return true;
    }
}
