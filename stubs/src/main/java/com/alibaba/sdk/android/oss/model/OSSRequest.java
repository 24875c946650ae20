/* Stand-in of the Aliyun OSS Android SDK (not served by Maven Central): only what the upload chain calls. */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/** A put of a local file to bucketName/objectKey. */
public class OSSRequest {
    final String bucketName;
    final String objectKey;
    final String uploadFilePath;
    OSSProgressCallback progressCallback;

    OSSRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() { return bucketName; }

    public String getObjectKey() { return objectKey; }

    public String getUploadFilePath() { return uploadFilePath; }

    @SuppressWarnings("unchecked")
    public void reportProgress(long current, long total) {
        if (progressCallback != null) progressCallback.onProgress(this, current, total);
    }
}
