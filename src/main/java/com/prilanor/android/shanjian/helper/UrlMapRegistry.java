/*
 * Keeps a static, insertion-ordered map from a name to a local file path. register adds an entry
 * only when both strings are non-empty and FileKits.canReadFile accepts the path; get returns null
 * for any name never accepted.
 */
package com.prilanor.android.shanjian.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import app.file.FileKits;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlMapRegistry {
    @NotNull
    public static final UrlMapRegistry INSTANCE = new UrlMapRegistry();
    @NotNull
    public static final Map<String, String> urls = new LinkedHashMap<>();

    /** The local copy registered for a network address, or null. */
    @Nullable
    public final String get(@NotNull String name) {
        return urls.get(name);
    }

    /**
     * The labelled blocks set accepted to true only by breaking out of label31. Example: "a" with
     * a readable path takes that break and is stored; an empty name skips the inner checks, sets
     * false and leaves through label32.
     */
    public final void register(@NotNull String name, @NotNull String url) {
        boolean accepted;
        boolean urlNotEmpty;
        label32: {
            label31: {
                if (name.length() > 0) {
                    accepted = true;
                } else {
                    accepted = false;
                }

                if (accepted) {
                    if (url.length() > 0) {
                        urlNotEmpty = true;
                    } else {
                        urlNotEmpty = false;
                    }

                    // Because of &&, the file check runs only for a non-empty path.
                    if (urlNotEmpty && FileKits.canReadFile(url)) {
                        break label31;
                    }
                }

                accepted = false;
                break label32;
            }

            accepted = true;
        }

        if (accepted) {
            // A repeated name replaces the old path but keeps its original map position; a
            // rejected call leaves any earlier entry unchanged.
            urls.put(name, url);
        }

    }
}
