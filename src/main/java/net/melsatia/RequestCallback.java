/*
 * Callback receiving a Request together with the tag given by the caller.
 */
package net.melsatia;

public interface RequestCallback extends Callback {
    void onRequest(Request response, Object tag);
}
