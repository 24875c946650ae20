package app.retry;

public final class ExponentialBackoff implements BackoffStrategy {

    private static final long EXP_BACKOFF_MAX_DURATION_MS = 10_000L;

    private final long initialDurationMillis;
    private final long maxDurationMillis;

    /**
     * @param initialDurationMillis Initial delay duration, in milliseconds. Must be positive.
     * @param maxDurationMillis     Maximum delay duration, in milliseconds. Must be positive.
     */
    public ExponentialBackoff(long initialDurationMillis, long maxDurationMillis) {
        // Zero and negative values are both rejected.
        if (!(initialDurationMillis > 0)) {
            throw new IllegalArgumentException(
                    "initialDurationMillis, " + initialDurationMillis + ", must be positive");
        }
        if (!(maxDurationMillis > 0)) {
            throw new IllegalArgumentException(
                    "maxDurationMillis, " + maxDurationMillis + ", must be positive");
        }
        this.initialDurationMillis = initialDurationMillis;
        this.maxDurationMillis = maxDurationMillis;
    }

    /**
     * The delay doubles from the initial duration and is capped at the maximum duration. With 1000
     * and 10000 ms, index 0 gives 1000 ms, 3 gives 8000 ms, and 4 or more gives 10000 ms.
     */
    @Override
    public long getDelayMillis(int retryIndex) {
        return (long) Math.min(
                maxDurationMillis, initialDurationMillis * Math.pow(2, retryIndex));
    }
}
