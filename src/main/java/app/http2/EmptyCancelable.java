/*
 * A shared Cancelable whose cancel() does no cancelling; it only reads HttpDispatcher.logger and
 * discards it.
 */
package app.http2;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.Logcat;

public final class EmptyCancelable implements Cancelable {
    public static final EmptyCancelable INSTANCE = new EmptyCancelable();
    @Override
    public final void cancel() {
        Logcat logger = HttpDispatcher.logger;
    }
}
