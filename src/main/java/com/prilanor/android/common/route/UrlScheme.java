/*
 * Splits a URL string into scheme, host, path segments, query map and fragment using Android's
 * Uri, and keeps a decoded copy of the whole string. A URL that fails to parse gets an empty
 * scheme, so verified() reports false for it, just as for a URL without a scheme.
 */
package com.prilanor.android.common.route;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@DoNotStrip
public class UrlScheme {
    private final static Logcat LOGCAT = new Logcat(UrlScheme.class.getSimpleName(), null);
    private String url;
    private String scheme;
    private String host;
    private List<String> path;
    private Map<String, String> query;
    private String hash;

    public UrlScheme(@NonNull String targetUrl) {
        try {
            // Only the stored copy is decoded. Parsing uses the raw string, whose path, query and
            // fragment the Uri getters decode themselves.
            url = Uri.decode(targetUrl);
            Uri uri = Uri.parse(targetUrl);
            scheme = uri.getScheme();
            host = uri.getHost();
            path = uri.getPathSegments();
            Set<String> queryNames;
            // Opaque URIs such as mailto:x make getQueryParameterNames throw, so they end in the
            // catch with an empty scheme.
            if (null != (queryNames = uri.getQueryParameterNames()) && !queryNames.isEmpty()) {
                query = new ArrayMap<>(queryNames.size());
                for (String name : queryNames) {
                    // A repeated name keeps only its first value, which is what getQueryParameter
                    // returns.
                    query.put(name, uri.getQueryParameter(name));
                }
            }
            hash = uri.getFragment();
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
            scheme = "";
        }
    }

    public String getHash() {
        return hash;
    }

    public String getHost() {
        return host;
    }

    public String getModule() {
        if (null != path && !path.isEmpty()) {
            return path.get(0);
        } else {
            return "";
        }
    }

    public List<String> getPath() {
        return null != path ? Collections.unmodifiableList(path) : Collections.emptyList();
    }

    public Map<String, String> getQuery() {
        return null != query ? Collections.unmodifiableMap(query) : Collections.emptyMap();
    }

    public String getScheme() {
        return scheme;
    }

    public List<String> getSubModules() {
        if (null != path && path.size() > 1) {
            // Returns a view over the segments after the first rather than a copy.
            return path.subList(1, path.size());
        } else {
            return Collections.emptyList();
        }
    }

    public String getUrl() {
        return url;
    }

    public boolean verified() {
        return !TextUtils.isEmpty(scheme);
    }
}
