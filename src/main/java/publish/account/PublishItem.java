/*
 * Holds an integer code, a value of type T and a mutable enabled flag. In the constructor, bit 4
 * of n forces enabled to false, whatever was passed.
 */
package publish.account;

public final class PublishItem<T> {
    public final int code;
    public final T value;
    public boolean enabled;

    public PublishItem(int code, Object value, boolean enabled, int n) {
        enabled = (n & 4) != 0 ? false : enabled;
        this.code = code;
        this.value = (T) value;
        this.enabled = enabled;
    }
}
