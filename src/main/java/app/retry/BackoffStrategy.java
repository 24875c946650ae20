package app.retry;

/**
 * A strategy that determines the delay between successive attempts.
 */
public interface BackoffStrategy {
    /**
     * Returns the duration of the delay, in milliseconds, to wait before making an attempt
     * again.
     *
     * @param retryIndex index of the attempt
     */
    long getDelayMillis(int retryIndex);
}
