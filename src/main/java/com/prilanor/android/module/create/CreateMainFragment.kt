/*
 * Builds the create screen, whose content root switches among three module views: a skeleton
 * loading animation, the main content and a failure view with retry. Each view is handed to
 * LazyModuleView as a factory lambda. The content factory wires module clicks, app bar offset and
 * category paging, then collects the view model's state to keep the banner, module grid,
 * categories, app bar and selected tab in step. A second collection of the same state drives which
 * module is shown. Both collections run through LifecycleFlowLauncher on the view lifecycle at
 * STARTED.
 */
package com.prilanor.android.module.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import annotation.ClickGuard
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import androidx.lifecycle.Lifecycle
import com.prilanor.android.common.coroutine.LifecycleFlowLauncher
import com.prilanor.android.common.extension.getScreenSize
import com.prilanor.android.common.extension.view.AppBarLayoutExtensionsKt
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.LiveCutAPI
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.create.search.TemplateSearchActivity
import com.prilanor.android.shanjian.Promote
import com.prilanor.android.view.recycler.list.ListUpdate
import app.callback.ViewComponentKits
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class CreateMainFragment : EmptyPresenterHost() {

    @AutoWired
    private var messageApi: MessageAPI = MessageService

    @AutoWired
    private var liveCutApi: LiveCutAPI = LiveCutService

    @AutoWired
    private var graphicClipApi: GraphicClipAPI = GraphicClipService

    /**
     * Scoped to this fragment by viewModels(), so the content views, the retry action and the
     * pre-refresh hook all share one state source.
     */
    val viewModel: CreateMainViewModel by viewModels()

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun forwardTemplateSearch() {
        dispatchActivity(TemplateSearchActivity::class.java, null)
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun forwardModule(item: CreateModule) {
        // Maps each module type to the service that opens it. Any type not listed here falls to
        // the empty else branch, so a tap on it does nothing.
        when (item.type) {
            CreateModule.Type.LIVE_CUT -> liveCutApi.openLiveCutModule(component)
            CreateModule.Type.SUBSCRIBE -> messageApi.forwardSubscribeList(component)
            CreateModule.Type.GRAPHIC_CLIP -> graphicClipApi.forwardGraphicClip(component, false)
            CreateModule.Type.PROMOTE -> Promote.HomePagePromote.forwardPromote(component)
            else -> {}
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The search bar goes through forwardTemplateSearch, so it gets the same ClickGuard checks
        // as module taps.
        val rootView = CreateMainLayout(requireContext(), null).also {
            it.searchBar.setOnClickListener {
                forwardTemplateSearch()
            }
        }
        val root = rootView.contentRoot

        // The first module shows a skeleton animation that fills the whole module area.
        root.firstModule = LazyModuleView({
            LocalLoadingView(requireContext(), null).also { loadingView ->
                loadingView.animationView.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // FIT_XY stretches the skeleton to the match-parent bounds set just above,
                // ignoring its aspect ratio.
                loadingView.animationView.scaleType = ImageView.ScaleType.FIT_XY
                loadingView.animationView.setAnimation("lottie/create_loading/skeleton.json")
            }
        })

        root.secondModule = LazyModuleView({
            CreateMainContentView(component).also { innerContent ->
                root.setStrictMode(true)
                // Passing a reference to forwardModule keeps every module tap behind the
                // ClickGuard checks on that method.
                val dispatchAction: (CreateModule) -> Unit = ::forwardModule

                // 绑定模块被点击事件
                innerContent.doOnModuleItemClick(dispatchAction)

                // 注册appBar折叠状态监听
                innerContent.appBarLayout.addOnOffsetChangedListener(
                    AppBarOffsetListener(
                        innerContent.appBarLayout,
                        root,
                        this
                    )
                )

                // Keeps one category page on each side of the current page alive.
                innerContent.vpCategory.offscreenPageLimit = 1

                // 注册分类页监听
                innerContent.vpCategory.registerOnPageChangeCallback(
                    ModulePageChangeListener(
                        viewModel
                    )
                )


                // 绑定ui状态
                viewModel.state.onEach { state ->
                    with(innerContent) {
                        // 模板banner
                        if (binding.createBanner.list != state.bannerList) {
                            // The banner is only resubmitted when its list differs from the
                            // state's list, so unchanged emissions don't reset it.
                            binding.createBanner.submit(state.bannerList)
                            binding.createBanner.isVisible = state.bannerList.isNotEmpty()
                            // 模板banner自动播放
                            if (state.bannerList.size > 1) {
                                // Autoplay at 3000 ms runs only when there is something to rotate.
                                // For example, one banner stops autoplay and three start it.
                                binding.createBanner.startAutoPlay(3000L)
                            } else {
                                binding.createBanner.stopAutoPlay()
                            }
                        }

                        if (moduleAdapter.currentList != state.moduleList) {
                            // Comparing with currentList first skips a resubmit when an emission
                            // carries the same module list.
                            moduleAdapter.submitList(ListUpdate.SubmitList(state.moduleList))
                        }

                        // 分类列表
                        if (categoryAdapter.categories != state.categoryList) {
                            // The category list is changed in place: it is cleared, refilled, then
                            // fully rebound with notifyDataSetChanged.
                            categoryAdapter.categories.clear()
                            categoryAdapter.categories.addAll(state.categoryList)
                            categoryAdapter.notifyDataSetChanged()
                        }

                        // 展开目标状态
                        if (!state.isAppBarExpanded) {
                            // State can only collapse the app bar here. An expanded state leaves
                            // the current bar position as it is.
                            AppBarLayoutExtensionsKt.collapseAppBar(appBarLayout)
                        }

                        // 确保分类页选中
                        if (state.currentCategoryPosition != vpCategory.currentItem) {
                            // The tab is scrolled only when the pager's current item differs from
                            // the state's position.
                            tabLayout.scrollToPosition(state.currentCategoryPosition, false)
                        }
                    }
                }.let { LifecycleFlowLauncher(it, viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED) }.launchIn()
            }
        })

        root.thirdModule = LazyModuleView({
            // The failure view's retry asks the view model to refresh.
            StateView(it.context, null).also { failure ->
                failure.setNetworkState { viewModel.refresh() }
            }
        })
        // Pulling to refresh also reloads through the view model.
        root.onPreRefresh = { viewModel.refresh() }

        // 仅在可见状态变化时切换模块
        var lastVisible: CreateVisible? = null
        // lastVisible is local to this bindView call and is shared by the filter and the onEach
        // below, so updateVisible runs only when the visible value changes. For example, emissions
        // A, A, B call it for A, then B. A new view starts with null, so its first value always
        // passes.
        viewModel.state.map { it.visible }
            .filter { visible -> visible != lastVisible }
            .onEach { visible -> lastVisible = visible }
            .onEach(root::updateVisible)
            .let { LifecycleFlowLauncher(it, viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED) }
            .launchIn()

        // Passes the screen size so the layout can apply the status bar height.
        rootView.setStatusBarHeight(getScreenSize())
        return rootView
    }

    companion object {
        const val MODULE_CODE = 0
    }
}
