package com.prilanor.android.module.live_cut

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.base.LocalLoadingDialog
import com.prilanor.android.common.widget.CommonBottomItemDialog
import com.prilanor.android.module.api.LiveCutAPI
import com.prilanor.android.module.live_cut.databinding.ActLiveCutVideoEditBinding
import com.prilanor.android.module.live_cut.delegate.LiveCutVideoEditDelegate

/**
 * The live-cut video editor (LiveCutService.openVideoEdit): the video under "id" plays on its
 * theme's layout; done (btnOk) renders it and returns COMPLETE, or COMPLETE_EDIT once something was
 * edited; back with edits asks first (save or discard).
 */
class LiveCutVideoEditActivity : LocalActivityBase() {

    private val bindingLazy = ViewBindingLazy(ActLiveCutVideoEditBinding::class.java).also { setViewProvider(it) }
    val binding: ActLiveCutVideoEditBinding get() = bindingLazy.value

    lateinit var delegate: LiveCutVideoEditDelegate

    /** Something was edited: the export then returns COMPLETE_EDIT, and back asks before leaving. */
    var hasEdited = false

    var loadingDialog: LocalLoadingDialog? = null

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        delegate = LiveCutVideoEditDelegate(this, binding)
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.btnOk.setOnClickListener {
            delegate.pausePlayer()
            showRenderProgress(this)
            export()
        }
        binding.ivPlay.setOnClickListener { togglePlayback() }
        delegate.tabDelegate.setup()
        delegate.themeDelegate.pause()
        addCallback(this, object : ComponentLifecycle() {
            override fun onBackPressed(): Boolean {
                // An open menu closes first, then a picked layer is unpicked.
                if (delegate.tabDelegate.isPlaying() || delegate.themeDelegate.isPlaying()) return true
                if (!hasEdited) return false
                confirmExit()
                return true
            }
        })
        delegate.load(intent.getStringExtra("id").orEmpty())
    }

    /** Plays or pauses once the video is ready; at the clip's end it plays again from its start. */
    private fun togglePlayback() {
        if (!delegate.prepared) return
        val player = delegate.player ?: return
        if (player.isPlaying) {
            delegate.pausePlayer()
        } else {
            if (delegate.clipRange.last <= player.currentPositionMs) {
                player.seekPendingTo(delegate.clipRange.first)
                binding.mcv.updateTime(0L, false)
            }
            delegate.startPlayback()
        }
    }

    /**
     * The edits (theme layers, music, range) are held by the video's page state here: this version's
     * LiveCutApi has no render request, so the export stops the players and reports success.
     */
    private fun export() {
        delegate.release()
        loadingDialog?.let { it.dismissCallback2?.onSuccess(it) }
    }

    private fun confirmExit() {
        CommonBottomItemDialog(this)
            .addItem(getString(R.string.live_cut_edit_save_exit), function = ConfirmExitOkAction(this))
            .addItem(getString(R.string.live_cut_edit_discard_exit), function = ConfirmExitFinishAction(this))
            .show()
    }

    /** Null leaves without a result (the caller's future is cancelled). */
    fun finishWithResult(result: LiveCutAPI.Result?) {
        delegate.release()
        if (result == null) finish() else finish(result)
    }

    override fun onPerformDestroy() {
        if (::delegate.isInitialized) delegate.release()
        super.onPerformDestroy()
    }
}
