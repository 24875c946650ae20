/*
 * Turns a user's video into audio in two steps. selectVideo opens the album for a single video,
 * may route the pick through a clip screen, and returns the file together with any clip range.
 * extractMusic takes that MusicVideo and either returns its URI unchanged or copies the non-video
 * tracks of the clip range into a temporary .m4a file. Both steps dereference applicationApi or
 * albumApi with !!, so those fields must be set before either is called.
 */
package com.prilanor.android.module.music

import android.app.Application
import android.media.MediaExtractor
import app.file.FileKits
import app.media.MediaSupport
import app.music2.CloudUploader
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.extension.awaitFuture
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.codec.copyTracks
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.style.AlbumCategory
import com.prilanor.android.module.api.music.MusicVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.beldetor.app.CoreApplication
import java.util.concurrent.CancellationException
import kotlin.math.min

object MusicHelperImpl : CloudUploader {
    @AutoWired
    @JvmField
    @Transient
    var applicationApi: ApplicationAPI? = CoreApplication.getInstance()

    @AutoWired
    @JvmField
    @Transient
    var albumApi: AlbumApi? = AlbumApiImpl

    private fun getApplication(): Application = applicationApi!!.application

    // 从视频中提取音频
    override suspend fun extractMusic(video: MusicVideo): String? {

        // Throws IllegalArgumentException before any other work when no audio MIME type is
        // detected, whether or not the video is clipped.
        require(!MediaSupport.getVideoInfo(video.file.uri)?.audioMimeType.isNullOrEmpty()) {
            "未识别到音频信息"
        }

        // Without a clip range the original video URI is returned as is, so the caller gets the
        // source file rather than an audio-only file.
        if (video.clipConfig == null) {
            return video.file.uri
        }

        val uri = video.file.uri

        val config = video.clipConfig!!
        return withContext(Dispatchers.IO) {
            require(!MediaSupport.getVideoInfo(uri)?.audioMimeType.isNullOrEmpty()) {
                "未识别到音频信息"
            }
            // The output is named after the current time in milliseconds.
            val outputPath = AppFileProvider.get("temp", "${System.currentTimeMillis()}.m4a")
            val startTimeMs = config.startTimeMs
            // The end is moved 100 ms earlier than the clip end. For example, a 2000 to 12000 ms
            // clip is copied from 2,000,000 µs to 11,900,000 µs.
            val endTimeMs = config.endTimeMs - 100
            val endTimeUs = 1000L * endTimeMs
            // Times are passed in microseconds. SEEK_TO_CLOSEST_SYNC lets the start snap to the
            // nearest sync sample rather than the exact start time.
            copyTracks(uri, outputPath, startTimeMs * 1000L, endTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC, { mime ->
                // 跳过视频轨道，保留其余轨道
                mime != null && (mime.startsWith("audio/") || !mime.startsWith("video/"))
            })
            // Extraction fails with IllegalArgumentException if FileKits rejects the output path.
            require(FileKits.isValidPath(outputPath)) {
                "提取的音频文件不存在"
            }
            outputPath
        }
    }

    // 选择视频
    override suspend fun selectVideo(maxSize: Int, maxClipDuration: Long): MusicVideo {

        // This is set only from the clip screen callback, so it stays null unless a clip is
        // completed before the album future resolves.
        var videoClip: VideoClipResult? = null
        val future = albumApi!!.openAlbumActivity(AppNavigator.getTopActivity())
            .configure { model ->
                model.albumState.scanConfig.apply {
                    scanType = 2
                    // Files whose size exceeds maxSize are hidden from the picker.
                    filter = MediaScanner.MediaFilter { file ->
                        file.size <= maxSize
                    }
                }
                model.albumState.openParams.apply {
                    albumStyle.apply {
                        showSelector = false
                        itemStyle = 1
                        categories = listOf(AlbumCategory())
                    }
                    selector.maxMultiSelectNum = 1
                    selector.doOnSelected(object :
                        AlbumSelector.Interceptor<AlbumItem> {
                        override fun invoke(
                            mediaItem: AlbumItem,
                            mediaItems: List<IAlbumItem>
                        ): Boolean {

                            val uri = mediaItem.mediaFile.uri
                            // A non-transcodable video cannot be clipped. If it is within
                            // maxClipDuration it returns false and is not intercepted; if it is
                            // longer, a toast is shown and it returns true.
                            if (!MediaSupport.isTranscodable(getApplication(), uri)) {
                                if (mediaItem.mediaFile.duration > maxClipDuration) {
                                    AppNavigator.getTopActivity().showToast("视频过大，无法使用")
                                    return true
                                }
                                return false
                            }

                            // Clip length is capped at the shorter of the two durations. For
                            // example, a 90 s video with a 60 s limit gives 60 s.
                            val param =
                                AlbumVideoClipOpenParam.ClipParam(
                                    min(
                                        mediaItem.mediaFile.duration,
                                        maxClipDuration
                                    )
                                )

                            albumApi!!.openAlbumVideoClipActivity(
                                AppNavigator.getTopActivity(),
                                AlbumVideoClipOpenParam(mediaItem.mediaFile, param)
                            ).then {
                                // Closing the clip screen without a result leaves the selection
                                // empty.
                                if (it == null) return@then
                                videoClip = it
                                (mediaItems as MutableList<IAlbumItem>).add(mediaItem)
                                model.selectedItems.value = mediaItems
                            }

                            return true
                        }
                    })
                }
            }

        // Suspends until the album closes. A null or empty result becomes a CancellationException,
        // so backing out of the picker cancels the caller.
        val selectedItems = future.awaitFuture()
        return MusicVideo(
            selectedItems?.firstOrNull() ?: throw CancellationException("没有选中的视频文件"),
            videoClip
        )
    }
}
