/*
 * Turns a Segment request into a local cut-out image path. The image URL is resolved to a local
 * file, downloading it and registering it in the shared URL map when needed. The file is then
 * compressed and checked for support, and the repository cache is consulted before any upload or
 * segmentation request is made. segmentImage wraps the whole pipeline so that every failure except
 * cancellation surfaces as a SegmentException, and segmentImagePair also uploads the resulting
 * cut-out.
 */
package com.prilanor.android.module.segment

import com.prilanor.android.common.helper.CompressImgHelper
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.multiple.uploadSuspend
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.api.segment.SegmentException
import com.prilanor.android.shanjian.helper.UrlMapRegistry
import app.file.FileKits
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.last
import app.segment.BodySegment
import app.segment.EffectSegment
import app.segment.FigureSegment
import app.segment.HeadSegment
import app.segment.Segment
import app.segment.SegmentErrorMapper
import app.segment.SegmentResult

/**
 * 贴纸业务管理器
 */
class StickerManager(
    private val repository: SegmentRepository,
) {

    private val logger = Logcat("StickerManager", null)
    private val imageCompressor = CompressImgHelper()
    /**
     * Registry instance that maps network image URLs to locally downloaded files; written in
     * resolveLocalImagePath.
     */
    private val pathCache = UrlMapRegistry.INSTANCE
    suspend fun segmentImage(
        segment: Segment,
    ): String = try {
        prepareAndSegment(segment)
    } catch (e: Throwable) {
        // Cancellation is rethrown unchanged so coroutine cancellation is not turned into a
        // segmentation error.
        if (e is CancellationException) throw e
        throw SegmentErrorMapper.toSegmentException(e)
    }

    /**
     *  获取本地文件路径后进行抠图，然后返回抠图后的本地路径和
     *  上传的网络地址.
     */
    suspend fun segmentImagePair(
        segment: Segment,
    ): Pair<String, String> {
        val localPath = segmentImage(segment)
        // Uploads the cut-out result, not the source image, so the pair is (cut-out local path,
        // cut-out URL).
        val url = uploadImage(localPath, segment.module)
        return localPath to url
    }

    /**
     *  准备图片路径并抠图
     */
    private suspend fun prepareAndSegment(
        segment: Segment
    ): String {
        val (imagePathStr, originPathStr) = resolveLocalImagePath(segment.imageUrl)
        logger.debug("原始上传的本地文件图片地址：$imagePathStr")
        // Falls back to the uncompressed path when compression yields null, so scaledPathStr can
        // equal imagePathStr.
        val scaledPathStr = compressLocalImage(imagePathStr)
        logger.debug("压缩后的本地文件图片地址：$scaledPathStr")

        if (!SegmentService.isSupportImage(scaledPathStr)) {
            throw SegmentException(10000, "该图片类型不支持抠像")
        }

        // 检查缓存
        val cutImagePathStr = repository.getSegmentCachePath(segment, scaledPathStr)
        if (!cutImagePathStr.isNullOrEmpty()) {
            logger.debug("已有抠像库缓存：$cutImagePathStr")
            return cutImagePathStr
        }

        // 上传图片
        val imgUrl = when {
            // Uploads when compression produced a new file, so the original URL no longer matches
            // its content, or when the input was local and has no URL. For example, a local file
            // gives originPathStr "" and is uploaded; an uncompressed downloaded image reuses its
            // URL.
            scaledPathStr != imagePathStr || originPathStr.isEmpty() -> uploadImage(scaledPathStr, segment.module)
            else -> originPathStr
        }

        logger.debug("开始抠像 -----> \n 网络图片地址：imgUrl = $imgUrl \n 本地图片文件地址： localImagePath = $scaledPathStr \n ")

        // 创建抠像请求
        val newSegment = when (segment) {
            is BodySegment -> BodySegment(imgUrl, segment.module)
            is HeadSegment -> HeadSegment(imgUrl, segment.module)
            is EffectSegment -> EffectSegment(segment.effectId, imgUrl, segment.module)
            is FigureSegment -> FigureSegment(segment.type, segment.effectId,
                segment.chinPointX, segment.chinPointY, imgUrl, segment.module)
        }


        // Passes scaledPathStr, not the URL, so the cache entry can be found on the next call with
        // the same image.
        return segmentAndCache(newSegment, scaledPathStr)
    }

    /**
     *  上传图片文件API
     */
    private suspend fun uploadImage(localImagePath: String, module: String): String = try {
        uploadSuspend(null, localImagePath, "image", "sticker", module, true).url
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Upload failures become code 10001 and keep the original exception as the cause.
        throw SegmentException(10001,
            e.message).initCause(e)
    }

    /**
     *  请求抠像，下载抠像结果并记录缓存
     */
    private suspend fun segmentAndCache(
        segment: Segment,
        path: String
    ): String {
        logger.debug("开始抠像请求")
        val result =
            repository.segmentImage(segment).last()
        // 处理错误
        when (result) {
            // Idle as the final state means the flow ended without producing a result.
            SegmentResult.Idle -> throw SegmentException(-1, "收集到异常状态")
            is SegmentResult.Failure -> throw result.exception
            is SegmentResult.Success -> {
                val cutPath = repository.downloadImage(result.segmentId,
                    AppFileProvider.get("cutBody"))
                // The flag records whether this was a head segmentation alongside the
                // source-to-cut-out mapping.
                repository.addSegmentCachePath(path, cutPath, segment is HeadSegment)
                return cutPath
            }
        }
    }

    /**
     *  处理图片路径，如果是网络地址，则从缓存或下载解析为本地地址
     */
    private suspend fun resolveLocalImagePath(imagePath: String): Pair<String, String> {
        // 本地文件直接使用，没有对应的网络地址
        if (FileKits.isLocalFile(imagePath)) {
            return imagePath to ""
        }
        val cachePath = if (imagePath.isNotEmpty())
            // A registered path is reused only if it is non-empty and still readable; otherwise
            // the image is downloaded again and re-registered.
            pathCache[imagePath]?.takeIf { it.isNotEmpty() && FileKits.canReadFile(it) } ?: ""
        else ""

        val localImagePath = if (cachePath.isEmpty()) {
            logger.debug("开始下载原图")
            repository.downloadImage(imagePath, AppFileProvider.get("temp")).also {
                pathCache.register(imagePath, it)
            }
        } else cachePath
        // Returns the local path paired with the original URL, which prepareAndSegment may reuse
        // instead of uploading.
        return localImagePath to imagePath
    }

    /**
     * Passes 3 * 1024 * 1024 = 3,145,728 and 1280 as limits; a null result keeps the original
     * path.
     */
    private suspend fun compressLocalImage(localImagePath: String): String =
        imageCompressor.compressImageOrNull(localImagePath, 3 * 1024 * 1024L, 1280) ?: localImagePath
}
