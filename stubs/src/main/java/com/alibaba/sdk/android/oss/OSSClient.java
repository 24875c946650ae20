/* Stand-in of the Aliyun OSS Android SDK (not served by Maven Central): only what the upload chain calls. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends files to the storage server at endpoint/bucket/key (path style) over HTTP, with the STS
 * security token in the x-oss-security-token header. A multipart upload PUTs each part as
 * ?partNumber=N&uploadId=ID and completes with POST ?uploadId=ID. Callbacks run on a worker thread.
 */
public class OSSClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint.replaceAll("/+$", "");
        this.credentials = credentials;
        this.conf = conf;
    }

    public OSSAsyncTask asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return run(request, callback, new PutObjectResult(), -1);
    }

    public OSSAsyncTask asyncMultipartUpload(MultipartUploadRequest request,
                                             OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> callback) {
        return run(request, callback, new CompleteMultipartUploadResult(), request.getPartSize());
    }

    private <R extends OSSRequest, S extends OSSResult> OSSAsyncTask run(R request, OSSCompletedCallback<R, S> callback, S result, long partSize) {
        OSSAsyncTask task = new OSSAsyncTask();
        EXECUTOR.execute(() -> {
            try {
                File file = new File(request.getUploadFilePath());
                long total = file.length();
                String url = endpoint + "/" + request.getBucketName() + "/" + request.getObjectKey();
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    if (partSize <= 0) {
                        send("PUT", url, in, 0, total, total, request, task);
                    } else {
                        // The upload id is made here on the client, unlike the OSS SDK, which
                        // first asks the server to initiate the multipart upload and takes the id
                        // from its answer.
                        String uploadId = UUID.randomUUID().toString();
                        ((MultipartUploadRequest) request).setUploadId(uploadId);
                        int part = 1;
                        for (long start = 0; start < total || part == 1; start += partSize, part++) {
                            send("PUT", url + "?partNumber=" + part + "&uploadId=" + uploadId, in, start,
                                    Math.min(partSize, total - start), total, request, task);
                        }
                        send("POST", url + "?uploadId=" + uploadId, in, 0, 0, total, request, task);
                    }
                }
                result.statusCode = 200;
                task.completed = true;
                callback.onSuccess(request, result);
            } catch (ServiceException e) {
                callback.onFailure(request, null, e);
            } catch (ClientException e) {
                callback.onFailure(request, e, null);
            } catch (IOException e) {
                callback.onFailure(request, new ClientException(String.valueOf(e), e, false), null);
            }
        });
        return task;
    }

    /** Sends length bytes of the file from start; progress counts bytes of the whole file. */
    private void send(String method, String url, RandomAccessFile in, long start, long length, long total,
                      OSSRequest request, OSSAsyncTask task) throws IOException, ClientException, ServiceException {
        // Each request is made once: this stub never reads maxErrorRetry, while the OSS SDK
        // retries failed requests up to that count.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(conf.connectionTimeout);
        c.setReadTimeout(conf.socketTimeout);
        c.setRequestProperty("x-oss-security-token", credentials.securityToken);
        // Only the access key id goes in this header, with no signature, unlike the OSS SDK, which
        // signs each request with the key secret.
        c.setRequestProperty("Authorization", "OSS " + credentials.accessKeyId);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        c.setDoOutput(true);
        c.setFixedLengthStreamingMode(length);
        byte[] buf = new byte[16 * 1024];
        in.seek(start);
        try (OutputStream out = c.getOutputStream()) {
            long sent = 0;
            while (sent < length) {
                if (task.canceled) throw new ClientException("task cancelled", null, true);
                int n = in.read(buf, 0, (int) Math.min(buf.length, length - sent));
                if (n < 0) break;
                out.write(buf, 0, n);
                sent += n;
                request.reportProgress(start + sent, total);
            }
        }
        int status = c.getResponseCode();
        if (status / 100 != 2) {
            InputStream err = c.getErrorStream();
            throw new ServiceException(status, err == null ? "" : readAll(err));
        }
        readAll(c.getInputStream());
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = s.read(buf)) > 0) bos.write(buf, 0, n);
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
