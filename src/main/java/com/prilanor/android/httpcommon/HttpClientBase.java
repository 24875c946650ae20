/*
 * Clients share static state that init sets: the host switcher, the client handler and the
 * application. Each instance keeps its own context, optional callback handler, tag, engine and the
 * list of tasks it sent. Before each request, prepare adds the static interceptor, which forwards
 * pre-request and post-response events to the shared handler. It also makes this client the
 * fallback error listener of CallbackBase tasks and binds the instance handler to the callback.
 * Failures come back through onHttpFailed, onDispatchError and onPostError, and cancel stops every
 * tracked task.
 */
package com.prilanor.android.httpcommon;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.httpcommon.data.CallbackBase;
import com.prilanor.android.httpcommon.data.ClientArrayCallback;
import com.prilanor.android.httpcommon.data.ClientCallback;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.httpcore.internal.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.http.HttpErrorListener;
import app.http.PollingHttpTask;
import app.http2.HttpTask;
import app.http2.RequestInterceptor;
import engine.HttpEngine;

/**
 * Base of the app's HTTP clients: builds backend URLs from the host switcher, sends requests
 * through its engine with the shared client handler around each exchange, and turns failures into
 * ClientErrors for the callbacks.
 */
public class HttpClientBase implements HttpErrorListener {

    /**
     * A default switcher is in place until init replaces it, so URLs can be built before init
     * runs.
     */
    private static BHBHostSwitcher sHostSwitcher = new BHBHostSwitcher();
    private static HttpClientHandler sClientHandler;
    private static Application sApplication;

    public final Context context;
    public final Handler handler;
    public final String tag;
    public final HttpEngine engine;
    private final List<HttpTask> tasks = new ArrayList<>();

    public HttpClientBase(@NonNull Context context, @Nullable Handler handler, String tag) {
        this.context = context;
        this.handler = handler;
        this.tag = tag;
        this.engine = new HttpEngine(this);
    }

    /**
     * Sets the process-wide handler and host list; the debug config picks the environment.
     */
    public void init(@NonNull Application application, @Nullable HttpClientHandler clientHandler,
                     @NonNull BHBHostSwitcher hostSwitcher, @Nullable DebugConfig debugConfig) {
        // Although init is an instance method, it writes only static fields, so calling it on any
        // client changes the hosts and handler for all clients. The environment is applied to the
        // switcher before the switcher is published.
        sApplication = application;
        sClientHandler = clientHandler;
        if (debugConfig != null) {
            hostSwitcher.setEnv(debugConfig);
        }
        sHostSwitcher = hostSwitcher;
    }

    /**
     * Base URL of the versioned API, ending with '/'.
     */
    public static String getBaseUrl() {
        return sHostSwitcher.getApiPrefix() + "/";
    }

    public static BHBHostSwitcher getHostSwitcher() {
        return sHostSwitcher;
    }

    public HttpEngine getEngine() {
        return engine;
    }

    public String generateAPIUrl(@NonNull String path) {
        return HttpUtils.joinUrl(sHostSwitcher.getApiPrefix(), path);
    }

    public String generateAPIUrlWithoutPrefix(@NonNull String path) {
        return HttpUtils.joinUrl(sHostSwitcher.getApiPrefixNoVersion(), path);
    }

    /**
     * Called by the engine before a request is dispatched.
     */
    public void prepare(@NonNull HttpRequest request, @Nullable PollingHttpTask<?> callback) {
        // One static interceptor instance is added to the request each time prepare runs.
        request.interceptors.add(clientInterceptor);
        // Only CallbackBase tasks take this client as their error listener. bindErrorHandler keeps
        // a listener that was already given to the constructor.
        if (callback instanceof CallbackBase) {
            ((CallbackBase<?>) callback).bindErrorHandler(this);
        }
        // When this client has no handler, bindHandler is not called here.
        if (callback != null && handler != null) {
            callback.bindHandler(handler);
        }
    }

    public synchronized void addTask(@NonNull HttpTask task) {
        // finished requests (client closed) are dropped so a shared client does not grow
        for (int i = tasks.size() - 1; i >= 0; i--) {
            HttpTask t = tasks.get(i);
            if (t instanceof HttpTask.Delegate && ((HttpTask.Delegate) t).request.client != null
                    && ((HttpTask.Delegate) t).request.client.isAvailable()) {
                tasks.remove(i);
            }
        }
        tasks.add(task);
    }

    /**
     * Cancels every request this client sent.
     */
    public synchronized void cancel() {
        // This method is synchronized with addTask, so no task is added between cancelling the
        // tasks and clearing the list.
        for (HttpTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }

    @Override
    @WorkerThread
    public ClientError onHttpFailed(HttpResponse response) {
        // CallbackBase.onHttpFailed calls this on its worker thread when this client is its
        // listener, so the error comes from the same parseError.
        return CallbackBase.parseError(response);
    }

    @Override
    public boolean onDispatchError(ClientError error) {
        // Returning false lets CallbackBase run onError and then onPostError. A subclass that
        // returns true takes over the error, and both of those are skipped.
        return false;
    }

    @Override
    public void onPostError(ClientError error) {
        // The static field is read once into a local, so the null check and the call use the same
        // handler even if init runs at the same time.
        HttpClientHandler clientHandler = sClientHandler;
        if (clientHandler != null) {
            clientHandler.onHandleError(error);
        }
    }

    private static final RequestInterceptor clientInterceptor = new RequestInterceptor() {
        @Override
        public boolean onPreRequest(@NonNull HttpRequest request) {
            // Each hook forwards to whichever handler is current when the request runs, not when
            // the interceptor was added.
            HttpClientHandler clientHandler = sClientHandler;
            if (clientHandler != null) {
                clientHandler.onPreRequest(request);
            }
            return false;
        }

        @Override
        public boolean onExecuteRequest(@NonNull HttpRequest request) {
            return false;
        }

        @Override
        public boolean onPostResponse(@NonNull HttpResponse response) {
            HttpClientHandler clientHandler = sClientHandler;
            if (clientHandler != null) {
                clientHandler.onPostResponse(response);
            }
            return false;
        }

        @Override
        public void onRequestClosed(@NonNull HttpRequest request) {
        }
    };

    /**
     * Callback for one object of type T from the envelope's data.
     */
    public abstract static class PojoCallback<T extends Serializable> extends ClientCallback<T> {
        public PojoCallback() {
            // This passes null as the first constructor argument, as ArrayCallback does.
            super(null, null);
        }

        public PojoCallback(Object tag, Class<?> cls) {
            super(null, tag, cls);
        }
    }

    /**
     * Callback for a list of T from the envelope's data.
     */
    public abstract static class ArrayCallback<T extends Serializable> extends ClientArrayCallback<T> {
        public ArrayCallback() {
            super(null, null);
        }

        public ArrayCallback(Object tag, Class<?> cls) {
            super(null, tag, cls);
        }
    }
}
