/*
 * Combines Subscriber and Publisher, so one object receives items of type T and emits items of
 * type R.
 */
package reactive.streams;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
