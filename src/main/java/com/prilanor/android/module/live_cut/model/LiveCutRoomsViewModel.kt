/*
 * Loads live rooms page by page from LiveCutApi, 20 at a time, following a server cursor and
 * posting each success or failure to pagingData. For as long as the ViewModel lives, it also asks
 * LiveCutService to refresh a live's details whenever a recording update or a finished video
 * arrives. A helper pulls the first web link out of text.
 */
package com.prilanor.android.module.live_cut.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import app.callback.AppConfig.getPreference
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.module.live_cut.http.LiveCutApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import com.prilanor.android.common.extension.jetpack.PagedSetterViewModel
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.entity.LCWLiveDurationEntity
import com.prilanor.android.module.entity.LCWRecordEntity
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

import tv.beldetor.app.CoreApplication

import kotlin.jvm.Transient

class LiveCutRoomsViewModel : PagedSetterViewModel<LiveRoomEntity>() {
    @AutoWired
    @Transient
    internal var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    val roomEvents: Flow<LiveRoomEntity> = LiveCutService.liveRoomEvent()
    val durationEvents: Flow<LCWLiveDurationEntity> = LiveCutService.durationTipsEvent()

    internal val clipboardKey = "UrlFromClipboar"
    private val lazyService: Lazy<LiveCutApi> = ServiceLazy(LiveCutApi::class.java)
    /**
     * Read once at construction; it falls back to an empty string when nothing is stored under
     * clipboardKey.
     */
    internal var clipboardUrl = getPreference(clipboardKey, String::class.java, "")
    internal val urlLiveData: LiveData<String> = MutableLiveData()

    init {
        val recordUpdate: Flow<LCWRecordEntity> = LiveCutService.recordUpdateEvent()
        val subState: Flow<LiveVideoEntity> = LiveCutService.videoStateEvent()
        // Both sources reduce to a live ID, and events without one are dropped. Each ID triggers
        // updateLiveDetail in arrival order, and collection stops when viewModelScope is
        // cancelled.
        merge(
            // 最新的录屏数据
            recordUpdate.mapNotNull {
                it.liveId
            },
            // 处理结束的视频
            subState.filter {
                it.status == "generateSucceed"
            }.mapNotNull {
                it.liveId
            }
        ).onEach(LiveCutService::updateLiveDetail).launchIn(viewModelScope)
    }

    /**
     * 提取出url链接
     */
    fun extractUrl(input: String): String {
        // Matches only an http or https scheme followed by at least one dot-terminated label, a
        // final label and an optional path. find returns the first match only, and no match yields
        // an empty string.
        val regex = Regex("(https|http)://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?")
        val url = regex.find(input)?.value
        return url.orEmpty()
    }

    /**
     * Cursor of the next page of rooms; empty before the first load and after the last page.
     */
    private var nextSid = ""

    /**
     * 分页加载直播间列表, the result goes to pagingData
     */
    fun getLiveRooms(reset: Boolean) {
        // A reset clears the cursor to restart from the first page. Without a reset, an empty
        // cursor means there is nothing to load, so a non-reset call before any reset does
        // nothing.
        if (reset) nextSid = "" else if (nextSid.isEmpty()) return
        viewModelScope.launch {
            val result = try {
                // The cursor advances as soon as the response arrives, so the next non-reset call
                // asks for the page after this one.
                lazyService.value.getLiveRooms(nextSid, 20).also { nextSid = it.sid }
                    .let { PageResult.Succeed(reset, it.sid, it.data, it.extra) }
            } catch (e: Throwable) {
                // Rethrown so a cancelled scope ends the coroutine instead of publishing a Failed
                // page.
                if (e is CancellationException) throw e
                PageResult.Failed<LiveRoomEntity>(reset, e)
            }
            setValue(pagingData, result)
        }
    }

}
