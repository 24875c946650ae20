package app.callback;

import android.app.ActivityManager;

/**
 * Whether the app's process is in the foreground, as the system ranks it.
 */
public final class PlatformCheck {

    private PlatformCheck() {
    }

    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * The app can start screens on its own task only while it is in the foreground.
     */
    public static boolean isAvailable() {
        return isForeground();
    }
}
