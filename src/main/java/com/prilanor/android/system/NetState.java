package com.prilanor.android.system;

/**
 * The device's network as {@code app.util.NetworkUtils} reads it: no active network, one that
 * is not available, the mobile (ISP) network or Wi-Fi.
 */
public enum NetState {
    NONE, UNAVAILABLE, ISP, WIFI
}
