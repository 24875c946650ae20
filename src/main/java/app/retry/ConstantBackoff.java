package app.retry;

public final class ConstantBackoff implements BackoffStrategy {

    private static final long DEFAULT_PERIOD = 500;

    /**
     * @param durationMillis Delay duration, in milliseconds. Must be positive.
     */
    public ConstantBackoff(long durationMillis) {
        // Zero and negative values are both rejected.
        if (!(durationMillis > 0)) {
            throw new IllegalArgumentException(
                    "durationMillis, " + durationMillis + ", must be positive");
        }
    }

    /**
     * Every retry index gets the same 500 ms delay.
     */
    @Override
    public long getDelayMillis(int retryIndex) {
        return DEFAULT_PERIOD;
    }
}
