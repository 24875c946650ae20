/*
 * Turns an image, given as a local file or a URL, into a cut-out image file and passes its path to
 * resultAction, or passes an empty string after showing an error. segmentImage first settles on a
 * local copy (existing file, download cache or fresh download) and returns early with a path
 * already stored in AlbumMatteDB. Otherwise it asks the segmentation service for a task and keeps
 * the task id in taskId. The result arrives later as a socket event, and only the event matching
 * taskId is handled. In grayscale modes the downloaded mask is applied to the original pixels
 * locally before the result is cached and returned.
 */
package com.prilanor.android.module.segment

import android.graphics.Bitmap
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.createLoadingDialog
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.multiple.uploadFile
import com.prilanor.android.logcat.Logger
import com.prilanor.android.module.entity.MSegmentImageEvent
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.shanjian.helper.ImageDownloadCache
import service.ServiceLazy
import display.DisplayUtils
import download.Downloader
import files.FileUtils
import holder.ValueHolder
import imaging.BitmapUtils
import org.json.JSONObject
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.math.abs
import kotlin.math.min

class SegmentManager(private val viewComponent: ViewComponent) {
    private val logger = Logger(SegmentManager::class.java.simpleName)
    private val segmentService = ServiceLazy(SegmentApi::class.java, viewComponent)
    /**
     * Only socket events named "imageSegmentResult" reach segmentImage; matching against the
     * current task happens in the collector.
     */
    private val segmentEvents: Flow<BaseSocketEvent<MSegmentImageEvent>> =
        SocketClient.Companion.getInstance().eventBus.subscribe<MSegmentImageEvent>().filter {
            it.event == "imageSegmentResult"
        }.apply { ValueHolder<Any>(true, false, 2) }

    private val downloader = lazy { Downloader.getInstance(viewComponent.getAppContext()) }

    private val bitmapSize = lazy {
        val info = DisplayUtils.getDisplaySize(viewComponent.getAppContext(), true)
        (info.width + info.height) / 2
    }

    /**
     * Id of the task whose result is awaited; it is set once the service returns it and cleared by
     * the first matching event, so repeated events for that task are ignored.
     */
    private var taskId: String = ""

    private val loadingDialog = lazy {
        viewComponent.createLoadingDialog("智能抠图中")
    }

    /**
     * Suspends until the continuation handed to DownloadCallback is resumed; callers treat an
     * empty path as a failed download.
     */
    private suspend fun downloadImage(
        url: String, dir: String
    ) = suspendCancellableCoroutine<String> { cancellable ->
        downloader.value.download(dir, DownloadCallback(cancellable), url)
    }

    /**
     * Failure paths in segmentImage end here, so the dialog is dismissed and resultAction still
     * gets one call, with an empty string marking failure; a null message falls back to the
     * default toast text.
     */
    internal fun showError(resultAction: (String) -> Unit, msg: String?) {
        logger.log("抠像失败：$msg")
        loadingDialog.value.dismissDialog()
        viewComponent.showToast(msg ?: "图片抠像失败，可以尝试换一张图片")
        resultAction("")
    }

    suspend fun segmentImage(
        imageUrl: String, resultAction: (String) -> Unit, module: String, returnGrayscale: Int
    ) {
        val thisUrl: String
        val localPath: String
        // A path to an existing file is used as is; thisUrl stays empty because the file is
        // uploaded further down to get a remote address.
        if (FileUtils.isFileExists(imageUrl)) {
            localPath = imageUrl
            thisUrl = ""
        } else {
            val url = if (imageUrl.isNotEmpty()) {
                // A cached download counts only if its path is non-empty and still a valid file;
                // otherwise the image is fetched again.
                ImageDownloadCache.cache[imageUrl].takeIf { !it.isNullOrEmpty() && FileUtils.isValidFile(it) }
            } else {
                null
            }
            if (url.isNullOrEmpty()) {
                thisUrl = imageUrl
                logger.log("下载原图")
                val image = downloadImage(imageUrl, AppFileProvider.get("temp"))
                if (image.isEmpty()) {
                    showError(resultAction, "下载贴纸失败")
                    return
                }
                localPath = image
                // Remember the download so later calls for the same URL skip it.
                ImageDownloadCache.put(imageUrl, localPath)
            } else {
                // With a cached copy, localPath differs from imageUrl, so no upload happens and
                // the original URL goes to the service.
                localPath = url
                thisUrl = imageUrl
            }
        }

        // Results are cached by local path, so a previously processed image returns without any
        // network request.
        val cachedPath = withContext(Dispatchers.IO) {
            AlbumMatteDB.getMatteFile(localPath)?.path
        }
        if (!cachedPath.isNullOrEmpty()) {
            logger.log("抠像库缓存：$cachedPath")
            resultAction(cachedPath)
            return
        }

        // GIFs are refused before any upload or service call.
        if ("gif" == BitmapUtils.getImageFormat(localPath)) {
            showError(resultAction, "该图片类型不支持抠像")
            return
        }

        var tempUrl = thisUrl
        // True only when the caller passed a local file; the uploaded copy's URL replaces the
        // empty thisUrl.
        if (localPath == imageUrl) {
            val uploadResult = uploadFile(viewComponent, localPath, "image", "sticker", module, true)
            tempUrl = uploadResult.url
        }

        val dialog = loadingDialog.value
        dialog.cancelListener = LoadingCancelListener(this)
        dialog.setManualCancel(true)
        dialog.showDialog()

        logger.log("开始抠像请求")
        val jsonObject = segmentService.value.segmentImage(tempUrl, returnGrayscale, module)
        // optString yields an empty string when the response has no taskId, which the check below
        // turns into an error.
        val json = JSONObject(jsonObject)
        val taskId = json.optString("taskId")
        // An empty taskId ends the request with an error before any event is collected.
        if (taskId.isEmpty()) {
            showError(resultAction, "taskId为空")
            return
        } else {
            this@SegmentManager.taskId = taskId
        }

        segmentEvents.collect {
            // Modes 1 and 2 fetch a grayscale mask and composite locally; any other value takes
            // the server's finished image directly.
            val paths = if (returnGrayscale == 1 || returnGrayscale == 2) {
                it.getData().getGrayscaleUrl()
            } else {
                it.getData().getImageUrl()
            }

            // Events whose task id differs from taskId are skipped, including repeats after it has
            // been cleared.
            if (it.getData().getTaskId() != this@SegmentManager.taskId) {
                return@collect
            }

            // Cleared before the status check so a failed result also consumes the task.
            this@SegmentManager.taskId = ""
            val status = it.getData().getStatus()
            if (status != "completed" || paths.isNullOrEmpty()) {
                showError(resultAction, it.getData().getMessage())
                return@collect
            }

            logger.log("开始下载灰度图")
            // For non-grayscale modes an empty download path reaches the existence check below and
            // is reported as a failure.
            val covert = downloadImage(paths, AppFileProvider.get("cutBody"))
            val last: String
            if (returnGrayscale == 1 || returnGrayscale == 2) {
                logger.log("开始本地合成抠像")
                last = withContext(Dispatchers.IO) {
                    var portrait = BitmapUtils.decodeBitmap(localPath, 1280, true)
                    var mask = BitmapUtils.decodeBitmap(covert, 1280, false)
                    val newBitmap = try {
                        val maskWidth = mask.width
                        val maskHeight = mask.height
                        val portraitWidth = portrait.width
                        val portraitHeight = portrait.height

                        val widthDiff = abs(maskWidth - portraitWidth)
                        val heightDiff = abs(maskHeight - portraitHeight)
                        when {
                            // Sizes may differ by at most one pixel; a larger gap yields null,
                            // which later becomes the composition error.
                            widthDiff > 1 || heightDiff > 1 -> null
                            else -> {
                                // Both bitmaps are cropped from the top-left to the shared size,
                                // e.g. a 720x1280 portrait and a 721x1279 mask both become
                                // 720x1279, so pixel i in one lines up with pixel i in the other.
                                val minWidth = Math.min(maskWidth, portraitWidth)
                                val minHeight = Math.min(maskHeight, portraitHeight)
                                if (portrait.width != minWidth || portrait.height != minHeight) {
                                    portrait = Bitmap.createBitmap(
                                        portrait, 0, 0, minWidth, minHeight
                                    )
                                }
                                if (mask.width != minWidth || mask.height != minHeight) {
                                    mask = Bitmap.createBitmap(mask, 0, 0, minWidth, minHeight)
                                }

                                // ARGB_8888 gives a four-byte stride, which the writes at i3 + 3
                                // rely on.
                                if (portrait.config != Bitmap.Config.ARGB_8888) {
                                    portrait = portrait.copy(Bitmap.Config.ARGB_8888, true)
                                }

                                val rgbaPixelStride =
                                    BitmapUtils.getBytesPerPixel(portrait.config)
                                val astPixelStride =
                                    BitmapUtils.getBytesPerPixel(mask.config)

                                val pixelSize = minWidth * minHeight
                                val rgbaBuffer =
                                    ByteBuffer.allocate(pixelSize * rgbaPixelStride)

                                val maskBuffer = ByteBuffer.allocate(
                                    pixelSize * astPixelStride
                                )
                                portrait.copyPixelsToBuffer(rgbaBuffer)
                                mask.copyPixelsToBuffer(maskBuffer)
                                val rgbaArray = rgbaBuffer.array()
                                val astArray = maskBuffer.array()

                                // The last pixel starts one stride before the end, so the
                                // i3 + 3 and i4 + 2 reads stay inside the arrays.
                                val rgbaSize = rgbaArray.size - rgbaPixelStride
                                val astSize = astArray.size - astPixelStride

                                // Scale each portrait pixel, alpha included, by the mask's average gray level
                                var i3 = 0
                                var i4 = 0
                                while (i3 <= rgbaSize && i4 <= astSize) {

                                    // e is the mean of the mask pixel's first three channels
                                    // scaled to 0..1; a gray of 128,128,128 gives about 0.502.
                                    val e =
                                        (ast(astArray[i4], rgba(astArray[i4 + 1]), rgba(astArray[i4 + 2]))) / 3F / 255F

                                    // Colour is scaled by the same factor as alpha, giving
                                    // premultiplied values; with e about 0.502 a red of 200
                                    // becomes 100 and alpha becomes 128, whatever the portrait's
                                    // own alpha was.
                                    val cr = (rgba(rgbaArray[i3]) * e).toInt()
                                    val cg = (rgba(rgbaArray[i3 + 1]) * e).toInt()
                                    val cb = (rgba(rgbaArray[i3 + 2]) * e).toInt()
                                    val ca = (255 * e).toInt()

                                    // Since e is at most 1, clamping only keeps the byte
                                    // conversion within 0..255.
                                    rgbaArray[i3] = Math.max(0, min(255, cr)).toByte()
                                    rgbaArray[i3 + 1] = Math.max(0, min(255, cg)).toByte()
                                    rgbaArray[i3 + 2] = Math.max(0, min(255, cb)).toByte()
                                    rgbaArray[i3 + 3] = Math.max(0, min(255, ca)).toByte()
                                    i3 += rgbaPixelStride
                                    i4 += astPixelStride
                                }
                                val dest = Bitmap.createBitmap(
                                    minWidth, minHeight, Bitmap.Config.ARGB_8888
                                )
                                dest.copyPixelsFromBuffer(ByteBuffer.wrap(rgbaArray))
                                dest
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while cropping, copying or compositing reduces to null,
                        // reported later as a composition failure.
                        null
                    }
                    // The composited PNG overwrites the downloaded mask file, so the result keeps
                    // the mask's path.
                    newBitmap?.let { bitmap ->
                        BitmapUtils.saveBitmap(covert, bitmap, Bitmap.CompressFormat.PNG)
                        covert
                    } ?: ""
                }
            } else {
                last = covert
            }

            if (last.isEmpty() || !FileUtils.isFileExists(last)) {
                showError(resultAction, "合成失败")
            } else {
                withContext(Dispatchers.IO) {
                    // Saving is serialized on AlbumMatteDB so concurrent segmentations do not
                    // write the cache at the same time.
                    synchronized(AlbumMatteDB) {
                        AlbumMatteDB.saveMatteFile(
                            localPath, last, null, false
                        )
                    }
                }
                // The dialog closes before the success callback, as it does in showError.
                loadingDialog.value.dismissDialog()
                resultAction(last)
            }
        }
    }

    /**
     * Converts a signed byte to 0..255, e.g. byte -1 becomes 255.
     */
    private fun rgba(pixel: Byte) = pixel.toInt() and 0xff

    /**
     * Sums three channels as 0..255 values; the first arrives as a raw byte and is masked here.
     */
    private fun ast(r: Byte, g: Int, b: Int) = ((r.toInt() and 0xff) + g + b)
}
