/* Stand-in of the Aliyun OSS Android SDK (not served by Maven Central): only what the upload chain calls. */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/** Sent in parts of partSize bytes, joined by the server when the upload completes. */
public class MultipartUploadRequest extends OSSRequest {
    long partSize = 256 * 1024;
    String uploadId;

    public MultipartUploadRequest(String bucketName, String objectKey, String uploadFilePath) {
        super(bucketName, objectKey, uploadFilePath);
    }

    public void setPartSize(long partSize) { this.partSize = partSize; }

    public long getPartSize() { return partSize; }

    public String getUploadId() { return uploadId; }

    public void setUploadId(String uploadId) { this.uploadId = uploadId; }

    public void setProgressCallback(OSSProgressCallback<MultipartUploadRequest> callback) { progressCallback = callback; }
}
