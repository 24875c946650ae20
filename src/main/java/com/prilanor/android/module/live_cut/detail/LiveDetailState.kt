/*
 * Holds the state of a live detail screen: an optional source entity, the app-bar flag, the video
 * tab list, the selected tab position and a rights error. The getters derive display values from
 * the source and fall back to "", 0 or "init" when it is null. withRecordDuration writes into the
 * current source and returns a copy. Because equality is by identity, each copy differs from
 * earlier states.
 */
package com.prilanor.android.module.live_cut.detail

import androidx.annotation.CheckResult
import com.prilanor.android.module.live_cut.LiveRightsException
import com.prilanor.android.module.live_cut.detail.video.LiveVideoComplexTab
import com.prilanor.android.module.live_cut.detail.video.LiveVideoTab
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity

data class LiveDetailState(
    val source: LiveDetailEntity? = null,
    val isAppBarExpanded: Boolean = true,
    val liveVideoTabList: List<LiveVideoTab> = listOf(
        LiveVideoComplexTab(
            true,
            listOf(LiveVideoType.DEFAULT, LiveVideoType.CLIPS, LiveVideoType.HIGHLIGHT, LiveVideoType.SECTION)
        ),
        LiveVideoTab(LiveVideoType.PUBLISH),
        LiveVideoTab(LiveVideoType.DOWNLOAD)
    ),
    val selectedTabPosition: Int = 0,
    val liveRightsException: LiveRightsException? = null,
) {
    val id get() = source?.id ?: ""
    val title get() = source?.title ?: ""
    val coverUrl get() = source?.coverUrl ?: ""
    val recordDuration get() = source?.recordDuration ?: 0
    /**
     * getOrNull gives null when the position falls outside the list, for example position 3 with
     * the three default tabs.
     */
    val selectedTab get() = liveVideoTabList.getOrNull(selectedTabPosition)
    val status get() = source?.status ?: "init"
    /**
     * A null selected tab counts as false, so this needs no rights exception and a tab whose
     * isSectionShown is true.
     */
    val isSelectedTabShown get() = liveRightsException == null && selectedTab?.isSectionShown == true
    /**
     * With no source, status falls back to "init", so a state before loading counts as active.
     */
    val isRecordActive get() = status == "init" ||
            status == "running"

    @CheckResult
    fun withRecordDuration(duration: Int): LiveDetailState {
        // The duration is set on the existing source object, and the returned copy refers to that
        // same object. When source is null, nothing is written.
        return copy(source = source.also { it?.recordDuration = duration })
    }

    // Identity-based equality: a copy sharing the mutated source still counts as a new state.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
