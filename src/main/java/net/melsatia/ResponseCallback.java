/*
 * Callback receiving a response object from the network channel, plus a tag.
 */
package net.melsatia;

public interface ResponseCallback extends Callback {
    void onResponse(anetwork.channel.aidl.f_2 response, Object tag);
}
