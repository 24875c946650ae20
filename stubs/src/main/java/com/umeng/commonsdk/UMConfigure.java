// Stand-in for the Umeng common SDK (com.umeng.commonsdk), which no registry serves: it keeps the
// app key and channel it is given and logs the calls, and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit " + key + " / " + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String secret) {
        appKey = key;
        channel = channelName;
        initialized = true;
        log("init " + key + " / " + channelName + " / " + deviceType);
    }

    public static boolean isInit(Context context) {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    static void log(String message) {
        if (logEnabled) {
            Log.i("UMConfigure", message);
        }
    }
}
