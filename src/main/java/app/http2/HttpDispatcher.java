/*
 * Runs HTTP requests either on the calling thread (executeSync) or on a shared executor
 * (dispatch). Both paths first run the request's filters in order, then build an AsyncRequest,
 * whose construction runs the pre-request interceptors and may cancel the request. A request still
 * live after that is executed; otherwise the listener gets onHttpCanceled. Logging is gated by
 * logEnabled and routed by logLevel to the shared logger.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.concurrent.ExecutorFactory;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.concurrent.Executor;

/**
 * 分发http请求
 *
 */
public final class HttpDispatcher {
    public static String logLevel = "ERROR";
    public static boolean debug = false;
    /**
     * Copied from debug when the class loads; only dispatch copies it again, so a change to debug
     * reaches executeSync only after the next dispatch call.
     */
    public static boolean logEnabled = debug;
    public static void log(String message) {
        // Matching ignores case. For example, "info" becomes "INFO" and logs at INFO, while an
        // unknown value such as "trace" falls to default and logs at ERROR.
        switch (logLevel.toUpperCase()) {
            case "VERBOSE":
                logger.log(LoggerLevel.VERBOSE, message);
                break;
            case "DEBUG":
                logger.log(LoggerLevel.DEBUG, message);
                break;
            case "INFO":
                logger.log(LoggerLevel.INFO, message);
                break;
            case "WARN":
                logger.log(LoggerLevel.WARN, message);
                break;
            case "ERROR":
            default:
                logger.log(LoggerLevel.ERROR, message);
        }
    }
    public static final Logcat logger = new Logcat(HttpDispatcher.class.getSimpleName(), null);
    public static final Executor executor = ExecutorFactory.create("bhb-http", 0, Integer.MAX_VALUE);
    public static final HttpCallback noOpListener = new HttpCallback() {
        @Override
        public boolean onHttpSuccess(@NonNull HttpResponse response) {
            return false;
        }

        @Override
        public void onHttpFailed(@NonNull HttpResponse response) {

        }

        @Override
        public void onHttpCanceled(@NonNull HttpRequest request) {

        }
    };

    /**
     * Returns the response, or null when a filter rejects the request or it is cancelled before
     * running; in both null cases onHttpCanceled is called once here.
     */
    @Nullable
    @WorkerThread
    public static HttpResponse executeSync(@NonNull HttpRequest request, boolean closeOut, HttpCallback listener) {
        if (logEnabled) {
            log("send--->" + request.config.baseUrl);
        }
        // The first filter that returns false cancels the request and stops the loop, so later
        // filters never see it.
        for (RequestFilter filter: request.filters) {
            if (!filter.filter(request)) {
                request.cancel();
                listener.onHttpCanceled(request);
                return null;
            }
        }
        // Constructing the task runs each pre-request interceptor; one returning true cancels the
        // request, which the check below catches.
        HttpRequestTask requestTask = new AsyncRequest(request, listener);
        if (!request.canceled) {
            return requestTask.execute(closeOut);
        }
        listener.onHttpCanceled(request);
        return null;
    }

    /**
     * Returns a handle even when the request was filtered out or cancelled, so the caller can
     * still tag or cancel it.
     */
    public static HttpTask dispatch(@NonNull HttpRequest request, @NonNull HttpCallback listener) {
        HttpTask.Delegate delegate = new HttpTask.Delegate(request);
        logEnabled = debug;
        if (logEnabled) {
            log("dispatch--->" + request.config.baseUrl);
        }
        for (RequestFilter filter: request.filters) {
            if (!filter.filter(request)) {
                request.cancel();
                listener.onHttpCanceled(request);
                return delegate;
            }
        }
        HttpRequestTask requestTask = new AsyncRequest(request, listener);
        if (!request.canceled) {
            // The executor calls the task's run(), which executes with closing enabled.
            executor.execute(requestTask);
        } else {
            listener.onHttpCanceled(request);
        }
        return delegate;
    }
/**
 * Binds the task hooks to the request's own interceptor list.
 */
public static class AsyncRequest extends HttpRequestTask {
        public AsyncRequest(HttpRequest request, HttpCallback listener) {
            super(request, listener);
        }

        /**
         * The first interceptor returning true stops the loop; the task then skips the listener
         * callback for that outcome.
         */
        @Override
        public boolean interceptResponse(@NonNull HttpResponse response) {
            for (RequestInterceptor interceptor: response.request.interceptors) {
                if (interceptor.onPostResponse(response)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean interceptPreRequest(@NonNull HttpRequest request) {
            for (RequestInterceptor interceptor: request.interceptors) {
                if (interceptor.onPreRequest(request)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Unlike the other hooks, every interceptor is told, with no early stop.
         */
        @Override
        public void interceptRequestClosed(@NonNull HttpRequest request) {
            for (RequestInterceptor interceptor: request.interceptors) {
                interceptor.onRequestClosed(request);
            }
        }
    }
}
