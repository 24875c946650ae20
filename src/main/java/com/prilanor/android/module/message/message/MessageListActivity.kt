package com.prilanor.android.module.message.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import aop.Pointcut
import bindingadapter.bindingAdapter
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ActivityBindingLazy
import com.prilanor.android.app.extension.factory
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.collectWith
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.pagingStates
import com.prilanor.android.common.extension.view.pressedAlpha
import com.prilanor.android.module.api.videostream.PreviewEvent
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ActivityMessageListBinding
import com.prilanor.android.module.message.databinding.ItemSubscribeMenuBinding
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.model.SubscribeMenu
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity
import com.prilanor.android.module.message.subscribe.setting.SubscribeSettingActivity
import com.prilanor.android.shanjian.helper.LoadMoreHelper
import com.prilanor.android.view.recycler.list.DataAdapter
import com.prilanor.android.view.recycler.list.DataSource
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnSimpleItemClick
import com.prilanor.android.view.recycler.multitype.ItemType
import com.prilanor.android.view.recycler.multitype.MultiTypeAdapterBuilder
import com.prilanor.android.view.recycler.paging.collectPaging
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.bumptech.glide.Glide
import compat.ContextProvider
import decoration.LinearDivider
import decoration.setDivider
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import messagedelegate.PreviewMessageDelegate
import messagedelegate.SimpleMessageDelegate
import screen.ScreenUtils

class MessageListActivity : LocalActivityBase() {
    /**
     * The binding lazy is registered as the view provider at construction, before onSetupView
     * reads binding.
     */
    private val binding: ActivityMessageListBinding by ActivityBindingLazy(ActivityMessageListBinding::class.java).also {
        setViewProvider(it)
    }
    private val viewModel: SubscribeMessageViewModel by viewModels(factory {
        // The entity extra may be absent, in which case the view model is built with a null
        // SubscribeInfo.
        SubscribeMessageViewModel(arguments.bundle.getSerializable("entity") as SubscribeInfo?)
    })
    private lateinit var messageAdapter: DataAdapter<MessageInfo, *>

    @DoNotStrip
    override fun getAppContext(): Context = ContextProvider.appContextOf(this)

    override fun onPerformFinish(byUser: Boolean): Boolean {
        var result = super.onPerformFinish(byUser)
        // When opened with SubscribeSucceed as the start source, finishing also forwards to the
        // conversation list and reports false, so the caller treats the finish as not done; any
        // other source keeps the base result.
        if ((arguments.bundle.getSerializable("KEY_START_SOURCE") as StartSource?) is StartSource.SubscribeSucceed) {
            // 关注后强制显示会话列表
            MessageService.forwardConversationList(this)
            // 拦截转发
            result = false
        }
        return result
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        initView()
        initCollect()
    }

    private fun initView() {
        with(binding) {
            // The detail option stays hidden until subscribeInfo arrives and says the subscription
            // is not denied.
            titleBar.rightOption.visibility = View.GONE
            titleBar.rightOption.setOnClickListener { forwardSubscribeDetail() }
            titleBar.setOptions(R.drawable.ic_author_detail)
            // 列表
            val builder = MultiTypeAdapterBuilder<MessageInfo>()
            builder.adapter().doOnItemClick<MessageInfo> { item ->
                MessageService.message(this@MessageListActivity, item.mix)
            }
            val requestManager = Glide.with(this@MessageListActivity)
            val previewDelegate = PreviewMessageDelegate(requestManager)
            initPreview(previewDelegate)
            // Both delegates register for MessageInfo, so each must claim a disjoint set of items;
            // isVideo picks the preview delegate and its negation picks the simple one.
            previewDelegate.matchBy { it.isVideo }
            builder.types().register(ItemType(MessageInfo::class.java, previewDelegate))
            val simpleDelegate = SimpleMessageDelegate(requestManager)
            simpleDelegate.matchBy { !it.isVideo }
            builder.types().register(ItemType(MessageInfo::class.java, simpleDelegate))
            messageAdapter = builder.build()
            with(rvMessage) {
                layoutManager = LinearLayoutManagerCompat(context, RecyclerView.VERTICAL, false).also {
                    it.stackFromEnd = true
                    // Together with stackFromEnd, position 0 is drawn at the bottom, so the newest
                    // message sits at the bottom and older pages appear above it as the user
                    // scrolls up.
                    it.reverseLayout = true  //从下往上，方向反转
                }
                setDivider(LinearDivider.Builder(context).apply {
                    size = ScreenUtils.dp2px(20)
                    showFirst = true
                    showLast = true
                }.build())
                adapter = DefaultPagingConcatScope().apply {
                    // The footer shows only once the paging state reports the end of the list.
                    footer { it.isEnd }
                    // The paging footer must also be reversed to match reverseLayout, otherwise
                    // the load-more footer would sit next to the newest message instead of at the
                    // top.
                    reversed = true
                }.concat(messageAdapter)
            }
            // 滑动到列表末端时加载更多
            LoadMoreHelper().attach(rvMessage, viewModel::loadMore)
        }
    }

    private fun initPreview(delegate: PreviewMessageDelegate) {
        // 视频预览事件交由 viewModel 处理
        VideoStreamCompat.previewEvent(this)
            .filterIsInstance<PreviewEvent.Intercept>()
            .onEach(viewModel::interceptPreviewEvent)
            .launchIn(lifecycleScope)
        // Item clicks within 300 ms of each other are dropped, so a double tap cannot open the
        // preview twice.
        delegate.doOnItemClick(300L, this) { item ->
            VideoStreamCompat.preview(this, item.mix)
        }
    }

    private fun initCollect() {
        with(binding) {
            viewModel.pagingFlow.collectPaging(messageAdapter.toPagingCollector())
                .collectWith(lifecycle)
                .start()
            viewModel.subscribeInfo.onEach { info ->
                titleBar.setTitle(info.name ?: "")
                titleBar.rightOption.visibility = if (info.isDeny()) View.GONE else View.VISIBLE
                tvTip.text = info.getSubscribeMixCutTip()
                // The tip is hidden when the tip text is empty.
                tvTip.isVisible = info.getSubscribeMixCutTip().isNotEmpty()
            }.collectWith(lifecycle).start()
            // Only the first non-null menu list builds the tool bar; later emissions are ignored,
            // so adapters and listeners are set up once.
            viewModel.menus.filterNotNull()
                .onEach(::initToolBar)
                .take(1)
                .launchIn(lifecycleScope)
            // 首次加载完成后回到最新消息
            messageAdapter.toPagingCollector().pagingStates()
                .filter { it.isSuccess }
                .onEach { rvMessage.scrollToPosition(0) }
                .take(1)
                .launchIn(lifecycleScope)
        }
    }

    private fun initToolBar(menus: List<SubscribeMenu>) {
        with(binding) {
            // An empty menu list leaves the tool bar in its layout's default visibility and its
            // settings button without a click listener.
            if (menus.isNotEmpty()) {
                toolBar.visibility = View.VISIBLE
                ivSetting.pressedAlpha()
                ivSetting.setOnClickListener { forwardSubscribeSetting() }
                with(rvMenu) {
                    // One grid column per menu puts every menu entry on a single row.
                    layoutManager = GridLayoutManagerCompat(context, menus.size, RecyclerView.VERTICAL, false)
                    setHasFixedSize(true)
                }
                val menuAdapter = bindingAdapter(ItemSubscribeMenuBinding::inflate)
                menuAdapter.submit(DataSource.Fixed(menus))
                menuAdapter.onBindView { itemBinding, item ->
                    itemBinding.tvName.text = item.name
                }
                menuAdapter.doOnSimpleItemClick { item ->
                    MessageService.forwardMenu(this@MessageListActivity, item)
                }
                rvMenu.adapter = menuAdapter
            }
        }
    }

    /**
     * Both forward methods require checkLightClick, which gates rapid repeated clicks on the title
     * option and settings button.
     */
    @Pointcut(requires = "checkLightClick")
    private fun forwardSubscribeDetail() {
        val id = viewModel.getSubscribeId()
        dispatchActivity(
            Intent(getTheActivity(), SubscribeDetailActivity::class.java).apply {
                putExtra("id", id)
            },
            null
        )
    }

    @Pointcut(requires = "checkLightClick")
    private fun forwardSubscribeSetting() {
        val id = viewModel.getSubscribeId()
        dispatchActivity(Intent(this, SubscribeSettingActivity::class.java).apply {
            putExtra("id", id)
        }, null)
    }

    companion object {
        /**
         * source defaults to Normal, so finishing returns the base result unless SubscribeSucceed
         * is passed.
         */
        fun start(
            component: ViewComponent,
            info: SubscribeInfo,
            source: StartSource = StartSource.Normal
        ) {
            component.dispatchActivity(Intent(
                component.getTheActivity(), MessageListActivity::class.java
            ).apply {
                // These extra keys must match the ones read back in the view model factory and
                // onPerformFinish.
                putExtra("entity", info)
                putExtra("KEY_START_SOURCE", source)
            }, null)
        }
    }
}
