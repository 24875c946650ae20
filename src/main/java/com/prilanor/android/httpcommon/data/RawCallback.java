/*
 * Extends PollingHttpTask directly and turns each HTTP outcome into either a parsed T for
 * onSuccess or a ClientError. handleResponse parses the body, formats it with DataKits.formatPOJO
 * and queues onSuccess through postSafe; parse exceptions are returned as ClientError values.
 * Failure and cancellation are dispatched as errors. Errors go first to
 * errorHandler.onDispatchError, which can consume them, then to onError, then to
 * errorHandler.onPostError.
 */
package com.prilanor.android.httpcommon.data;

import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.MissingFormatArgumentException;

import app.http.HttpErrorListener;
import app.http.PollingHttpTask;

public abstract class RawCallback<T extends Serializable> extends PollingHttpTask<T> {
    private static final Logcat LOGCAT = new Logcat(RawCallback.class.getSimpleName(), null);
    private T entity;
    /**
     * Used on every error path below, so the listener decides whether an error is consumed before
     * onError sees it.
     */
    private final HttpErrorListener errorHandler;

    @MainThread
    public abstract void onSuccess(@NonNull T t);

    public RawCallback(HttpErrorListener errorHandler, Object tag) {
        this(null, errorHandler, tag);
    }

    public RawCallback(Handler handler, HttpErrorListener errorHandler) {
        this(handler, errorHandler, null);
    }

    public RawCallback(Handler handler, HttpErrorListener errorHandler, Object tag) {
        super(handler, tag);
        this.errorHandler = errorHandler;
    }

    public RawCallback(HttpErrorListener errorHandler, Object tag, Class<?> paramType) {
        super(null, tag, paramType);
        this.errorHandler = errorHandler;
    }

    /**
     * Both static helpers call a private method that invokes onSuccess with the stored entity
     * directly, without postSafe.
     */
    public static void runSuccess(RawCallback rawCallback) {
        rawCallback.notifyResponseSuccessDeferred();
    }

    private void notifyResponseSuccessDeferred() {
        onSuccess(this.entity);
    }

    public static void runSuccessDeferred(RawCallback rawCallback) {
        rawCallback.notifyResponseSuccess();
    }

    private void notifyResponseSuccess() {
        onSuccess(this.entity);
    }

    public static void runDispatchError(RawCallback rawCallback, ClientError clientError) {
        rawCallback.dispatchErrorHandling(clientError);
    }

    @Override
    @WorkerThread
    public void dispatchError(@NonNull ClientError clientError) {
        // Defers handling through post; onError, which it reaches, is marked @MainThread.
        post(() -> dispatchErrorHandling(clientError));
    }

    private void dispatchErrorHandling(ClientError clientError) {
        // If onDispatchError returns true, the error is consumed and neither onError nor
        // onPostError runs. Otherwise, onError returning true closes the error, and onPostError
        // still receives it.
        if (!this.errorHandler.onDispatchError(clientError)) {
            if (onError(clientError)) {
                clientError.closed();
            }
            this.errorHandler.onPostError(clientError);
        }
    }

    @MainThread
    public boolean onError(ClientError clientError) {
        // By default errors are left open; subclasses return true to have the error closed.
        return false;
    }

    @Override
    @MainThread
    public final void onException(Exception exc) {
        try {
            // Wraps the exception with code 90000, as handleResponse does for reflection failures.
            // It then follows the same order as dispatchErrorHandling, but inline rather than
            // through post.
            ClientError clientError = new ClientError(exc, 0, 90000, exc.getLocalizedMessage());
            if (!this.errorHandler.onDispatchError(clientError)) {
                if (onError(clientError)) {
                    clientError.closed();
                }
                this.errorHandler.onPostError(clientError);
            }
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
        }
    }

    @Override
    @WorkerThread
    public final void onHttpFailed(@NonNull HttpResponse httpResponse) {
        super.onHttpFailed(httpResponse);
        // The listener builds the ClientError from the response, after the superclass handler has
        // run.
        dispatchError(this.errorHandler.onHttpFailed(httpResponse));
    }

    @Override
    @WorkerThread
    public final boolean onHttpSuccess(@NonNull HttpResponse httpResponse) {
        return super.onHttpSuccess(httpResponse);
    }

    @Override
    @WorkerThread
    public final void onHttpCanceled(@NonNull HttpRequest httpRequest) {
        super.onHttpCanceled(httpRequest);
        // Cancellation is reported as an error with code -1 and message Canceled.
        dispatchError(new ClientError(0, -1, "Canceled"));
    }

    @Override
    @Nullable
    @WorkerThread
    public final ClientError handleResponse(@NonNull HttpResponse httpResponse) {
        ClientError clientError = null;
        try {
            HttpMethod requestMethod = httpResponse.request.body.method;
            HttpMethod httpMethod = HttpMethod.HEAD;
            // HEAD responses are not parsed: onSuccess is queued with entity unchanged (null on
            // first use), and no error is returned.
            if (requestMethod == httpMethod) {
                postSafe(this::notifyResponseSuccess);
                return null;
            } else if (this.parsable == null) {
                clientError = new ClientError(0, 90000, "缺失泛型定义");
            } else {
                // parse may throw the checked exceptions caught below; in that case formatting and
                // delivery are skipped.
                this.entity = this.parsable.parse(httpResponse.getContent());
                try {
                    LOGCAT.start();
                    DataKits.formatPOJO(this.entity);
                } catch (Exception e) {
                    LOGCAT.log(LoggerLevel.ERROR, e);
                } finally {
                    // success is delivered even when formatting fails
                    LOGCAT.printCost("DataKits.formatPOJO");
                    postSafe(this::notifyResponseSuccessDeferred);
                }
            }
        } catch (NumberFormatException e) {
            StringBuilder builder = new StringBuilder("NumberFormatException:");
            builder.append(" ");
            builder.append(e.getLocalizedMessage());
            clientError = new ClientError(e, 0, 60000, builder.toString());
        } catch (MissingFormatArgumentException e) {
            StringBuilder builder = new StringBuilder("MissingFormatArgumentException:");
            builder.append(" ");
            builder.append(e.getLocalizedMessage());
            clientError = new ClientError(e, 0, 60000, builder.toString());
        } catch (IllegalAccessException e) {
            StringBuilder builder = new StringBuilder("IllegalAccessException:");
            builder.append(" ");
            builder.append(e.getLocalizedMessage());
            clientError = new ClientError(e, 0, 90000, builder.toString());
        } catch (InstantiationException e) {
            StringBuilder builder = new StringBuilder("InstantiationException:");
            builder.append(" ");
            builder.append(e.getLocalizedMessage());
            clientError = new ClientError(e, 0, 90000, builder.toString());
        }
        // null means a queued delivery; a non-null error goes back to the caller rather than being
        // dispatched here.
        return clientError;
    }
}
