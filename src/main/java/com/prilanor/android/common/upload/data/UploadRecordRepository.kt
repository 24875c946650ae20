/*
 * Caches upload results in Room so a file already uploaded with the same MD5, video range and
 * compression hash can be reused instead of sent again. Database work runs on TaskExecutor, and
 * results are posted back through a main-looper Handler. getUploadRecord looks up a matching
 * record, then asks the file/check endpoint whether its URL still exists. A confirmed record
 * yields Success, a rejected one is deleted and yields Empty, and a network error yields Failure.
 * putUploadRecord stores a new record after an upload, but only when none matches yet.
 */
package com.prilanor.android.common.upload.data

import android.os.Handler
import android.os.Looper

import app.upload.UploadEntity

import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.upload.UploadHttpClient
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.concurrent.TaskExecutor
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.api.ApplicationAPI

import app.imagetool.DebugFlags

import java.util.HashMap

import tv.beldetor.app.CoreApplication

/**
 * task supplies the lookup fields and file metadata; client builds the check URL and sends the
 * request.
 */
class UploadRecordRepository(
    private val task: UploadEntity,
    private val client: UploadHttpClient
) {
    @AutoWired
    @Transient
    private var appApi: ApplicationAPI = CoreApplication.getInstance()

    private val logger = Logcat(UploadRecordRepository::class.java.simpleName, null)

    private val debug = true

    companion object {
        private fun UploadRecordRepository.logMessage(msg: String) {
            val sourceFilePath = task.recordConfig?.sourceFilePath.orEmpty()
            logger.error("sourceFilePath[${sourceFilePath}]，$msg")
            // debug is fixed to true, so the Beta channel alone decides whether the toast appears.
            if (DebugFlags.getChannel() == "Beta" && debug) {
                LocalToast.show(appApi.application, msg)
            }
        }
    }

    /**
     * Reading this triggers UploadDataBase's lazy creation as soon as the repository is
     * constructed.
     */
    private val database = UploadDataBase.instance

    /**
     * Every executor callback is posted through this handler, so callers always get results on the
     * main thread.
     */
    val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Yields Empty when nothing matches; otherwise the validation decides. If the task has no
     * recordConfig, nothing runs and the callback is never invoked.
     */
    fun getUploadRecord(callback: UploadCallback) {
        findRecord { record ->
            if (record != null) {
                validateUploadFile(record, callback)
            } else {
                logMessage("本地无上传记录，开始上传")
                callback.onResult(Result.Empty)
            }
        }
    }

    /**
     * Saves only when no row matches the current config, so repeating the call for the same file
     * and parameters adds no second row.
     */
    fun putUploadRecord(url: String, key: String) {
        findRecord { record ->
            if (record == null) {
                saveRecord(url, key, null)
            }
        }
    }

    /**
     * A record matches only on MD5, start time, end time and compression hash together. The source
     * path is not part of the match, so the same content at another path still matches.
     */
    private fun findRecord(callback: (UploadRecord?) -> Unit) {
        task.recordConfig?.also { recordConfig ->
            TaskExecutor.execute {
                val record = database.recordDao()
                    .findByConfig(
                        fileMD5 = recordConfig.fileMD5,
                        startTime = recordConfig.videoStartTime,
                        endTime = recordConfig.videoEndTime,
                        hashCode = recordConfig.compressParamsHashCode
                    )
                handler.post { callback(record) }
            }
        }
    }

    private fun saveRecord(url: String, key: String, callback: (() -> Unit)?) {
        task.recordConfig?.also { recordConfig ->
            TaskExecutor.execute {
                database.recordDao().save(
                    UploadRecord(
                        id = null,
                        sourceFileMD5 = recordConfig.fileMD5,
                        sourceFilePath = recordConfig.sourceFilePath,
                        fileType = task.fileType,
                        fileScene = task.scene,
                        videoStartTime = recordConfig.videoStartTime,
                        videoEndTime = recordConfig.videoEndTime,
                        compressParamsHashCode = recordConfig.compressParamsHashCode,
                        url = url,
                        key = key
                    )
                )
                // putUploadRecord passes null here, so nothing is posted after its save.
                callback?.let { handler.post { it() } }
            }
        }
    }

    /**
     * The stale row is deleted off the main thread, and the continuation runs only afterwards. As
     * a result, Empty is reported once the row is gone.
     */
    private fun deleteRecord(record: UploadRecord, callback: () -> Unit) {
        TaskExecutor.execute {
            database.recordDao().delete(record)
            handler.post { callback() }
        }
    }

    // Asks the server whether the recorded file still exists before reusing it
    private fun validateUploadFile(record: UploadRecord, callback: UploadCallback) {
        // Only this record's URL is sent, so any entry in notFoundFiles refers to it.
        val urls = arrayListOf(record.url)
        val requestCallback = object : HttpClientBase.PojoCallback<UploadFileValidate>() {
            // Every error code other than 10000 is treated as a rejected record: the row is
            // deleted so the next call uploads afresh.
            override fun onError(error: ClientError): Boolean {
                // 10000: the check itself failed because of the network
                if (error.code == 10000) {
                    logMessage("本地有上传记录，但请求验证时网络异常，导致流程失败")
                    callback.onResult(Result.Failure(response.exception))
                } else {
                    deleteRecord(record) {
                        logMessage("本地有上传记录，但请求验证不通过，删除本地记录，开始重新上传")
                        callback.onResult(Result.Empty)
                    }
                }
                return true
            }

            override fun onSuccess(file: UploadFileValidate) {
                if (file.notFoundFiles.isEmpty()) {
                    logMessage("本地有上传记录，且请求验证通过，使用上传记录")
                    callback.onResult(Result.Success(record.url, record.key))
                } else {
                    deleteRecord(record) {
                        logMessage("本地有上传记录，但请求验证不通过，删除本地记录，开始重新上传")
                        callback.onResult(Result.Empty)
                    }
                }
            }
        }
        val apiUrl = client.generateAPIUrlWithoutPrefix("file/check")
        val params = HashMap<String, Any>(1)
        params["urls"] = urls
        client.engine.postObject(apiUrl, params, requestCallback)
    }

    /**
     * Empty means upload from scratch, Success carries the stored url and key for reuse, and
     * Failure ends the flow with the error.
     */
    sealed class Result {
        object Empty : Result()
        class Success(val url: String, val key: String) : Result()
        class Failure(val error: Throwable) : Result()
    }

    interface UploadCallback {
        fun onResult(result: Result)
    }
}
