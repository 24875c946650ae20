package app.retry;

public final class ConstantBackoff implements BackoffStrategy {

    private static final long DEFAULT_PERIOD = 500;

    private final long durationMillis;

    /**
     * @param durationMillis Delay duration, in milliseconds. Must be positive.
     */
    public ConstantBackoff(long durationMillis) {
        // Zero and negative values are both rejected.
        if (!(durationMillis > 0)) {
            throw new IllegalArgumentException(
                    "durationMillis, " + durationMillis + ", must be positive");
        }
        this.durationMillis = durationMillis;
    }

    /**
     * Every retry index gets the same configured delay.
     */
    @Override
    public long getDelayMillis(int retryIndex) {
        return durationMillis;
    }
}
