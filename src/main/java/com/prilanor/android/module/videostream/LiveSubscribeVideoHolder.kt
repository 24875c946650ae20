/*
 * Drives one page of a video stream for subscribed live videos. bindVideo fills the title, hint
 * and button labels from the adapter's entity and attaches click listeners, while onPageHidden and
 * onPageShown switch the deleted-video state and the right button's text. State such as cutInfo,
 * goods and videoList lives on the adapter, so values loaded through one holder are reused by
 * later ones. The guarded actions run through the companion's around helper, which hands each call
 * to CheckAspect.intercept. The mix-cut action runs in a coroutine that can suspend on a pay
 * dialog and dismisses its loading indicator in a completion handler.
 */
package com.prilanor.android.module.videostream

import android.Manifest
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import annotation.ClickGuard
import app.util.ActivityLauncher
import app.aspect.CheckAspect
import app.util.AndroidKits
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.hideViews
import com.prilanor.android.common.extension.component.postDelayedLoading
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.widget.VideoHorizontalLoadingView
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.videostream.CutStateType
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoAction
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.videostream.databinding.ItemLiveSubscribeVideoBinding
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.system.Platform
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.suspendCancellableCoroutine

class LiveSubscribeVideoHolder(
    view: View, adapter: VideoStreamVpAdapter
) : VideoHolderBase(view, adapter) {
    val binding = ItemLiveSubscribeVideoBinding.bind(view)

    /**
     * The download and both side buttons start hidden when the holder is created; bindVideo
     * attaches their listeners only if they are visible at bind time.
     */
    init {
        adapter.activity.hideViews(binding.tvDownload, binding.tvLeft, binding.tvRight)
    }

    override fun onPlayerBound() {
        // Limits the player's retry count for loadable media to 1.
        binding.exoPlayer.setMinimumLoadableRetryCount(1)
    }

    /**
     * These getters hand the base class the views of this item layout.
     */
    override fun getLoadingView(): VideoHorizontalLoadingView? {
        return binding.loadingView
    }

    override fun getPlayerView(): ExoPlayerView {
        return binding.exoPlayer
    }

    override fun getTextView(): TextView? {
        return binding.tvProgress
    }

    override fun getSeekBar(): SeekBar {
        return binding.seekBar
    }

    override fun getStateView(): VideoStateView? {
        return binding.stateView
    }

    override fun bindVideo(position: Int) {
        super.bindVideo(position)
        val entity = adapter.videoList[position]
        // A new seek listener is built on each bind; it hides the side buttons while the user
        // drags the seek bar.
        seekListener = SeekBarListener(binding)
        // onPageHidden runs first so the deleted-video views are set before labels are filled, and
        // onPageShown then sets the right button's text.
        onPageHidden(position)
        binding.tvTitle.text = entity.title
        binding.tvHint.text = getString(if (isMixCutVideo(entity)) R.string.subscribe_mix_cut_video_hint else R.string.subscribe_origin_video_hint)
        binding.tvLeft.text = getString(if (isMixCutVideo(adapter.videoList[position])) R.string.subscribe_origin_video else R.string.subscribe_video_publish_douyin)
        onPageShown(position)
        if (View.VISIBLE == binding.tvLeft.visibility) {
            binding.tvLeft.setOnClickListener(OpenOriginClickListener(this, this))
        }
        if (View.VISIBLE == binding.tvRight.visibility) {
            binding.tvRight.setOnClickListener(MixCutClickListener(this, this))
        }
        binding.tvGoods.setOnClickListener(LiveSubscribeClickListener(this, POS_OPEN_GOODS))
        updateVisibility(binding.tvDownload)
        if (View.VISIBLE == binding.tvDownload.visibility) {
            binding.tvDownload.setOnClickListener(DownloadClickListener(this, this))
        }
        binding.tvOriginVideo.setOnClickListener(LiveSubscribeClickListener(this, POS_OPEN_ORIGIN_VIDEO))
    }

    override fun setPortrait(portrait: Boolean) {
        // Cloning the current layout keeps every other constraint, so only the player's bottom
        // edge is moved.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.layoutVideo)
        // In portrait the player reaches the container's bottom; otherwise it stops at the top of
        // vLine.
        if (portrait) {
            constraintSet.connect(
                binding.exoPlayer.id,
                ConstraintSet.BOTTOM,
                binding.layoutVideo.id,
                ConstraintSet.BOTTOM
            )
        } else {
            constraintSet.connect(
                binding.exoPlayer.id,
                ConstraintSet.BOTTOM,
                binding.vLine.id,
                ConstraintSet.TOP
            )
        }
        constraintSet.applyTo(binding.layoutVideo)
    }

    fun isMixCutVideo(entity: VideoStreamEntity): Boolean {
        // A missing messageInfo counts as not mix-cut.
        return entity.messageInfo?.isMixCutVideo ?: false
    }

    override fun onPageShown(position: Int) {
        val entity = adapter.videoList[position]
        // Mix-cut videos get the publish label and videos that already have a mix-cut id get the
        // forward label. All others get the mix-cut label plus a hint taken from the adapter's cut
        // state.
        binding.tvRight.text = when {
            isMixCutVideo(entity) -> getString(R.string.subscribe_video_publish_douyin)
            !entity.messageInfo?.mixCutId.isNullOrEmpty() -> getString(R.string.subscribe_video_forward_mixCut)
            else -> {
                val builder = StringBuilder()
                builder.append(getString(R.string.subscribe_video_mix_cut))
                var hint = ""
                adapter.cutInfo?.let { cutInfo ->
                    when(cutInfo.mixCutButton) {
                        // Example: with a trial state and mixCutTrialDays null, the hint is
                        // formatted with 0 days.
                        CutStateType.TRIAL.value -> {
                            hint = getString(R.string.subscribe_video_free_trial, cutInfo.mixCutTrialDays ?: 0)
                        }
                        // In the pay state the hint stays empty until adapter.goods is loaded, so
                        // the label is the bare mix-cut text.
                        CutStateType.PAY.value -> {
                            adapter.goods?.let { goods ->
                                hint = getString(R.string.subscribe_video_cut_price, goods.priceWithUnit, goods.serviceUnit2CN) ?: ""
                            }
                        }
                    }
                }
                builder.append(hint).toString()
            }
        }
    }

    override fun onPageHidden(position: Int) {
        val entity = adapter.videoList[position]
        // A deleted video shows the delete icon and text instead of the video layout.
        val deleted = entity.messageInfo?.isVideoDeleted ?: false
        binding.ivDelete.visibility = if (deleted) View.VISIBLE else View.GONE
        binding.tvDelete.visibility = if (deleted) View.VISIBLE else View.GONE
        // The origin-video button appears only for deleted videos that are mix-cut videos.
        binding.tvOriginVideo.visibility =
            if (deleted && entity.messageInfo?.isMixCutVideo == true) View.VISIBLE else View.GONE
        binding.layoutVideo.visibility = if (deleted) View.GONE else View.VISIBLE
    }

    @ClickGuard(permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), requires = ["checkLightClick"])
    private fun forwardPublish(entity: VideoStreamEntity) {
        // Playback is paused before any early return, so the video stays paused even when the app
        // check fails.
        binding.exoPlayer.pause()
        // Stops with a toast when the app for Platform.TIKTOK is not installed.
        if (!ActivityLauncher.isAppInstalled(adapter.activity, Platform.TIKTOK)) {
            LocalToast.show(adapter.activity.appContext, "请先安装抖音")
            return
        }
        // The goods link is copied only when there is exactly one goods item and its link is
        // non-empty.
        if (entity.messageInfo?.goodsInfo?.size == 1) {
            val link = entity.messageInfo?.goodsInfo?.first()?.link
            if (!link.isNullOrEmpty()) {
                AndroidKits.copyToClipboard(adapter.activity.appContext, link)
                adapter.activity.showToast(getString(R.string.subscribe_video_auto_copy_goods_link))
            }
        }
        down2Album(entity.videoUrl, TikTokShareCallback(this, entity))
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun openGoodsDialog() {
        // Reads the page's current entity rather than a parameter, and returns without a dialog
        // when there are no goods.
        val goodsInfo = currentEntity.messageInfo?.goodsInfo
        if (goodsInfo.isNullOrEmpty()) {
            return
        }
        adapter.activity.showDialog(
            VideoGoodsListDialog::class.java, mapOf("entity" to ArrayList(goodsInfo))
        )
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun openOriginSectionVideo(entity: VideoStreamEntity) {
        val videoSliceId = entity.messageInfo?.videoSliceId
        // A slice id takes priority over originalCutId. If the activity is a related-video one it
        // finishes itself; otherwise it opens the slice detail.
        if (!videoSliceId.isNullOrEmpty()) {
            if (adapter.activity.isRelatedVideo()) {
                adapter.activity.finishSelf(null)
            } else {
                adapter.messageApi.forwardSectionVideoDetail(adapter.activity, videoSliceId, true)
            }
            return
        }
        val originalCutId = entity.messageInfo?.originalCutId
        if (!originalCutId.isNullOrEmpty()) {
            adapter.forwardMessage(originalCutId, entity.messageInfo?.subscribeId)
        }
    }

    /**
     * The dialog is built on first use and then reused; mixCutVideo sets up its title view before
     * dismissing the loading indicator.
     */
    private val cutHintDialog: CommonTipsDialog by lazy {
        CommonTipsDialog(adapter.activity).apply {
            this@apply.title = getString(R.string.subscribe_video_mix_cut_hint)
            this@apply.message = ""
            this@apply.buttonText = "知道了"
        }
    }

    // Loads the mix-cut info and, when payment is required, waits for the pay dialog;
    // returns the loading runnable that is current afterwards.
    private suspend fun checkMixState(entity: VideoStreamEntity, delayLoading: Runnable?): Runnable? {
        // The caller's loading runnable is returned, or replaced when the pay dialog dismisses it
        // and a new one is posted.
        var pending = delayLoading
        // Cut info is fetched only once and cached on the adapter; a null subscribeId leaves it
        // null, and both branches below are then skipped.
        if (adapter.cutInfo == null) {
            val subscribeId = entity.messageInfo?.subscribeId
            if (subscribeId != null) {
                adapter.cutInfo = adapter.activity.loadMixCutInfo(subscribeId)
            }
        }
        if (adapter.cutInfo?.needPay == true) {
            if (adapter.goods == null) {
                val list = adapter.activity.loadMixCutGoods()
                // An empty goods list throws. The exception ends the launched coroutine, whose
                // completion handler dismisses the loading indicator.
                if (list.isEmpty()) {
                    throw IllegalArgumentException("未获取到商品")
                }
                adapter.goods = list[0]
            }
            adapter.goods?.let {
                // The loading indicator is dismissed before the pay dialog opens, and a new one is
                // posted after the dialog resumes the continuation.
                adapter.activity.dismissLoading(pending)
                it.subscribeId = entity.messageInfo?.subscribeId ?: ""
                // Suspends until OrderPayCallback resumes the continuation it was given; a failure
                // passed to it propagates out of this method.
                suspendCancellableCoroutine<Any?> { continuation ->
                    adapter.payApi.showPayMethodsDialog(adapter.activity, it, OrderPayCallback(continuation))
                }
                pending = adapter.activity.postDelayedLoading()
                adapter.updateCutState(CutStateType.USING)
            }
        } else if (adapter.cutInfo?.free == true) {
            // Free cut info skips payment: it calls mixCutFree for the subscription and marks the
            // cut state as in use.
            adapter.holderFactory.value.mixCutFree(entity.messageInfo?.subscribeId ?: "")
            adapter.updateCutState(CutStateType.USING)
        }
        return pending
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun mixCutVideo(entity: VideoStreamEntity) {
        // delayLoading is a var captured by both the coroutine and the completion handler, so the
        // handler dismisses whichever runnable checkMixState last returned.
        var delayLoading: Runnable? = adapter.activity.postDelayedLoading()
        ComponentCoroutines.launchComponent(adapter.activity, NonClientToast) {
            val mixCutId = currentEntity.messageInfo?.mixCutId
            // An existing mix-cut id forwards straight to that message without any loading or
            // payment.
            if (!mixCutId.isNullOrEmpty()) {
                adapter.forwardMessage(mixCutId, currentEntity.messageInfo?.subscribeId)
                adapter.activity.dismissLoading(delayLoading)
            } else {
                var mixCutEntity: VideoStreamEntity? = null
                // supervisorScope keeps a failed detail request from cancelling the launched
                // coroutine; the caught exception leaves mixCutEntity null.
                supervisorScope {
                    val deferred = async {
                        adapter.messageApi.getMixCutMessageVideoDetail(
                            entity.messageInfo?.videoSliceId ?: "",
                            entity.messageInfo?.subscribeId
                        )
                    }
                    try {
                        mixCutEntity = deferred.await()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A missing or deleted mix-cut video goes through checkMixState, which may ask for
                // payment, before a new mix-cut is started.
                if (mixCutEntity == null || mixCutEntity?.messageInfo?.isVideoDeleted == true) {
                    delayLoading = checkMixState(entity, delayLoading)
                    adapter.holderFactory.value.mixCutVideo(
                        entity.messageInfo?.videoSliceId ?: "",
                        entity.messageInfo?.originalCutId ?: ""
                    )
                    cutHintDialog.withBinding {
                        tvMessage.visibility = View.GONE
                        tvTitle.gravity = Gravity.START
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                    adapter.activity.dismissLoading(delayLoading)
                } else {
                    // Otherwise the existing mix-cut video opens as a related video.
                    adapter.videoStreamApi.openSingleVideo(adapter.activity, FromType.RelatedVideo, mixCutEntity!!)
                    adapter.activity.dismissLoading(delayLoading)
                }
            }
        }.invokeOnCompletion {
            // Runs on success, failure and cancellation alike; a ClientError also shows its
            // message as a toast.
            adapter.activity.dismissLoading(delayLoading)
            ((it as? ClientError))?.let { ce ->
                adapter.activity.showToast(ce.msg)
            }
        }
    }

    private class SeekBarListener(val binding: ItemLiveSubscribeVideoBinding) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // ignored
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            binding.tvLeft.visibility = View.GONE
            binding.tvRight.visibility = View.GONE
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            binding.tvLeft.visibility = View.VISIBLE
            binding.tvRight.visibility = View.VISIBLE
        }
    }

    /**
     * Both constructor arguments receive the same holder in bindVideo.
     */
    private class DownloadClickListener(
        val videoHolder: VideoHolderBase, val holder: LiveSubscribeVideoHolder
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // An entity's click delegate replaces the download entirely, and no download action is
            // recorded then.
            videoHolder.currentEntity.clickDelegate?.let {
                it.onClick(videoHolder.adapter.activity)
                return
            }
            holder.down2Album(holder.currentEntity.videoUrl, null)
            // Records a download action for the entity; loadCallback may be null, and then nothing
            // is recorded.
            holder.adapter.activity.loadCallback?.recordVideoAction(
                holder.currentEntity.id,
                VideoAction.DOWNLOAD,
                false
            )
        }
    }

    companion object {
        /**
         * These position codes are handed to LiveSubscribeClickListener to select the goods dialog
         * or the origin video.
         */
        private const val POS_OPEN_GOODS = 0

        private const val POS_OPEN_ORIGIN_VIDEO = 1

        // The woven click listeners' entries: each guarded method runs through the click check.
        private fun around(holder: LiveSubscribeVideoHolder, name: String, entity: VideoStreamEntity?, point: JoinPoint?) {
            // args and types stay the same length: both are empty for openGoodsDialog and hold one
            // VideoStreamEntity otherwise.
            val args: Array<Any> = if (entity == null) emptyArray() else arrayOf(entity)
            val types: Array<Class<*>> = if (entity == null) emptyArray() else arrayOf(VideoStreamEntity::class.java)
            // Example: name "mixCutVideo" gives the key "LiveSubscribeVideoHolder-mixCutVideo".
            val key = "LiveSubscribeVideoHolder-$name"
            // Without a supplied join point, one is registered under the key, passed to intercept
            // and removed afterwards; a supplied point is used directly and nothing is stored.
            if (point == null) JoinPoint.put(key, holder, args)
            val callingPoint = CallingPoint.newInstance(holder, false, name, types, args)
            CheckAspect.intercept(point ?: JoinPoint.get(key), callingPoint)
            if (point == null) JoinPoint.remove(key)
            // The calling point is released after interception, so it must not be kept by the
            // guarded call.
            callingPoint.release()
        }

        @JvmStatic
        fun proxyItemUpdateClick(holder: LiveSubscribeVideoHolder, point: JoinPoint?) = around(holder, "openGoodsDialog", null, point)

        @JvmStatic
        fun proxyOpenOriginSectionVideo(holder: LiveSubscribeVideoHolder, entity: VideoStreamEntity, point: JoinPoint?) =
            around(holder, "openOriginSectionVideo", entity, point)

        @JvmStatic
        fun proxyMixCutVideo(holder: LiveSubscribeVideoHolder, entity: VideoStreamEntity, point: JoinPoint?) =
            around(holder, "mixCutVideo", entity, point)

        /** The left button of a mix-cut video's other side, and the right one of a mix-cut video: publish. */
        @JvmStatic
        fun handleUnavailableAction(holder: LiveSubscribeVideoHolder, entity: VideoStreamEntity) =
            around(holder, "forwardPublish", entity, null)
    }

}
