/*
 * Marker interface with no methods; EMPTY is one shared instance of it.
 */
package app.util2;

public interface Sentinel {

    Sentinel EMPTY = new Sentinel() {
    };
}
