/*
 * Picks the API host list from a DebugConfig mode and keeps it in a StateSwitcher. setEnv replaces
 * the switcher. getHost, getApiPrefixNoVersion and getApiPrefix read its current entry, and
 * nextHost advances it. Each preset list holds one host, and wrap keys each entry by its position.
 * Before setEnv is called, the field holds the produce list, so reads return that host.
 */
package com.prilanor.android.httpcommon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.StateSwitcher;
import com.prilanor.android.httpcore.internal.HttpUtils;

public class BHBHostSwitcher {

    private DebugConfig config;
    private static final String API_VERSION = "1.0";
    /**
     * This initializer calls instance methods while the object is being constructed, so produce
     * and wrap must not depend on config.
     */
    private StateSwitcher<Integer, String> current = wrap(produce());

    public String[] custom() {
        return new String[]{"https://sandbox-api.example/"};
    }

    public String[] debug() {
        return new String[]{"https://test-api.example/"};
    }

    public String getApiPrefix() {
        // Appends the version segment to the current host through joinUrl.
        return HttpUtils.joinUrl(current.get().value, API_VERSION);
    }

    public String getApiPrefixNoVersion() {
        return current.get().value;
    }

    public DebugConfig getConfig() {
        return config;
    }

    public String getHost() {
        return current.get().value;
    }

    public String nextHost() {
        return current.next().value;
    }

    public String[] preduce() {
        return new String[]{"https://stage-api.example/"};
    }

    public String[] produce() {
        return new String[]{"https://api.example/"};
    }

    public synchronized void setEnv(@NonNull DebugConfig config) {
        this.config = config;
        if (config.isDebug()) {
            current = wrap(debug());
        } else if (config.isPreduce()) {
            current = wrap(preduce());
        } else if (config.isOfficial()) {
            current = wrap(produce());
        } else if (config.isCustom()) {
            current = wrap(debug());
            if (!TextUtils.isEmpty(config.getCustomHost())) {
                current = wrap(config.getCustomHost());
            }
        } else {
            // Mode values outside the four constants fall back to the production host.
            current = wrap(produce());
        }
    }

    public StateSwitcher<Integer, String> wrap(String... hosts) {
        // A generic array can't be created directly, so a raw array is used and filled with typed
        // pairs.
        KeyValuePair<Integer, String>[] kvs = new KeyValuePair[hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            // Each host is keyed by its index; for example, wrap("a", "b") yields 0 to "a" and 1
            // to "b".
            KeyValuePair<Integer, String> kv = new KeyValuePair<>(i, hosts[i]);
            kvs[i] = kv;
        }
        return new StateSwitcher.Builder<Integer, String>()
                .build(kvs);
    }
}
