package dispatch;

/**
 * Marker interface with no methods.
 */
public interface ResultCallback {
}
