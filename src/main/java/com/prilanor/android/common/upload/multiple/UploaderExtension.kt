/*
 * Turns callback-based UploadManager uploads into suspend functions that return a SuccessEntity.
 * Each function creates or receives an UploadEntity and starts the upload with a listener. On
 * success the listener resumes the coroutine with a SuccessEntity. On error it throws
 * IllegalStateException carrying the error text. Cancelling the calling coroutine cancels the
 * upload. The functions differ in how the entity is built and in which context and handler they
 * pass.
 */
package com.prilanor.android.common.upload.multiple

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.upload.UploadListener
import com.prilanor.android.common.upload.UploadManager
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.api.ApplicationAPI

import kotlinx.coroutines.suspendCancellableCoroutine

import app.upload.UploadEntity
import app.upload.UploadRecordConfig

import tv.beldetor.app.CoreApplication

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.Transient

/**
 * Supplies the application context when an upload has no component activity to use.
 */
@Transient
@AutoWired
@JvmField
var applicationApi: ApplicationAPI = CoreApplication.getInstance()

// Initializes AlbumApiImpl together with this file
private val albumApi: AlbumApiImpl = AlbumApiImpl

/**
 * 协程上传
 *
 * @param component 组件
 * @param filePath 文件路径
 * @param vtype 值类型
 * @param page 页面
 * @param hash 哈希
 * @param isWatermark 是否为水印
 * @return 成功实体
 */
suspend fun uploadSuspend(component: ViewComponent?, filePath: String, vtype: String, page: String, hash: String, isWatermark: Boolean = false): SuccessEntity {
    // The coroutine stays suspended until the listener reports an error or success, or until the
    // coroutine is cancelled.
    return suspendCancellableCoroutine<SuccessEntity> { continuation ->
        val uploader = UploadManager.getInstance(component?.theActivity ?: applicationApi.application)
        // With a watermark, the entity also carries an UploadRecordConfig built from the same file
        // path; otherwise the entity is the same apart from that config.
        val entity = if (isWatermark) {
            val recordConfig = UploadRecordConfig(filePath)
            UploadEntity(filePath, vtype, page, hash, -1, -1).also { it.recordConfig = recordConfig }
        } else {
            UploadEntity(filePath, vtype, page, hash, -1, -1)
        }
        // component?.handler is null when there is no component, and the handler is passed to
        // upload as it is.
        val cancelable = uploader.upload(component?.handler, entity, object : UploadListener() {
            override fun onError(errorMsg: String?) {
                super.onError(errorMsg)
                // errorMsg may be null, which gives an exception with no message.
                continuation.resumeWithException(IllegalStateException(errorMsg))
            }

            override fun onSuccess(url: String, hash: String) {
                super.onSuccess(url, hash)
                // The key field takes the hash reported by the callback, not the hash argument
                // passed in.
                continuation.resume(SuccessEntity(filePath, url, hash))
            }
        })
        // Cancelling the coroutine also cancels the running upload through the object that upload
        // returned.
        continuation.invokeOnCancellation { cancelable.cancel() }
    }
}

/**
 * 协程上传
 *
 * @param component 组件
 * @param filePath 文件路径
 * @param vtype 值类型
 * @param page 页面
 * @return 成功实体
 */
suspend fun uploadSuspendPlain(component: ViewComponent?, filePath: String, vtype: String, page: String): SuccessEntity {
    return suspendCancellableCoroutine<SuccessEntity> { continuation ->
        val uploader = UploadManager.getInstance(component?.theActivity ?: applicationApi.application)
        // Builds the entity through UploadEntity.create from only the path, vtype and page, with
        // no hash or watermark config.
        val cancelable = uploader.upload(component?.handler, UploadEntity.create(filePath, vtype, page), object : UploadListener() {
            override fun onError(errorMsg: String?) {
                super.onError(errorMsg)
                continuation.resumeWithException(IllegalStateException(errorMsg))
            }

            override fun onSuccess(url: String, hash: String) {
                super.onSuccess(url, hash)
                continuation.resume(SuccessEntity(filePath, url, hash))
            }
        })
        continuation.invokeOnCancellation { cancelable.cancel() }
    }
}

/**
 * 协程上传
 *
 * @param component 组件
 * @param entity 实体
 * @return 成功实体
 */
suspend fun uploadSuspendTask(component: ViewComponent?, entity: UploadEntity): SuccessEntity {
    return suspendCancellableCoroutine<SuccessEntity> { continuation ->
        val uploader = UploadManager.getInstance(applicationApi.application)
        val cancelable = uploader.upload(null, entity, object : UploadListener() {
            override fun onError(errorMsg: String?) {
                super.onError(errorMsg)
                continuation.resumeWithException(IllegalStateException(errorMsg))
            }

            override fun onSuccess(url: String, hash: String) {
                super.onSuccess(url, hash)
                // The path comes from the entity that was passed in, since no separate path
                // parameter exists.
                continuation.resume(SuccessEntity(entity.filePath, url, hash))
            }
        })
        continuation.invokeOnCancellation { cancelable.cancel() }
    }
}
