/*
 * Implements GraphicClipAPI as a singleton that mostly hands the caller's ViewComponent to
 * activities, a dialog or GraphicRightsChecker. createDocumentWithTheme is the only multi-step
 * path. It shows loading, creates a document through the lazily built ClipApi and opens the
 * editor. If that fails with a ClientError, it passes the error code to handleGraphicError. The
 * service also broadcasts IP image events on a shared flow that keeps no history, so collectors
 * must subscribe before an event is emitted.
 */
package com.prilanor.android.module.graphic.service

import android.content.Intent

import app.api.ApiFactory
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.componentization.Service
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.ip.IPEditorActivity
import com.prilanor.android.module.graphic.other.GraphicRightsChecker
import com.prilanor.android.module.graphic.segment.IPImageSegment
import com.prilanor.android.module.graphic.ui.activity.GraphicClipActivity
import com.prilanor.android.module.graphic.ui.activity.GraphicEditActivity
import com.prilanor.android.module.graphic.ui.activity.SubscribeStyleActivity
import com.prilanor.android.module.graphic.ui.dialog.CreatingSubscribeDocumentDialog

import java.io.Serializable
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Service
object GraphicClipService : GraphicClipAPI {

    /**
     * Built on first access and then reused by every caller in the module.
     */
    internal val documentApi by lazy {
        ApiFactory.createApi(ClipApi::class.java, null)
    }

    /**
     * With replay 0, late subscribers never see past events. The unbounded extra buffer means
     * tryEmit never fails because of slow collectors. With no subscribers, an emitted event is
     * simply dropped.
     */
    private val _ipImageEvent = MutableSharedFlow<GraphicEvent>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE
    )
    /**
     * Read-only view, so outside code can collect events but only this object emits them.
     */
    val ipImageEvent: SharedFlow<GraphicEvent> = _ipImageEvent.asSharedFlow()

    override suspend fun checkCloudSpace(component: ViewComponent): Boolean {
        return GraphicRightsChecker(component).checkSpace()
    }

    override fun createDocumentWithTheme(component: ViewComponent, themeId: String) {
        component.launchComponent {
            component.showDelayLoadingIn(this)
            // The !! turns a null response into a NullPointerException. The completion handler
            // ignores that failure because it is not a ClientError.
            val documentId = documentApi.createDocument("", "normal", themeId)!!.documentId
            // Opens the editor with empty content and isFromSubscribe false. The returned future
            // is not awaited.
            openDocument(component, documentId, themeId, "", false)
        }.invokeOnCompletion { ex ->
            if (ex != null && ex !is CancellationException && ex is ClientError) {
                // The failed job can no longer run work, so a fresh coroutine is launched to call
                // the suspending error handler. Cancellations and other exceptions end silently.
                component.launchComponent {
                    handleGraphicError(component, ex.code)
                }
            }
        }
    }

    override fun forwardIPCreate(component: ViewComponent, ipConfig: IPConfig?, subscribeId: String?) {
        IPEditorActivity.start(component, ipConfig, subscribeId)
    }

    override suspend fun handleGraphicError(component: ViewComponent, code: Int): Boolean {
        return GraphicRightsChecker(component).handleError(code, false)
    }

    override fun openDocument(
        component: ViewComponent,
        documentId: String,
        themeId: String,
        content: String,
        isFromSubscribe: Boolean
    ): ComponentFuture<Serializable?> = GraphicEditActivity.start(
        component,
        documentId,
        themeId,
        content,
        isFromSubscribe
    )

    override fun forwardSubscribeDocument(viewComponent: ViewComponent, subscribeId: String) {
        CreatingSubscribeDocumentDialog(viewComponent).createDocument(subscribeId)
    }

    override fun forwardSubscribeStyle(viewComponent: ViewComponent, token: String) {
        val intent = Intent(viewComponent.appContext, SubscribeStyleActivity::class.java)
        // The receiving activity reads the token under the extra key "id".
        intent.putExtra("id", token)
        viewComponent.dispatchActivity(intent, null)
    }

    override suspend fun pickIPImageCoverOrNull(): String? {
        return IPImageSegment.pickIPImageCoverOrNull()
    }

    override fun forwardGraphicClip(component: ViewComponent, showVideoList: Boolean) {
        val intent = Intent(component.appContext, GraphicClipActivity::class.java)
        // The flag travels under the extra key "type".
        intent.putExtra("type", showVideoList)
        component.dispatchActivity(intent, null)
    }

    fun createIPImage(ipImage: IPConfig) {
        // Collectors see a ConfigSuccess carrying the config. updateIPImage sends a ConfigFailure
        // instead.
        _ipImageEvent.tryEmit(ConfigSuccess(ipImage))
    }

    fun updateIPImage(ipImage: IPConfig) {
        _ipImageEvent.tryEmit(ConfigFailure(ipImage))
    }

    fun refreshFigure() {
        // Sends the shared ConfigEmpty instance, which carries no config.
        _ipImageEvent.tryEmit(ConfigEmpty.INSTANCE)
    }
}
