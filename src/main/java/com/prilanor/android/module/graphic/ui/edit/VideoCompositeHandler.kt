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
import com.prilanor.android.module.websocket.SingleSocketEvent
import com.prilanor.android.module.websocket.SocketClient
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import kotlinx.coroutines.launch

/**
 * Makes a video of a document for the document panel (`composeDocument`): a subclass asks the backend
 * for the render task (`requestRenderTask`), `handleTask` takes it, and, with [socketEnabled], the
 * socket's create-video events reach `setState`. Written from its callers (VideoCompositer,
 * VideoPreviewer, EditDocumentFragmentUp).
 */
abstract class VideoCompositeHandler(
    private val component: ViewComponent,
    protected val bottomViewModel: BottomViewModel,
    socketEnabled: Boolean = true
) {
    protected val documentApi: ClipApi by ServiceLazy(ClipApi::class.java)

    /** The render task a composite waits on (a consumption tip's task); empty: a new composite. */
    var pendingTaskId = ""

    /** Told when a composite request has ended (the panel closes its loading dialog). */
    var videoCreateCallback: (() -> Unit)? = null

    protected val tipsDialog by lazy { CommonTipsDialog(component) }

    init {
        if (socketEnabled) {
            ComponentCoroutines.getComponentScope(component).launch {
                SocketClient.getInstance().messageToClientApi.documentCreateVideoEvents.collect { setState(it) }
            }
        }
    }

    /** [dest]: the preview's scene index, or the composite's duration (ms); [coverPath]: the consume type. */
    abstract suspend fun requestRenderTask(document: MDocument, dest: Int, previewBitmap: Bitmap?, coverPath: String?): RenderTask?

    /** A task that asks for a consumption tip is kept to be resumed; any other ends the pending one. */
    open suspend fun handleTask(task: RenderTask) {
        pendingTaskId = if (task.isConsumptionTips) task.renderTaskId.orEmpty() else ""
    }

    open suspend fun setState(socketEvent: SingleSocketEvent<DocumentCreateVideoEvent>) {}

    fun composeDocument(document: MDocument, previewBitmap: Bitmap?, finish: () -> Unit) {
        component.launchComponent {
            try {
                val duration = if (document.durationUS > 0) (document.durationUS / 1000).toInt() else 0
                requestRenderTask(document, duration, previewBitmap, null)?.let { handleTask(it) }
            } finally {
                videoCreateCallback?.invoke()
                finish()
            }
        }
    }
}
