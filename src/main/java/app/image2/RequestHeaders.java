/*
 * Holds a user-agent string built once at class load, and a mutable header map per instance.
 */
package app.image2;

import app.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    public static final String userAgent;

    static {
        // The device user agent is followed by fixed library tokens and a trailing space.
        userAgent = DeviceUtils.getUserAgent() + " glide/4.11.0.1 okhttp/3.12.1 ";
    }

    public final Map<String, String> headers = new HashMap<>();
}
