/*
 * Carries one HttpRequest through one execution and reports its outcome to an HttpCallback. The
 * constructor runs interceptPreRequest and cancels on true. execute calls executeRequest, which
 * tries the client's cache before the network, answers empty 304 replies from the cache, and on
 * failure retries, falls back to a cached copy, or reports failure. Subclasses supply the three
 * interceptor hooks, and a true interceptResponse suppresses the listener callback. run() is the
 * executor entry point.
 */
package app.http2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.prilanor.android.httpcore.internal.CacheConfig;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.httpcore.internal.ErrorType;
import com.prilanor.android.httpcore.internal.HttpClient;
import com.prilanor.android.httpcore.internal.HttpException;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.httpcore.internal.RequestDispatcher;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

public abstract class HttpRequestTask implements Runnable {

    public static final Logcat logger = new Logcat(HttpRequestTask.class.getSimpleName(), null);

    public final HttpRequest request;

    public final HttpCallback listener;

    public HttpRequestTask(@NonNull HttpRequest request, @NonNull HttpCallback listener) {
        this.request = request;
        this.listener = listener;
        if (interceptPreRequest(request)) {
            request.cancel();
        }
    }

    /**
     * Runs after every return or throw of executeRequest, including retries: it closes the request
     * and calls interceptRequestClosed only when closeReq is set and the request has no client or
     * its client reports unavailable.
     */
    @WorkerThread
    public HttpResponse execute(boolean closeReq) {
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

        try {
            return executeRequest(closeReq);
        } finally {
            if (request.client == null || !request.client.isAvailable()) {
                if (closeReq) {
                    request.close();
                    interceptRequestClosed(request);
                }
                if (HttpDispatcher.logEnabled) {
                    HttpDispatcher.log("complete-->" + request.response);
                }
            }
        }
    }

    public final HttpResponse executeRequest(boolean closeReq) {
        HttpResponse response = null;
        HttpClient client = null;

        try {
            // If dispatch throws HttpException, client stays null and the catch reports failure
            // with no retry or cache fallback.
            client = RequestDispatcher.dispatch(request);
            // The return values of onExecuteRequest are not used here.
            for (RequestInterceptor interceptor : request.interceptors) {
                interceptor.onExecuteRequest(request);
            }

            client.isCacheable(request);
            request.requestTime = System.currentTimeMillis();
            // A cached response, when the client has one, is used instead of fetching;
            // responseTime is set here only after a fetch.
            response = client.getCachedResponse(request);
            if (response == null) {
                response = request.fetchResponse();
                request.responseTime = System.currentTimeMillis();
            }

            if (response != null) {
                // Interceptors see the response before the 304 swap below, so they get the empty
                // 304 one.
                final boolean intercepted = interceptResponse(response);
                // An empty 304 is answered from cache: the cache config is switched to Must for
                // the lookup, and the cached response keeps the network response's cached flag and
                // 304 status. The old config is then restored, and a missing cached copy throws
                // NotFound.
                if (304 == response.statusCode && TextUtils.isEmpty(response.content)) {
                    CacheConfig config = request.cacheConfig;
                    CacheConfig cache = new CacheConfig(CacheStrategy.Must, CacheStrategy.Must.defaultExpiredInMs, false);
                    request.setCache(cache);
                    HttpResponse resp = client.getCachedResponse(request);
                    request.responseTime = System.currentTimeMillis();
                    if (resp != null) {
                        resp.cached = response.cached;
                        resp.statusCode = response.statusCode;
                        response = resp;
                        request.setCache(config);
                    } else {
                        throw new HttpException(ErrorType.NotFound);
                    }
                }

                if (request.canceled) {
                    /* 请求已取消 */
                    if (!intercepted) {
                        listener.onHttpCanceled(request);
                    }
                } else {
                    /* 请求成功 */
                    if (!intercepted) {
                        listener.onHttpSuccess(response);
                    }
                    request.completeTime = System.currentTimeMillis();
                    // Only a non-cancelled outcome is saved back through the client.
                    client.saveResponse(response);
                }
            } else {
                // Sends a null result into the catch as an Unknown error.
                throw new HttpException(ErrorType.Unknown);
            }
        } catch (HttpException e) {
            logger.log(LoggerLevel.ERROR, e);
            if (client == null) {
                /* 请求加载未完成 */
                response = new HttpResponse(request);
                response.exception = e;

                listener.onHttpFailed(response);
                return response;
            } else if (e.needRetry() && !request.canceled && request.retryTimes < 3) {
                /* 需要重试，最多3次 */
                request.retryTimes++;
                request.startTime = System.currentTimeMillis();
                if (HttpDispatcher.logEnabled) {
                    // The exception is set on request.response only for this log line, then
                    // cleared.
                    request.response.exception = e;
                    HttpDispatcher.log("Retry " + request.retryTimes + " times\n" + request.response);
                    request.response.exception = null;
                }
                request.close();
                return execute(closeReq);
            } else {
                // Interceptors and the cancel check see this failure response; a cancelled request
                // returns it at once.
                response = request.response;
                response.exception = e;

                boolean intercepted = interceptResponse(response);
                if (request.canceled) {
                    /* 请求已取消 */
                    if (!intercepted) {
                        listener.onHttpCanceled(request);
                    }
                    return response;
                }
                HttpResponse cachedResp = null;
                // NotFound and Forbidden are reported as failures without trying the cache; for
                // other errors a cached copy, if found, carries the exception and replaces
                // request.response.
                if (ErrorType.NotFound != e.getType() && ErrorType.Forbidden != e.getType()) {
                    /* 请求加载数据失败，尝试加载缓存 */
                    try {
                        cachedResp = client.getCachedResponse(request);
                        request.responseTime = System.currentTimeMillis();
                        if (cachedResp != null) {
                            cachedResp.exception = e;
                            request.response = cachedResp;
                        }
                    } catch (HttpException ex) {
                        // A failed cache read is logged and treated as having no cached copy.
                        logger.log(LoggerLevel.ERROR, ex);
                    }
                }
                if (cachedResp != null) {
                    /* 加载缓存成功 */
                    if (!intercepted) {
                        listener.onHttpSuccess(cachedResp);
                    }
                    request.completeTime = System.currentTimeMillis();
                } else {
                    /* 请求失败 */
                    if (!intercepted) {
                        listener.onHttpFailed(response);
                    }
                }
            }
        }
        return response;
    }

    /**
     * 拦截response
     *
     * @param response 服务器响应
     * @return 是否拦截
     */
    public abstract boolean interceptResponse(@NonNull HttpResponse response);

    /**
     * 拦截request
     *
     * @param request 请求
     * @return 是否拦截
     */
    public abstract boolean interceptPreRequest(@NonNull HttpRequest request);

    /**
     * request close后的callback
     *
     * @param request 请求
     */
    public abstract void interceptRequestClosed(@NonNull HttpRequest request);

    /**
     * The executor entry used by HttpDispatcher.dispatch; it passes closeReq as true.
     */
    @Override
    public void run() {
        execute(true);
    }
}
