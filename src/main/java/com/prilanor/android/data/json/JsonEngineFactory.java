/*
 * Static factory that builds a new JSON engine on each call. It picks fastjson or Gson from an
 * explicit type, or from a process-wide default that init replaces.
 */
package com.prilanor.android.data.json;

import org.jetbrains.annotations.NotNull;

public class JsonEngineFactory {
    private static Type sDefaultType = Type.GSON;

    private JsonEngineFactory() {
    }

    public static void init(@NotNull Type type) {
        sDefaultType = type;
    }

    public static @NotNull JsonEngine create() {
        return create(sDefaultType);
    }

    public static @NotNull JsonEngine create(Type type) {
        JsonEngine json = null;
        switch (type) {
            case FASTJSON:
                json = new FastJsonImpl();
                break;
            case GSON:
                json = new GsonJsonImpl();
                break;
        }
        // MOSHI has no case and so gets a Gson engine; a null type throws NullPointerException at
        // the switch.
        return null == json ? new GsonJsonImpl() : json;
    }

    public enum Type {
        FASTJSON,
        GSON,
        MOSHI,
    }
}
