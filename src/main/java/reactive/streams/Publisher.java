/*
 * Lets a Subscriber of T, or of any supertype of T, attach to this source.
 */
package reactive.streams;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> s);
}
