/*
 * Parses a response body into a list of T and passes it to the abstract onSuccess, together with
 * the other top-level JSON fields as extra. handleData fills entity and extra, runs
 * DataKits.formatPOJO on the list, then queues dispatchSuccess through postSafe. The getters and
 * notifySuccess read the same stored fields afterwards.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;

import app.http.HttpErrorListener;
import app.http.PollingHttpTask;

public abstract class ClientArrayCallback<T extends Serializable> extends CallbackBase<T> {
    private List<T> entity;
    /**
     * Starts empty, so onSuccess gets "" when the body was a bare array rather than an object.
     */
    private String extra = "";

    public ClientArrayCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    public ClientArrayCallback(HttpErrorListener errorHandler, Object tag, Class<?> paramType) {
        super(errorHandler, tag, paramType);
    }

    @MainThread
    public abstract void onSuccess(@NonNull List<T> list, @Nullable String str);

    private void dispatchSuccess() {
        onSuccess(entity, extra);
    }

    public final List<T> getEntity() {
        return this.entity;
    }

    public final String getExtra() {
        return this.extra;
    }

    @Override
    public final boolean handleData(@NonNull String data) throws NumberFormatException, MissingFormatArgumentException {
        // With no parsable set, the method throws below instead of returning false.
        if (this.parsable != null) {
            // An object body must hold its list under "results": for example,
            // {"results":[…],"page":2} gives entity from the array and extra {"page":2}. Any other
            // body is parsed as the list itself. If toMap returns null, entity keeps its earlier
            // value.
            if (data.trim().startsWith("{")) {
                Map<String, Object> map = PollingHttpTask.sJsonEngine.toMap(data);
                if (map != null) {
                    Object results = map.get("results");
                    if (results != null) {
                        this.entity = this.parsable.parseList(results.toString());
                        // Removing results before serialising keeps the list out of extra.
                        map.remove("results");
                        this.extra = PollingHttpTask.sJsonEngine.toJson(map);
                    } else {
                        throw new MissingFormatArgumentException("results");
                    }
                }
            } else {
                this.entity = this.parsable.parseList(data);
            }
            if (this.entity != null) {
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
            }
            // Returns false only when no list was produced, and then onSuccess is never queued.
            return this.entity != null;
        }
        throw new RuntimeException("泛型参数不能为空");
    }

    /**
     * Calls onSuccess directly on the calling thread, without postSafe.
     */
    public static void notifySuccess(ClientArrayCallback clientArrayCallback) {
        clientArrayCallback.dispatchSuccess();
    }
}
