/*
 * Downloads one URL into a file on disk and can resume it, running as a Runnable on a worker
 * thread. run calls prepare, resolveResponse, validateResponse and transferData in that order, and
 * its finally block always calls finish, which closes the streams, stores cacheState and posts the
 * end event. The download position lives in cacheState: length is bytes already written and size
 * is the expected total, and the Range header and the file seek offset both come from length.
 * cancel sets the stopped flag, which the request loop and the read loop check. Progress and
 * bandwidth reach listeners through handlerDispatcher, whose handler also runs the once-a-second
 * bandwidthUpdater.
 */
package com.prilanor.android.downloader.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.CacheStateListener;
import app.download.SpeedTracker;
import app.downloader.DownloadManager;
import app.downloader.StateNotifier;
import app.file.FileKits;
import app.runner.HandlerDispatcher;
import app.http2.HttpDispatcher;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.MutablePair;
import com.prilanor.android.downloader.R;
import com.prilanor.android.httpcore.internal.ContentType;
import com.prilanor.android.httpcore.internal.ErrorType;
import com.prilanor.android.httpcore.internal.HttpException;
import com.prilanor.android.httpcore.internal.HttpMethod;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.httpcore.internal.HttpUtils;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Interceptor;

public final class DownloadTask implements Runnable {

    /**
     * Shared by every task. notifyState uses decimalFormat both to round the progress fraction
     * before storing it and to format the logged speed.
     */
    public static final Logcat logger = new Logcat(DownloadTask.class.getSimpleName(), null);
    public static final DecimalFormat decimalFormat = DataKits.getNumberFormat(2,true);

    /**
     * Holds the download state that is read in the constructors and written back in finish. length
     * is the number of bytes written, size is length plus the response's content length, and state
     * carries the numeric codes assigned throughout this class.
     */
    public CacheState cacheState;
    public DownloadManager callback;

    public HttpRequest httpRequest;
    public RandomAccessFile outputFile;
    public BufferedInputStream bufferedInput;
    /**
     * Set only by cancel. prepare, the resolveResponse loop, run and the transferData loop each
     * check it between steps, so a cancel takes effect at the next check, not mid-read.
     */
    public boolean stopped;

    /**
     * maxSpeed caps both the size of each read and the throttled rate. readSamples and
     * bandwidthSamples are sliding one-second windows; both the worker thread and the handler
     * thread touch them, so every access locks the list.
     */
    public SpeedTracker speedLimiter = new SpeedTracker();
    public List<CacheStateListener> listeners = new ArrayList<>();

    public final HandlerDispatcher handlerDispatcher;
    public final Context context;

    public String filePath;

    /**
     * On an empty path or name, cacheState carries code 8000 and an error message, and filePath
     * stays null. This constructor sets neither callback nor httpRequest.
     */
    public DownloadTask(@NonNull Context context, @NonNull Handler handler,
                        @Nullable String url, @NonNull String path, @NonNull String name) {
        this.context = context;
        this.handlerDispatcher = new HandlerDispatcher(handler);

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            cacheState = new CacheState(name, url);
            cacheState.error = "Url or dst dir must be not null";
            cacheState.code = 8000;
            return;
        }

        cacheState = CacheState.read(url, path, name);
        filePath = cacheState.dir + File.separator + cacheState.name;
    }

    public DownloadTask(@NonNull DownloadManager callback, @NonNull Context context,
                        @NonNull Handler handler, @NonNull String url, @NonNull String path, @NonNull CacheStateListener listener, Object tag) {
        this(callback, context, handler, url, path, null, listener, tag);
    }

    /**
     * The listener is added only if it is not already present. Any failure below, including the
     * IllegalArgumentException thrown for an empty url or dirPath, is caught and leaves the task
     * in state 64 with code -2, so prepare will refuse to run it. If name is empty, the file name
     * comes from CacheState.uri2file(url).
     */
    public DownloadTask(@NonNull DownloadManager callback, @NonNull Context context,
                        @NonNull Handler handler, @NonNull String url, @NonNull String dirPath, @Nullable String name, @NonNull CacheStateListener listener, Object tag) {
        this.callback = callback;
        this.context = context;
        this.handlerDispatcher = new HandlerDispatcher(handler);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dirPath)) {
                cacheState = new CacheState("", url);
                throw new IllegalArgumentException("Url or dst dir is null");
            }
            cacheState = CacheState.read(url, dirPath, TextUtils.isEmpty(name) ? CacheState.uri2file(url) : name);
            cacheState.tag = tag;
            httpRequest = HttpRequest.create(HttpMethod.GET, url);
            LinkedList<Interceptor> interceptors = new LinkedList<>();
            interceptors.add(new Url2IpInterceptor());
            httpRequest.config.interceptors = interceptors;
            filePath = cacheState.dir + File.separator + cacheState.name;
            FileKits.createDirs(cacheState.dir);
            // A stored state of 64 is kept as is; any other state is reset to 1.
            if (64 != cacheState.state) {
                cacheState.state = 1;
            }
        } catch (Exception e) {
            cacheState.tag = tag;
            cacheState.state = 64;
            cacheState.error = e.getLocalizedMessage();
            cacheState.code = -2;
            logger.e(cacheState.error);
        }
    }


    public void cancel() {
        logger.e("");
        // Only states below 32 are moved to 32, so a task that already ended with 64 or 256 keeps
        // its final state, although the dispatcher is still cleared below.
        if (32 > cacheState.state) {
            logger.d("Task -> " + cacheState.getUrl() + " canceled.");
            stopped = true;
            cacheState.state = 32;
        }
        // drop everything posted through the dispatcher and its pending notifications
        handlerDispatcher.handler.removeCallbacksAndMessages(handlerDispatcher);
        handlerDispatcher.tasks.clear();
    }

    /**
     * Closes and drops the request. finish also closes it but keeps the reference.
     */
    public void release() {
        logger.d("Task -> " + cacheState.getUrl() + " destroyed.");
        if (null != httpRequest) {
            httpRequest.close();
            httpRequest = null;
        }
    }

    /**
     * Turns any exception from run into state 64. The code is -3 when the exception's class name
     * contains "File" (for example FileNotFoundException) and -2 otherwise. errno defaults to
     * 3000, and only a Timeout HttpException raises it to 4000; a Timeout yields a CacheException
     * whose message is the erro_timeout text followed by "4000)".
     */
    public final void handleError(Exception e) {
        cacheState.error = e.getLocalizedMessage();
        cacheState.state = 64;
        if (e.getClass().getSimpleName().contains("File")) {
            cacheState.code = -3;
        } else {
            cacheState.code = -2;
        }

        String errorReference = context.getString(R.string.prompt_normal);
        int errno = 3000;
        if (e instanceof HttpException) {
            ErrorType httpErrno = ((HttpException) e).getType();
            if (ErrorType.Connect == httpErrno) {
                errorReference = context.getString(R.string.error_net_unavailable);
            } else if (ErrorType.Timeout == httpErrno) {
                errno = 4000;
                errorReference = context.getString(R.string.erro_timeout);
            } else {
                errorReference = context.getString(R.string.erro_connect_failed);
            }
        }

        cacheState.exception = new CacheException(errno, errorReference + "" + (errno)
                + ")");
        logger.print(LoggerLevel.ERROR, e);
    }

    /**
     * Repeats the request until the status is neither 301, 302 nor 416, or until the task is
     * stopped; the starting value 301 forces the first pass. It always returns true, and failures
     * leave as RuntimeExceptions that run passes to handleError. The final status is saved in
     * cacheState.code.
     */
    public final boolean resolveResponse() {
        int statusCode = 301;
        while ((302 == statusCode || 301 == statusCode || 416 == statusCode) && !stopped) {
            // 是否使用缓存
            httpRequest.config.enableCache = false;
            httpRequest.setCache(false, 1, 0L, null);
            httpRequest.config.followRedirect = false;
            //设置断连续传范围
            httpRequest.headers.headers.put("Range", "bytes=" + cacheState.length + "-");
            httpRequest.expectedType = ContentType.Octet;
            HttpResponse response = HttpDispatcher.executeSync(httpRequest, false, HttpDispatcher.noOpListener);

            if (null != response) {
                statusCode = response.statusCode;
                // A 416, or a 200 while resuming, means the range was refused or ignored. Length
                // and size are reset to 0 and the status is forced to 416, so the next pass asks
                // from "bytes=0-". With length 5000 and a 200 reply, the second pass sends
                // bytes=0-, receives 200 with length now 0, and leaves the loop.
                if (416 == statusCode || (cacheState.length > 0 && HttpURLConnection.HTTP_OK == statusCode)) {   //资源已经修改过,重新下载
                    cacheState.length = 0;
                    cacheState.size = 0;
                    httpRequest.close();
                    statusCode = 416;
                    continue;
                }
                if (null != response.exception) {
                    throw new RuntimeException(response.exception);
                }
                //follow the redirect URL , assume that every operation always succeed.
                if (HttpURLConnection.HTTP_MOVED_TEMP == statusCode || HttpURLConnection.HTTP_MOVED_PERM == statusCode) {
                    // Redirects are followed by hand because followRedirect is off. The Location
                    // header is looked up in lower case and then in capitalized form.
                    Uri preUri = Uri.parse(httpRequest.body.url);
                    HttpResponse redirectResponse = httpRequest.response;
                    int redirectCode = redirectResponse.statusCode;
                    String nextUrl;
                    if (301 == redirectCode || 302 == redirectCode) {
                        if (redirectResponse.headers.containsKey("location")) {
                            nextUrl = redirectResponse.headers.get("location").get(0);
                        } else if (redirectResponse.headers.containsKey("Location")) {
                            nextUrl = redirectResponse.headers.get("Location").get(0);
                        } else {
                            nextUrl = "";
                        }
                    } else {
                        nextUrl = "";
                    }
                    // A relative location is joined onto the scheme and host of the previous URL.
                    // The new request is then configured by the next pass of the loop.
                    if (!nextUrl.startsWith("http")) {
                        nextUrl = HttpUtils.joinUrl(preUri.getScheme() + "://" + preUri.getHost(), nextUrl);
                    }
                    httpRequest = HttpRequest.create(HttpMethod.GET, nextUrl);
                }
            } else {
                // A null response ends the download through the exception path in run.
                if (null == response) {
                    throw new RuntimeException("");
                }
                if (null == httpRequest) {
                    throw new RuntimeException(cacheState + "");
                }
            }
        }

        cacheState.code = statusCode;
        return true;
    }



    /**
     * Returns true only when data should be transferred. contentLength is the size of the
     * remaining part, so with length 4000 and contentLength 6000 the size becomes 10000. A
     * computed size of 0 fails with state 64.
     */
    public final boolean validateResponse()  {
        HttpResponse response = httpRequest.response;
        int statusCode = response.statusCode;
        cacheState.contentType = response.getContentType();

        long newSize = response.contentLength;
        if (0 != newSize && 416 != statusCode ) {
            if(cacheState.size != cacheState.length +  newSize) {
                cacheState.size = cacheState.length + newSize;
                if (0 == cacheState.size) {
                    cacheState.state = 64;
                    return false;
                }
            }

            if (HttpURLConnection.HTTP_OK != statusCode && 206 != statusCode) {
                cacheState.state = 64;
                // Any status other than 200 or 206 fails here; a 404, for example, produces the
                // erro_connect_failed text followed by 8404.
                cacheState.exception = new CacheException(8000, context.getString(R.string.erro_connect_failed) + "" + (8000 + statusCode));
                return false;
            }
            return true;
        }
        // A content length of 0 or a final 416 means nothing is left to fetch. The task is marked
        // complete at its current length and false is returned, so run skips the transfer and goes
        // straight to finish.
        cacheState.state = 256;
        cacheState.completed = true;
        cacheState.size = cacheState.length;
        return false;
    }

    @Override
    public void run() {
        try {
            if (!prepare()) {
                return;
            }
            resolveResponse();
            if (!validateResponse()) {
                return;
            }
            if (stopped) {
                notifyState(4, null);
                return;
            }
            transferData();
        }catch (Exception e) {
            handleError(e);
        } finally{
            finish();
        }
    }

    /**
     * Streams the response body into filePath at offset cacheState.length, throttles to
     * speedLimiter.maxSpeed, and updates progress and bandwidth after each chunk. It stops at end
     * of stream or when stopped is set.
     */
    public final void transferData() throws Exception {
        HttpResponse response = httpRequest.response;
        bufferedInput = new BufferedInputStream(response.stream);
        long donwloadedSize = cacheState.length;
        outputFile = new RandomAccessFile(filePath, "rw");

        //the server ignored the range request, start over from the beginning
        if (0 != cacheState.length && HttpURLConnection.HTTP_OK == response.statusCode) {
            cacheState.length = 0;
            outputFile.seek(0);
        }

        outputFile.seek(cacheState.length);

        byte[] buffer = new byte[8 * 1024];
        int readed;
        do {
            // The requested length is min(8192, maxSpeed), so maxSpeed must be positive for reads
            // to make progress.
            readed = bufferedInput.read(buffer, 0, Math.min(8192, speedLimiter.maxSpeed));
            if (readed >= 0) {
                MutablePair readSample = SpeedTracker.obtainSample(readed);
                float readSpeed;
                synchronized (speedLimiter.readSamples) {
                    speedLimiter.readSamples.add(readSample);
                    // keep only the samples of the last second
                    Iterator<MutablePair<Long, Integer>> iterator = speedLimiter.readSamples.iterator();
                    while (iterator.hasNext()) {
                        MutablePair oldest = iterator.next();
                        // Samples are appended in time order, so pruning stops at the first one
                        // that is less than 1000 ms older than the newest.
                        if (!((Long) readSample.key - (Long) oldest.key > 1000.0F)) {
                            break;
                        }
                        iterator.remove();
                        SpeedTracker.recycleSample(oldest);
                    }
                    readSpeed = speedLimiter.calculateSpeed(speedLimiter.readSamples) * 1000.0F;
                }
                float maxSpeed = speedLimiter.maxSpeed;
                if (readSpeed > maxSpeed) {
                    // throttle down to the speed limit
                    try {
                        // Sleeps for the share of a second by which the window rate exceeds the
                        // limit. At 200000 against a limit of 100000 that is (100000 × 1000) /
                        // 200000, or 500 ms.
                        Thread.sleep(Math.round((readSpeed - maxSpeed) * 1000.0F / readSpeed));
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            if (readed < 0) {
                break;
            }
            outputFile.write(buffer, 0, readed);
            cacheState.lastModified = System.currentTimeMillis();
            // Progress is computed as a whole percentage before and after adding the chunk, so
            // listeners are notified only when that percentage changes. With size 10000, a step
            // from 4950 to 5030 goes from 49 to 50 and sends 0.5.
            int progress = (int) (cacheState.length * 1.0f / cacheState.size * 100);
            donwloadedSize += readed;
            cacheState.length = donwloadedSize;
            int currProgress = (int) (cacheState.length * 1.0f / cacheState.size * 100);
            cacheState.state = 4;
            // The same one-second window as above, but on bandwidthSamples, which bandwidthUpdater
            // also feeds; its result becomes cacheState.bandwidth.
            MutablePair transferSample = SpeedTracker.obtainSample(readed);
            float bandwidth;
            synchronized (speedLimiter.bandwidthSamples) {
                speedLimiter.bandwidthSamples.add(transferSample);
                Iterator<MutablePair<Long, Integer>> iterator = speedLimiter.bandwidthSamples.iterator();
                while (iterator.hasNext()) {
                    MutablePair oldest = iterator.next();
                    if (!((Long) transferSample.key - (Long) oldest.key > 1000.0F)) {
                        break;
                    }
                    iterator.remove();
                    SpeedTracker.recycleSample(oldest);
                }
                bandwidth = speedLimiter.calculateSpeed(speedLimiter.bandwidthSamples);
            }
            cacheState.bandwidth = bandwidth;
            if (currProgress != progress) {
                notifyState(2, currProgress / 100f);
            }

            if (stopped) {
                notifyState(4, null);
            }

        } while (!stopped);

        // completed is set only if exactly size bytes are on disk, while the state becomes 256 in
        // either case.
        if (cacheState.length == cacheState.size) {
            cacheState.completed = true;
        }
        cacheState.state = 256;
    }

    /**
     * Runs on the handler thread once a second. It adds a zero-byte sample so the reported
     * bandwidth falls toward zero when no data arrives, then hands cacheState to every listener's
     * onCacheStop. It reschedules itself each time until notifyState event 3 or cancel removes it.
     * The null checks let it prune the window even if a null entry is present.
     */
    public final Runnable bandwidthUpdater = new Runnable() {
        @Override
        public void run() {
            CacheState state = cacheState;
            MutablePair sample = SpeedTracker.obtainSample(0);
            float bandwidth;
            synchronized (speedLimiter.bandwidthSamples) {
                speedLimiter.bandwidthSamples.add(sample);
                Iterator<MutablePair<Long, Integer>> iterator = speedLimiter.bandwidthSamples.iterator();
                while (iterator.hasNext()) {
                    MutablePair oldest = iterator.next();
                    if (oldest != null && !((Long) sample.key - (Long) oldest.key > 1000.0F)) {
                        break;
                    }
                    iterator.remove();
                    if (oldest != null) {
                        SpeedTracker.recycleSample(oldest);
                    }
                }
                bandwidth = speedLimiter.calculateSpeed(speedLimiter.bandwidthSamples);
            }
            state.bandwidth = bandwidth;
            for (CacheStateListener listener : listeners) {
                listener.onCacheStop(cacheState);
            }
            handlerDispatcher.schedule(this, 1000);
        }
    };

    /**
     * Event 1 is the start, event 2 a progress step, event 3 the end, and event 4 only sets state
     * 32 and posts nothing. Events 1 and 2 each restart the bandwidthUpdater timer, so it fires
     * only after a full second without progress.
     */
    public final void notifyState(int event, Object value) {
        switch (event) {
            case 1:
                if (value instanceof Float) {
                    cacheState.progress = (Float) value;
                }
                logger.d("onStart.");
                handlerDispatcher.post(new StateNotifier(this, 0));
                handlerDispatcher.cancel(bandwidthUpdater);
                handlerDispatcher.schedule(bandwidthUpdater, 1000);
                break;
            case 2:
                if (value instanceof Float) {
                    cacheState.progress = Float.parseFloat(decimalFormat.format((Float) value));
                }
                logger.d("onTransfer-->" + cacheState.getProgress() * 100 + "%, speed: " + decimalFormat.format(FileKits.bytesToKb(cacheState.getBandwidth())) + "");

                StateNotifier notifier = new StateNotifier(this, 1);
                // A progress notifier is posted only when handlerDispatcher.tasks is empty;
                // otherwise this step's StateNotifier is dropped, although cacheState still holds
                // the new progress.
                if (handlerDispatcher.tasks.size() < 1) {
                    handlerDispatcher.post(notifier);
                }
                handlerDispatcher.cancel(bandwidthUpdater);
                handlerDispatcher.schedule(bandwidthUpdater, 1000);
                break;
            case 3:
                logger.d("onEnd.");
                handlerDispatcher.cancel(bandwidthUpdater);
                handlerDispatcher.post(new StateNotifier(this, 2));
                if (64 == cacheState.getState()) {
                    logger.e(cacheState.toString());
                }
                break;
            case 4:
                cacheState.state = 32;
                break;
        }
    }

    /**
     * Closes the request, the file and the input stream, logging any close error. It then stores
     * cacheState, removes the task from its manager by URL, and only afterwards posts the end
     * event.
     */
    public final void finish() {
        try {
            if (null != httpRequest) {
                httpRequest.close();
            }
            if (null != outputFile) {
                outputFile.close();
            }
            if (null != bufferedInput) {
                bufferedInput.close();
            }
        } catch (Exception e) {
            logger.e(e.getLocalizedMessage());
        }
        CacheState.store(cacheState);
        callback.removeTask(cacheState.url);
        notifyState(3, null);
    }

    /**
     * Refuses to start a task that is stopped, that is in error state 64 from construction or
     * storage, or whose cacheState reports it complete. Otherwise it sets state 2 and posts the
     * start event carrying the cached percentage.
     */
    public final boolean prepare() {
        if (stopped) {
            logger.e("");
            notifyState(4, null);
            return false;
        }
        if (64 == cacheState.state) {
            logger.e("" + cacheState.getUrl() + "" + cacheState.state);
            return false;
        }
        if (cacheState.isComplete()) {
            logger.e("资源已经缓存");
            return false;
        }
        cacheState.state = 2;
        notifyState(1, cacheState.getCachePercent());
        return true;
    }
}
