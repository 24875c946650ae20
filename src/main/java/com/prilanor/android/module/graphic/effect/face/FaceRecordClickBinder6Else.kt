/*
 * Deferred binder used by FaceRecordClickBinder6. When invoked with the RecyclerView, it binds a
 * hit test and click handler through ItemClickBinder and writes the listener into the
 * ListenerHolder it was given, which is the inner holder created there.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

/** 在 RecyclerView 上绑定条目命中测试与点击回调 */
internal class FaceRecordClickBinder6Else(
    private val adapter: RecyclerListAdapter<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*>,
    private val clickDelegate: ItemViewDelegate<*>,
    private val fragment: FaceRecordListFragment,
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        // intervalMs is forwarded to hitTest unchanged, and both handlers share the one adapter.
        wrapper.listener =
            ItemClickBinder.of(recyclerView)
                .hitTest(
                    intervalMs,
                    FaceRecordHitTest6Else(adapter = adapter, hitDelegate),
                    FaceRecordItemClick6Else(adapter = adapter, clickDelegate, fragment)
                )
    }
}
