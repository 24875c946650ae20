package com.prilanor.android.module.live_cut.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.api.ServiceLazy

import livecut.LiveCutApi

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

import preference.getPreference

import tv.beldetor.app.CoreApplication

import kotlin.jvm.Transient

class LiveCutRoomsViewModel : PagedSetterViewModel<LiveRoomEntity>() {
    @AutoWired
    @Transient
    private var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    val roomEvents: Flow<LiveRoomEntity> = LiveCutService.liveRoomEvent()
    val durationEvents: Flow<LCWLiveDurationEntity> = LiveCutService.durationTipsEvent()

    private val clipboardKey = "UrlFromClipboar"
    private val lazyService: Lazy<LiveCutApi> = ServiceLazy(LiveCutApi::class.java)
    /**
     * Read once when the ViewModel is built; an empty string is the default when nothing is
     * stored.
     */
    private var clipboardUrl = getPreference(clipboardKey, String::class.java, "")
    internal val urlLiveData: LiveData<String> = MutableLiveData()

    init {
        val recordUpdate: Flow<LCWRecordEntity> = LiveCutService.recordUpdateEvent()
        val subState: Flow<LiveVideoEntity> = LiveCutService.videoStateEvent()
        // Both sources feed the same record update: new recordings, and records from videos that
        // reached the finished state.
        merge(
            // 最新的录屏数据
            recordUpdate.mapNotNull {
                it.record
            },
            // 处理结束的视频
            subState.filter {
                // Only finished videos pass; other states would carry incomplete records.
                it.state == LiveVideoEntity.STATE_FINISH
            }.mapNotNull {
                it.record
            }
        ).onEach(LiveCutService::updateRecord).launchIn(scope)
    }

    /**
     * 提取出url链接
     */
    fun extractUrl(input: String): String {
        // Accepts only http or https with at least one dotted host label; the optional path stops
        // at the first character outside the set.
        val regex = Regex("(https|http)://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?")
        val url = regex.find(input)?.value
        return url.orEmpty()
    }

}
