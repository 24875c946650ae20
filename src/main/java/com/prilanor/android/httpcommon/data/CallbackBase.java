/*
 * PollingHttpTask base that decodes the backend's result envelope. On the worker thread,
 * handleResponse returns null on success or a ClientError. Failed, cancelled and thrown outcomes
 * build errors that flow through dispatchErrorHandling: it asks the listener's onDispatchError
 * first, then calls onError, then the listener's onPostError. Error codes are 60000 for format
 * problems, 90000 for other exceptions, and 10000 plus the HTTP status for transport failures.
 */
package com.prilanor.android.httpcommon.data;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.httpcommon.HttpErrorBook;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.Map;

import app.http.HttpErrorListener;
import app.http.PollingHttpTask;

/**
 * Task for the backend's result envelope {"code":0,"msg":"","data":...}: code 0 hands data to
 * handleData, any other code becomes a ClientError carrying that code. Errors go through the
 * error listener (the client, when none was given) before onError.
 */
public abstract class CallbackBase<T extends Serializable> extends PollingHttpTask<T> {
    protected static final Logcat LOGCAT = new Logcat(CallbackBase.class.getSimpleName(), null);
    /**
     * Not final, because bindErrorHandler may fill it after construction.
     */
    private HttpErrorListener errorHandler;

    public CallbackBase(HttpErrorListener errorHandler, Object tag) {
        super(null, tag);
        this.errorHandler = errorHandler;
    }

    public CallbackBase(HttpErrorListener errorHandler, Object tag, Class<?> paramType) {
        super(null, tag, paramType);
        this.errorHandler = errorHandler;
    }

    /**
     * Parses the envelope's data (as JSON text, or the plain string) and posts success.
     *
     * @return false when nothing could be parsed
     */
    @WorkerThread
    public abstract boolean handleData(@Nullable String data) throws Exception;

    /**
     * Sets the listener used when none was given to the constructor.
     */
    public final void bindErrorHandler(HttpErrorListener listener) {
        // Only an empty slot is filled, so a listener from the constructor, or the first one
        // bound, is kept.
        if (errorHandler == null) {
            errorHandler = listener;
        }
    }

    @MainThread
    public boolean onError(ClientError clientError) {
        // Returning true makes dispatchErrorHandling call closed on the error. The listener's
        // onPostError still runs afterwards.
        return false;
    }

    /**
     * A static entry point that handles the error on the caller's thread, without a post.
     */
    public static void dispatchError(CallbackBase callbackBase, ClientError clientError) {
        callbackBase.dispatchErrorHandling(clientError);
    }

    @Override
    @WorkerThread
    public void dispatchError(@NonNull ClientError clientError) {
        // Handling is posted rather than run here, so onError runs where post delivers it instead
        // of on the worker thread.
        post(() -> dispatchErrorHandling(clientError));
    }

    private void dispatchErrorHandling(ClientError clientError) {
        HttpErrorListener listener = errorHandler;
        // If the listener returns true from onDispatchError, it consumes the error and neither
        // onError nor onPostError runs. With no listener, only onError runs.
        if (listener == null || !listener.onDispatchError(clientError)) {
            if (onError(clientError)) {
                clientError.closed();
            }
            if (listener != null) {
                listener.onPostError(clientError);
            }
        }
    }

    @Override
    public void onException(Exception exc) {
        LOGCAT.log(LoggerLevel.ERROR, exc);
        // Exceptions become code 90000 with status 0 and are handled on the current thread,
        // without a post.
        dispatchErrorHandling(new ClientError(exc, 0, 90000, exc.getLocalizedMessage()));
    }

    @Override
    @WorkerThread
    public void onHttpFailed(@NonNull HttpResponse httpResponse) {
        super.onHttpFailed(httpResponse);
        HttpErrorListener listener = errorHandler;
        // The listener, normally the client, builds the error. Without a listener, parseError is
        // called directly.
        dispatchError(listener != null ? listener.onHttpFailed(httpResponse) : parseError(httpResponse));
    }

    @Override
    @WorkerThread
    public void onHttpCanceled(@NonNull HttpRequest httpRequest) {
        super.onHttpCanceled(httpRequest);
        // Cancellation is reported as an error with status 0 and code -1, so onError sees it as
        // well.
        dispatchError(new ClientError(0, -1, "Canceled"));
    }

    @Override
    @Nullable
    @WorkerThread
    public ClientError handleResponse(@NonNull HttpResponse httpResponse) {
        // For HEAD requests the envelope is not read: handleData gets null, and an exception it
        // throws becomes code 90000.
        if (httpResponse.request.body.method == HttpMethod.HEAD) {
            try {
                handleData(null);
            } catch (Exception e) {
                return new ClientError(e, 0, 90000, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
            }
            return null;
        }
        Map<String, Object> envelope;
        try {
            // An empty body gives a null envelope, which leads to the missing-code error below.
            // Malformed JSON gives code 60000 along with the HTTP status.
            envelope = TextUtils.isEmpty(httpResponse.getContent()) ? null : sJsonEngine.toMap(httpResponse.getContent());
        } catch (Exception e) {
            return new ClientError(e, httpResponse.statusCode, 60000, "JSONException: " + e.getLocalizedMessage());
        }
        if (envelope == null || !(envelope.get("code") instanceof Number)) {
            return new ClientError(httpResponse.statusCode, 60000, "MissingFormatArgumentException: code");
        }
        // For example, {"code":401,"msg":"x"} gives an error with code 401. Its message comes from
        // HttpErrorBook for 401 and "x", and 401 is also recorded as the server origin code.
        int code = ((Number) envelope.get("code")).intValue();
        if (code != 0) {
            Object msg = envelope.get("msg");
            ClientError error = new ClientError(httpResponse.statusCode, code, HttpErrorBook.getErrorMsg(code, msg == null ? null : msg.toString()));
            error.setServerOriginCode(code);
            return error;
        }
        Object data = envelope.get("data");
        // A string is passed through as it is. Any other value, such as a parsed object or list,
        // is turned back into JSON text. A missing data field gives null.
        String text = data == null ? null : data instanceof String ? (String) data : sJsonEngine.toJson(data);
        try {
            // false from handleData gives code 60000. NumberFormatException and
            // MissingFormatArgumentException also give 60000, and any other exception gives 90000.
            if (!handleData(text)) {
                return new ClientError(httpResponse.statusCode, 60000, "MissingFormatArgumentException: data");
            }
        } catch (NumberFormatException | java.util.MissingFormatArgumentException e) {
            return new ClientError(e, httpResponse.statusCode, 60000, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
        } catch (Exception e) {
            return new ClientError(e, httpResponse.statusCode, 90000, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Error for a failed exchange: code 10000 + HTTP status (10000 when nothing came back); a
     * result envelope in the body adds the server's code and message.
     */
    @NonNull
    public static ClientError parseError(@NonNull HttpResponse httpResponse) {
        int status = httpResponse.statusCode;
        // A transport exception supplies the message through its type; otherwise the response's
        // own message is used.
        String msg = httpResponse.exception != null ? httpResponse.exception.getType().getError() : httpResponse.message;
        int serverCode = 0;
        try {
            // If the body cannot be read as an envelope, serverCode stays 0 and the transport
            // message is kept.
            Map<String, Object> envelope = TextUtils.isEmpty(httpResponse.getContent()) ? null : sJsonEngine.toMap(httpResponse.getContent());
            if (envelope != null && envelope.get("code") instanceof Number) {
                serverCode = ((Number) envelope.get("code")).intValue();
                Object serverMsg = envelope.get("msg");
                // A server msg replaces the transport message. Without one, HttpErrorBook receives
                // the transport message as the fallback.
                msg = HttpErrorBook.getErrorMsg(serverCode, serverMsg == null ? msg : serverMsg.toString());
            }
        } catch (Exception ignored) {
            // not an envelope: keep the transport message
        }
        // For example, status 404 gives code 10404. The server's code changes only the message and
        // the server origin code.
        ClientError error = new ClientError(httpResponse.exception, status, 10000 + status, msg);
        error.setServerOriginCode(serverCode);
        return error;
    }
}
