/*
 * Runs an audio recording dialog that passes user actions to an AudioController and an
 * AudioLayout, both assigned after construction. Record taps change the controller's state. Import
 * and completion run as coroutines in one shared scope, which dismissal cancels. Import pulls
 * audio out of a chosen video through the music helper, and completion builds a file with
 * compositeRecordFile; both hand the result to complete(). Closing with recordings and deleting a
 * recording both go through a confirmation alert, and the action runs from that alert's onFailure
 * callback.
 */
package com.prilanor.android.module.graphic.audio

import android.Manifest
import android.annotation.SuppressLint
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.showDelayForceLoadingIn
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.entity.RiskType
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.shanjian.helper.RiskTipHelper
import annotation.ClickGuard
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import app.ui.progress.StateCallback

class AudioDialog(component: ViewComponent) : LocalDialogBase(component) {
    /**
     * Read by closeDialog, toggleRecord, showLimitToast, forwardComplete and removeSelectRecord,
     * so it must be assigned before any of them runs; reading it unassigned throws.
     */
    lateinit var controller: AudioController
    lateinit var layout: AudioLayout
    
    /**
     * Defaults to MusicService; forwardImport takes its music helper from this field.
     */
    @field:AutoWired
    @Transient
    var musicApi: MusicAPI = MusicService
    
    /**
     * Shared by forwardImport and forwardComplete and cancelled in onDismiss, so work still
     * running when the dialog closes is stopped.
     */
    internal val scope = ComponentCoroutines.newScope()
    
    init {
        setViewProvider(AudioDialogViewFactory(this))
    }
    
    override fun onDismiss() {
        super.onDismiss()
        // The cancellation reaches the completion handlers as CancellationException, which they
        // skip, so no failure toast appears after the dialog closes.
        scope.cancel()
    }
    
    @ClickGuard(requires = ["checkLightClick"])
    fun closeDialog() {
        // With no recordings the dialog dismisses at once; otherwise the user is asked first.
        if (controller.recordKeys.isEmpty()) {
            dismiss()
        } else {
            val alert = component.showAlertDialog(
                "确定要退出录音吗？", positiveText = "退出"
            )
            // The dialog is dismissed only from the alert's onFailure callback.
            alert.withListener(object : StateCallback() {
                override fun onFailure(dialog: BaseDialog) {
                    super.onFailure(dialog)
                    this@AudioDialog.dismiss()
                }
            })
            alert.forceText = null
            alert.show()
        }
    }
    
    @ClickGuard(permissions = [Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission") fun toggleRecord() = Unit.also {
        // Idle with the recorded duration already at the limit: refuse to record more
        if (controller.state.value is AudioState.IdleState
            && controller.getTotalDuration() >= controller.minBytes) {
            showLimitToast(RecordLimit.CompleteEffect)
            // return@also leaves only the lambda, so the function still returns Unit.
            return@also
        }
        // From idle, recording starts by writing the mutable state directly. While recording, the
        // tap is handed to syncState. Taps while playing do nothing.
        when (controller.state.value) {
            is AudioState.IdleState -> controller.mutableState.value = AudioState.RecordingState
            AudioState.RecordingState -> controller.syncState()
            is AudioState.PlayingState -> Unit
        }
    }
    
    /**
     * RecordLimitCollector also calls this for limits reported through its flow.
     */
    fun showLimitToast(it: RecordLimit) {
        component.showToast(when (it) {
            is RecordLimit.CloseEffect -> "录制时长不可低于${controller.maxDuration}s"
            is RecordLimit.CompleteEffect -> "已达录制时长上限"
        })
    }
    
    @ClickGuard(requires = ["checkLightClick"])
    fun forwardImport() {
        // Steps run in order: the optional risk tip, picking a video, the type check, the loading
        // indicator, extraction, then complete().
        ComponentCoroutines.launchScope(scope) {
            // The tip is shown only when it is enabled for the user and not yet recorded for
            // RiskType.DUBBING; picking starts after showRiskTipAwaitConfirm returns.
            if (RiskTipHelper.accountApi.user.isDubbingRiskTipEnable()
                && !RiskTipHelper.isTipUserRecorded(RiskType.DUBBING)) {
                RiskTipHelper.showRiskTipAwaitConfirm(component, RiskType.DUBBING, R.string.import_dubbing_risk_tip_content)
            }
            val musicHelper = musicApi.musicHelper
            val filePath = musicHelper.selectVideo(104857600, 300000L)
            // The completion handler shows this message to the user as it stands.
            if (!filePath.file.isVideo()) {
                throw IllegalArgumentException("必须是视频文件")
            }
            // Loading is tied to this coroutine scope and starts only after a video is chosen, so
            // the picker itself shows no indicator.
            component.showDelayForceLoadingIn(this, 0, null)
            val fileInfo = musicHelper.extractMusic(filePath)
            complete(fileInfo)
        }.apply {
            invokeOnCompletion { e ->
                if (e == null || e is CancellationException) return@invokeOnCompletion
                component.showToast(if (e is IllegalArgumentException) e.message else "提取音频失败")
            }
        }
    }
    
    @ClickGuard(requires = ["checkLightClick"])
    fun forwardComplete() {
        ComponentCoroutines.launchScope(scope) {
            component.showDelayForceLoadingIn(this, 0, null)
            // Disabled while the file is built, so a second tap cannot start a parallel job.
            layout.btnComplete.isEnabled = false
            val fileInfo = controller.compositeRecordFile()
            complete(fileInfo)
        }.apply {
            invokeOnCompletion { e ->
                if (e == null || e is CancellationException) return@invokeOnCompletion
                component.showToast("录音合成转码失败")
            }
            // Registered as its own handler, so the button is enabled again after success, failure
            // or cancellation alike.
            invokeOnCompletion { layout.btnComplete.isEnabled = true }
        }
    }
    
    @ClickGuard(requires = ["checkLightClick"])
    fun removeSelectRecord() {
        val alert = component.showAlertDialog("确定删除选中录音吗？", positiveText = "确定删除")
        alert.withListener(object : StateCallback() {
            override fun onFailure(dialog: BaseDialog) {
                super.onFailure(dialog)
                // The selected key is read when the callback fires, not when the alert opens; with
                // no selection nothing is removed.
                val key = this@AudioDialog.layout.recordView.selectRecordKey ?: return
                this@AudioDialog.controller.removeRecord(key)
            }
        })
        alert.forceText = null
        alert.show()
    }
}
