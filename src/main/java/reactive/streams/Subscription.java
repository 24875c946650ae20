/*
 * Controls a subscription: request takes a count n, and cancel ends the subscription.
 */
package reactive.streams;

public interface Subscription {
    void request(long n);
    void cancel();
}
