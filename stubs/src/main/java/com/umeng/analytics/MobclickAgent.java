// Stand-in for Umeng analytics (com.umeng.analytics), which no registry serves: it writes each
// event, page and error to the Android log instead of sending it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    private static boolean catchUncaughtExceptions = true;
    private static PageMode pageMode = PageMode.AUTO;

    /**
     * Only stores the flag, which onKillProcess prints; unlike the SDK, no handler for uncaught
     * exceptions is installed here.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }

    /**
     * The mode only appears in the page-start log line; this stub collects no pages by itself in
     * any mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "scenario " + type);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> data) {
        Log.d(TAG, "event " + eventId + " " + data);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page + " (" + pageMode + ")");
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context);
    }

    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "error", error);
    }

    public static void reportError(Context context, String error) {
        Log.w(TAG, "error " + error);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process, uncaught exceptions caught: " + catchUncaughtExceptions);
    }
}
