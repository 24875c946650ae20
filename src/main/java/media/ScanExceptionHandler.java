/*
 * Runnable wrapper for media scanning whose onException logs the exception at ERROR level through
 * MediaStoreService's shared logger.
 */
package media;

import com.prilanor.android.data.SafeRunnable;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaStoreService;

public class ScanExceptionHandler extends SafeRunnable {

    /**
     * The service argument is not stored; only the runnable is passed to the superclass.
     */
    public ScanExceptionHandler(MediaStoreService service,final Runnable runnable) {
        super(runnable);
    }

    @Override
    public void onException(Exception e) {
        MediaStoreService.logger.log(LoggerLevel.ERROR, e);
    }
}
