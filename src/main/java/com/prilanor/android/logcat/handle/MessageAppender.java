/*
 * Appends the message and then logInfo's suffix to the given builder in place, and returns all of
 * its text.
 */
package com.prilanor.android.logcat.handle;

import platform.info.LogInfo;

public final class MessageAppender {
    public static String append(StringBuilder string, String message, LogInfo logInfo) {
        string.append(message);
        string.append(logInfo.getSuffix());
        return string.toString();
    }
}
