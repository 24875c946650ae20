/*
 * Loads pages of audio materials for the current module into the paging LiveData. `title` acts as
 * the page cursor: it is cleared on refresh and replaced by each page's sid. When a refresh in
 * LIVE mode returns a non-empty first page, an album entry carrying the total from the response's
 * extra JSON is placed first. Extraction runs the helper on a video, uploads the result, and
 * registers it as a new audio material, returning the server's list.
 */
package com.prilanor.android.module.music.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ServiceLazy
import app.file.FileKits
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.jetpack.PagedSetterViewModel
import com.prilanor.android.common.extension.toPageSuccess
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.media.MediaFileUtils
import com.prilanor.android.module.api.music.MusicVideo
import com.prilanor.android.module.music.ModuleType
import com.prilanor.android.module.music.MusicApi
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.module.music.model.MediaMaterialDetail
import com.prilanor.android.module.music.model.MediaMaterialInfo
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONException
import org.json.JSONObject

class MaterialMusicListViewModel : PagedSetterViewModel<MediaMaterialDetail>(){
    private val musicApiLazy: Lazy<MusicApi> = ServiceLazy(MusicApi::class.java)
    private val musicHelper = MusicService.musicHelper
    var moduleType = ModuleType.VIDEO

    private fun getMusicApi(): MusicApi {
        return musicApiLazy.value
    }

    fun loadData(refresh: Boolean): Any {
        // The cast requires pagingData to be a MutableLiveData, because results are written to it
        // directly from the coroutine.
        val liveData: MutableLiveData<PageResult<MediaMaterialDetail>> = pagingData as MutableLiveData<PageResult<MediaMaterialDetail>>
        if (refresh) {
            // Clearing the cursor makes the request start from the first page. Later calls send
            // the sid saved from the previous page.
            title = ""
        }
        return viewModelScope.launchScope(EmptyCoroutineContext) {
            // Requests ten audio materials per page with title as the cursor. The !! makes a null
            // response fail the coroutine, which invokeOnCompletion then reports as Failed.
            val rawData = getMusicApi().getMediaMaterialList(
                "audio",
                moduleType.module,
                title,
                10
            )!!
            // A missing extra, a missing "total" key (optInt gives 0) and malformed JSON all yield
            // 0.
            val total = try{
                rawData.extra?.let { JSONObject(it).optInt("total") } ?: 0
            } catch (e: JSONException){
                0
            }

            // On refresh, the album entry goes in front of the first page
            val result: SidListResult<MediaMaterialDetail> = if (refresh && rawData.data.isNotEmpty()){
                val list = mutableListOf<MediaMaterialDetail>()
                // buildAlbumDetail returns null outside LIVE, so other modules get the page
                // unchanged. In LIVE, with total 7 and 10 items, the list holds 11 entries with
                // the album first.
                buildAlbumDetail(total)?.let {
                    list.add(it)
                }
                list.addAll(rawData.data)
                // Keeping the response's sid and extra lets the cursor advance exactly as it would
                // for an unmodified page.
                SidListResult(rawData.sid, list, rawData.extra)
            }else rawData
            val next = result.toPageSuccess(refresh)
            // Saves the sid so the next loadData(false) continues after this page.
            title = next.sid
            liveData.value = next
        }.apply {
            invokeOnCompletion {
                // Cancellation is not reported as a page failure; any other error posts
                // Failed.
                if (it != null && it !is CancellationException) {
                    // Failed carries the refresh flag, so the observer can tell a failed first
                    // page from a failed append.
                    liveData.value = PageResult.Failed(refresh, it)
                }
            }
        }
    }

    fun buildAlbumDetail(albumTotal: Int): MediaMaterialDetail?{
        // The entry has an empty id and is flagged with isAlbum. albumTotal holds the count taken
        // from the first page's extra.
        return if (moduleType == ModuleType.LIVE){
            MediaMaterialDetail(
                "",
                null,
                "我的音乐"
            ).apply {
                isAlbum = true
                this.albumTotal = albumTotal
            }
        }else null
    }

    suspend fun deleteMusic(id: String) {
        getMusicApi().deleteMediaMaterials(moduleType.module, listOf(id))
    }

    suspend fun extractMusic(sourceVideo: MusicVideo): List<MediaMaterialDetail> {
        // Throws IllegalArgumentException before any extraction or upload when the file is not a
        // video.
        require(sourceVideo.file.isVideo()) { "必须是视频文件" }
        // The !! fails the call if the helper returns null, before anything is uploaded.
        val videoUrl = musicHelper.extractMusic(sourceVideo)!!
        val audioUrl = uploadAudio(videoUrl)
        return addAudioMaterial(
            videoUrl,
            audioUrl
        )
    }

    private suspend fun addAudioMaterial(videoUrl: String, audioUrl: String): List<MediaMaterialDetail> {
        val musicApi = getMusicApi()
        // Size and duration are read from the local path the helper returned. Integer division by
        // 1000 truncates, so 185432 becomes 185.
        val materialList = listOf(
            MediaMaterialInfo(
                "提取[${System.currentTimeMillis()}]",
                audioUrl,
                FileKits.getFilesSize(videoUrl),
                MediaFileUtils.getDuration(videoUrl) / 1000
            )
        )
        // The !! throws on a null response. Otherwise the returned data is handed back to the
        // caller.
        return musicApi.addMediaMaterials(
            "audio",
            moduleType.module,
            materialList
        )!!.data
    }

    suspend fun uploadAudio(videoUrl: String): String {
        // Uploads the extracted file under "music" with the current module and returns only the
        // URL.
        return uploadSuspendPlain(
            null,
            videoUrl,
            "music",
            moduleType.module
        ).url
    }
}
