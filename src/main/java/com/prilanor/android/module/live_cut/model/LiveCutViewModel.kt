/*
 * ViewModel for a live-cut page that keeps the live detail in LiveData, loads it through
 * LiveCutApi, fetches subtitles on demand into a SubtitleTimeline and sends theme and music edits
 * through LiveCutService. Every network step runs in viewModelScope, with LoadingEvent shown
 * before the work and hidden on completion, and ToastEvent carrying load errors. The subtitle
 * lookup, the theme and music updates and the detail reload all read currentDetail, so a detail
 * must be set before they are called.
 */
package com.prilanor.android.module.live_cut.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ServiceLazy
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.common.event.ToastEvent
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.extension.jetpack.LiveDataSetValueKt
import com.prilanor.android.common.extension.jetpack.LiveDataValueSetter
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.jetpack.mvvm.MVVMViewModel
import com.prilanor.android.module.entity.LCWSubtitleEntity
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.http.entity.LiveMusicDetail
import com.prilanor.android.module.live_cut.http.LiveCutApi
import app.util.TimeFormatter
import kotlin.math.max
import kotlin.math.min

class LiveCutViewModel : MVVMViewModel(), LiveDataValueSetter {
    val uiEvents = LoadingEvent()

    val toasts = ToastEvent()

    val liveApi: Lazy<LiveCutApi> = ServiceLazy(LiveCutApi::class.java)

    val liveDetail: LiveData<LiveDetailEntity> = MutableLiveData()

    /**
     * Throws a NullPointerException until liveDetail has been given a value.
     */
    val currentDetail: LiveDetailEntity
        get() = liveDetail.value!!

    val subtitleCache = SubtitleTimeline(this)

    /**
     * liveDetail is exposed as read-only LiveData, so updates go through this override to the
     * shared helper.
     */
    override fun <T> setValue(liveData: LiveData<T>, value: T?) = LiveDataSetValueKt.setLiveDataValue(this, liveData, value)

    /**
     * Returns the cached text for pts when a loaded range covers it; otherwise it may start a
     * background fetch and returns null, so the caller has to ask again once the subtitles arrive.
     */
    fun findSubtitle(pts: Int): String? {
        val timeline = subtitleCache
        val liveId = currentDetail.id
        for (range in timeline.subtitleTexts.keys) {
            val time = pts.toFloat()
            if (time >= range.first && time <= range.second) {
                return timeline.subtitleTexts[range]
            }
        }
        // Not loaded yet: request a window of ten seconds on each side, clipped to the ranges already loaded
        if (timeline.indexOfRange(pts) < 0 && timeline.rangeSet.find {
                it.run { first <= pts && pts <= second }
            } == null) {
            // For example, pts 25000 gives 15000..35000. If a loaded range 10000..18000 holds
            // 15000, start moves to 18000. If a range 30000..40000 holds 35000, end moves to
            // 30000.
            var start = max(0, pts - 10000)
            var end = pts + 10000
            val startIndex = timeline.indexOfRange(start)
            if (startIndex >= 0) {
                start = max(start, timeline.ranges[startIndex].second)
            }
            val endIndex = timeline.indexOfRange(end)
            if (endIndex >= 0) {
                end = min(end, timeline.ranges[endIndex].first)
            }
            val range = Pair(start, end)
            // The window is recorded before the request starts, so repeated calls for the same pts
            // while it is in flight do not send duplicate fetches.
            timeline.rangeSet.add(range)
            launchLiveSubtitle(
                liveId,
                TimeFormatter.formatDurationFixed(start / 1000, ":"),
                TimeFormatter.formatDurationFixed(end / 1000, ":")
            ) {
                timeline.addSubtitles(it, true)
            }.invokeOnCompletion {
                if (it != null) {
                    // A failed or cancelled fetch frees the window so a later lookup can request
                    // it again.
                    timeline.rangeSet.remove(range)
                }
            }
        }
        return null
    }

    fun getLiveSubtitle(
        liveId: String,
        startAt: String,
        endAt: String,
        complete: ValueCallback<LCWSubtitleEntity>
    ) {
        launchLiveSubtitle(liveId, startAt, endAt, complete)
    }

    private fun launchLiveSubtitle(
        liveId: String,
        startAt: String,
        endAt: String,
        complete: ValueCallback<LCWSubtitleEntity>
    ) =
        viewModelScope.launchScope {
            // The callback runs once for each returned subtitle entry, in the order the API
            // returns them.
            liveApi.value.getLiveSubtitle(liveId, startAt, endAt).data.forEach {
                complete.onComplete(it)
            }
        }

    fun loadLiveDetail(liveId: String, jumpToLive: Boolean, updateType: Int) {
        // The loading indicator is hidden in invokeOnCompletion, so it is removed whether the load
        // succeeds, fails or is cancelled.
        uiEvents.dispatchChanged(LoadingEvent.LoadingState.ShowLoading("", 400))
        viewModelScope.launchScope(NonClientToast) {
            setValue(liveDetail, liveApi.value.getLiveDetail(liveId).apply {
                // Keeps initLiveTime from the detail already held, since the fresh response
                // replaces the whole object.
                initLiveTime = currentDetail.initLiveTime
                this@apply.jumpToLive = jumpToLive
                this@apply.updateType = updateType
            })
        }.invokeOnCompletion {
            uiEvents.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
            // A null cause means success, so no toast is shown.
            it ?: return@invokeOnCompletion
            when (val error = it as? ClientError) {
                null -> {
                    toasts.dispatchChanged(ToastEvent.ToastState.TextToast(it.message.toString()))
                }

                else -> {
                    // Client errors show their own message, or the fallback string when it is
                    // null; any other throwable falls back to a plain text toast of its message.
                    toasts.dispatchChanged(ToastEvent.ToastState.FailureToast(error.msg ?: getString(R.string.live_cut_add_fail)))
                }
            }
        }
    }

    fun updateTheme(themeId: String? = null, title: String? = null, theme: MThemeInfo? = null) {
        viewModelScope.launchScope {
            uiEvents.showLoading(null, 400)
            val detail = currentDetail
            val liveId = detail.id
            // The held detail's themeInfo is changed in place and not re-set on liveDetail, so
            // observers are not notified.
            val themeInfo = detail.themeInfo.apply {
                themeId?.let {
                    if (it != id) {
                        // Switching to a different theme id drops the old jsonText; because theme
                        // is applied afterwards, a theme passed in the same call still survives.
                        jsonText = null
                    }
                    id = it
                }
                title?.let {
                    setTitle(it)
                }
                theme?.let {
                    // Builds a new MThemeInfo from the four given fields rather than keeping the
                    // passed object.
                    jsonText = MThemeInfo(
                        composition = it.composition,
                        configure = it.configure,
                        footage = it.footage,
                        optionalFields = it.optionalFields,
                    )
                }
            }
            LiveCutService.updateTheme(liveId, themeInfo)
        }.invokeOnCompletion {
            uiEvents.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }

    /**
     * 刷新页面中的直播时长: the page's observers of liveDetail get the detail with the new duration.
     */
    fun updateDuration(transcribeDuration: Float) {
        // Re-sets the same mutated object so observers fire; nothing happens when no detail is
        // held.
        liveDetail.value?.let { setValue(liveDetail, it.apply { this.transcribeDuration = transcribeDuration }) }
    }

    fun updateMusic(musicDetail: LiveMusicDetail?) {
        viewModelScope.launchScope {
            uiEvents.showLoading(null, 400)
            val detail = currentDetail
            // musicInfo is changed locally before the remote update, and it is not rolled back if
            // that call fails.
            detail.musicInfo = musicDetail
            LiveCutService.updateMusic(detail.id, musicDetail)
        }.invokeOnCompletion {
            uiEvents.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }
}
