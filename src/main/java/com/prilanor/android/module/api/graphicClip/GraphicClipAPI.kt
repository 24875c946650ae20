/*
 * Declares the @Api entry points for graphic clip features: suspending checks on cloud space and
 * error codes, navigation to the clip, IP creation, subscription and document screens, and opening
 * a document. When a document is opened, the editor's result comes back through the returned
 * ComponentFuture.
 */
package com.prilanor.android.module.api.graphicClip

import androidx.annotation.VisibleForTesting
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.module.entity.IPConfig
import java.io.Serializable

@Api
interface GraphicClipAPI {

    suspend fun checkCloudSpace(component: ViewComponent): Boolean?

    suspend fun handleGraphicError(component: ViewComponent, code: Int): Boolean?

    fun forwardGraphicClip(component: ViewComponent, showVideoList: Boolean)

    fun forwardIPCreate(component: ViewComponent, ipConfig: IPConfig?, subscribeId: String?)

    fun forwardSubscribeStyle(viewComponent: ViewComponent, token: String)

    fun forwardSubscribeDocument(viewComponent: ViewComponent, subscribeId: String)

    @VisibleForTesting
    suspend fun pickIPImageCoverOrNull(): String?

    fun createDocumentWithTheme(component: ViewComponent, themeId: String)

    /**
     * The future completes with the editor's result: a Serializable, or null when it closes without one.
     */
    fun openDocument(
        component: ViewComponent,
        documentId: String,
        themeId: String,
        content: String,
        isFromSubscribe: Boolean
    ): ComponentFuture<Serializable?>
}
