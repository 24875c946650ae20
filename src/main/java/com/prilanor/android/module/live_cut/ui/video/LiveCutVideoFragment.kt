package com.prilanor.android.module.live_cut.ui.video

import app.adapter.ItemViewHolder
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoFailedBinding
import com.prilanor.android.module.live_cut.detail.video.LiveVideoUtils
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class LiveCutVideoFragment {

    /**
     * Selection predicate that accepts every entity.
     */
    object AlwaysSelectable : (LiveVideoEntity) -> Boolean {
        override fun invoke(entity: LiveVideoEntity): Boolean = true
    }

    class ItemClickAttacher(
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
        private val clickIntervalMs: Long,
        private val holder: ListenerHolder,
        private val fragment: LiveCutVideoFragment
    ) : (RecyclerView) -> Unit {
        override fun invoke(list: RecyclerView) {
            // The cast is unchecked and relies on the delegate's adapter being a
            // RecyclerListAdapter; any other adapter type fails here with a ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val adapter = delegate.adapter as RecyclerListAdapter<Any>
            val listener: ClickBinding
            val newSubscription = ListenerHolder()
            val attachedView = adapter.attachedView

            // Binding needs a concrete RecyclerView; when the adapter has none yet, the binding is
            // deferred through an attach callback instead of being skipped.
            if (attachedView == null) {
                // Adapter not attached yet: bind the click listener once it is
                listener = AttachCallbackHolder().also { callback ->
                    callback.adapter = adapter
                    // The lambdas here repeat the logic of ItemPressHandler and ItemTapHandler, so
                    // a change to one path should be matched in the other.
                    callback.action = { recyclerView ->
                        newSubscription.setListener(
                            ItemClickBinder.of(recyclerView).listen(
                                intervalMillis = clickIntervalMs,
                                isHitContent = { v, event ->
                                    v.findViewHolder(adapter)?.let { vh ->
                                        vh.hitTestView(
                                            vh.takeIf { it.itemViewType == delegate.typeId }
                                                ?.let { ((it as ItemViewHolder).binding as ItemLiveVideoFailedBinding).tvDelete },
                                            event
                                        )
                                    }
                                },
                                onContentClick = { v ->
                                    v.findViewHolder(adapter)?.let { vh ->
                                        RecyclerListHelper.getItem(adapter, vh.bindingAdapterPosition)?.let { item ->
                                            vh.takeIf { it.itemViewType == delegate.typeId }?.let {
                                                fragment.deleteVideoProxy(item as LiveVideoEntity)
                                            }
                                        }
                                    }
                                }
                            )
                        )

                    }
                }.also {
                    // The callback only runs once the adapter reports a view, so until then no
                    // clicks are bound.
                    adapter.attachCallback(it)
                }
            } else {
                newSubscription.setListener(
                    ItemClickBinder.of(attachedView).listen(clickIntervalMs, ItemPressHandler(adapter, delegate),
                        ItemTapHandler(adapter, delegate, fragment)
                    )
                )
                listener = EmptySubscription
            }
            // In the attached branch nothing is pending, so the empty subscription keeps the
            // cleanup step uniform across both branches.
            newSubscription.addCleanup(listener)
            // Registering the new subscription with the shared holder ties its lifetime to the
            // holder; the cleanup added just before releases the pending attach callback along
            // with the click listener.
            holder.setListener(newSubscription)
        }
    }

    /**
     * A tap deletes only when the holder still maps to an item at its binding position and belongs
     * to this delegate's type; stale or foreign holders are ignored.
     */
    class ItemTapHandler(
        private val adapter: RecyclerListAdapter<Any>,
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
        private val fragment: LiveCutVideoFragment,
    ) : (View) -> Unit {
        override fun invoke(v: View) {
            v.findViewHolder(adapter)?.let { vh ->
                RecyclerListHelper.getItem(adapter, vh.bindingAdapterPosition)?.let {
                    vh.takeIf { holder -> holder.itemViewType == delegate.typeId }?.let { _ ->
                        fragment.deleteVideoProxy(it as LiveVideoEntity)
                    }
                }
            }
        }
    }

    /**
     * Returns the delete button as the hit target only for holders of this delegate's view type;
     * other holders pass null, and a view outside any holder of this adapter yields null.
     */
    class ItemPressHandler(private val adapter: RecyclerListAdapter<Any>, private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>) : (View, MotionEvent) -> View? {
        override fun invoke(v: View, event: MotionEvent): View? {
            return v.findViewHolder(adapter)?.let { vh ->
                vh.hitTestView(
                    vh.takeIf {
                        // Cross-type clicks are filtered by view type before the binding is cast,
                        // since holders of other types do not carry the failed-item binding.
                        it.itemViewType == delegate.typeId
                    }?.let { ((it as ItemViewHolder).binding as ItemLiveVideoFailedBinding).tvDelete },
                    event
                )
            }
        }
    }

    /**
     * Uses the holder's whole item view as the shared-element view.
     */
    object ItemViewProvider : (RecyclerView.ViewHolder) -> View? {

        override fun invoke(holder: RecyclerView.ViewHolder): View? = holder.itemView
    }

    /**
     * Same hit test as ItemPressHandler, but the whole item view is the target, so any touch
     * inside a matching item counts.
     */
    class PreviewTouchHandler(
        private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
    ) : (View, MotionEvent) -> View? {
        override fun invoke(v: View, event: MotionEvent): View? = v.findViewHolder(adapter)?.let { vh ->
            vh.hitTestView(vh.takeIf { it.itemViewType == delegate.typeId }?.itemView, event)
        }
    }

    /**
     * Opens the preview from the tapped item; the exit shared element is resolved later by index
     * and id, so it still finds the right row if the list has shifted.
     */
    class VideoPreviewClickHandler(
        private val adapter: RecyclerListAdapter<Any>,
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
        private val fragment: LiveCutVideoFragment,
        private val compat: VideoStreamCompat,
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            view.findViewHolder(adapter)?.let { holder ->
                RecyclerListHelper.getItem(adapter, holder.bindingAdapterPosition)?.let {
                    holder.takeIf { wrapper -> wrapper.itemViewType == delegate.typeId }
                        ?.let { wrapper ->
                            LiveVideoUtils.openPreview(
                                compat,
                                fragment.component,
                                fragment.viewModel.sid,
                                it as LiveVideoEntity,
                                fragment.viewModel.title,
                                fragment.viewModel.videos,
                                fragment.viewModel.createFetcher(),
                                wrapper.itemView,
                                compat.findExitSharedElement(fragment.videoLayout!!.rvVideo, ItemViewProvider) { index, entity ->
                                    fragment.resolveIndex(index, entity.id)
                                },
                            )
                        }
                }
            }
        }
    }

    /**
     * Only these four preview events are handled; all others are ignored on purpose by the empty
     * branch.
     */
    private suspend fun handlePreviewEvent(compat: VideoStreamCompat, it: VideoStreamEvent) {
        when (it) {
            is VideoStreamEvent.DeleteVideo -> {
                // The preview waits on the result, so the outcome of the delete must always be
                // reported back, including failure.
                it.onResult(viewModel.deleteVideoSafely(it.videoId))
            }

            is VideoStreamEvent.SelectVideo -> {
                // Scrolls the list so the item matching the preview's current video is fully
                // shown, resolved by both position and id.
                compat.ensureItemViewCompletelyVisible(videoLayout!!.rvVideo) { resolveIndex(it.position, it.videoId) }
            }
            is VideoStreamEvent.DownLoadComplete -> {
                viewModel.recordDownload(it.videoId)
            }
            is VideoStreamEvent.PublishComplete -> {
                viewModel.recordPublish(it.videoId)
            }
            else -> {}
        }
    }
}
