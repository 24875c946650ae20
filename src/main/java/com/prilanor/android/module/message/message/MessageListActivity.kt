/*
 * Shows one subscription's messages as a paged list that starts at the bottom, with a title bar, a
 * tip line and an optional menu toolbar. The view model is built from the SubscribeInfo passed
 * under "entity". initView builds messageAdapter and the RecyclerView, and initCollect must run
 * after it because it feeds the view model's flows into that adapter and into the views. Page data
 * and subscription info are collected with the lifecycle at STARTED, and the menus build the
 * toolbar once. Clicks open the video stream, the detail screen, the settings screen or a menu
 * target.
 */
package com.prilanor.android.module.message.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import annotation.ClickGuard
import app.recycler.decoration.DecorationUtils
import app.recycler.decoration.ItemDividerDecoration
import bindingadapter.bindingAdapter
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import app.callback.ViewComponentKits
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.jetpack.factory
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.LifecycleFlowLauncher
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.pagingStates
import com.prilanor.android.common.extension.view.setTouchScale
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ActivityMessageListBinding
import com.prilanor.android.module.message.databinding.ItemSubscribeMenuBinding
import com.prilanor.android.module.message.model.SubscribeMenu
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.subscribe.setting.SubscribeSettingActivity
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnSimpleItemClick
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import message.TextMessageAdapter
import message.VideoMessageAdapter
import module.message.subscribe.isVideoMessage

class MessageListActivity : LocalActivityBase() {
    /**
     * The same ViewBindingLazy is handed to setViewProvider while the activity object is being
     * built, before any view setup runs.
     */
    private val binding: ActivityMessageListBinding by ViewBindingLazy(ActivityMessageListBinding::class.java).also {
        setViewProvider(it)
    }
    /**
     * The factory reads "entity", the key start() writes, and passes null when the extra is
     * absent.
     */
    private val viewModel: SubscribeMessageViewModel by viewModels(factoryProducer = factory {
        SubscribeMessageViewModel(arguments.bundle?.getSerializable("entity") as SubscribeInfo?)
    })
    /**
     * Assigned only in initView, so initCollect and every click handler that reads it depend on
     * initView having run first.
     */
    private lateinit var messageAdapter: RecyclerListAdapter<MessageInfo, *>

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    /**
     * When the start source is StartSource.SubscribeSucceed, the conversation list is opened and
     * false is returned whatever the base call gave. Any other source, or none, returns the base
     * result unchanged.
     */
    override fun onRequestFinish(isCallFromCache: Boolean): Boolean {
        var result = super.onRequestFinish(isCallFromCache)
        if ((arguments.bundle?.getSerializable("KEY_START_SOURCE") as StartSource?) is StartSource.SubscribeSucceed) {
            // 关注后强制显示会话列表
            MessageService.forwardConversationList(this)
            // 拦截转发
            result = false
        }
        return result
    }

    /**
     * initView must come before initCollect because the collectors use messageAdapter and the
     * views it configures.
     */
    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        initView()
        initCollect()
    }

    private fun initView() {
        with(binding) {
            // The detail button stays hidden until subscription info arrives that is not marked
            // isDeny.
            titleBar.rightOption.visibility = View.GONE
            titleBar.rightOption.setOnClickListener { forwardSubscribeDetail() }
            titleBar.setOptions(R.drawable.ic_author_detail)
            // 列表
            val builder = LazyMultiType<MessageInfo>()
            val requestManager = Glide.with(this@MessageListActivity)
            val previewDelegate = VideoMessageAdapter(requestManager)
            previewDelegate.filter = { isVideoMessage(it) }
            builder.addDelegate(MultiTypeItem(MessageInfo::class.java, previewDelegate))
            val simpleDelegate = TextMessageAdapter(requestManager)
            simpleDelegate.filter = { !isVideoMessage(it) }
            builder.addDelegate(MultiTypeItem(MessageInfo::class.java, simpleDelegate))
            messageAdapter = builder.finish()
            // A video row opens the subscription's videos in the video stream page, at that one.
            messageAdapter.doOnSimpleItemClick { item -> if (isVideoMessage(item)) forwardVideoStream(item) }
            with(rvMessage) {
                // With reverseLayout, adapter position 0 is drawn at the bottom. The scroll to
                // position 0 after the first load therefore shows the bottom of the list.
                layoutManager = LinearLayoutManagerCompat(context, RecyclerView.VERTICAL, false).also {
                    it.stackFromEnd = true
                    it.reverseLayout = true  //从下往上，方向反转
                }
                // Replaces any divider already on the list with one 20 dp high, converted to
                // pixels.
                DecorationUtils.replaceDecoration(this, ItemDividerDecoration.Builder(context).apply {
                    height = ViewUtils.dpToPx(20)
                }.build())
                // The footer (next page's loading, the end view) sits at the top under reverseLayout;
                // scrolling up to it loads the next page (the collector's PagingRecyclerHelper).
                adapter = DefaultPagingConcatScope().complete(messageAdapter)
            }
        }
    }

    private fun initCollect() {
        with(binding) {
            // Page data from the view model is pushed into messageAdapter through its paging
            // collector, bound to the lifecycle at STARTED.
            LifecycleFlowLauncher(viewModel.messages.collectBy(messageAdapter.toPagingCollector()), lifecycle, Lifecycle.State.STARTED)
                .launchIn()
            // Each subscription info update resets the title, using an empty string when the name
            // is null. It also shows the detail button only when isDeny is false, and hides the
            // tip when its text is empty.
            LifecycleFlowLauncher(viewModel.subscribeInfo.onEach { info ->
                titleBar.setTitle(info.name ?: "")
                titleBar.rightOption.visibility = if (info.isDeny) View.GONE else View.VISIBLE
                tvTip.text = info.subscribeMixCutTip
                tvTip.isVisible = info.subscribeMixCutTip.isNotEmpty()
            }, lifecycle, Lifecycle.State.STARTED).launchIn()
            // Only the first non-null menu list builds the toolbar; take(1) ends the collection
            // after it. This runs in lifecycleScope, not under the STARTED launcher.
            viewModel.menus.filterNotNull()
                .onEach(::initToolBar)
                .take(1)
                .launchIn(lifecycleScope)
            // 首次加载完成后回到最新消息
            messageAdapter.toPagingCollector().pagingStates()
                .filter { it.refresh is LoadState.Complete }
                .onEach { rvMessage.scrollToPosition(0) }
                .take(1)
                .launchIn(lifecycleScope)
        }
    }

    private fun initToolBar(menus: List<SubscribeMenu>) {
        with(binding) {
            // An empty list sets up nothing and leaves the toolbar's visibility as it was. The
            // check also keeps the grid's span count above zero.
            if (menus.isNotEmpty()) {
                toolBar.visibility = View.VISIBLE
                ivSetting.setTouchScale()
                ivSetting.setOnClickListener { forwardSubscribeSetting() }
                with(rvMenu) {
                    // The span count equals the number of menus, so all menus share one row; three
                    // menus give three equal columns.
                    layoutManager = GridLayoutManagerCompat(context, menus.size, RecyclerView.VERTICAL, false)
                    setHasFixedSize(true)
                }
                val menuAdapter = bindingAdapter<SubscribeMenu, ItemSubscribeMenuBinding>(SubscribeMenuInflater, SubscribeMenuBinder())
                menuAdapter.submitList(ListUpdate.SubmitList(menus))
                menuAdapter.doOnSimpleItemClick { item ->
                    MessageService.forwardMenu(this@MessageListActivity, item)
                }
                rvMenu.adapter = menuAdapter
            }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardSubscribeDetail() {
        // The detail screen (subscribe/detail, with its intro video's player) opens through the
        // module's service once it builds.
        MessageService.forwardSubscribeDetail(this, viewModel.getSubscribeId())
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardVideoStream(item: MessageInfo) {
        // The stream page receives the messages currently in the adapter and the tapped item. It
        // also gets a fetcher built from the current subscription info and the repository.
        openVideoStream(
            VideoStreamCompat, this, viewModel.pagingSyncHelper.sourceId, item, messageAdapter.currentList,
            MessageVideoFetcher(viewModel.subscribeInfo.value, viewModel.repository)
        )
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardSubscribeSetting() {
        // The settings screen gets the subscription id under the "id" extra.
        val id = viewModel.getSubscribeId()
        dispatchActivity(Intent(this, SubscribeSettingActivity::class.java).apply {
            putExtra("id", id)
        }, null)
    }

    companion object {
        /**
         * Writes the two extras this activity reads back: "entity" for the view model and
         * "KEY_START_SOURCE" for onRequestFinish. The default Normal source does not trigger the
         * redirect to the conversation list.
         */
        fun start(
            component: ViewComponent,
            info: SubscribeInfo,
            source: StartSource = StartSource.Normal
        ) {
            component.dispatchActivity(Intent(
                component.getTheActivity(), MessageListActivity::class.java
            ).apply {
                putExtra("entity", info)
                putExtra("KEY_START_SOURCE", source)
            }, null)
        }
    }
}
