/*
 * Immutable pair of poll limits: the most rounds and the milliseconds between round starts, both
 * annotated as non-negative.
 */
package app.http2;

import androidx.annotation.IntRange;

/**
 * 轮询配置
 *
 */
public class HttpRequestConfig {
    public final int maxPollTimes;
    public final int pollIntervalMs;

    public HttpRequestConfig(@IntRange(from = 0) int maxPollTimes, @IntRange(from = 0) int pollIntervalMs) {
        this.maxPollTimes = maxPollTimes;
        this.pollIntervalMs = pollIntervalMs;
    }
}
