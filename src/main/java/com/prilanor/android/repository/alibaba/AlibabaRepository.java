/*
 * Uploads the configured local file to an Alibaba Cloud OSS bucket under the configured key,
 * signing with temporary STS credentials from the RepositoryConfig. upload() starts an
 * asynchronous multipart upload in 512 KiB parts and returns the local path at once; the result
 * arrives later through SDK callbacks. Those callbacks turn byte counts into a 0–1 fraction and
 * hand progress, success, cancel and error to the listener through post, skipping any report once
 * listener.cancelled is set. The running SDK task is kept in task so that cancel() can stop it.
 */
package com.prilanor.android.repository.alibaba;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.repository.common.RepositoryConfig;
import com.prilanor.android.repository.common.RepositorySource;


import app.upload.UploadListener;
import app.upload.UploadTask;

@DoNotStrip
public class AlibabaRepository extends UploadTask {
    /**
     * This holds the most recent asynchronous request, which is the one cancel() acts on.
     */
    private OSSAsyncTask task;
    /**
     * 1024 × 512 = 524,288 bytes per part, so a 2 MiB file goes up in four parts.
     */
    private static final long PART_SIZE = 1024 * 512L;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, a 24-hour limit for both the socket and the connection.
     */
    private static final int SOCKET_TIMEOUT = 24 * 60 * 60 * 1000;
    private static final int CONNECTION_TIMEOUT = 24 * 60 * 60 * 1000;
    private static final int MAX_ERROR_RETRY = 3;

    private OSSClient ossClient;

    public AlibabaRepository(@NonNull Context context, @NonNull RepositoryConfig config, @Nullable Handler supportHandler, UploadListener listener) {
        super(context, config, supportHandler,listener);
        source = RepositorySource.Alibaba;

        // The STS provider is built from three config values, the app id, the access secret and
        // the token.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                config.getAppId(), config.getAccessSecret(), config.getToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(CONNECTION_TIMEOUT);
        conf.setSocketTimeout(SOCKET_TIMEOUT);
        conf.setMaxErrorRetry(MAX_ERROR_RETRY);
        // The client is created once per repository, and both upload paths share it.
        ossClient = new OSSClient(context,config.getEndPoint(), credentialProvider, conf);

    }

    @Override
    public void cancel() {
        super.cancel();
        // The SDK task is only cancelled when it exists and is still running, so calling cancel
        // before upload() or after completion does nothing more than super.cancel().
        if (null != task && !task.isCanceled() && !task.isCompleted()) {
            task.cancel(); // 取消任务
        }
    }

    /**
     * 分片上传进度回调
     */
    private void reportMultipartProgress(long currentSize, long totalSize) {
        // The division is done in float: 262,144 of 1,048,576 bytes gives 0.25. A total of 0 gives
        // NaN or Infinity instead of throwing.
        listener.onProgress(currentSize *1.0f / totalSize);
    }

    private void notifyMultipartUploadCallback(Object o, long currentSize, long totalSize) {
        // The cancel flag is checked before posting, so no progress is queued after the listener
        // has been cancelled.
        if(listener.cancelled) return;
        post(() -> reportMultipartProgress(currentSize, totalSize));
    }


    private String multipartUpload() {
        // The source is a local file path, and the target is the bucket and key from config.
        MultipartUploadRequest request = new MultipartUploadRequest(config.getBucket(), config.getKey(), entity.filePath);
        request.setPartSize(PART_SIZE);
        request.setProgressCallback((req, current, total) -> notifyMultipartUploadCallback(req, current, total));
        task = ossClient.asyncMultipartUpload(request, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                MultipartUploadRequest request1 = (MultipartUploadRequest) request;
                CompleteMultipartUploadResult result1 = (CompleteMultipartUploadResult) result;
                logcat.d(request1.getObjectKey());
                // Success reports the URL and key from config, not values read from the SDK
                // result.
                if (!listener.cancelled)
                    post(() -> listener.onSuccess(config.getUrl(), config.getKey()));
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                MultipartUploadRequest request1 = (MultipartUploadRequest) request;
                if (listener.cancelled) return;
                if (clientException != null) {
                    logcat.d("onFailure: 分片大小："+request1.getPartSize()+" | uploadId："+request1.getUploadId()+" |  clientException异常信息；"+ clientException.toString());
                    logcat.d("onFailure: " + clientException.toString());
                    // A cancellation that the SDK reports as an exception is routed to
                    // listener.cancel, not to onError.
                    if (clientException.isCanceledException()) {
                        post(listener::cancel);
                    }else post(() -> listener.onError(clientException.getMessage()));

                } else if (serviceException != null) {
                    logcat.d("onFailure: 分片大小："+request1.getPartSize()+" | uploadId："+request1.getUploadId()+" |  serviceException异常信息；"+ serviceException.toString());
                    logcat.d("onFailure: " + serviceException.toString());
                    // Service errors pass the raw server message on to the listener.
                    post(() -> listener.onError(serviceException.getRawMessage()));
                }else post(() -> listener.onError("unknown"));
            }
        });
        // The method returns as soon as the request is queued, so the caller gets the local path
        // before any upload result.
        return entity.filePath;
    }

    private void reportCompleteProgress(long currentSize, long totalSize) {
        listener.onProgress(currentSize *1.0f / totalSize);
    }

    private void notifyCompleteUploadCallback(PutObjectRequest request, long currentSize, long totalSize) {
        if(listener.cancelled) return;
        post(() -> reportCompleteProgress(currentSize, totalSize));
    }

    private String completeUpload() {
        // This is a single-request upload of the whole file, with no part size.
        PutObjectRequest request = new PutObjectRequest(config.getBucket(), config.getKey(), entity.filePath);
        request.setProgressCallback((req, current, total) -> notifyCompleteUploadCallback(req, current, total));
        task = ossClient.asyncPutObject(request, new OSSCompletedCallback(){
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                PutObjectRequest request1 = (PutObjectRequest) request;
                PutObjectResult result1 = (PutObjectResult) result;
                logcat.d(request1.getObjectKey());
                if (!listener.cancelled)
                    post(() -> listener.onSuccess(config.getUrl(), config.getKey()));
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                PutObjectRequest request1 = (PutObjectRequest) request;
                if (listener.cancelled) return;
                if (clientException != null) {
                    logcat.d("onFailure: " + clientException.toString());
                    if (clientException.isCanceledException()) {
                        // As in the multipart path, a cancelled request maps to listener.cancel.
                        post(listener::cancel);
                    }else post(() -> listener.onError(clientException.getMessage()));

                } else if (serviceException != null) {
                    logcat.d("onFailure: " + serviceException.toString());
                    post(() -> listener.onError(serviceException.getRawMessage()));
                }else post(() -> listener.onError("unknown"));
            }
        });
        return entity.filePath;
    }

    @Override
    public String upload() {
        // Every upload goes through the multipart path.
        return multipartUpload();
    }
}
