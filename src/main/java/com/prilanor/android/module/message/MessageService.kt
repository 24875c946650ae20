package com.prilanor.android.module.message

import android.content.Intent
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.main.module.MainTab
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.module.message.message.toVideoStreamEntity
import com.prilanor.android.module.message.data.SubscribeRepository
import com.prilanor.android.module.message.section.HistorySectionActivity
import com.prilanor.android.module.message.section.toVideoStreamEntity
import com.prilanor.android.module.videostream.service.VideoStreamService
import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.entity.MessageNoticeEvent
import com.prilanor.android.module.entity.MessageReadData
import com.prilanor.android.module.entity.MessageReadEvent
import com.prilanor.android.module.message.conversation.ConversationListFragment
import com.prilanor.android.module.message.data.MessageRepository
import com.prilanor.android.module.message.event.MessageDisturbEvent
import com.prilanor.android.module.message.event.SubscribeSucceedEvent
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.message.StartSource
import com.prilanor.android.module.pay.api.PayService
import subscription.isNotInSubscribedChannel
import subscription.toGoods
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.model.SubscribeMenu
import com.prilanor.android.module.message.subscribe.recommend.SubscribeListActivity
import com.prilanor.android.module.message.model.SubscribeDetail
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity
import com.prilanor.android.module.websocket.SocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import route.Router

/**
 * The message module's [MessageAPI]: the Message tab (the conversation list), the unread notice of
 * the tab bar, and the events the module's screens pass each other (read, do-not-disturb,
 * subscribed). New-message and read notices arrive over the app's socket.
 */
@Service
object MessageService : MessageAPI {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val unread = MutableStateFlow(false)

    private var settingStyle = false

    private val disturbEvents = MutableSharedFlow<MessageDisturbEvent>(extraBufferCapacity = 16)

    private val subscribeEvents = MutableSharedFlow<SubscribeSucceedEvent>(extraBufferCapacity = 16)

    /** The socket's notice type for a source the user has subscribed to, or not (no red dot). */
    fun messageNoticeType(isSubscribe: Boolean): String =
        if (isSubscribe) MessageNoticeData.EVENT_SUBSCRIBED else MessageNoticeData.EVENT_NOT_SUBSCRIBED

    /** New messages of subscribed sources. */
    val messageNoticeEvent: Flow<MessageNoticeEvent>
        get() = SocketClient.getInstance().messageToClientApi.messageNoticeEvents
            .filter { it.event == messageNoticeType(true) }
            .map { MessageNoticeEvent(it.data.subscribeId, it.data.messageInfo) }

    val messageReadEvent: Flow<MessageReadEvent>
        get() = SocketClient.getInstance().messageToClientApi.messageReadEvents
            .filter { it.event == MessageReadData.EVENT_TYPE }
            .map { MessageReadEvent(it.data.isAllRead, it.data.subscribeId) }

    val messageDisturbEvent: Flow<MessageDisturbEvent> get() = disturbEvents

    val subscribeSucceedEvent: Flow<SubscribeSucceedEvent> get() = subscribeEvents

    fun modifyDisturb(subscribeId: String, disturbSwitch: Boolean) {
        disturbEvents.tryEmit(MessageDisturbEvent(subscribeId, disturbSwitch))
    }

    fun subscribeSucceed(detail: SubscribeDetail, isRenew: Boolean) {
        subscribeEvents.tryEmit(SubscribeSucceedEvent(detail, isRenew))
    }

    /** Asks the server whether any message is unread; [hasUnreadMessage] hands the answer on. */
    override fun getMessageNotice() {
        scope.launch {
            runCatching { MessageRepository.messageApi.getMessageNotice() }
                .onSuccess { unread.value = it?.isRead == false }
        }
    }

    /** The last notice, then true on each new message; a read notice asks the server again. */
    override fun hasUnreadMessage(): Flow<Boolean> = merge(
        unread,
        messageNoticeEvent.map { true }.onEach { unread.value = true },
        messageReadEvent.onEach { getMessageNotice() }.filter { false }.map { false },
    )

    override fun getMessageFragment(): ComponentFragment = ConversationListFragment()

    override fun updateSettingStyle(isSettingState: Boolean) {
        settingStyle = isSettingState
    }

    override fun isSettingStyle(): Boolean = settingStyle

    /** Turns the style setting on: the editors' pages then show their style buttons. */
    override fun navigatorToMessageStyleSetting() = updateSettingStyle(true)

    /** Keeps the default style given by [url]: the style setting is off. */
    override fun bindStyleLink(url: String) = updateSettingStyle(false)

    /** The messages of a subscription (its name and logo come with the first page). */
    override fun forwardMessageList(component: ViewComponent, subscribeId: String) {
        MessageListActivity.start(component, SubscribeInfo(id = subscribeId))
    }

    /** The subscriptions the app recommends (the tab's subscribe entry). */
    override fun forwardSubscribeList(component: ViewComponent) {
        component.dispatchActivity(SubscribeListActivity::class.java, null)
    }

    /** A menu of a subscription's tool bar opens its page. */
    fun forwardMenu(component: ViewComponent, menu: SubscribeMenu) {
        CommonService.forwardWebView(component, menu.url.orEmpty(), menu.name)
    }

    /** The first page on its Message tab (the pages above it close). */
    override fun forwardConversationList(component: ViewComponent) {
        Router.route(component, AppNavigator.getFirstPageClass(), KeyValuePair("entity", MainTab.Message)).action.run()
    }

    /** A subscription's detail: its intro, price and the subscribe button. */
    override fun forwardSubscribeDetail(component: ViewComponent, subscribeId: String) {
        SubscribeDetailActivity.start(component, subscribeId)
    }

    /** A history section's (live video slice's) video on its own page. */
    override fun forwardSectionVideoDetail(component: ViewComponent, sectionId: String, fromVideo: Boolean) {
        component.launchComponent {
            val section = SubscribeRepository.api.getHistorySectionDetail(sectionId) ?: return@launchComponent
            VideoStreamService().openSingleVideo(
                component, if (fromVideo) FromType.RelatedVideo else FromType.Subscriber, section.toVideoStreamEntity()
            )
        }
    }

    /** A subscription's history sections (its lives' video slices), filtered by goods and tags. */
    override fun forwardHistorySection(component: ViewComponent, subscribeId: String, subscribeToken: String) {
        component.dispatchActivity(Intent(component.getTheActivity(), HistorySectionActivity::class.java)
            .putExtra("subscribeId", subscribeId).putExtra("subscribeToken", subscribeToken), null)
    }

    /**
     * A subscribe link's pay dialog: the subscription's goods, as its detail loads them; one the
     * detail's button would not pay for (live, free, trial, other channel, no goods) opens its detail.
     */
    override fun showSubscribePayDialog(component: ViewComponent, subscribeId: String) {
        component.launchComponent {
            val detail = SubscribeRepository.api.getSubscribeDetail(subscribeId) ?: return@launchComponent
            val goods = detail.takeUnless { it.type == "live" || it.isNotInSubscribedChannel || it.isFeed || it.isCanTrial }?.toGoods()
                ?: return@launchComponent forwardSubscribeDetail(component, subscribeId)
            // Paid, as the detail's runner goes on: the subscribed event, then the subscription's messages.
            PayService.showPayMethodsDialog(component, goods) { paid, _ ->
                if (paid) {
                    subscribeSucceed(detail.copy(isSubscribe = true), detail.isSubscribe)
                    MessageListActivity.start(component, SubscribeInfo(id = subscribeId, name = detail.name, type = detail.type), StartSource.SubscribeSucceed)
                }
            }
        }
    }

    /** One message's video on its own page (from the video page: a related video). */
    override fun forwardMessageVideo(component: ViewComponent, messageId: String, subscribeId: String?, fromVideo: Boolean) {
        component.launchComponent {
            val message = MessageRepository.messageApi.getMessageDetail(messageId) ?: return@launchComponent
            VideoStreamService().openSingleVideo(
                component, if (fromVideo) FromType.RelatedVideo else FromType.Subscriber,
                toVideoStreamEntity(message.copy(subscribeId = message.subscribeId ?: subscribeId))
            )
        }
    }

    /** The mix-cut video made of a live video slice, if the subscription has one. */
    override suspend fun getMixCutMessageVideoDetail(videoSliceId: String, subscribeId: String?): VideoStreamEntity? =
        MessageRepository.messageApi.getMixCutMessageDetail(videoSliceId)?.let {
            toVideoStreamEntity(it.copy(subscribeId = it.subscribeId ?: subscribeId))
        }
}
