/*
 * Holds three event streams shared by the document and video lists: document refresh, video
 * refresh, and showing the video list. Each MutableSharedFlow has no replay and an unbounded extra
 * buffer, so emit never suspends, and events sent while nothing collects are lost. Collectors read
 * the read-only SharedFlow views.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 文档/视频列表的刷新与展示事件
 */
class ListEventViewModel : ViewModel() {

    val mutableRefreshDocumentEvents: MutableSharedFlow<RefreshDocumentListEvent>
    val mutableRefreshVideoEvents: MutableSharedFlow<RefreshVideoListEvent>
    val mutableShowVideoEvents: MutableSharedFlow<ShowVideoListEvent>
    val refreshDocumentEvents: SharedFlow<RefreshDocumentListEvent>
    val refreshVideoEvents: SharedFlow<RefreshVideoListEvent>
    val showVideoEvents: SharedFlow<ShowVideoListEvent>

    init {
        mutableRefreshDocumentEvents = MutableSharedFlow(0, Int.MAX_VALUE)
        mutableRefreshVideoEvents = MutableSharedFlow(0, Int.MAX_VALUE)
        mutableShowVideoEvents = MutableSharedFlow(0, Int.MAX_VALUE)
        refreshDocumentEvents = mutableRefreshDocumentEvents.asSharedFlow()
        refreshVideoEvents = mutableRefreshVideoEvents.asSharedFlow()
        showVideoEvents = mutableShowVideoEvents.asSharedFlow()
    }
}
