/*
 * Consumer side of a stream: it receives a Subscription, then each item, then an error or
 * completion, through four callbacks.
 */
package reactive.streams;

public interface Subscriber<T> {
    void onSubscribe(Subscription s);
    void onNext(T t);
    void onError(Throwable t);
    void onComplete();
}
