/* Stand-in of the Aliyun OSS Android SDK (not served by Maven Central): only what the upload chain calls. */
package com.alibaba.sdk.android.oss;

/** The storage server refused the request: its HTTP status and body. */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String rawMessage;

    public ServiceException(int statusCode, String rawMessage) {
        super("[StatusCode]: " + statusCode + ", [RawMessage]: " + rawMessage);
        this.statusCode = statusCode;
        this.rawMessage = rawMessage;
    }

    public int getStatusCode() { return statusCode; }

    public String getRawMessage() { return rawMessage; }
}
