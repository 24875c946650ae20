/*
 * Uploads a local file, starts a "slideFigure" effect task on the uploaded URL, and waits on the
 * socket for that task's result. uploadHead chains these steps: uploadFile returns a URL, reusing
 * the last successful upload for the same path. The component scope is then checked for
 * cancellation. Finally slideFigure stores the task id in effectTaskId, so cancelEffect can cancel
 * the task while the result is awaited. Failures surface as UploadFailException.
 */
package com.prilanor.android.module.graphic.ip.camare

import android.util.Log
import app.api.ApiFactory
import app.api2.EffectApi
import app.file.FileKits
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.entity.SegmentData
import com.prilanor.android.module.websocket.SocketClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.ensureActive

class HeadCreator {

    private val effectApi: EffectApi
    private var effectTaskId: String = ""
    /**
     * Holds the last path and its upload result. It is set only when the URL is non-empty, so a
     * failed upload is never cached.
     */
    private var uploadCache: Pair<String, SuccessEntity>? = null

    class UploadFailException(msg: String) : Exception(msg)

    init {
        ConfigService
        Logcat(javaClass.simpleName, null)
        effectApi = ApiFactory.createApi(EffectApi::class.java, null)
    }

    suspend fun cancelEffect() {
        // An empty id means no task is pending. The id is cleared both after cancelling and after
        // a result arrives.
        if (effectTaskId.isNotEmpty()) {
            effectApi.cancelEffectTask(arrayOf(effectTaskId))
            effectTaskId = ""
        }
    }

    suspend fun slideFigure(url: String): SegmentData? {
        val taskId = effectApi.createEffectTask("slideFigure", url, null)!!.taskId
        this.effectTaskId = taskId
        Log.e("HeadCreator", "taskId  =  ${taskId}")
        // An empty task id ends the call before any socket wait.
        if (taskId.isEmpty()) throw UploadFailException("提取失败")
        val result = Ref.ObjectRef<SegmentData>()
        // 等待 socket 推送该任务的第一条特效结果
        flow {
            // The inner chain emits only the first matching result, because firstOrNull stops
            // collecting after it, and SegmentCollector stores that result. If the stream
            // completes without a match, result.element stays null and null is returned.
            SocketClient.getInstance().messageToClientApi.segmentEvents
                .filter { it.event == "effectTaskResult" }
                .filter { it.data.taskId == taskId }
                .map { it.data }
                .onEach { emit(it) }
                .firstOrNull()
        }.collect(SegmentCollector(result))
        effectTaskId = ""
        return result.element
    }

    suspend fun uploadFile(component: ViewComponent, path: String): String {
        if (!FileKits.isValidPath(path)) throw UploadFailException("文件读取失败")
        val hitCache = uploadCache
        // Uploading the same file twice in a row reuses the first result, provided that result has
        // a non-empty URL.
        val uploadResult = if (hitCache?.first == path && hitCache.second.url.isNotEmpty()) {
            hitCache.second
        } else {
            uploadSuspendPlain(component, path, "video", "document").apply {
                if (url.isNotEmpty()) {
                    uploadCache = path to this
                }
            }
        }
        if (uploadResult.url.isEmpty()) throw UploadFailException("上传失败")
        return uploadResult.url
    }

    suspend fun uploadHead(component: ViewComponent, path: String): SegmentData? {
        val url = uploadFile(component, path)
        // Throws if the component's scope was cancelled during the upload, so no effect task is
        // created for it.
        ComponentCoroutines.getComponentScope(component).ensureActive()
        return slideFigure(url)
    }

    /**
     * Writes each emitted value into the shared ref, which slideFigure reads after collection.
     */
    private class SegmentCollector(private val ref: Ref.ObjectRef<SegmentData>) : FlowCollector<SegmentData> {
        override suspend fun emit(value: SegmentData) {
            ref.element = value
        }
    }
}
