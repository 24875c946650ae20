/*
 * Shows one composite video page in a vertical video stream, with player, seek bar and action
 * buttons for download, delete, publish and edit. The base holder handles playback. bindVideo
 * decides per item which buttons appear and wires their clicks, reading the holder's current
 * entity at click time rather than the bound item. Every click handler first gives the entity's
 * clickDelegate the click and stops if one exists. Delete runs through a confirm dialog whose
 * callback asks the activity's load callback to remove the video, then updates the adapter's list.
 * Download, edit and successful publish are recorded back through the load callback.
 */
package com.prilanor.android.module.videostream

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.progress.StateCallback
import ui.base.LoadingTask
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.common.extension.component.hideViews
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.widget.VideoHorizontalLoadingView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.LiveCutAPI
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.api.publish.PublishAPI
import com.prilanor.android.module.api.publish.PublishEntity
import com.prilanor.android.module.publish.service.PublishService
import com.prilanor.android.module.api.videostream.VideoAction
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.videostream.databinding.ItemCompositeVideoBinding
import com.prilanor.android.module.videostream.widget.DocumentDialog
import com.prilanor.android.player.ExoPlayerView
import com.tencent.mmkv.MMKV
import app.storage2.MmkvObjects

/**
 * Gets its activity, video list and selection through the adapter passed to the base holder.
 */
class CompositeVideoHolder(view: View, adapter: VideoStreamVpAdapter) : VideoHolderBase(view, adapter) {
    @AutoWired
    @Transient
    var graphicClipApi: GraphicClipAPI = GraphicClipService

    @AutoWired
    @Transient
    var liveCutApi: LiveCutAPI = LiveCutService

    @AutoWired
    @Transient
    var publishApi: PublishAPI = PublishService()

    val binding: ItemCompositeVideoBinding = ItemCompositeVideoBinding.bind(view)

    /**
     * Created on first use, so holders whose items never open the document dialog never build it.
     */
    val documentDialog by lazy {
        DocumentDialog(adapter.activity)
    }

    /**
     * The deletion runs from the dialog callback's onFailure hook. The activity is locked and
     * shows loading until removeVideo reports, and the toast then reports success or failure from
     * the callback's boolean.
     */
    val deleteListener = object : StateCallback() {
        override fun onFailure(dialog: BaseDialog) {
            super.onFailure(dialog)
            dialog.dismiss()
            adapter.activity.apply {
                lock()
                postVisibleDelay(lockAction, 2000)
                postUI(LoadingTask(this, "", 1))
                loadCallback?.removeVideo(currentEntity.id) {
                    hideLoading()
                    unlock()
                    showToast("删除${if (it) "成功" else "失败"}")
                    if (it) {
                        this@CompositeVideoHolder.binding.exoPlayer.stop()
                        // Removing the only video closes the activity instead of leaving an empty
                        // pager.
                        if (adapter.videoList.size == 1) {
                            finish()
                        } else {
                            // Trace with 3 videos: at position 2, isLast is true, so the item is
                            // removed and nothing is reselected. At position 0, the item is
                            // removed and after 200 ms position 0 is selected again, which now
                            // holds the former second video.
                            val position = bindingAdapterPosition
                            val isLast = position == adapter.videoList.size - 1
                            adapter.videoList.removeAt(position)
                            adapter.notifyItemRemoved(position)
                            if (!isLast) {
                                postDelay({ adapter.onItemSelected(position) }, 200)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLoadingView(): VideoHorizontalLoadingView? = binding.loadingView

    override fun getPlayerView(): ExoPlayerView = binding.exoPlayer

    override fun getTextView(): TextView? = binding.tvProgress

    override fun getSeekBar(): SeekBar = binding.seekBar

    override fun getStateView(): VideoStateView? = binding.stateView

    /**
     * All three optional buttons start hidden. bindVideo then sets delete and edit per item, and
     * download through updateVisibility.
     */
    init {
        adapter.activity.hideViews(binding.tvDelete, binding.tvDownload, binding.tvEdit)
    }

    override fun bindVideo(position: Int) {
        super.bindVideo(position)
        val item = adapter.videoList[position]

        // Publish is hidden while the user drags the seek bar. On release it is shown again only
        // for non-pure videos.
        seekListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                binding.tvPublish.visibility = View.GONE
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                binding.tvPublish.visibility = if (!currentEntity.pureVideo) View.VISIBLE else View.GONE
            }
        }

        updateVisibility(binding.tvDownload)
        if (binding.tvDownload.visibility == View.VISIBLE) {
            binding.tvDownload.setOnClickListener {
                val entity = currentEntity
                // A non-null delegate handles the click and returns, so the download and the
                // DOWNLOAD record are skipped.
                entity.clickDelegate?.apply {
                    onClick(adapter.activity)
                    return@setOnClickListener
                }
                down2Album(entity.videoUrl, null)
                adapter.activity.loadCallback?.recordVideoAction(entity.id, VideoAction.DOWNLOAD, false)
            }
        }
        // Pure videos and the ORDER_VIDEO publish way never get a delete button.
        if (item.pureVideo || adapter.activity.getPublishWay() == PublishEntity.Way.ORDER_VIDEO) {
            binding.tvDelete.visibility = View.GONE
        } else {
            binding.tvDelete.visibility = View.VISIBLE
            binding.tvDelete.setOnClickListener {
                val entity = currentEntity
                entity.clickDelegate?.apply {
                    onClick(adapter.activity)
                    return@setOnClickListener
                }
                // Deletion only starts from the dialog callback.
                adapter.activity.showAlertDialog("确定删除所选作品吗").apply {
                    dialogCallback = deleteListener
                    show()
                    // Restyles the confirm button after show, so the styling applies to the
                    // dialog's button view.
                    applyTextStyle(btnYes, "删除", -0xac0c1, 16f)
                }
            }
        }

        updateVisibility(binding.tvPublish)
        if (binding.tvPublish.visibility == View.VISIBLE) {
            binding.tvPublish.setOnClickListener {
                val entity = currentEntity
                entity.clickDelegate?.apply {
                    onClick(adapter.activity)
                    return@setOnClickListener
                }
                binding.exoPlayer.stop()
                val arguments = PublishEntity(
                        entity.coverUrl,
                        entity.previewCoverUrl,
                        entity.videoUrl,
                        entity.width,
                        entity.height,
                        entity.title,
                        adapter.activity.getPublishWay()
                ).apply {
                    setLiveVideoId(entity.id)
                }
                // A null result ends the callback without recording anything.
                publishApi.openUI(adapter.activity, arguments).then {
                    onPublishResult(this@CompositeVideoHolder, entity, it ?: return@then)
                }
            }
        }

        val publishWay = adapter.activity.getPublishWay()
        // Pure videos never show edit. LIVE_CUT needs only editable. ORDER_VIDEO also needs a
        // non-empty id. Any other way hides edit.
        binding.tvEdit.visibility = if (item.pureVideo) {
            View.GONE
        } else if (publishWay == PublishEntity.Way.LIVE_CUT)
            if (item.editable) View.VISIBLE else View.GONE
        else if (publishWay == PublishEntity.Way.ORDER_VIDEO && item.id.isNotEmpty() && item.editable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvEdit.text = if (isOrderVideo(item)) "编辑文档" else "编辑"

        if (binding.tvEdit.visibility == View.VISIBLE) {
            binding.tvEdit.setOnClickListener {
                val entity = currentEntity
                entity.clickDelegate?.apply {
                    onClick(adapter.activity)
                    return@setOnClickListener
                }
                binding.exoPlayer.stop()

                // For order videos the stored "isShowMark" flag, defaulting to false when absent,
                // picks the route. false opens the document dialog for this id. true forwards to
                // the subscribe document screen. Only non-order videos reach the video editor
                // below.
                if (isOrderVideo(entity)) {
                    val isShow = (MmkvObjects.decodeObject(MMKV.defaultMMKV(), "isShowMark", Boolean::class.javaObjectType) ?: false)
                    if (!isShow) {
                        documentDialog.apply {
                            this.entityId = entity.id
                            show()
                        }
                        return@setOnClickListener
                    }
                }

                if (isOrderVideo(entity)) {
                    val isShow = (MmkvObjects.decodeObject(MMKV.defaultMMKV(), "isShowMark", Boolean::class.javaObjectType) ?: false)
                    if (isShow) {
                        graphicClipApi.forwardSubscribeDocument(adapter.activity, entity.id)
                        return@setOnClickListener
                    }
                }

                // The identity check skips the update when the holder has been rebound to another
                // entity by the time the editor returns. Otherwise the entity is marked not
                // editable and EDIT is recorded.
                liveCutApi.openVideoEdit(adapter.activity, entity.id).then {
                    if (currentEntity === entity) {
                        currentEntity.editable = false
                        adapter.activity.loadCallback?.recordVideoAction(entity.id, VideoAction.EDIT, false)
                    }
                }
            }
        }
    }

    /**
     * In portrait the player's bottom is pinned to the layout's bottom. Otherwise it stops at the
     * top of vLine, leaving the area below it for the controls.
     */
    override fun setPortrait(portrait: Boolean) {
        ConstraintSet().apply {
            clone(binding.constraintLayout)
            if (portrait) {
                connect(playerView.id, ConstraintSet.BOTTOM, binding.constraintLayout.id, ConstraintSet.BOTTOM)
            } else {
                connect(playerView.id, ConstraintSet.BOTTOM, binding.vLine.id, ConstraintSet.TOP)
            }
        }.applyTo(binding.constraintLayout)
    }

    companion object {
        const val FLAG_NONE = 0

        /**
         * Takes the holder as an argument because it lives in the companion object. Only PUBLISH
         * and COMPLETE_PUBLISH are recorded. Any other result is ignored.
         */
        private fun onPublishResult(holder: CompositeVideoHolder, entity: VideoStreamEntity, result: PublishAPI.Result) {
            if (result == PublishAPI.Result.PUBLISH || result == PublishAPI.Result.COMPLETE_PUBLISH) {
                holder.adapter.activity.loadCallback?.recordVideoAction(entity.id, VideoAction.PUBLISH, false)
            }
        }
    }

}
