/*
 * Wires clicks on video rows to open the preview, building the touch hit test and the click action
 * inline as lambdas. If the delegate's adapter has no RecyclerView yet, an AttachCallbackHolder
 * registered on the adapter binds them once the adapter is attached and stores the result in
 * listenerHolder. Otherwise they are bound immediately and EmptySubscription serves as the
 * registration. Both branches hold identical lambdas, so a change to one must be mirrored in the
 * other. The filled listenerHolder is finally published through wrapper.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.detail.video.LiveVideoUtils
import com.prilanor.android.module.live_cut.detail.video.multitype.VideoNormalViewHolder
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class PreviewItemClickSetup5(
    private val itemDelegate: ItemViewDelegate<LiveVideoEntity, VideoNormalViewHolder>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: LiveCutVideoFragment,
    private val compat: VideoStreamCompat,
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val adapter = itemDelegate.adapter
        val listenerHolder = ListenerHolder()
        val currentRecyclerView = adapter.recyclerView
        // Without an attached RecyclerView the click binding is deferred until the adapter gets attached
        val registration: ClickBinding =
            if (currentRecyclerView == null) AttachCallbackHolder().apply {
                this.adapter = adapter
                // Runs on attachment with the RecyclerView the adapter was attached to. In this
                // branch, listenerHolder.binding is only filled in when this callback runs.
                this.callback = { recyclerView ->
                val listener = ItemClickBinder.from(recyclerView).bind(
                    intervalMs,
                    { candidateView, event ->
                        val matchedHolder = candidateView.findViewHolder(adapter)
                        // A view with no holder from this adapter yields null. A holder of another
                        // view type passes a null target, so hitTestView only receives a real
                        // itemView for rows of itemDelegate.typeId.
                        matchedHolder?.let { matchedItemHolder ->
                            matchedItemHolder.hitTestView(
                                matchedItemHolder.takeIf { it.itemViewType == itemDelegate.typeId }?.itemView,
                                event
                            )
                        }
                    },
                    { clickedView ->
                        clickedView.findViewHolder(adapter)?.let { vh ->
                            val pos = vh.bindingAdapterPosition
                            // bindingAdapterPosition is read at click time, so the lookup reflects
                            // the row's current place in this adapter. For example, a click on the
                            // third row gives pos 2, and item is whatever getItem returns for 2.
                            val item = RecyclerListHelper.getItem(adapter, pos)
                            // A null item ends the click without opening anything. A holder whose
                            // view type matches typeId must really be a VideoNormalViewHolder, and
                            // the item a LiveVideoEntity, or the casts below throw; other view
                            // types are skipped. All preview arguments are read from the fragment
                            // at click time, including a new fetcher from createFetcher() and the
                            // exit shared element looked up in rvVideo.
                            if (item != null) {
                                (vh.takeIf { it.itemViewType == itemDelegate.typeId } as VideoNormalViewHolder?)
                                    ?.let { normalHolder ->
                                        LiveVideoUtils.openPreview(
                                            compat,
                                            fragment.component,
                                            fragment.viewModel.sid,
                                            item as LiveVideoEntity,
                                            fragment.viewModel.title,
                                            fragment.viewModel.videos,
                                            fragment.viewModel.createFetcher(),
                                            normalHolder.itemView,
                                            compat.findExitSharedElement(fragment.videoLayout.rvVideo, ExitSharedElementKind.Default, ExitSharedElementLookup(fragment)),
                                        )
                                    }
                            }
                        }
                    }
                )
                listenerHolder.binding = listener
            }
            }.also { holder ->
                adapter.addAttachCallback(holder)
            }
            else {
                // The adapter is already attached, so the same hit test and click action are bound
                // immediately on the current RecyclerView.
                listenerHolder.binding = ItemClickBinder.from(currentRecyclerView)
                    .bind(
                        intervalMs,
                        { candidateView, event ->
                            val matchedHolder = candidateView.findViewHolder(adapter)
                            matchedHolder?.let { matchedItemHolder ->
                                matchedItemHolder.hitTestView(
                                    matchedItemHolder.takeIf { it.itemViewType == itemDelegate.typeId }?.itemView,
                                    event
                                )
                            }
                        },
                        { clickedView ->
                            clickedView.findViewHolder(adapter)?.let { vh ->
                                val pos = vh.bindingAdapterPosition
                                // The lookup is the same as in the deferred branch: the position
                                // is taken fresh for each click.
                                val item = RecyclerListHelper.getItem(adapter, pos)
                                if (item != null) {
                                    (vh.takeIf { it.itemViewType == itemDelegate.typeId } as VideoNormalViewHolder?)
                                        ?.let { normalHolder ->
                                            LiveVideoUtils.openPreview(
                                                compat,
                                                fragment.component,
                                                fragment.viewModel.sid,
                                                item as LiveVideoEntity,
                                                fragment.viewModel.title,
                                                fragment.viewModel.videos,
                                                fragment.viewModel.createFetcher(),
                                                normalHolder.itemView,
                                                compat.findExitSharedElement(fragment.videoLayout.rvVideo, ExitSharedElementKind.Default, ExitSharedElementLookup(fragment)),
                                            )
                                        }
                                }
                            }
                        }
                    )
                // No attach wait is pending here, so EmptySubscription serves as the registration.
                EmptySubscription
            }
        // For the deferred branch this stores the AttachCallbackHolder; for the immediate branch
        // it stores EmptySubscription.
        listenerHolder.setListener(registration)
        // wrapper receives listenerHolder last, once its registration is set.
        wrapper.binding = listenerHolder
    }
}
