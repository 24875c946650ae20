/*
 * Shows the message list for one subscription, whose id comes from the intent's "entity" extra.
 * onPrepare may skip the initial load and jump to the conversation list instead. onSetupView wires
 * up the title bar, the refreshable list and the MessageListState view model. State, page results,
 * menu data and new-message notices flow from the view model into the list, and a notice for this
 * subscription triggers a reload. Tapping a message opens a video preview, whose result is written
 * back into the view model and the list.
 */
package com.prilanor.android.module.message.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.util.router.AppUtils
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.CoroutineLauncher
import com.prilanor.android.core.binding.ViewBindingDelegate
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.PreviewHelper
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ActivityMessageListBinding
import com.prilanor.android.module.message.listener.MenuObserver
import com.prilanor.android.module.message.listener.OptionClickListener
import com.prilanor.android.module.message.listener.ResultObserver
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.ui.adapter.MessageAdapter
import com.prilanor.android.module.message.viewmodel.MessageListState
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 订阅消息列表
 */
class MessageListActivity : LocalActivityBase() {

    /**
     * Registered through registerDelegate; binding and viewModel below only read these lazy
     * holders.
     */
    val bindingLazy = ViewBindingDelegate(ActivityMessageListBinding::class.java).also { registerDelegate(it) }
    val viewModelLazy = viewModels<MessageListState>()

    lateinit var messageAdapter: MessageAdapter

    val binding: ActivityMessageListBinding
        get() = bindingLazy.value

    val viewModel: MessageListState
        get() = viewModelLazy.value

    override fun onPrepare(isFirstStart: Boolean): Boolean {
        var loadImmediately = super.onPrepare(isFirstStart)
        // Only SubscribeSucceed changes behaviour; a missing extra or Normal keeps the base
        // class's load decision.
        when (intentData.extras.getSerializable("KEY_START_SOURCE") as StartSource?) {
            is StartSource.SubscribeSucceed -> {
                // 订阅成功后直接进入会话列表
                loadImmediately = false
                MessageService.forwardConversationList(this)
            }
        }
        return loadImmediately
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.titleBar.apply {
            val info = intentData.extras.getSerializable("entity") as SubscribeInfo?
            setTitle(info?.name ?: "")
            setOptions(R.drawable.ic_author_detail)
            // Starts hidden, but its click listener is attached right away.
            rightOption.visibility = View.GONE
            rightOption.setOnClickListener(OptionClickListener(this@MessageListActivity))
        }
        // forwardVideoPreview is handed to the adapter as its callback.
        messageAdapter = MessageAdapter(this, ::forwardVideoPreview)
        binding.rvMessage.apply {
            setRefreshData(viewModel::refresh)
            setLoadMoreData(viewModel::loadMore)
            setMessageAdapter(messageAdapter)
        }

        val viewModel = viewModel
        val subscribeId = (intentData.extras.getSerializable("entity") as SubscribeInfo?)?.id
        // A null or empty id binds and loads nothing and shows the empty state.
        if (subscribeId.isNullOrEmpty()) {
            showEmpty(null)
        } else {
            // Must be set before the observers and notice filtering that rely on it.
            viewModel.subscribeId = subscribeId

            // 绑定数据
            viewModel.stateLive.observe(this, ResultObserver(this))
            viewModel.pageLive.observe(this) {
                binding.rvMessage.submitResult(it, true)
            }

            // 设置菜单
            viewModel.loadMenu().observe(this, MenuObserver(this))

            // 监听收到新消息通知
            val messageNoticeEvent = MessageService.messageNoticeEvent
            CoroutineLauncher.scopeOf(this).launch(EmptyCoroutineContext) {
                // An error from the notice flow is swallowed and ends collection; notices for
                // other subscriptions are ignored.
                messageNoticeEvent.catch { }.collect {
                    if (it.subscribeId == viewModel.subscribeId) {
                        viewModel.loadData(true)
                    }
                }
            }

            // 外部主动触发下拉刷新
            binding.rvMessage.apply {
                // Shows the indicator and runs refreshData directly, so the first load starts
                // without a user pull.
                isRefreshing = true
                refreshData?.invoke()
            }
        }
    }

    private fun forwardVideoPreview(msgInfo: MessageInfo) {
        // Guarded by requireClick under "checkLightClick"; the preview receives the adapter's
        // current items from collectItems(false).
        AppUtils.requireClick(this, "checkLightClick") {
            PreviewHelper.forwardVideoPreview(
                this,
                viewModel.subscribeId,
                viewModel.currentInfo,
                msgInfo,
                messageAdapter.collectItems(false)
            ) {
                // The preview's pivot becomes currentInfo, and its result is submitted with false,
                // unlike the true used for pageLive.
                viewModel.currentInfo = it.pivot
                binding.rvMessage.submitResult(it, false)
            }
        }
    }
}
