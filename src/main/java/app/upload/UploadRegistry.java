/*
 * Holds upload tasks in one static map keyed by session id; ForwardingUploadListener removes a
 * task when its upload succeeds, fails or is cancelled.
 */
package app.upload;

import com.prilanor.android.logcat.Logcat;

import java.util.HashMap;
import java.util.Map;

public final class UploadRegistry {

    public static final Logcat logcat = new Logcat(UploadRegistry.class.getSimpleName(), null);

    public static final Map<String, UploadTask> tasks = new HashMap<>();
}
