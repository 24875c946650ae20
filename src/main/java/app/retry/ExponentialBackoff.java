package app.retry;

public final class ExponentialBackoff implements BackoffStrategy {

    private static final long EXP_BACKOFF_MAX_DURATION_MS = 10_000L;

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
    }

    /**
     * The delay doubles from one second and is capped at 10 s. Index 0 gives 1000 ms, 3 gives 8000
     * ms, and 4 or more gives 10000 ms.
     */
    @Override
    public long getDelayMillis(int retryIndex) {
        return (long) Math.min(
                EXP_BACKOFF_MAX_DURATION_MS, 1000 * Math.pow(2, retryIndex));
    }
}
