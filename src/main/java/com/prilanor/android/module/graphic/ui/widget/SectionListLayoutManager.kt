/*
 * A vertical LinearLayoutManager whose smoothScrollToPosition always throws NullPointerException,
 * so only instant scrolling such as scrollToPosition works with it.
 */
package com.prilanor.android.module.graphic.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SectionListLayoutManager protected constructor() :
    LinearLayoutManager(null) {

    override fun smoothScrollToPosition(
        view: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        throw NullPointerException()
    }

    /**
     * 不额外预留布局空间
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
        return 0
    }
}
