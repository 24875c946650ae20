/* Stand-in of the Aliyun OSS Android SDK (not served by Maven Central): only what the upload chain calls. */
package com.alibaba.sdk.android.oss.internal;

/** One running request: cancel() stops it at its next chunk. */
public class OSSAsyncTask {
    public volatile boolean canceled;
    public volatile boolean completed;

    public void cancel() { canceled = true; }

    public boolean isCanceled() { return canceled; }

    public boolean isCompleted() { return completed; }
}
