/*
 * Starts cancellable uploads: upload builds an UploadTask, may load the stored upload record
 * first, and then asks the server for storage credentials. For the Alibaba source it posts an STS
 * request, and for any other source it GETs a token; either answer becomes a RepositoryConfig in
 * the callback built by fetchToken. That callback loads a storage repository class by name,
 * falling back to the Alibaba class, builds it by reflection, starts it and registers it in
 * UploadRegistry.tasks. The task keeps the running repository in cancelable, so cancel stops both
 * the repository and any pending HTTP request.
 */
package com.prilanor.android.common.upload;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.upload.ForwardingUploadListener;
import app.upload.UploadEntity;
import app.upload.UploadRegistry;

import com.prilanor.android.common.upload.data.UploadRecordRepository;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.repository.common.RepositoryConfig;
import com.prilanor.android.repository.common.RepositorySource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**构造上传任务载体，任务可取消
 * **/
public final class UploadManager {
    public final Application application;
    public static UploadManager instance;

    public UploadManager(@NonNull Context context) {
        // Storing the application context keeps this long-lived object from holding a
        // shorter-lived context; the cast relies on getApplicationContext returning an
        // Application.
        this.application = (Application) context.getApplicationContext();
    }

    /**
     * Synchronized on the class, so concurrent first calls create one instance; later calls ignore
     * their context argument.
     */
    public synchronized static UploadManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new UploadManager(context);
        }
        return instance;
    }

    /** 发起上传
     * @param handler 用于更新UI线程执行
     * @param listener 回调监听器，不可重复使用
     * */
    public synchronized Cancelable upload(@Nullable Handler handler, UploadEntity entity, UploadListener listener) {
        // A listener that was already cancelled, completed or failed is refused: its onError is
        // posted to the handler when one is given, otherwise called directly, and the caller gets
        // a no-op Cancelable.
        if (listener.cancelled || listener.completed || listener.failed) {
            if (handler != null) {
                handler.post(() -> listener.onError("不能重复使用监听器"));
            } else {
                listener.onError("不能重复使用监听器");
            }
            return NoOpCancelable.INSTANCE;
        }
        // The source is fixed to Alibaba here, so tasks started through upload always take the STS
        // branch of fetchToken.
        UploadTask task = new UploadTask(application, handler, RepositorySource.Alibaba, entity, listener);
        // With a record config, the stored record is loaded first and the token fetch runs in its
        // callback; the lookup result is ignored and only delays fetchToken.
        if (task.request.recordConfig != null) {
            if (task.recordRepository == null) {
                task.recordRepository = new UploadRecordRepository(task.request, task.client);
            }
            task.recordRepository.getUploadRecord(result -> task.fetchToken());
        } else {
            task.fetchToken();
        }
        // The task is returned before the token arrives; cancelling it that early only cancels the
        // HTTP client, because cancelable is still null.
        return task;
    }

    /**
     * One upload attempt: it owns its HTTP client and, once credentials arrive, holds the started
     * storage repository in cancelable.
     */
    public static class UploadTask implements Cancelable {

        // 发起上传所用Context
        public final Context context;
        /**
         * Passed on to the HTTP client and the repository; it is null when upload was called
         * without a handler.
         */
        public final Handler handler;
        // 设置数据仓库渠道：支持阿里云、七牛云、AWS、腾讯云，默认阿里云
        public final RepositorySource source;
        // 传入上传请求Request对象
        public final UploadEntity request;
        // 上传全生命周期监听器 不能重复使用
        public final UploadListener listener;
        // 当前上传任务，用于取消
        public Cancelable cancelable;
        /**
         * Created for each task, so cancel only aborts this task's own requests.
         */
        public final UploadHttpClient client;


        /**
         * Set by upload only when the request has a record config; when non-null, a successful
         * upload stores its record through UploadRecordListener.
         */
        public UploadRecordRepository recordRepository;

        public UploadTask(Context context, Handler handler, RepositorySource source, UploadEntity request, UploadListener listener) {
            // The application context is kept for loading classes and building the repository,
            // while the HTTP client below gets the context as passed in.
            this.context = context.getApplicationContext();
            this.handler = handler;
            this.source = source;
            this.request = request;
            this.listener = listener;
            this.client = new UploadHttpClient(context, handler);
        }

        /**
         * 获取上传服务器token
         */
        public final void fetchToken() {
            // Both request paths end here: StsCallback and TokenCallback turn their answers into a
            // RepositoryConfig and forward it to this callback.
            HttpClientBase.PojoCallback<RepositoryConfig> cb = new HttpClientBase.PojoCallback<RepositoryConfig>() {

                @Override
                public void onSuccess(@NonNull RepositoryConfig config) {

                    // 如果取消上传监听器
                    if (listener.cancelled) {
                        // A cancelled listener gets no further callbacks, and cancelable keeps its
                        // earlier value.
                        return;
                    }

                    // 如果获取token失败
                    if (TextUtils.isEmpty(config.getToken())) {
                        new Logcat(app.upload.UploadListener.class.getSimpleName(), null).print(LoggerLevel.ERROR, "onError(get token failed)");
                        listener.onError("get token failed");
                        return;
                    }

                    // Registered before the repository starts, so the upload's success can write
                    // its key and value through recordRepository.
                    if (recordRepository != null) {
                        UploadRecordListener recordListener = new UploadRecordListener(UploadTask.this);
                        if (!listener.successCallbacks.contains(recordListener)) {
                            listener.successCallbacks.add(recordListener);
                        }
                    }

                    Class<? extends app.upload.UploadTask> repositoryClass = null;
                    app.upload.UploadTask repository = null;
                    try {
                        String className;
                        // Each source maps to an implementation class loaded by name, so a source
                        // whose class is not on the class path is found out at run time; an
                        // unknown source maps to an empty name and nothing is loaded.
                        if (RepositorySource.Alibaba == source) {
                            className = "com.prilanor.android.repository.alibaba.AlibabaRepository";
                        } else if (RepositorySource.Qiniu == source) {
                            className = "com.prilanor.android.repository.qiniu.QiniuRepository";
                        } else if (RepositorySource.Aws == source) {
                            className = "com.prilanor.android.repository.aws.AwsRepository";
                        } else if (RepositorySource.Tcloud == source) {
                            className = "com.prilanor.android.repository.tcloud.TcloudRepository";
                        } else {
                            className = "";
                        }
                        if (!TextUtils.isEmpty(className)) {
                            // asSubclass throws ClassCastException when the loaded class is not an
                            // app.upload.UploadTask; the catch logs it and repositoryClass stays
                            // null.
                            repositoryClass = context.getClassLoader().loadClass(className).asSubclass(app.upload.UploadTask.class);
                        }
                    } catch (Exception e) {
                        UploadRegistry.logcat.print(LoggerLevel.ERROR, e);
                    } finally {
                        // 指定渠道不可用时回退到阿里云
                        if (repositoryClass == null && RepositorySource.Alibaba != source) {
                            UploadRegistry.logcat.print(LoggerLevel.ERROR, "没有找到可用OSS服务，尝试启用阿里云上传");
                            try {
                                repositoryClass = context.getClassLoader()
                                        .loadClass("com.prilanor.android.repository.alibaba.AlibabaRepository")
                                        .asSubclass(app.upload.UploadTask.class);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs in finally, so the repository is started or the failure
                        // reported whether or not the lookup threw.
                        if (repositoryClass != null) {
                            try {
                                // Every repository must declare a constructor taking Context,
                                // RepositoryConfig, Handler and app.upload.UploadListener.
                                repository = repositoryClass.getDeclaredConstructor(Context.class, RepositoryConfig.class,
                                                Handler.class, app.upload.UploadListener.class)
                                        .newInstance(context, config, handler, new ForwardingUploadListener(listener));
                                // onStart comes after construction but before summit, so a
                                // constructor failure reports onError without any onStart.
                                listener.onStart();
                                // Only a task that summit accepts is registered under its taskId
                                // in UploadRegistry.tasks.
                                if (repository.summit(request)) {
                                    UploadRegistry.tasks.put(repository.taskId, repository);
                                }
                            } catch (Exception e) {
                                UploadRegistry.logcat.print(LoggerLevel.ERROR, e);
                                listener.onError(e.getLocalizedMessage());
                            }
                        } else {
                            UploadRegistry.logcat.print(LoggerLevel.ERROR, "OSS服务不可用，请确保相关sdk已安装");
                            listener.onError("OSS服务不可用");
                        }
                    }
                    // Assigned in every case after the token check: it is null when no class was
                    // found or construction threw, and it is still set when summit returned false;
                    // cancel checks for null.
                    cancelable = repository;
                }

                // Each path returns true, so the error is always treated as handled here.
                @Override
                public boolean onError(ClientError error) {

                    // 如果取消上传监听器
                    if (listener.cancelled) {
                        return true;
                    }

                    // A cancelled request is turned into listener.cancel instead of an onError.
                    if (error.isCancel()) {
                        new Logcat(app.upload.UploadListener.class.getSimpleName(), null).print(LoggerLevel.ERROR, "onCanceled()");
                        listener.cancel();
                        return true;
                    }

                    new Logcat(app.upload.UploadListener.class.getSimpleName(), null).print(LoggerLevel.ERROR, "get token failed : " + error.getPrettyMsg());
                    listener.onError("get token failed : " + error.getPrettyMsg());
                    return true;
                }
            };

            // The Alibaba path posts a body holding one file config; any other source sends its
            // storage type and the file type as parameters to the token endpoint.
            if (RepositorySource.Alibaba == source) {
                String type = null;
                if (!TextUtils.isEmpty(null)) {
                    type = null;
                } else {
                    type = request.fileType;
                }
                String format = request.fileFormat;
                String scene = request.scene;
                String module = request.module;
                int width = request.width;
                int height = request.height;
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> fileConfig = new HashMap<>();
                List<Map<String, Object>> fileConfigs = new ArrayList<>();
                fileConfig.put("type", type);
                fileConfig.put("extName", format);
                fileConfig.put("scene", scene);
                fileConfig.put("module", module);
                // Dimensions are sent only when both are positive; for example, width 800 with
                // height 0 leaves both out.
                if (width > 0 && height > 0) {
                    fileConfig.put("width", width);
                    fileConfig.put("height", height);
                }
                fileConfigs.add(fileConfig);
                // The single config is sent inside a one-element list under fileConfig.
                params.put("fileConfig", fileConfigs);
                // StsCallback parses the answer and builds the config before cb runs.
                client.engine.postObject(client.generateAPIUrlWithoutPrefix("file/oss/sts"), params, new StsCallback(client, cb));
            } else {
                // Here source.type is sent as storage, and TokenCallback builds the config from
                // the answer.
                client.engine.get(client.generateAPIUrl("file/token"),
                        KeyValuePair.convert2Map(new KeyValuePair<>("storage", source.type), new KeyValuePair<>("type", request.fileType)),
                        new TokenCallback(client, cb));
            }
        }

        @Override
        public void cancel() {
            // cancelable is null until the token callback has built a repository; the HTTP client
            // is cancelled in either case.
            if (cancelable != null) {
                cancelable.cancel();
            }
            client.cancel();
        }
    }
}
