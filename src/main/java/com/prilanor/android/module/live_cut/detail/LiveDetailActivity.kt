/*
 * Renders a live room's detail page from LiveDetailViewModel's state flow: each collector in
 * onSetupView drops states whose source is still null, so nothing is bound before the room's
 * detail has loaded. The header's cover, title and author bind once, while the tabs, live status
 * and record duration rebind on each distinct change. LiveVideoTabSync keeps the tab layout, the
 * pager and the pager adapter in step and reports tab selection back to the view model. Stopping a
 * recording goes through a confirmation dialog, then calls LiveCutService with the room id from
 * the current state.
 */
package com.prilanor.android.module.live_cut.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.progress.StateCallback
import app.util.DeviceUtils
import com.bumptech.glide.Glide
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.jetpack.factory
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ActivityLiveDetailBinding
import com.prilanor.android.module.live_cut.detail.video.LiveVideoPagerAdapter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * The live room's detail page: the room's header (cover, title, author, recording state) over a
 * pager of its video lists, one tab each. The room id comes under the launch key "id".
 */
class LiveDetailActivity : LocalActivityBase() {

    /**
     * The lazy is handed to setViewProvider while the activity is being constructed, before
     * onSetupView reads binding.value.
     */
    private val binding: Lazy<ActivityLiveDetailBinding> =
        ViewBindingLazy(ActivityLiveDetailBinding::class.java).also { setViewProvider(it) }

    /**
     * A missing "id" extra becomes an empty string, not null, so the view model always receives a
     * String.
     */
    private val viewModel by viewModels<LiveDetailViewModel>(factoryProducer = factory {
        LiveDetailViewModel(intent.getStringExtra("id").orEmpty())
    })

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.value.apply {
            window.statusBarColor = Color.TRANSPARENT
            titleBar.listener = CommonLightStatusBar(window)
            titleBar.backIcon.setOnClickListener(FunctionClickListener(::finish))
            (titleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DeviceUtils.getStatusBarHeight(this@LiveDetailActivity)
            // The back icon and the title fade between the light and dark forms as the header collapses
            appBarLayout.onScrollChanged = { scrolledY, total ->
                val target = total - titleBar.height
                if (scrolledY <= target) {
                    titleBar.setTitleAlpha(0f)
                    // Below target, the light icon fades out linearly: with total 300 and a title
                    // bar height of 100, target is 200, and scrolledY 100 gives an icon alpha of
                    // 0.5.
                    titleBar.updateIcon(R.mipmap.view_back_light, 1 - scrolledY.toFloat() / target)
                } else {
                    // Past target, alpha rises from 0 to 1 over the last titleBar.height pixels:
                    // with the same numbers, scrolledY 250 gives 0.5, and scrolledY 300 (fully
                    // collapsed) gives 1.
                    val alpha = (scrolledY - target).toFloat() / titleBar.height
                    titleBar.setTitleAlpha(alpha)
                    titleBar.updateIcon(R.mipmap.view_back_dark, alpha)
                }
                titleBar.listener?.setLightStatusBar(scrolledY == total)
            }
            appBarLayout.onCollapseChanged = { viewModel.setRecording(it) }
            // Tapping the live state does not stop anything directly; it only opens the
            // confirmation dialog.
            appBarLayout.onLiveStateClick = { stopLiveRecord() }
            val pagerAdapter = LiveVideoPagerAdapter(this@LiveDetailActivity)
            viewPager.adapter = pagerAdapter
            // The sync object needs all three of its listeners registered below; a tab selection
            // is passed to updateTab.
            val sync = LiveVideoTabSync(appBarLayout.tabLayout, viewPager, pagerAdapter) { viewModel.updateTab(it) }
            appBarLayout.tabLayout.addOnTabSelectedListener(sync.tabListener)
            viewPager.registerOnPageChangeCallback(sync.pageListener)
            pagerAdapter.registerAdapterDataObserver(sync.adapterObserver)

            // The header's cover, title and author are bound from the first loaded detail
            viewModel.state.filter { it.source != null }.take(1).onEach {
                titleBar.titleView.text = it.title
                appBarLayout.binding.tvLiveTitle.text = it.title
                appBarLayout.binding.tvAuthorName.text = it.source?.originInfo?.author?.name.orEmpty()
                Glide.with(this@LiveDetailActivity).load(it.coverUrl).into(appBarLayout.binding.ivCover)
                Glide.with(this@LiveDetailActivity).load(it.coverUrl).into(appBarLayout.binding.ivHeaderBg)
            }.launchIn(lifecycleScope)
            // The tabs are set once the room is loaded: their lists page by its id
            // A tab whose state changed (its type, its selector) keeps its page, which follows the state itself: only
            // the tab views are rebound then (rebinding the pages' holders in place breaks FragmentStateAdapter)
            viewModel.state.filter { it.source != null }.map { it.liveVideoTabList }.distinctUntilChanged().onEach {
                // The ids are compared in order: [a, b] against [a, b] with changed types counts
                // as the same pages, while [a, c] or [b, a] does not.
                val samePages = pagerAdapter.tabs.map { tab -> tab.id } == it.map { tab -> tab.id }
                // The new list is assigned before either notification, so the callbacks read the
                // updated tabs.
                pagerAdapter.tabs = it
                if (samePages) sync.adapterObserver.onChanged() else pagerAdapter.notifyDataSetChanged()
            }.launchIn(lifecycleScope)
            viewModel.state.filter { it.source != null }.map { it.status }.distinctUntilChanged()
                .onEach { appBarLayout.setLiveStatus(it) }.launchIn(lifecycleScope)
            // Pairing the duration with the status makes a status change emit again even when the
            // duration is unchanged.
            viewModel.state.filter { it.source != null }.map { it.status to it.recordDuration }.distinctUntilChanged()
                .onEach { appBarLayout.setRecordDuration(it.second) }.launchIn(lifecycleScope)
        }
    }

    /**
     * The lazy property creates one dialog on first use and reuses it; each stopLiveRecord call
     * replaces its callback.
     */
    private val stopRecordDialog by lazy {
        showAlertDialog(title = "确定停止录制吗？", content = "停止录制后将无法重新开启，你可以重新创建该直播进行录制", positiveText = "停止录制")
    }

    private fun stopLiveRecord() {
        stopRecordDialog.run {
            dialogCallback = object : StateCallback() {
                override fun onFailure(dialog: BaseDialog) {
                    super.onFailure(dialog)
                    ComponentCoroutines.launchComponent(this@LiveDetailActivity) {
                        // The stop request comes first, then the detail refresh; both read the id
                        // from the state at the moment they run.
                        LiveCutService.stopLiveRoom(viewModel.state.value.id)
                        LiveCutService.updateLiveDetail(viewModel.state.value.id)
                    }
                }
            }
            show()
        }
    }
}
