/*
 * Tracks download tasks by URL and runs them on one executor shared by every manager. A static map
 * holds tasks from all managers while each instance keeps its own map too; startTask writes both,
 * and removeTask clears both and releases the task. The submit methods first drop registered tasks
 * that are no longer downloading, then reuse, skip or replace a task whose URL is still present
 * before starting a new one. Lookups, cancellation and cache-state probes read only the static
 * map, and whenever both locks are held the instance monitor is taken before the static map.
 */
package app.downloader;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.copy.ResultCallback;
import app.download.CacheStateListener;
import app.download.ChainedCacheListener;
import app.file.FileKits;

import com.prilanor.android.concurrent.Executors;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.downloader.download.DownloadTask;
import com.prilanor.android.logcat.Logcat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class DownloadManager {

    /**
     * Filled by the first constructor call only, from its application context; later instances
     * leave it as it is.
     */
    public static Application application;

    public static final Logcat logger = new Logcat(DownloadManager.class.getSimpleName(), null);

    /**
     * 存储所有的任务
     */
    public final Map<String, DownloadTask> taskMap;

    /**
     * Shared by every manager; duplicate checks, getTask and cancel use this map, not taskMap. The
     * synchronized wrapper guards single calls only, so iteration and check-then-act steps lock it
     * explicitly.
     */
    public static final Map<String, DownloadTask> tasksByUrl = Collections.synchronizedMap(new ArrayMap<String, DownloadTask>());

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Defaults to a main-looper handler and is replaced by the constructor argument when one is
     * given; submitDownloadInternal and submitBatch pass it to their tasks, while the probes and
     * submitWithListener use mainHandler.
     */
    public Handler handler;

    /**
     * 任务提交线程池
     */
    public static final ExecutorService executor = Executors.newExecutor("downloader", 3, 0, 10, 60000);

    public final Context appContext;

    public DownloadManager(@NonNull Context context, @Nullable Handler handler) {
        super();
        this.taskMap = Collections.synchronizedMap(new ArrayMap<String, DownloadTask>());
        this.handler = new Handler(Looper.getMainLooper());
        this.appContext = context.getApplicationContext();
        if (DownloadManager.application == null) {
            DownloadManager.application = (Application) appContext;
        }
        if (handler != null) {
            this.handler = handler;
        }
    }

    public static DownloadManager create(@NonNull Context context) {
        return new DownloadManager(context,null);
    }

    /**
     * 查询指定地址文件的缓存状态
     *
     * @param dir 任务存储目录
     * @param url 地址
     * @return 查询结果
     */
    public CacheState probeCacheState(@NonNull String dir, @NonNull String url) {
        CacheState cacheState = getCacheState(url);
        // A registered task is reused only when it was stored under the same directory; for
        // example, a running task for url in dir A gives its live state, while asking about dir B
        // builds a probe task whose file name comes from CacheState.uri2file(url). That probe task
        // is never passed to startTask, so it is neither registered nor submitted.
        if (cacheState == null || !TextUtils.equals(cacheState.dir, dir)) {
            return new DownloadTask(appContext, mainHandler, url, dir, CacheState.uri2file(url)).cacheState;
        }
        return cacheState;
    }

    /**
     * 查询指定地址文件的缓存状态
     *
     * @param dir  文件所在目录
     * @param name 文件名称
     * @param url  链接地址
     * @return 查询结果
     */
    public CacheState probeCacheStateWithName(@NonNull String dir, @NonNull String name, @Nullable String url) {
        CacheState cacheState = getCacheState(url);
        // Like probeCacheState, but the registered task must also match the file name; any
        // mismatch yields a state computed for the given dir and name.
        if (cacheState == null || !TextUtils.equals(cacheState.dir, dir) || !TextUtils.equals(cacheState.name, name)) {
            return new DownloadTask(appContext, mainHandler, url, dir, name).cacheState;
        }
        return cacheState;
    }

    @Nullable
    public static DownloadTask getTask(@NonNull String url) {
        // A miss logs at debug level and returns null.
        synchronized (tasksByUrl) {
            DownloadTask task = tasksByUrl.get(url);
            if (task != null) {
                return task;
            }
            logger.debug("Task not exit.");
            return null;
        }
    }
    @Nullable
    public static CacheState getCacheState(@NonNull String url) {
        DownloadTask task = getTask(url);
        // Returns the task's own CacheState object, so later updates to it are visible through
        // this reference.
        return task == null ? null : task.cacheState;
    }

    /**
     * Registers the task in both maps under its cache-state URL, replacing any earlier entry for
     * that URL without cancelling it, then submits it to the shared executor and wraps it in a
     * handle.
     */
    public final synchronized DownloadHandle startTask(DownloadTask task) {
        synchronized (tasksByUrl) {
            tasksByUrl.put(task.cacheState.url, task);
            taskMap.put(task.cacheState.url, task);
            ((Executors.TaskExecutor) executor).submit(task);
            return new DownloadHandle(task);
        }
    }

    /**
     * 移除指定构建的任务
     */
    public void removeTask(@NonNull String url) {
        // Releases the task only when the shared map held one; it does not call cancel, which is
        // why submitDownloadInternal cancels first.
        synchronized (tasksByUrl) {
            DownloadTask task = tasksByUrl.remove(url);
            taskMap.remove(url);
            if (task != null)
                task.release();
        }
    }

    /**
     * 下载指定URL的文件，若已有相同URL的任务则复用该任务
     *
     * @param dir      文件存储目录
     * @param url      下载URL
     * @param listener 下载状态监听
     */
    public DownloadHandle submitWithListener(@NonNull String dir, @NonNull String url, @NonNull CacheStateListener listener) {
        // The new task is built before the lookup and started only when no task holds this URL;
        // otherwise it only supplies the target path that onCacheChange compares against.
        DownloadTask task = new DownloadTask(this, appContext, mainHandler, url, dir, listener, null);

        // The lookup and the start run under the same locks as startTask, in the same order, so
        // two callers cannot both miss.
        DownloadTask existing;
        synchronized (this) {
            synchronized (tasksByUrl) {
                existing = tasksByUrl.get(url);
                if (existing == null) {
                    return startTask(task);
                }
            }
        }
        {
            // Forwards the existing task's events to this caller's listener, with the progress
            // fields copied onto the existing task's state object.
            CacheStateListener wrapper = new ChainedCacheListener(listener) {

                @Override
                public void onCacheStart(@NonNull CacheState cacheState) {
                    super.onCacheStart(syncState(cacheState));
                }

                @Override
                public void onCacheStop(@NonNull CacheState cacheState) {
                    super.onCacheStop(syncState(cacheState));
                }

                @Override
                public void onCacheChange(@NonNull CacheState cacheState) {
                    // If the reported file sits at a different path from this call's target and is
                    // complete, the finished file is copied there asynchronously instead of
                    // forwarding the change; for example, a task that saved A/x completing while
                    // this caller asked for B/x copies A/x to B/x.
                    String existFilePath = task.cacheState.getFullAbsolutePath();
                    if (!cacheState.getFullAbsolutePath().equals(existFilePath) && cacheState.isComplete() ) {
                        FileKits.copyFileAsync(cacheState.getFullAbsolutePath(), existFilePath, false, new ResultCallback(this, cacheState));
                    } else {
                        super.onCacheChange(syncState(cacheState));
                    }
                }

                // Copies status, type, size, length, modification time, completion, code and error
                // from the reported state onto the existing task's CacheState and returns that
                // object, which keeps its own dir and name.
                public final CacheState syncState(@NonNull CacheState cacheState) {
                    CacheState state = existing.cacheState;
                    state.state = cacheState.state;
                    state.contentType = cacheState.contentType;
                    state.size = cacheState.size;
                    state.length = cacheState.length;
                    state.lastModified = cacheState.lastModified;
                    state.completed = cacheState.completed;
                    state.code = cacheState.code;
                    state.error = cacheState.error;
                    return state;
                }
            };

            // contains compares with equals, so whether a repeated registration is skipped depends
            // on how ChainedCacheListener defines equals.
            if (!existing.listeners.contains(wrapper)) {
                existing.listeners.add(wrapper);
            }

            // The handle wraps the shared existing task, so cancelling it cancels the same task
            // other callers listen to.
            return new DownloadHandle(existing);
        }
    }

    /**
     * 下载指定URL的文件，如果已有相同URL的任务则根据force参数处理
     *
     * @param dir      文件存储目录
     * @param name     保存文件名
     * @param listener 下载状态监听
     * @param url      下载URL
     * @param force    true-取消已有任务并在下载前删除目标文件；false-存在重复任务时不提交
     * @see #submitDownloadInternal(String, String, CacheStateListener, String, boolean, Object)
     */
    public DownloadHandle submitDownload(@NonNull String dir, @NonNull String name, @NonNull CacheStateListener listener, @NonNull String url, boolean force) {
        return this.submitDownloadInternal(dir, name, listener, url, force, null);
    }

    /**
     * Returns null when a task for url is still registered after idle cleanup and force is false;
     * otherwise the started task's handle, with tag passed to the DownloadTask constructor.
     */
    public DownloadHandle submitDownloadInternal(@NonNull String dir, @NonNull String name, @NonNull CacheStateListener listener, @NonNull String url, boolean force, Object tag) {
        logger.debug("提交下载任务--->" + url);
        // 移除未在下载的任务
        removeIdleTasks();

        FileKits.createDirs(dir);

        synchronized (tasksByUrl) {
            if (tasksByUrl.containsKey(url)) {
                if (!force) {
                    logger.debug("发现重复任务，url-->" + url);
                    return null;
                }
                // With force set, the old task is cancelled and released before the new one
                // starts.
                cancel(url);
                removeTask(url);
            }
        }

        // The target file is deleted whenever force is set, even if no task held the URL, and
        // before the new task starts.
        if (force) {
            FileKits.deleteFile(new File(dir, name));
        }

        // The listener is wrapped in a new ChainedCacheListener for each submission.
        return startTask(new DownloadTask(this, appContext, handler, url, dir, name, new ChainedCacheListener(listener), tag));
    }

    /**
     * Returns handles only for URLs started here, so the array can be shorter than urls and its
     * indexes need not match; for urls [a, b, a] with nothing registered, a is started once
     * because the first startTask registers it before the second check, giving two handles.
     */
    public DownloadHandle[] submitBatch(@NonNull String dir, @NonNull CacheStateListener listener, @NonNull String... urls) {
        removeIdleTasks();

        FileKits.createDirs(dir);

        List<DownloadHandle> handles = new ArrayList<>(urls.length);
        for (String url : urls) {
            synchronized (tasksByUrl) {
                if (tasksByUrl.containsKey(url)) {
                    logger.debug("发现重复任务，url-->" + url);
                    continue;
                }
            }

            DownloadTask task = new DownloadTask(this, appContext, handler, url, dir, new ChainedCacheListener(listener), null);
            logger.debug("提交下载任务--->" + url);
            handles.add(startTask(task));
        }

        return handles.toArray(new DownloadHandle[0]);
    }

    public final void removeIdleTasks() {
        synchronized (tasksByUrl) {
            // 移除未在下载的任务
            List<String> failures = new ArrayList<>();
            for (DownloadTask task : tasksByUrl.values()) {
                String[] urls = new String[]{task.cacheState.getUrl()};

                boolean any = false;

                // A task is kept only if the state looked up by its URL reports isDownloading; a
                // missing state counts as idle.
                for (String url : urls) {
                    CacheState cacheState = getCacheState(url);
                    if (cacheState != null) {
                        if (cacheState.isDownloading()) {
                            any = true;
                            break;
                        }
                    }
                }

                if (!any) {
                    failures.add(task.cacheState.getUrl());
                }
            }
            for (String url : failures) {
                removeTask(url);
            }
        }
    }

    /**
     * 取消指定或全部的任务
     */
    public static void cancel(String... urls) {
        // When DataKits.isEmpty reports no URLs, every registered task of every manager is
        // cancelled; otherwise only listed URLs with a task are cancelled and unknown ones are
        // skipped. Tasks stay registered; removal is removeTask's job.
        synchronized (tasksByUrl) {
            if (!DataKits.isEmpty(urls)) {
                for (String url : urls) {
                    DownloadTask downloadTask = getTask(url);
                    if (downloadTask != null) {
                        downloadTask.cancel();
                    }
                }
            } else {
                for (DownloadTask task : tasksByUrl.values()) {
                    task.cancel();
                }
            }
        }
    }
}
