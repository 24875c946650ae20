/*
 * Declares the messaging entry points other modules call: screen navigation hosted by a
 * ViewComponent, a fragment getter, a style flag set by updateSettingStyle and read by
 * isSettingStyle, an unread-message stream and a suspending video lookup.
 */
package com.prilanor.android.module.api.message

import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import kotlinx.coroutines.flow.Flow

@Api
interface MessageAPI {

    fun getMessageNotice()

    fun forwardConversationList(component: ViewComponent)

    fun forwardMessageList(component: ViewComponent, subscribeId: String)

    /**
     * May return null, so callers must handle a missing fragment.
     */
    fun getMessageFragment(): ComponentFragment?

    fun updateSettingStyle(isSettingState: Boolean)

    fun isSettingStyle(): Boolean

    fun navigatorToMessageStyleSetting()

    fun bindStyleLink(url: String)

    /**
     * The flow itself may be null, so callers must null-check before collecting it.
     */
    fun hasUnreadMessage(): Flow<Boolean>?

    fun forwardSubscribeList(component: ViewComponent)

    fun forwardSectionVideoDetail(component: ViewComponent, sectionId: String, fromVideo: Boolean)

    fun forwardSubscribeDetail(component: ViewComponent, subscribeId: String)

    fun forwardMessageVideo(component: ViewComponent, messageId: String, subscribeId: String?, fromVideo: Boolean)

    fun forwardHistorySection(component: ViewComponent, subscribeId: String, subscribeToken: String)

    fun showSubscribePayDialog(component: ViewComponent, subscribeId: String)

    /**
     * Suspends, so it must be called from a coroutine; the result may be null.
     */
    suspend fun getMixCutMessageVideoDetail(videoSliceId: String, subscribeId: String?): VideoStreamEntity?
}
