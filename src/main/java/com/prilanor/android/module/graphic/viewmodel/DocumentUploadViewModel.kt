/*
 * Takes picked media files, builds placeholder upload records with local thumbnails, and then
 * uploads them in batches on the IO dispatcher. upLoadMediaFile runs prepareUpload, appends the
 * resulting batch to uploadQueue and, if no batch is in flight, passes it to uploadEntries. When
 * that batch finishes, the next queued batch is launched or the isUploading flag is cleared. Each
 * video entry may first be trimmed with VideoConverter; every entry is then either copied
 * server-side through ClipApi or compressed and uploaded, and videos also get a cover through
 * FileCoverApi. The init and result callbacks are invoked on the main dispatcher.
 */
package com.prilanor.android.module.graphic.viewmodel

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.helper.CompressImgHelper
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.codec.VideoConverter
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.api.FileCoverApi
import com.prilanor.android.module.graphic.model.MOssCopy
import com.prilanor.android.shanjian.uploadSuspendCompat
import app.util.DeviceUtils
import app.downloader.DownloadManager
import app.file.FileKits
import app.image.BitmapUtils
import java.io.File
import java.util.UUID
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.api.ServiceLazy
import tv.beldetor.app.CoreApplication

/**
 * Upload coroutines share uploadQueue and isUploading, and check both inside
 * synchronized(uploadQueue), so one batch uploads at a time while later batches wait in the queue.
 */
class DocumentUploadViewModel : ViewModel() {

    // ── Injected dependencies ──────────────────────────────────────────────────

    @AutoWired
    private var applicationApi: ApplicationAPI = CoreApplication.getInstance()

    /**
     * Both services resolve through ServiceLazy on their first .value access, which happens only
     * in uploadEntry.
     */
    private val graphicApi: Lazy<ClipApi> = ServiceLazy(ClipApi::class.java)
    private val coverApi: Lazy<FileCoverApi> = ServiceLazy(FileCoverApi::class.java)

    // ── Internals ──────────────────────────────────────────────────────────────

    val eventBus = LoadingEvent()
    val targets by lazy { mutableListOf<Any?>() }
    /**
     * compressFile looks up a file's size here by its path; when there is no entry, the size is
     * read from disk instead.
     */
    val medaiMap by lazy { ConcurrentHashMap<String, MediaFile>() }
    /**
     * Holds each record whose upload produced a SuccessEntity, keyed by its local path; a later
     * record with the same path replaces the earlier one.
     */
    private val tempData by lazy { hashMapOf<String, UploadData>() }

    /**
     * Written only through setProgress, which turns any value of zero or below into 0.
     */
    @Volatile
    internal var progress = 0

    /**
     * Set to true when a batch is claimed, and cleared only in uploadEntries once the queue is
     * found empty.
     */
    @Volatile
    private var isUploading = false

    /**
     * Each element is one batch, the entry list from one prepareUpload call, and batches are taken
     * from the front.
     */
    private val uploadQueue = Vector<List<Entry>>()

    /**
     * 上传队列中的单个对象
     */
    data class Entry(
        val uploadData: UploadData,
        val mediaFile: MediaFile,
        val videoClipInfoMap: HashMap<MediaFile, VideoClipResult>?,
        val videoVolumeInfoMap: HashMap<String, VideoVolumeInfo>?, // key：目标存储地址，value可为null
        val result: (UploadData) -> Unit,
    )

    /**
     * 文档的上传对象定义
     */
    data class UploadData(
        val index: Int,
        val type: String,
        val path: String,
        var successEntity: SuccessEntity? = null,
        var cover: String? = null,
        var thumb: Bitmap? = null,
        var duration: Long = 0,
        var target: Any? = null,
        var source: String? = null,
    )

    /**
     * 生成UploadData，对象不含有对应数据，只含有下标以及本地数据
     */
    private suspend fun prepareUpload(
        medias: ArrayList<MediaFile>,
        videoClipInfoMap: HashMap<MediaFile, VideoClipResult>?,
        videoVolumeInfoMap: HashMap<String, VideoVolumeInfo>?,
        init: (UploadData) -> Unit,
        result: (UploadData) -> Unit,
    ): ArrayList<Entry> {
        val uploadDataList = ArrayList<UploadData>(medias.size)
        val entries = ArrayList<Entry>()
        // Insertion point for the front part of entries: each entry needing work is inserted here
        // in input order, ahead of every unclipped short video. For [60 s video, image A, 400 s
        // video, image B] the result is [A, 400 s video, B, 60 s video], while UploadData.index
        // keeps each original position.
        var printIndex = 0
        medias.forEachIndexed { index, mediaFile ->
            val source = if (mediaFile.isFromServer()) "network" else "material"
            val clipResult = videoClipInfoMap?.get(mediaFile)
            val uploadData: UploadData
            val newPath: Boolean

            if (mediaFile.isVideo()) {
                // 视频
                var endTimeMs: Long
                var startTimeMs: Long
                val uri: String
                var cover: Bitmap?
                if (clipResult != null && clipResult.durationMs < mediaFile.duration) {
                    // 有裁切过
                    uri = AppFileProvider.get("temp", "${System.currentTimeMillis()}_${UUID.randomUUID()}.mp4")
                    // Reached only when the clip is shorter than the whole file; the trimmed
                    // output gets a fresh temp .mp4 named from the current millis and a random
                    // UUID.
                    startTimeMs = clipResult.startTimeMs
                    endTimeMs = clipResult.endTimeMs
                    newPath = true
                } else {
                    // 原始视频
                    if (mediaFile.duration > 300000L) {
                        // 大于5分钟
                        uri = AppFileProvider.get("temp", "${System.currentTimeMillis()}_${UUID.randomUUID()}.mp4")
                        startTimeMs = 0
                        // Videos longer than 300000 ms (5 minutes) are cut to their first 300000
                        // ms, so a 420000 ms file gets start 0, end 300000 and duration 300000.
                        endTimeMs = 300000L
                        newPath = true
                    } else {
                        // A short, unclipped video is uploaded from its own uri, so newPath is
                        // false and it goes to the back of the batch.
                        uri = mediaFile.uri
                        startTimeMs = 0
                        endTimeMs = mediaFile.duration
                        newPath = false
                    }
                }

                // 如果裁切过修改裁切后的文件名
                if (newPath && videoVolumeInfoMap != null) {
                    // Volume info is re-keyed from the source uri to the new temp path, mutating
                    // the caller's map; the old key is removed even when it held nothing.
                    val volumeInfo = videoVolumeInfoMap[mediaFile.uri]
                    videoVolumeInfoMap.remove(mediaFile.uri)
                    if (volumeInfo != null) {
                        videoVolumeInfoMap[uri] = volumeInfo
                    }
                }

                // 如果是网络文件，先不生成cover
                if (!mediaFile.isFromServer) {
                    // Local files take their thumbnail from the given cover (loaded at 100) or
                    // else from a video frame; server files get no thumbnail here.
                    if (!mediaFile.cover.isNullOrEmpty()) {
                        cover = BitmapUtils.loadBitmap(mediaFile.cover, 100)
                    } else {
                        // 取视频帧作为缩略图
                        val retriever = MediaMetadataRetriever()
                        // Asks for the sync frame nearest (endTimeMs - startTimeMs) * 1000
                        // microseconds of the source, e.g. 60000000 us for a 60000 ms clip. Any
                        // exception gives a null thumbnail, and the retriever is released either
                        // way.
                        cover = try {
                            retriever.setDataSource(mediaFile.uri)
                            retriever.getFrameAtTime(
                                (endTimeMs - startTimeMs) * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } finally {
                            retriever.release()
                        }
                        if (cover != null) {
                            cover = BitmapUtils.scaleToShortSide(cover, 100)
                        }
                    }
                } else {
                    cover = null
                }
                // duration is the trimmed length, not the source length.
                uploadData = UploadData(
                    path = uri,
                    index = index,
                    type = "video",
                    thumb = cover,
                    duration = endTimeMs - startTimeMs,
                    source = source
                )

            } else {
                // 图片
                uploadData = UploadData(
                    path = mediaFile.uri,
                    index = index,
                    type = "image",
                    thumb = if (mediaFile.isFromServer) null else BitmapUtils.loadBitmap(mediaFile.uri, 100),
                    duration = 0,
                    source = source
                )
                // Images always count as newPath, so they sort into the front part.
                newPath = true
            }

            // init runs on the main thread for each item before its entry is queued, so the UI can
            // show placeholders by index before any upload starts.
            withContext(Dispatchers.Main) {
                init(uploadData)
            }
            uploadDataList.add(uploadData)

            // Every entry in a batch shares the same result callback and the same map instances.
            val entry = Entry(
                uploadData = uploadData,
                result = result,
                videoClipInfoMap = videoClipInfoMap,
                videoVolumeInfoMap = videoVolumeInfoMap,
                mediaFile = mediaFile
            )
            // 图片和需要裁剪的视频排在队列前部
            if (newPath) {
                entries.add(printIndex, entry)
                printIndex += 1
            } else {
                entries.add(entry)
            }
        }
        return entries
    }

    private fun setProgress(value: Int) {
        if (value > 0) {
            progress = value
        } else {
            progress = 0
        }
    }

    /**
     * Shows a forced loading state and always hides it afterwards. Failed require checks (start >=
     * 0, end > start) or conversion errors are only printed, and uploadEntry still goes on to
     * upload uploadData.path.
     */
    private suspend fun clipVideo(startMs: Long, endMs: Long, originPath: String, destPath: String) {
        eventBus.dispatchChanged(LoadingEvent.LoadingState.ShowForceLoading(message = "裁剪中", delay = 0))
        try {
            val video = File(originPath)
            val clip = File(destPath)
            val converter = VideoConverter(
                VideoConverter.Params(
                    applicationApi.application, video, clip
                ).apply {
                    // For example, 300000 ms becomes 300000000 us.
                    val startUs = startMs * 1000 /* ms to us */
                    require(startUs >= 0)
                    startTimeUs = startUs
                    val endUs = endMs * 1000 /* ms to us */
                    require(endUs > startUs)
                    endTimeUs = endUs
                })
            start(converter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        eventBus.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
    }

    /**
     * Suspends until the continuation handed to ConverterCallback is resumed; cancelling the
     * coroutine cancels the converter.
     */
    private suspend fun start(converter: VideoConverter) {
        suspendCancellableCoroutine<Unit> {
            it.invokeOnCancellation { converter.cancel() }
            converter.callback(ConverterCallback(it))
            converter.run()
        }
    }

    /**
     * Videos and files of at most 10240 bytes pass through unchanged. Other files go through
     * CompressImgHelper with 10240 as the limit argument, falling back to the original path when
     * it returns null or throws.
     */
    private suspend fun compressFile(path: String, type: String): String {
        val mediaFile = medaiMap[path]
        val length = mediaFile?.size ?: FileKits.getFilesSize(path)
        val temp = path
        if (type == "video" || length <= 10240L) {
            return temp
        }
        try {
            // 压缩图片
            return CompressImgHelper().compressImageOrNull(path, 10240L, Int.MAX_VALUE) ?: temp
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return temp
    }

    /**
     * Returns null when the upload throws; a null result later skips the cover request and storage
     * in tempData.
     */
    private suspend fun upload(path: String, type: String): SuccessEntity? {
        val compress = compressFile(path, type)
        var entity: SuccessEntity? = null
        try {
            entity = uploadSuspendCompat(null, compress, type, "document")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return entity
    }

    /**
     * 准备并上传媒体文件
     */
    fun upLoadMediaFile(
        medias: ArrayList<MediaFile>,
        videoClipInfoMap: HashMap<MediaFile, VideoClipResult>?,
        videoVolumeInfoMap: HashMap<String, VideoVolumeInfo>?,
        preUpload: (UploadData) -> Unit,
        result: (UploadData?) -> Unit,
    ) {
        // Preparation, including thumbnail decoding, runs on IO.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val entries = prepareUpload(medias, videoClipInfoMap, videoVolumeInfoMap, preUpload, result)

                // 放进待上传队列
                uploadQueue.add(entries)
                // A batch is claimed only when nothing is uploading; otherwise this call ends, and
                // the running uploadEntries picks the queued batch up in its finally block.
                val batch = synchronized(uploadQueue) {
                    if (uploadQueue.isNotEmpty() && !isUploading) {
                        isUploading = true
                        uploadQueue.removeFirst()
                    } else {
                        null
                    }
                }
                if (batch != null) {
                    uploadEntries(batch)
                }
            } catch (e: Exception) {
                // On any exception in this coroutine, progress resets and result gets null once,
                // on the main thread.
                setProgress(0)
                withContext(Dispatchers.Main) {
                    result(null)
                }
                e.printStackTrace()
            }
        }
    }

    /**
     * 上传文件以及资源
     */
    private suspend fun uploadEntries(entries: List<Entry>) {
        try {
            // Entries upload strictly one after another, in the order prepareUpload arranged.
            entries.forEachIndexed { index, entry ->
                uploadEntry(entry, index)
            }
        } finally {
            // Runs even after an exception or cancellation. Either the next batch starts in a new
            // coroutine while isUploading stays true, or the flag is cleared.
            synchronized(uploadQueue) {
                if (uploadQueue.isNotEmpty()) {
                    goOnUpload()
                } else if (uploadQueue.isEmpty()) {
                    isUploading = false
                }
            }
        }
    }

    // 继续上传队列中的下一批
    private fun goOnUpload() {
        // A separate coroutine lets the current one finish and release the lock.
        viewModelScope.launch(Dispatchers.IO) {
            uploadEntries(uploadQueue.removeFirst())
        }
    }

    /**
     * Repeats prepareUpload's clip decision, so trimming happens for exactly the entries that were
     * given a new temp path.
     */
    private suspend fun uploadEntry(entry: Entry, index: Int) {
        val uploadData = entry.uploadData
        val mediaFile = entry.mediaFile
        val videoClipInfoMap = entry.videoClipInfoMap

        var startTimeMs = 0L
        var endTimeMs = 0L

        if (mediaFile.isVideo()) {
            // 视频
            val clipResult = videoClipInfoMap?.get(mediaFile)
            val needClip: Boolean
            if (clipResult != null && clipResult.durationMs < mediaFile.duration) {
                // 有裁切过
                startTimeMs = clipResult.startTimeMs
                endTimeMs = clipResult.endTimeMs
                needClip = true
            } else {
                // 原始视频
                if (mediaFile.duration > 300000L) {
                    // 大于5分钟
                    startTimeMs = 0
                    endTimeMs = 300000L
                    needClip = true
                } else {
                    // With needClip false, these times are never read.
                    startTimeMs = 0
                    endTimeMs = 0
                    needClip = false
                }
            }
            if (needClip) {
                // 视频需要裁剪
                if (DeviceUtils.isVivo()) {
                    // Pauses 800 ms before trimming when DeviceUtils.isVivo() reports true.
                    delay(800)
                }
                // A server file with no valid local path and no cached temp path is downloaded
                // into the temp folder first; this suspends until MediaDownloadListener resumes
                // the continuation.
                if (mediaFile.isFromServer() && !FileKits.isValidPath(mediaFile.uri)) {
                    // 网络且本地无该媒体
                    val tempPath = mediaFile.serverTempPath
                    if (tempPath.isNullOrEmpty()) {
                        // 缓存失效，重新下载媒体到本地，用于裁剪
                        val api = applicationApi.application
                        val downloadManager = DownloadManager(api, null)
                        suspendCancellableCoroutine<Unit> {
                            downloadManager.submitWithListener(
                                AppFileProvider.get("temp"),
                                mediaFile.uri,
                                MediaDownloadListener(mediaFile, it)
                            )
                        }
                    }
                }

                // Server files prefer their cached temp path; an empty path reaching clipVideo
                // only fails inside its try block.
                val path = if (mediaFile.isFromServer) {
                    // 如果是网络地址，优先从缓存中获取
                    if (!mediaFile.serverTempPath.isNullOrEmpty()) {
                        mediaFile.serverTempPath
                    } else {
                        mediaFile.uri
                    }
                } else {
                    mediaFile.uri
                }
                clipVideo(
                    startMs = startTimeMs,
                    endMs = endTimeMs,
                    originPath = path.orEmpty(),
                    destPath = uploadData.path,
                )
            }
        }

        // 上传资源
        if (mediaFile.isFromServer && mediaFile.serverTempPath.isNullOrEmpty()) {
            // 是网络文件，用于资源拷贝
            val extra = if (mediaFile.width > 0 && mediaFile.height > 0) {
                // Server files with no cached copy are copied server-side instead of uploaded; the
                // size extra is sent only when both dimensions are positive.
                MOssCopy.Extra(mediaFile.width, mediaFile.height)
            } else {
                null
            }
            val copyResult = graphicApi.value.copyMaterial(
                mediaFile.uri,
                if (mediaFile.isVideo) "video" else "image",
                "document",
                "video",
                extra
            )
            // A null copyResult still yields a non-null entity, with empty url and key.
            uploadData.successEntity = SuccessEntity(
                mediaFile.uri,
                copyResult?.fileUrl.orEmpty(),
                copyResult?.fileKey.orEmpty()
            )
        } else {
            // 其余情况直接上传
            uploadData.successEntity = upload(uploadData.path, uploadData.type)
        }
        Log.e("csw", "upLoadMediaFile: " + uploadData.path)
        if (uploadData.type == "video") {
            // 视频封面上传
            val url = uploadData.successEntity?.url
            // A cover is requested only when the upload gave an entity with a non-null url;
            // otherwise cover stays null.
            val fileCover = if (uploadData.successEntity == null || url == null) null else coverApi.value.fileCover(
                url,
                "document"
            )
            uploadData.cover = fileCover?.fileUrl
        }

        // Only entries that have an entity and a non-empty path are kept.
        if (uploadData.successEntity != null && uploadData.path.isNotEmpty()) {
            tempData[uploadData.path] = uploadData
        }

        // result is delivered on the main thread for every entry, even when successEntity is null.
        withContext(Dispatchers.Main) {
            entry.result(uploadData)
        }
    }

}
