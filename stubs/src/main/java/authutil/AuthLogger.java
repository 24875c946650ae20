/* Stand-in of the Douyin open SDK (not served by Maven Central): only what the app's Douyin files call. */
package authutil;

import android.util.Log;

public class AuthLogger {
    public static void log(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
