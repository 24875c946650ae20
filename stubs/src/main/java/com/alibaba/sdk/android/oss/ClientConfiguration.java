/* Stand-in of the Aliyun OSS Android SDK (not served by Maven Central): only what the upload chain calls. */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
    int connectionTimeout = 15_000;
    int socketTimeout = 15_000;
    int maxErrorRetry = 2;

    public void setConnectionTimeout(int ms) { connectionTimeout = ms; }

    public void setSocketTimeout(int ms) { socketTimeout = ms; }

    public void setMaxErrorRetry(int n) { maxErrorRetry = n; }
}
