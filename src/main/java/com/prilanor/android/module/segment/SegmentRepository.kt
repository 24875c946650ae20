/*
 * Runs a cutout job from request to result. segmentImage checks the Segment, creates a server task
 * through taskApi, then listens on the shared socket's segment events for that task id until a
 * failed or completed event arrives, turning each event into a SegmentResult. Cancelling that
 * listen also cancels the server task for non-body types. downloadImage turns the download
 * manager's callback into a suspend call, and the cache methods read and write the
 * source-to-result record in matteFileStore on ioDispatcher. composeImage scales a source image by
 * a grayscale mask and writes the result as a PNG.
 */
package com.prilanor.android.module.segment

import android.graphics.Bitmap
import app.download.CacheStateListener
import app.downloader.DownloadManager
import app.image.BitmapUtils
import app.api.ApiFactory
import app.segment.BodySegment
import app.segment.EffectSegment
import app.segment.FigureSegment
import app.segment.HeadSegment
import app.segment.Segment
import app.segment.SegmentErrorMapper
import app.segment.SegmentResult
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.segment.SegmentException
import com.prilanor.android.module.entity.SegmentData
import com.prilanor.android.module.websocket.SocketClient
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import org.json.JSONObject

/**
 * Each constructor default wires in a real store, API or dispatcher, so callers can pass
 * replacements.
 */
class SegmentRepository(
    api: ApplicationAPI,
    /** 存储抠图原图与结果图对应关系的Store */
    private val matteFileStore: MatteFileProvider = AlbumMatteDB,
    /** 任务API用于创建任务和取消任务 */
    private val taskApi: EffectApi = ApiFactory.createApi(EffectApi::class.java, null),
    /** io线程Dispatcher */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    /** MainThread Dispatcher, 用于取消任务 */
    private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
) {
    /**
     * Created once per repository from the api's application, and downloadImage submits all its
     * downloads through it.
     */
    private val downloader = DownloadManager.create(api.application)

    /** 创建抠图任务 */
    private suspend fun createSegmentTask(
        type: Segment
    ): String = withContext(NonClientToast) {
        // The endpoint is chosen by Segment subtype. The response is parsed as JSON, and optString
        // returns an empty string when taskId is absent.
        val imageUrl = type.imageUrl
        val module = type.module
        JSONObject(
            when (type) {
                is HeadSegment -> taskApi.createEffectTask(
                    imageUrl,
                    null,
                    "headSegment",
                    EffectExtra("noMask")
                )
                is EffectSegment -> taskApi.createEffectTask(
                    imageUrl,
                    type.effectId,
                    "face",
                    EffectExtra("noMask")
                )
                is FigureSegment -> taskApi.createFigureTask(
                    imageUrl,
                    if (type.type == "slideFigure") null else type.effectId,
                    type.type,
                    if (type.type == "slideFigure") null else CustomExtra(
                        type.chinPointX,
                        type.chinPointY
                    )
                )
                is BodySegment -> taskApi.createSegmentTask(
                    SegmentBody.CropResult(module, imageUrl)
                )
            }
        ).optString("taskId")
    }

    /**
     * Suspends until the listener's first onCacheChange. A complete state resumes with the file's
     * absolute path, and any other change throws SegmentException. Cancelling the coroutine
     * cancels every handle the batch returned.
     */
    @Throws(SegmentException::class)
    suspend fun downloadImage(
        fileUrl: String,
        fileName: String
    ): String = suspendCancellableCoroutine { ctc ->
        val tasks = downloader.submitBatch(
            fileName,
            DownloadResultResumer(ctc),
            fileUrl
        )
        ctc.invokeOnCancellation {
            tasks.forEach { handle -> handle.task.cancel() }
        }
    }

    /** 下载图像结果监听Listener */
    private class DownloadResultResumer(
        private val ctc: CancellableContinuation<String>
    ) : CacheStateListener {
        /**
         * Every change callback resumes the continuation, so the first change that arrives decides
         * the outcome.
         */
        override fun onCacheChange(state: CacheState) {
            if (state.isComplete()) {
                ctc.resume(state.fullAbsolutePath)
            } else {
                ctc.resumeWithException(SegmentException(10002, "下载文件失败"))
            }
        }

        override fun onCacheStart(state: CacheState) = Unit

        override fun onCacheStop(state: CacheState) = Unit
    }

    /** 获取缓存的结果图, 当不存在返回null 否则则返回结果文件path */
    suspend fun getSegmentCachePath(
        type: Segment,
        imagePath: String
    ): String? {
        // A stored record holds a full-result path and a head path. Head segments read head and
        // all others read path, and an empty string counts as no cache. For example, a record with
        // path "a.png" and head "" returns null for a HeadSegment and "a.png" for the other types.
        val isHead = type is HeadSegment
        return withContext(ioDispatcher) {
            matteFileStore.getMatteFile(imagePath)
        }?.run {
            when {
                path.isNotEmpty() && !isHead -> path
                head.isNotEmpty() && isHead -> head
                else -> null
            }
        }
    }

    /** 保存缓存结果图 */
    suspend fun addSegmentCachePath(
        imagePath: String,
        segmentPath: String,
        head: Boolean
    ) = withContext(ioDispatcher) {
        // The head flag tells the store which of the two slots to fill. The call runs on
        // ioDispatcher.
        matteFileStore.generateMatteFile(
            imagePath,
            segmentPath,
            head
        )
    }

    /**
     * Each load's `!!` makes a failed load throw out of the function, while errors inside the try
     * below return "". On success the merged image overwrites the file at grayscalePath as a PNG,
     * and that same path is returned.
     */
    suspend fun composeImage(
        sourcePath: String,
        grayscalePath: String
    ): String = withContext(ioDispatcher) {
        val original = BitmapUtils.loadBitmapCapped(sourcePath, 1280, true)!!
        var mask = BitmapUtils.loadBitmapCapped(grayscalePath, 1280, false)!!
        
        // Calculate merged bitmap
        val merged = try {
            // Sizes may differ by at most one pixel in each dimension. For example, 1280x960 and
            // 1279x960 pass and are cropped to 1279x960, while 1280x958 against 1280x960 returns
            // "".
            if (original.width - mask.width > 1
                || original.height - mask.height > 1
                || mask.width - original.width > 1
                || mask.height - original.height > 1
            ) {
                // 尺寸相差超过1像素时不合成
                null
            } else {
                val newWidth = min(original.width, mask.width)
                val newHeight = min(original.height, mask.height)
                
                var originalClip = original
                if (originalClip.width != newWidth || originalClip.height != newHeight) {
                    // Cropping from the top-left corner to the shared size gives both buffers the
                    // same pixel count.
                    originalClip = Bitmap.createBitmap(originalClip, 0, 0, newWidth, newHeight)
                }
                if (mask.width != newWidth || mask.height != newHeight) {
                    mask = Bitmap.createBitmap(mask, 0, 0, newWidth, newHeight)
                }
                
                // The loop writes four bytes per source pixel with alpha at offset 3, so the
                // source is forced to ARGB_8888. The mask keeps its own config and is stepped at
                // its own stride, bpp2.
                if (originalClip.config != Bitmap.Config.ARGB_8888) {
                    originalClip = originalClip.copy(Bitmap.Config.ARGB_8888, true)
                }
                
                val bpp1 = BitmapUtils.bytesPerPixel(originalClip.config)
                val bpp2 = BitmapUtils.bytesPerPixel(mask.config)
                val pixelCount = newWidth * newHeight
                
                // Each buffer holds exactly pixelCount times bytes-per-pixel, so
                // copyPixelsToBuffer fills it and array() exposes the same backing bytes.
                val buffer1 = ByteBuffer.allocate(pixelCount * bpp1)
                val buffer2 = ByteBuffer.allocate(pixelCount * bpp2)
                
                originalClip.copyPixelsToBuffer(buffer1)
                mask.copyPixelsToBuffer(buffer2)
                
                val array1 = buffer1.array()
                val array2 = buffer2.array()
                
                // Each limit is the last offset where a whole pixel still starts. The loop stops
                // when either array runs out.
                val limit1 = array1.size - bpp1
                val limit2 = array2.size - bpp2
                
                var i1 = 0
                var i2 = 0
                // The mask pixel's first three bytes are averaged into a ratio from 0 to 1, which
                // scales the source's RGB and becomes its alpha. For example, mask bytes 51,51,51
                // give a ratio of 0.2, so a red value of 200 becomes 40 and alpha becomes 51.
                while (i1 <= limit1 && i2 <= limit2) {
                    // Calculate gray value from mask (assuming grayscale RGB)
                    val grayVal = (array2[i2].toInt().and(0xFF) + 
                                  array2[i2+1].toInt().and(0xFF) + 
                                  array2[i2+2].toInt().and(0xFF)) / 3.0f
                    val grayRatio = grayVal / 255f
                    
                    val r = array1[i1].toInt().and(0xFF)
                    val g = array1[i1+1].toInt().and(0xFF)
                    val b = array1[i1+2].toInt().and(0xFF)
                    
                    array1[i1] = (r * grayRatio).toInt().coerceIn(0, 255).toByte()
                    array1[i1+1] = (g * grayRatio).toInt().coerceIn(0, 255).toByte()
                    array1[i1+2] = (b * grayRatio).toInt().coerceIn(0, 255).toByte()
                    array1[i1+3] = (255 * grayRatio).toInt().coerceIn(0, 255).toByte() // Alpha
                    
                    i1 += bpp1
                    i2 += bpp2
                }
                
                // The edited source bytes are wrapped without copying and loaded into a fresh
                // bitmap of the cropped size.
                val newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
                newBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(array1))
                newBitmap
            }
        } catch (e: Exception) {
            // Any exception thrown while merging gives the empty-string result instead of
            // propagating.
            null
        }

        // An empty string tells the caller nothing was merged and no file was written.
        if (merged == null) "" else {
            BitmapUtils.saveBitmap(grayscalePath, merged, Bitmap.CompressFormat.PNG)
            grayscalePath
        }
    }

    /** 开始抠图 */
    fun segmentImage(
        type: Segment
    ): Flow<SegmentResult> = flow {
        // A failed require throws inside the flow. The catch at the end then emits it as a Failure
        // instead of throwing it to the collector.
        require(type.module.isNotEmpty()) { "module为空" }
        require(type.imageUrl.isNotEmpty()) { "imageUrl为空" }
        if (type is EffectSegment) {
            require(type.effectId.isNotEmpty()) { "effectId为空" }
        }
        if (type is FigureSegment) {
            if (type.type != "slideFigure") {
                require(type.effectId.isNotEmpty()) { "effectId为空" }
            }
        }

        // 下游开始收集
        emit(SegmentResult.Idle)

        // 开启抠图任务
        val taskId = createSegmentTask(type)
        // 监听Socket中该任务的结果
        segmentEvent(type, taskId)
            .mapNotNull { data ->
                when (data.status) {
                    "failed" -> SegmentResult.Failure(SegmentException(data.code, data.message))
                    "completed" -> {
                        // Where the result URL sits depends on the subtype. Head segments take the
                        // first fileInfo entry, and figure segments use fileUrl.
                        val imageUrl = when (type) {
                            is BodySegment, is EffectSegment -> data.imageUrl
                            is HeadSegment -> data.fileInfo?.firstOrNull()?.imageUrl
                            is FigureSegment -> data.fileUrl
                        }
                        // A missing URL becomes "" in Success. Statuses other than failed and
                        // completed map to null and are dropped, so the collector sees Idle and
                        // then at most one terminal result.
                        SegmentResult.Success(imageUrl ?: "", data)
                    }
                    else -> null
                }
            }
            .collect(this::emit)
    }.catch { cause ->
        emit(SegmentResult.Failure(SegmentErrorMapper.toSegmentException(cause)))
    }

    /** 接收Socket中该任务的结果, 直到任务失败或完成 */
    private fun segmentEvent(
        type: Segment,
        taskId: String
    ): Flow<SegmentData> = flow {
        // Body tasks report under one event name and all other types under another, so the filter
        // below must match the task's kind.
        val segmentType = if (type is BodySegment) "imageSegmentResult" else "effectTaskResult"
        // firstCompleteOrNull collects the filtered stream, emits each matching event through
        // onEach, and returns at the first terminal status, which ends this flow. If the socket
        // stream ends before any terminal status arrives, this flow completes without one.
        try {
            SocketClient.getInstance()
                .messageToClientApi
                .segmentEvents
                .filter { it.event == segmentType }
                .filter { it.data.taskId == taskId }
                .map { it.data }
                .onEach(this::emit)
                .firstCompleteOrNull()
        } catch (e: CancellationException) {
            // 被取消时同时取消服务端的任务
            if (type !is BodySegment) {
                // Only non-body tasks get a server cancel, since this goes through the effect API.
                // The exception is rethrown afterwards so cancellation still propagates.
                cancelEffectSegmentTask(taskId)
            }
            throw e
        }
    }

    /**
     * Failed and completed are the two statuses treated as terminal, and either one stops
     * collection.
     */
    private suspend fun Flow<SegmentData>.firstCompleteOrNull(): SegmentData? =
        firstOrNull { it.status == "failed" || it.status == "completed" }

    private fun cancelEffectSegmentTask(taskId: String) {
        // Launching in GlobalScope keeps the cancel request alive after the collector's own scope
        // is cancelled. The immediate dispatcher runs it at once when already on the main thread.
        GlobalScope.launchScope(mainDispatcher.immediate + NonClientToast) {
            taskApi.cancelEffectTask(arrayOf(taskId))
        }
    }
}
