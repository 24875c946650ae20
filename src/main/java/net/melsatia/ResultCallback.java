/*
 * Callback receiving a Response and the tag supplied by the caller.
 */
package net.melsatia;

public interface ResultCallback extends Callback {
    void onResult(Response response, Object tag);
}
