/*
 * Stores successful GET responses in a DiskLruCache and answers later identical GETs from it. Each
 * entry is keyed by a hash of the request body's text. saveResponse writes an entry, and
 * getCachedResponse reads it back into a cached HttpResponse when the request's CacheConfig
 * allows. The DiskLruCache is kept in a static map, so instances with the same directory name and
 * retryCount share one open cache, and a closed one is reopened on the next construction.
 */
package com.prilanor.android.httpcore.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.file.FileKits;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.disklrucache.DiskLruCache;

import codec.HashUtils;
import codec.UrlCodec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache entries hold three values: 0 = save time, 1 = encoded content, 2 = headers as JSON.
 */
public final class DiskResponseCache {
    /**
     * Shared by all instances; each entry holds the open cache for one cacheKey.
     */
    public static final Map<String, DiskLruCache> cacheInstances = new HashMap<>(2);

    /**
     * Also passed to UrlCodec, so content saved under one cacheKey is decoded with the same one.
     */
    public final String cacheKey;

    public DiskLruCache diskCache;

    public static synchronized DiskResponseCache create(@NonNull HttpConfig httpConfig) throws IOException {
        return new DiskResponseCache(httpConfig);
    }

    public DiskResponseCache(@NonNull HttpConfig config) throws IOException {
        // config.retryCount feeds both this key and DiskLruCache's version argument; 3 is the
        // value count, matching indexes 0 to 2.
        cacheKey = "BHB" + FileKits.getFileName(config.cacheDir) + config.retryCount;
        diskCache = cacheInstances.get(cacheKey);
        if (null == diskCache || diskCache.isClosed()) {
            diskCache = DiskLruCache.open(new File(config.cacheDir), config.retryCount, 3, config.cacheSize);
            cacheInstances.put(cacheKey, diskCache);
        }
    }

    public final String buildKey(@NonNull HttpRequest httpRequest) {
        // HttpBody.toString covers url, method, content type, params and paramString but not
        // formFields, so two requests differing only in form fields get the same key.
        String bodyKey = httpRequest.body.toString();
        return HashUtils.hash(bodyKey, false);
    }

    public final Map<String, List<String>> readHeaders(DiskLruCache.Value snapshot) throws IOException {
        // Every failure path yields an empty map: no snapshot, blank header text, unparsable JSON
        // or an empty object. Header names with empty arrays are dropped.
        if (null == snapshot) return Collections.emptyMap();
        String content = snapshot.getString(2);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject headers = JSON.parseObject(content);
                if (null != headers && !headers.isEmpty()) {
                    Map<String, List<String>> correctHeaders = new ArrayMap<>(headers.size());
                    for (String key : headers.keySet()) {
                        JSONArray jsonArray = headers.getJSONArray(key);
                        if (null != jsonArray && !jsonArray.isEmpty()) {
                            List<String> arrayList = new ArrayList<>(jsonArray.size());
                            for (int i = 0; i < jsonArray.size(); i++) {
                                arrayList.add(jsonArray.getString(i));
                            }
                            correctHeaders.put(key, arrayList);
                        }
                    }
                    return correctHeaders;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyMap();
    }

    public synchronized void attachCachedHeaders(@NonNull HttpRequest httpRequest) {
        try {
            // getCachedHeaders returns null for non-GET requests, so the headers become null
            // there; any exception is only printed.
            httpRequest.response.headers = getCachedHeaders(httpRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public synchronized HttpResponse getCachedResponse(@NonNull HttpRequest httpRequest) throws IOException {
        if (null != diskCache && HttpMethod.GET == httpRequest.body.method) {
            String cacheKey = buildKey(httpRequest);
            DiskLruCache.Value snapshot = diskCache.get(cacheKey);
            if (null != snapshot) {
                CacheConfig cacheConfig = httpRequest.cacheConfig;
                // Age in ms: saved at 1000, now 4000, gives 3000. An entry is served if age is
                // positive and the strategy is not Disable, and either the strategy is Must, age
                // is under expiredMs, or a forced network request allows stale data.
                long cachedTime = Long.parseLong(snapshot.getString(0));
                Map<String, List<String>> headers = readHeaders(snapshot);
                long effectiveTime = System.currentTimeMillis() - cachedTime;
                // Serve the entry only while the cache strategy still allows it
                if (effectiveTime > 0 && CacheStrategy.Disable != cacheConfig.strategy
                        && (cacheConfig.strategy == CacheStrategy.Must
                        || cacheConfig.expiredMs > effectiveTime
                        || httpRequest.forceNetwork && cacheConfig.loadStale)) {
                    // An entry that decodes to empty text is removed rather than served, and null
                    // is returned.
                    String content = UrlCodec.decode(snapshot.getString(1), this.cacheKey);
                    if (!TextUtils.isEmpty(content)) {
                        httpRequest.response = new HttpResponse(httpRequest);
                        httpRequest.response.cached = true;
                        // No status is stored in the entry, so every cache hit reports 200.
                        httpRequest.response.statusCode = 200;
                        httpRequest.response.content = content;
                        // This counts characters of the decoded text, not bytes.
                        httpRequest.response.contentLength = content.length();
                        httpRequest.response.headers = headers;
                        return httpRequest.response;
                    } else {
                        diskCache.remove(cacheKey);
                    }
                }
            }
        }
        return null;
    }

    public final synchronized Map<String, List<String>> getCachedHeaders(@NonNull HttpRequest httpRequest) throws IOException {
        if (null != diskCache && HttpMethod.GET == httpRequest.body.method) {
            String cacheKey = buildKey(httpRequest);
            DiskLruCache.Value snapshot = diskCache.get(cacheKey);
            return readHeaders(snapshot);
        } else {
            return null;
        }
    }

    public synchronized void saveResponse(@NonNull HttpResponse httpResponse) throws IOException {
        // Cached, failed and non-GET responses are skipped, as are empty bodies, so a cache hit is
        // never written back and never refreshes its timestamp.
        if (null != diskCache && !httpResponse.cached && null == httpResponse.exception && HttpMethod.GET == httpResponse.request.body.method) {
            if (!TextUtils.isEmpty(httpResponse.getContent())) {
                String cacheKey = buildKey(httpResponse.request);
                DiskLruCache.Editor editor = diskCache.edit(cacheKey);
                // DiskLruCache gives no editor while another edit of the same key is open; the
                // save is then dropped.
                if (null == editor) return;
                try {
                    editor.set(0, String.valueOf(System.currentTimeMillis()));
                    editor.set(1, UrlCodec.encode(httpResponse.getContent(), this.cacheKey));
                    editor.set(2, JSON.toJSONString(httpResponse.getHeaders(true)));
                    editor.commit();
                } finally {
                    // Releases the entry if any set or commit throws; after a successful commit it
                    // does nothing.
                    editor.abortUnlessCommitted();
                }
            }
        }
    }

    public synchronized void flush() {
        try {
            // A closed cache is skipped; an IOException from flushing is printed, not thrown.
            if (null != diskCache && !diskCache.isClosed())
                diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
