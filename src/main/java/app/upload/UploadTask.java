/*
 * Base for one upload to a repository, which by default is Qiniu. summit() checks the listener,
 * the config, the entity and the file path, then calls the subclass's upload(). Listener events
 * are posted to an event handler, which is the main looper unless one is supplied. Validation
 * failures, start and cancel all reach the listener as TaskRunnable action codes posted to that
 * handler. Events posted on one handler run in order.
 */
package app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.repository.common.RepositoryConfig;
import com.prilanor.android.repository.common.RepositorySource;

import java.io.File;

import app.file.FileKits;

public abstract class UploadTask implements Cancelable {

    public final Logcat logcat = new Logcat(getClass().getSimpleName(), null);

    public RepositorySource source = RepositorySource.Qiniu;
    public final RepositoryConfig config;
    public final Context context;
    public UploadListener listener;
    public UploadEntity entity;

    @Nullable
    public String taskId;

    public boolean canceled;

    public String cacheDir;

    public UploadTask(@NonNull Context context, @NonNull RepositoryConfig config, @Nullable Handler eventHandler, UploadListener listener) {
        // Keeps the application context, so the task does not hold on to an Activity passed in.
        this.context = context.getApplicationContext();
        this.config = config;
        this.listener = listener;
        this.eventHandler = null == eventHandler ? new Handler(Looper.getMainLooper()) : eventHandler;
        String path = context.getCacheDir().getAbsolutePath();
        if (context.getExternalCacheDir() != null) {
            path = context.getCacheDir().getAbsolutePath();
        }
        path += File.separator;
        // source is already Qiniu here, because field initialisers run before the constructor
        // body, so the path ends in ".../Qiniu".
        path += source.name();
        this.cacheDir = path;
    }

    public final void post(Runnable runnable) {
        // A null runnable is ignored instead of being posted.
        if (null != runnable) {
            eventHandler.post(runnable);
        }
    }

    private final Handler eventHandler;

    @CallSuper
    public boolean summit(@NonNull UploadEntity entity) {
        logcat.log(LoggerLevel.ERROR, "summit()");
        this.entity = entity;
        // A listener that is already cancelled or failed rejects the entity before any check runs,
        // so such a listener must be reset by onPrepare before it can upload again.
        if (listener.cancelled || listener.failed) {
            return false;
        }
        if (TextUtils.isEmpty(config.getKey())) {
            // With no key configured, the key is built from the entity: name "A…" plus format
            // "jpg" gives "A….jpg".
            config.setKey(entity.fileName + "." + entity.fileFormat);
        }
        if (verifyState()) {
            logcat.log(LoggerLevel.ERROR, "onPrepare");
            // onPrepare is posted before upload() runs, and upload() runs on the calling thread.
            // The start event is posted after, so the handler delivers prepare before start.
            post(() -> listener.onPrepare(entity));
            taskId = upload();
            listener.sessionId = taskId;
            post(new TaskRunnable(this,4));
        }
        // Success means upload() returned a non-empty id. On a fresh task that fails verification,
        // taskId is still null, so this returns false.
        return !TextUtils.isEmpty(taskId);
    }

    @CallSuper
    public boolean verifyState() {
        // Each failed check posts one error event and stops, so at most one error is reported per
        // call.
        if (config == null) {
            post(new TaskRunnable(this,0));
            return false;
        }
        if (entity == null) {
            post(new TaskRunnable(this,1));
            return false;
        }
        if (FileKits.arePathsValid(entity.filePath)) {
            return true;
        }
        post(new TaskRunnable(this,2));
        return false;
    }

    public abstract String upload();

    @Override
    @CallSuper
    public void cancel() {
        logcat.log(LoggerLevel.ERROR, "cancel()");
        // The flag is set at once, but the listener is only cancelled when the posted action 3
        // runs on the event handler.
        canceled = true;
        post(new TaskRunnable(this,3));
    }

    /**
     * Only logs here.
     */
    public void start() {
        logcat.log(LoggerLevel.ERROR, "start()");
    }

    /**
     * Only logs here.
     */
    public void pause() {
        logcat.log(LoggerLevel.ERROR, "pause()");
    }
}
