/*
 * Repeats one HTTP request on a worker thread until the listener stops it, a round fails or is
 * cancelled, or the round limit is reached. create supplies a default config when none is given.
 * PollingRunnable drives each round through HttpDispatcher.executeSync with closing enabled,
 * passing the PollListener as that round's HttpCallback too. It then sleeps out the rest of the
 * interval, builds the next request from the last one and may take new limits from getConfig.
 * onPollFinish is called when the loop ends, whatever the reason.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.CancelableRunnable;
import com.prilanor.android.httpcore.internal.HttpRequest;
import com.prilanor.android.httpcore.internal.HttpResponse;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

/**
 * http轮询
 *
 */
public class HttpPoller {
    public static final Logcat logger = new Logcat(HttpPoller.class.getSimpleName(), null);

    public static HttpPoller create(@Nullable HttpRequestConfig pollingConfig) {
        if (pollingConfig == null) {
            // Default limits: up to Integer.MAX_VALUE rounds, 2000 ms apart.
            return create(new HttpRequestConfig(Integer.MAX_VALUE, 2000));
        } else {
            /* 手动设置轮询 */
            return new HttpPoller(pollingConfig);
        }
    }

    public final HttpRequestConfig config;

    public HttpPoller(HttpRequestConfig config) {
        this.config = config;
    }

    public interface PollListener extends HttpCallback {
        /**
         * 轮询
         *
         * @param response 服务器响应
         * @return 是否终止轮询
         */
        @WorkerThread
        boolean onPolling(@NonNull HttpResponse response);

        /**
         * 拿到下一个Polling请求，这个回调运行在工作线程
         *
         * @param pollTimes 轮询次数
         * @param request   服务器请求
         * @return 是否终止接下来的请求
         */
        @WorkerThread
        boolean onNextPoll(int pollTimes, @NonNull HttpRequest request);

        /**
         * 轮询次数已达上限
         *
         * @param pollTimes 已轮询次数，
         */
        @WorkerThread
        void onPollTimesUp(int pollTimes);

        /**
         * 轮询结束，这里的response一般是轮询失败时返回的
         * 这个回调运行在工作线程
         *
         * @param response 服务器响应
         */
        @WorkerThread
        void onPollFinish(@Nullable HttpResponse response);

        /**
         * 返回新的config进行后续的请求
         *
         * @return config
         */
        @Nullable
        HttpRequestConfig getConfig();
    }

    /**
     * The fields are mutable because getConfig can replace the limits and each round replaces
     * request.
     */
    public static class PollingRunnable implements CancelableRunnable {

        public int maxTimes;

        public int intervalMs;

        public HttpRequest request;

        public PollListener listener;

        public PollingRunnable(int maxTimes, int intervalMs, HttpRequest request, PollListener listener) {
            this.maxTimes = maxTimes;
            this.intervalMs = intervalMs;
            this.request = request;
            this.listener = listener;
        }

        /**
         * Cancels whichever request the loop holds now; the loop notices it after the round's
         * execution or after the sleep.
         */
        @Override
        public void cancel() {
            request.cancel();
        }

        @Override
        public void run() {
            // Taken before the first onNextPoll, so the first round's measured time includes that
            // callback.
            long timestamp = System.currentTimeMillis();
            HttpResponse response = null;
            // onNextPoll gets the count before the increment (0 first); inside the body pollTimes
            // is the number of rounds run, so with maxTimes 3 the third round calls
            // onPollTimesUp(3).
            int pollTimes = 0;
            //noinspection AssignmentUsedAsCondition
            while (!listener.onNextPoll(pollTimes++, request) && (response = HttpDispatcher.executeSync(request, true, listener)) != null && !response.cancelled && response.exception == null && !request.canceled) {
                logger.log(LoggerLevel.DEBUG, "onPolling--->" + pollTimes);
                if (listener.onPolling(response)) {
                    break;
                }
                if (pollTimes >= maxTimes) {
                    logger.log(LoggerLevel.ERROR, "onPollTimesUp--->" + pollTimes);
                    listener.onPollTimesUp(pollTimes);
                    break;
                }
                // Only the rest of the interval is slept. For example, with intervalMs 2000 and a
                // round that took 500 ms, the sleep is 1500 ms. A round that took at least
                // the interval does not sleep.
                long timeCost = System.currentTimeMillis() - timestamp;
                if (timeCost < intervalMs) {
                    try {
                        Thread.sleep(Math.max(0, intervalMs - timeCost));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (request.canceled) {
                    break;
                }
                timestamp = System.currentTimeMillis();
                // Each round runs on a new HttpRequest built from the previous one.
                request = new HttpRequest(request);
                // A non-null config from the listener replaces maxTimes and intervalMs for the
                // remaining rounds.
                HttpRequestConfig config = listener.getConfig();
                if (config != null) {
                    maxTimes = config.maxPollTimes;
                    intervalMs = config.pollIntervalMs;
                }
            }
            logger.log(LoggerLevel.ERROR, "onPollFinished.");
            // response is null if no request ran, else the last round's result, including a failed
            // or cancelled one.
            listener.onPollFinish(response);
        }
    }
}
