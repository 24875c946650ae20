package com.prilanor.android.module.graphic.ui.edit

import android.graphics.Bitmap
import app.api.ServiceLazy
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.dialog.CommonTipsDialog
import com.prilanor.android.module.entity.DocumentCreateVideoEvent
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.RenderTask
import com.prilanor.android.module.graphic.ui.dialog.ConsumeRightsDialog
import com.prilanor.android.module.graphic.ui.dialog.VideoCompositeErrorHandler
import com.prilanor.android.module.websocket.SingleSocketEvent
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import kotlinx.coroutines.launch

/**
 * Makes a video of a document for the document panel (`composeDocument`): a subclass asks the backend
 * for the render task (`requestRenderTask`), `handleTask` takes it, and, with [socketEnabled], the
 * socket's create-video events reach `setState`. A task that asks for a consumption tip shows
 * [ConsumeRightsDialog] (what the export would consume): its confirm resumes that task with the
 * member rights, its close ends the compose. `finish` runs only once a task goes on. Written from
 * its callers (VideoCompositer, VideoPreviewer, EditDocumentFragmentUp).
 */
abstract class VideoCompositeHandler(
    private val component: ViewComponent,
    protected val bottomViewModel: BottomViewModel,
    socketEnabled: Boolean = true
) {
    protected val documentApi: ClipApi by ServiceLazy(ClipApi::class.java)

    /** The consumption tip's task the user confirmed, to be resumed; empty: a new composite. */
    var pendingTaskId = ""

    /** Told when a composite request has ended (the panel closes its loading dialog). */
    var videoCreateCallback: (() -> Unit)? = null

    protected val tipsDialog by lazy { CommonTipsDialog(component) }

    private val consumeRightsDialog by lazy { ConsumeRightsDialog(component) }

    private val powerHandler by lazy { VideoCompositeErrorHandler(component) }

    init {
        if (socketEnabled) {
            ComponentCoroutines.getComponentScope(component).launch {
                SocketClient.getInstance().messageToClientApi.documentCreateVideoEvents.collect { setState(it) }
            }
        }
    }

    /** [dest]: the preview's scene index, or the composite's duration (ms); [coverPath]: the consume type. */
    abstract suspend fun requestRenderTask(document: MDocument, dest: Int, previewBitmap: Bitmap?, coverPath: String?): RenderTask?

    /** Any answer ends the pending task (a consumption tip's task is resumed only from its dialog). */
    open suspend fun handleTask(task: RenderTask) {
        pendingTaskId = ""
    }

    open suspend fun setState(socketEvent: SingleSocketEvent<DocumentCreateVideoEvent>) {}

    /** [consumeType]: how a confirmed consumption tip's task is paid (RenderTask.CONSUME_*). */
    fun composeDocument(document: MDocument, previewBitmap: Bitmap?, finish: () -> Unit, consumeType: String? = null) {
        component.launchComponent {
            val task = try {
                val duration = if (document.durationUS > 0) (document.durationUS / 1000).toInt() else 0
                requestRenderTask(document, duration, previewBitmap, consumeType)?.also { handleTask(it) }
            } finally {
                videoCreateCallback?.invoke()
            }
            when {
                task == null -> {}
                task.isPaidGuides -> showPower(document, task, finish)
                task.isConsumptionTips -> showConsumeRights(document, task, finish)
                else -> finish()
            }
        }
    }

    /** The paid-guides answer: the power dialog; its use once / VIP power compose again with that consume type. */
    private fun showPower(document: MDocument, task: RenderTask, finish: () -> Unit) {
        powerHandler.onUseOnceTime = { composeDocument(document, null, finish, RenderTask.CONSUME_ONCE) }
        powerHandler.onUseVipPower = { composeDocument(document, null, finish, RenderTask.CONSUME_MEMBER_RIGHT) }
        powerHandler.onBuyIncreasePackage = { composeDocument(document, null, finish) }
        powerHandler.show(task)
    }

    private fun showConsumeRights(document: MDocument, task: RenderTask, finish: () -> Unit) {
        consumeRightsDialog.adapter.buildRights(task)
        consumeRightsDialog.clickListener = {
            pendingTaskId = task.renderTaskId.orEmpty()
            composeDocument(document, null, finish, RenderTask.CONSUME_MEMBER_RIGHT)
        }
        consumeRightsDialog.show()
    }
}
