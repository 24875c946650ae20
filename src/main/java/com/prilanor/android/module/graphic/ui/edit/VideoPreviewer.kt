/*
 * Requests a server-side video render for a document preview and reacts to the result delivered
 * over a socket. requestRenderTask sends the document and remembers it, then handleTask checks the
 * returned task: an over-length or rejected result shows a dialog at once, and a task without an
 * id goes to the parent handler. Otherwise handleTask suspends on a channel until setState
 * forwards a success or failure socket event. That event either opens the preview screen or shows
 * a dialog explaining why the render failed.
 */
package com.prilanor.android.module.graphic.ui.edit

import android.graphics.Bitmap
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.getString
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.entity.DocumentCreateVideoEvent
import com.prilanor.android.module.ext.hasIpAvatarLayer
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.graphic.model.RenderTask
import com.prilanor.android.module.graphic.toDocumentSave
import com.prilanor.android.module.graphic.ui.activity.DocumentPreviewActivity
import com.prilanor.android.module.graphic.viewmodel.DocumentSocketRepository
import com.prilanor.android.module.websocket.SingleSocketEvent
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import kotlinx.coroutines.channels.Channel
import app.scene.ThemeSaveConverter

class VideoPreviewer(
    val viewComponent: ViewComponent,
    bottomViewModel: BottomViewModel,
    socketEnabled: Boolean = true
) : VideoCompositeHandler(viewComponent, bottomViewModel, socketEnabled) {

    // Document whose preview render is in flight; cleared once its socket event is handled
    private var pendingDocument: MDocument? = null

    init {
        DocumentSocketRepository()
    }

    /**
     * Created with no capacity argument, so it is a rendezvous channel: setState's send suspends
     * until handleTask is waiting in receive.
     */
    private val eventChannel = Channel<SingleSocketEvent<DocumentCreateVideoEvent>>()

    override suspend fun handleTask(task: RenderTask) {
        // Defaults to -1 so a task without paid content never enters the over-duration branch,
        // which needs a value above zero.
        val videoMoreTime = task.paidContent?.videoMoreTime ?: -1
        if (task.isReturn && videoMoreTime > 0) {
            tipsDialog.withBinding {
                tvTitle.text = getString(R.string.can_not_preview)
                tvMessage.text = getString(R.string.video_more_duration_and_need_change,
                    videoMoreTime)
                tvKnow.text = "去调整"
            }
            return
        }
        // 审核未通过
        else if (task.isReturn && !task.rejectContent.isNullOrEmpty()) {
            tipsDialog.withBinding {
                tvTitle.text = "内容审核不通过"
                tvMessage.text = MVideo.rejectText(task.rejectContent)
                tvKnow.text = "好的"
            }
            return
        }
        val renderTaskId = task.renderTaskId
        // Without a render task id no socket result is expected, so waiting on the channel is
        // skipped and the parent handler decides.
        if (renderTaskId.isNullOrEmpty()) {
            super.handleTask(task)
            return
        }
        // Suspends until setState forwards a createVideoSuccess or createVideoFailed event; other
        // socket events never arrive here.
        val event = eventChannel.receive()
        val success = event.event == "createVideoSuccess"
        val timeline = event.data
        // A missing payload counts as a generation failure even when the event name reports
        // success.
        if (timeline == null) {
            tipsDialog.withBinding {
                tvTitle.text = "视频生成失败"
                tvMessage.text = ""
                tvKnow.text = "我知道了"
            }
        } else if (success) {
            val document = timeline
            val videoSize = Size2D(document.width, document.height)
            // True when any scene of the document sent in requestRenderTask has an IP avatar layer
            // and a non-empty preset image id, for example two scenes where only the second
            // qualifies gives true.
            val hasScene = pendingDocument?.jsonText?.scenes?.firstOrNull {
                it.themeInfo?.hasIpAvatarLayer() == true && !it.presetIpImageId.isNullOrEmpty()
            } != null

            viewComponent.dispatchActivityWithArgs(
                DocumentPreviewActivity::class.java, null,
                KeyValuePair("DOCUMENT", document),
                KeyValuePair("VIDEO_SIZE", videoSize),
                KeyValuePair("isFromSubscribe", false),
                KeyValuePair("isHasFigure", hasScene)
            )
        } else if (!timeline.rejectContent.isNullOrEmpty() || timeline.code == 1016) {
            // 审核未通过
            tipsDialog.withBinding {
                tvTitle.text = "内容审核不通过"
                tvMessage.text = MVideo.rejectText(timeline.rejectContent)
                tvKnow.text = "好的"
            }
        } else {
            tipsDialog.withBinding {
                tvTitle.text = "预览失败"
                tvMessage.text = timeline.msg
                tvKnow.text = "好的"
            }
        }
        // Cleared after every socket outcome, so a later render cannot reuse this document's scene
        // check.
        pendingDocument = null
    }

    override suspend fun requestRenderTask(document: MDocument, currentIndex: Int, bitmap: Bitmap?, filename: String?): RenderTask? {
        val timeline = document.toDocumentSave()
        val sceneList = ThemeSaveConverter.toSceneThemeSave(document).sceneThemeList
        val renderTask = documentApi.previewVideo(document.id, timeline, sceneList)
        // Stored only after previewVideo returns, so a call that throws leaves the earlier value
        // untouched.
        pendingDocument = document
        return renderTask
    }

    override suspend fun setState(socketEvent: SingleSocketEvent<DocumentCreateVideoEvent>) {
        if (socketEvent.event == "createVideoSuccess" || socketEvent.event == "createVideoFailed") {
            eventChannel.send(socketEvent)
        }
    }
}
