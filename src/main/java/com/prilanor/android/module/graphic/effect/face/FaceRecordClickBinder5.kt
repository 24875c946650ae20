/*
 * Given a RecyclerView, builds an item hit test and click handler through ItemClickBinder and
 * stores the resulting listener in the shared ListenerHolder. Both the hit test and the click
 * handler resolve view holders against the same adapter.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

/** 在 RecyclerView 上绑定条目命中测试与点击回调 */
internal class FaceRecordClickBinder5(
    private val adapter: RecyclerListAdapter<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*>,
    private val clickDelegate: ItemViewDelegate<*>,
    private val fragment: FaceRecordListFragment,
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        // The holder's listener is set to the hitTest result, and intervalMs is passed through
        // unchanged.
        wrapper.listener =
            ItemClickBinder.of(recyclerView)
                .hitTest(
                    intervalMs,
                    FaceRecordHitTest5(adapter = adapter, hitDelegate),
                    FaceRecordItemClick5(adapter = adapter, clickDelegate, fragment)
                )
    }
}
