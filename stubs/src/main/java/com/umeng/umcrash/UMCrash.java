// Stand-in for Umeng's crash SDK (com.umeng.umcrash), which no registry serves: it keeps the
// app key and channel and writes reported errors to the Android log; nothing is uploaded.
package com.umeng.umcrash;

import android.content.Context;
import android.util.Log;

public class UMCrash {
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void generateCustomLog(Throwable e, String type) {
        Log.e("UMCrash", type + " (" + appKey + "/" + channel + ")", e);
    }
}
