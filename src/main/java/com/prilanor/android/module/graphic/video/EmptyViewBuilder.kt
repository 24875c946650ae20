/*
 * Builds the empty-list placeholder: each call makes a new EmptyView on the fragment's activity
 * with the prompt text, marked not visible.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import android.view.ViewGroup
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.view.recycler.paging.SlotBuilder

internal class EmptyViewBuilder(
    private val fragment: GraphicVideoListFragment
) : (SlotBuilder<out View>, ViewGroup) -> View {
    /**
     * The slot builder and parent group are ignored.
     */
    override fun invoke(builder: SlotBuilder<out View>, view: ViewGroup): View {
        return EmptyView(fragment.theActivity, ViewConfig().also {
            it.visible = false
            it.width = 15
            it.backgroundColor = 0xFF848485.toInt()
            it.text = "生成的视频会保存到这里，快去创作吧"
        })
    }
}
