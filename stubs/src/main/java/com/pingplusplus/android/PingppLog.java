package com.pingplusplus.android;

/** Stand-in of the Ping++ SDK's log switch (a billing service that can't be had). */
public final class PingppLog {
    public static boolean DEBUG;

    private PingppLog() {
    }
}
