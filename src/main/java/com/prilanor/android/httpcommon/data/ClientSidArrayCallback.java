/*
 * Parses a JSON object body into three parts: an sid string, a list of T taken from "results", and
 * the other top-level fields as extra. All three go to the abstract onSuccess. handleData fills
 * the three fields, runs DataKits.formatPOJO on the list and queues dispatchSuccess through
 * postSafe. The getters and notifySuccess read the same fields afterwards.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.http.HttpErrorListener;
import app.http.PollingHttpTask;

public abstract class ClientSidArrayCallback<T extends Serializable> extends CallbackBase<T> {
    private List<T> entity;
    private String extra = "";
    private String sid = "";

    public ClientSidArrayCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    public ClientSidArrayCallback(HttpErrorListener errorHandler, Object tag, Class<?> paramType) {
        super(errorHandler, tag, paramType);
    }

    @MainThread
    public abstract void onSuccess(@NonNull String str, @NonNull List<T> list, @Nullable String extra);

    private void dispatchSuccess() {
        onSuccess(this.sid, this.entity, this.extra);
    }

    public final List<T> getEntity() {
        return this.entity;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getSid() {
        return this.sid;
    }

    @Override
    public final boolean handleData(@Nullable String data) throws NumberFormatException {
        if (this.parsable != null) {
            // The body is always read as a map here; a null map and an empty object both give an
            // empty list, so onSuccess still runs.
            Map map = PollingHttpTask.sJsonEngine.toMap(data);
            if (map != null) {
                if (map.isEmpty()) {
                    this.entity = Collections.emptyList();
                } else {
                    if (map.containsKey("sid")) {
                        // A sid key holding null becomes "", which keeps the @NonNull first
                        // argument of onSuccess.
                        this.sid = map.get("sid") == null ? "" : map.get("sid").toString();
                        if (map.containsKey("results")) {
                            // results is turned back into JSON before parseList. For example,
                            // {"sid":"a","results":[…],"total":3} gives sid "a", the parsed list,
                            // and extra {"total":3}.
                            this.entity = this.parsable.parseList(PollingHttpTask.sJsonEngine.toJson(map.get("results")));
                            map.remove("results");
                            map.remove("sid");
                            this.extra = map.isEmpty() ? "" : PollingHttpTask.sJsonEngine.toJson(map);
                        } else {
                            this.entity = Collections.emptyList();
                            this.extra = "";
                        }
                    } else if (!map.containsKey("sid") && map.containsKey("results")) {
                        this.entity = this.parsable.parseList(PollingHttpTask.sJsonEngine.toJson(map.get("results")));
                        this.sid = "";
                        map.remove("results");
                        map.remove("sid");
                        this.extra = map.isEmpty() ? "" : PollingHttpTask.sJsonEngine.toJson(map);
                    }
                }
            } else {
                this.entity = Collections.emptyList();
            }
            if (!(this.sid == null || this.entity == null)) {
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
            return this.entity != null;
        }
        throw new RuntimeException("泛型参数不能为空");
    }

    public static void notifySuccess(ClientSidArrayCallback clientSidArrayCallback) {
        clientSidArrayCallback.dispatchSuccess();
    }
}
