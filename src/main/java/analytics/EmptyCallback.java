/*
 * Marker interface with no methods; EMPTY is one shared anonymous instance for callers that need a
 * non-null value.
 */
package analytics;

public interface EmptyCallback {

    EmptyCallback EMPTY = new EmptyCallback() {
    };
}
