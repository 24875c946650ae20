/*
 * Retry limit and counter; the limit defaults to three and the count starts at zero.
 */
package app.image2;

public class RetryConfig {

    public int maxRetries;

    public int retryCount;

    public RetryConfig() {
        super();
        maxRetries = 3;
    }
}
