/*
 * Does the same as FaceRecordClickAttacher, but the hit-test and click logic is written inline and
 * repeated in both branches. A tap resolves the ViewHolder, reads the FaceRecord at its
 * bindingAdapterPosition and, for rows of this delegate's typeId, calls updateFaceRecord only when
 * fragment.itemSelect does not report the record as selected. The attach callback or
 * EmptySubscription and the click binding both end up in one ListenerHolder, which is then stored
 * in wrapper.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class FaceRecordClickAttacher2(
    private val itemDelegate: ItemViewDelegate,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: FaceRecordListFragment,
) : (androidx.recyclerview.widget.RecyclerView) -> Unit {

    override fun invoke(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        val adapter = itemDelegate.adapter
        val listenerHolder = ListenerHolder()
        val attachedView = adapter.recyclerView

        // 情况1：列表尚未附加到 RecyclerView 上，等附加回调时再绑定
        val callbackSubscription: ClickBinding = if (attachedView == null) {
            // The holder keeps the adapter and the callback together, so binding can happen later
            // against whichever RecyclerView the adapter attaches to.
            AttachCallbackHolder().apply {
                this.adapter = adapter
                callback = { attachedRecyclerView ->
                    val binding = ItemClickBinder.bind(attachedRecyclerView).bindClick(intervalMs,
                        hitTest = { anyView, event ->
                            // 只为当前类型的项服务
                            findViewHolder(
                                anyView, adapter
                            )?.let { holder ->
                                val itemView = holder.takeIf { vh -> vh.itemViewType == itemDelegate.typeId }?.itemView
                                // A holder of another view type passes a null itemView, so only
                                // rows of this delegate's typeId offer their itemView to
                                // hitTestView.
                                hitTestView(holder, itemView, event)
                            }
                        },
                        onItemClick = { clickedView ->
                            val holder = findViewHolder(clickedView, adapter)
                            holder?.apply {
                                // If getItem yields null for the holder's bindingAdapterPosition,
                                // return@apply ends the click with no update.
                                val item = adapter.getItem<FaceRecord>(bindingAdapterPosition)
                                    ?: return@apply
                                // The type is checked again because the click handler looks up the
                                // holder on its own and does not reuse the hit-test result.
                                if (itemViewType == itemDelegate.typeId) {
                                    // For example, tapping an unselected record at position 3
                                    // calls updateFaceRecord with it; if itemSelect then reports
                                    // it as selected, a second tap does nothing.
                                    val ifSelect = fragment.itemSelect.isSelected(item)
                                    // Clicking a record that is already selected does nothing, so
                                    // updateFaceRecord is not repeated for it.
                                    if (!ifSelect) {
                                        fragment.faceFusionViewModel.updateFaceRecord(item)
                                    }
                                }
                            }
                        })
                    listenerHolder.listener = binding
                }
                // Registration comes last, after the adapter and callback fields are filled.
                adapter.setAttachCallback(this)
            }
        } else {
            // 情况2：已经附加到 RecyclerView 上，直接绑定
            listenerHolder.listener = ItemClickBinder.bind(attachedView).bindClick(intervalMs,
                hitTest = { anyView, event ->
                    // 只为当前类型的项服务
                    findViewHolder(
                        anyView, adapter
                    )?.let { holder ->
                        val itemView = holder.takeIf { vh -> vh.itemViewType == itemDelegate.typeId }?.itemView
                        // Same type filter as the deferred branch: rows of other types give
                        // hitTestView a null itemView.
                        hitTestView(holder, itemView, event)
                    }
                },
                onItemClick = { clickedView ->
                    val holder = findViewHolder(clickedView, adapter)
                    holder?.apply {
                        // Same steps as the deferred branch: a null item ends the click early.
                        val item = adapter.getItem<FaceRecord>(bindingAdapterPosition)
                            ?: return@apply
                        if (itemViewType == itemDelegate.typeId) {
                            val ifSelect = fragment.itemSelect.isSelected(item)
                            // Only unselected records reach updateFaceRecord, so repeated taps on
                            // the current record cause no extra update.
                            if (!ifSelect) {
                                fragment.faceFusionViewModel.updateFaceRecord(item)
                            }
                        }
                    }
                })
            // The binding is already made, so no attach subscription is needed.
            EmptySubscription
        }
        // The subscription, pending or empty, is kept next to the click binding in the same
        // holder.
        listenerHolder.setListener(callbackSubscription)
        // wrapper gets the holder only after both fields have been assigned on the immediate path.
        wrapper.listener = listenerHolder
    }
}
