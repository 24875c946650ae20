/*
 * Builds HttpRequest objects from URLs and params and sends them, like any prepared request,
 * through the one dispatch path. The client prepares each request before HttpDispatcher runs it
 * and registers the resulting task.
 */
package engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.internal.CacheConfig;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.HttpBody;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.httpcore.internal.HttpRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.http.PollingHttpTask;
import app.http2.HttpDispatcher;
import app.http2.HttpTask;

/**
 * Sends a client's requests: GET with query params, POST with a JSON object body, or a prepared
 * request.
 */
public final class HttpEngine {
    private final HttpClientBase client;

    public HttpEngine(@NonNull HttpClientBase client) {
        this.client = client;
    }

    public HttpTask get(@NonNull String url, @Nullable Map<String, ?> params, @Nullable PollingHttpTask<?> callback) {
        // Takes the same path with no cache config.
        return get(null, url, params, callback);
    }

    /**
     * Params with an empty key are left out.
     */
    public HttpTask get(@Nullable CacheConfig cacheConfig, @NonNull String url, @Nullable Map<String, ?> params, @Nullable PollingHttpTask<?> callback) {
        HttpBody body = new HttpBody(url);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // A KeyValuePair value is unwrapped to its value part before the checks below.
                Object value = entry.getValue() instanceof KeyValuePair ? ((KeyValuePair<?, ?>) entry.getValue()).value : entry.getValue();
                // Null keys and null values are skipped too; for example, {"page"→2, ""→"x",
                // "q"→null} sends only page=2.
                if (entry.getKey() != null && !entry.getKey().isEmpty() && value != null) {
                    // Values are sent as the text of toString.
                    body.addParam(entry.getKey(), value.toString());
                }
            }
        }
        HttpRequest request = HttpRequest.create(HttpMethod.GET, url, body);
        if (cacheConfig != null) {
            request.cacheConfig(cacheConfig);
        }
        return dispatch(request, callback);
    }

    public HttpTask postObject(@NonNull String url, @NonNull Map<String, ?> params, @Nullable PollingHttpTask<?> callback) {
        HttpBody body = new HttpBody(url).contentType(ContentType.Json);
        // The params are copied into a new HashMap before being set as the JSON object.
        body.setObject(ContentType.Json, new HashMap<>(params));
        return dispatch(HttpRequest.create(HttpMethod.POST, url, body), callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public HttpTask dispatch(@NonNull HttpRequest request, @Nullable PollingHttpTask<?> callback) {
        // The client prepares the request before it is dispatched.
        client.prepare(request, callback);
        // With no callback the dispatcher gets its no-op listener, so no callback hears the
        // result.
        HttpTask task = HttpDispatcher.dispatch(request, callback != null ? (PollingHttpTask) callback : HttpDispatcher.noOpListener);
        // The task is registered with the client after dispatch and also returned to the caller.
        client.addTask(task);
        return task;
    }
}
