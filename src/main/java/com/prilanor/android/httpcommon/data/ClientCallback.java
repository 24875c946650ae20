/*
 * Parses a response body into a single T and passes it to the abstract onSuccess. handleData
 * parses the body, runs DataKits.formatPOJO, then queues dispatchSuccess through postSafe.
 * getEntity returns the stored result, and notifySuccess delivers it again.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;

import app.http.HttpErrorListener;

public abstract class ClientCallback<T extends Serializable> extends CallbackBase<T> {
    /**
     * Holds the last parse result; handleData sets it and dispatchSuccess reads it when the posted
     * delivery runs.
     */
    private T entity;

    @MainThread
    public abstract void onSuccess(@NonNull T t);

    public ClientCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    public ClientCallback(HttpErrorListener errorHandler, Object tag, Class<?> paramType) {
        super(errorHandler, tag, paramType);
    }

    private void dispatchSuccess() {
        onSuccess(entity);
    }

    public final T getEntity() {
        return this.entity;
    }

    @Override
    public final boolean handleData(@NonNull String data) throws NumberFormatException, InstantiationException, IllegalAccessException {
        if (this.parsable != null) {
            // A non-null parse result is handed to onSuccess and this path returns true; a null
            // result returns false without calling onSuccess.
            this.entity = this.parsable.parse(data);
            if (this.entity == null) {
                return false;
            }
            try {
                LOGCAT.start();
                DataKits.formatPOJO(this.entity);
            } catch (Exception e) {
                LOGCAT.log(LoggerLevel.ERROR, e);
            } finally {
                // success is delivered even when formatting fails
                LOGCAT.printCost("DataKits.formatPOJO");
                postSafe(this::dispatchSuccess);
            }
            return true;
        }
        // Reached only when parsable is null; the exception goes to the caller of handleData.
        throw new RuntimeException("泛型参数不能为空");
    }

    /**
     * Calls onSuccess directly on the calling thread, without postSafe.
     */
    public static void notifySuccess(ClientCallback clientCallback) {
        clientCallback.dispatchSuccess();
    }
}
