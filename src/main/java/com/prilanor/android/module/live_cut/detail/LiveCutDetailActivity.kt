/*
 * Shows the detail screen for one live recording: a collapsing header with cover, title, author,
 * live status and record duration, above a pager of video tabs. The id from the launch bundle
 * builds the view model. Several independent pipelines then collect its liveDetail flow, and each
 * updates one part of the header while the activity is resumed. App bar scroll offsets drive the
 * title bar fade and the status bar style. The activity emits TAB_PAGE_MOVE_TO_TOP on stateEvents
 * and reacts to HEADER_NOT_EXPAND from stateEventFlow.
 */
package com.prilanor.android.module.live_cut.detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import appcontext.AppContexts
import aspect.Requires
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.CoroutineUtils
import com.prilanor.android.common.extension.ResourceExt
import com.prilanor.android.common.extension.component.DialogFactory
import com.prilanor.android.common.extension.component.showLoading
import com.prilanor.android.common.extension.dialog.showAwait
import com.prilanor.android.common.extension.jetpack.factory
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ActivityLiveCutDetailBinding
import com.prilanor.android.module.live_cut.detail.widget.FunctionClickListener
import com.prilanor.android.view.common.StatusBarStyle
import com.noober.background.drawable.DrawableCreator
import dimension.DimensionUtils
import imageloader.ImageLoader
import kotlinx.coroutines.flow.*

class LiveCutDetailActivity: LocalActivityBase() {

    private val binding = viewBinding<ActivityLiveCutDetailBinding>()

    private val viewModel by viewModels<LiveCutDetailViewModel>(factoryProducer = factory {
        // The id is cast to a nullable String, so a missing "id" extra reaches the view model as
        // null.
        LiveCutDetailViewModel(launchArgs.bundle.getSerializable("id") as String?)
    })

    override fun U0(savedInstanceState: Bundle?) {
        super.U0(savedInstanceState)
        b1(Color.BLACK)
        Y0(512, 16)
    }

    // Assigned in W0 before the liveDetail collectors are launched; those collectors dereference
    // it with !! and depend on that order.
    var pagerAdapter : VideoTypeAdapter? = null

    override fun W0(contentView: View, savedInstanceState: Bundle?) {
        super.W0(contentView, savedInstanceState)
        binding.value.apply {
            titleBar.iconView.setOnClickListener(FunctionClickListener(this@LiveCutDetailActivity::finish))
            val layoutParams = titleBar.layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the title bar down by the status bar height.
            layoutParams.topMargin = ResourceExt.getStatusBarHeight()
            titleBar.layoutParams = layoutParams
            // Fades the title bar in and swaps the back icon while the header collapses
            appBarLayout.onOffsetChange = { offset,range->
                val window = this@LiveCutDetailActivity.window
                val target = range - titleBar.height
                if (offset in 0..target) {
                    // With range 300 and a title bar 100 high, target is 200. Offset 50 gives the
                    // light icon alpha 0.75. Offset 250 reaches the second branch and gives the
                    // title and dark icon alpha 0.5. Offset 200 matches only the first branch, so
                    // both alphas are 0 there.
                    titleBar.setTitleAlpha(0f)
                    val alpha = 1 - offset.toFloat() / target
                    titleBar.updateIcon(R.mipmap.view_back_light,alpha)
                } else if (offset in target..range) {
                    val alpha = (offset - target).toFloat() / titleBar.height
                    titleBar.setTitleAlpha(alpha)
                    titleBar.updateIcon(R.mipmap.view_back_dark,alpha)
                }
                val atTop = offset == range
                if (titleBar.titleVisible != atTop) {
                    // The status bar style is changed only when atTop flips, not on every offset
                    // callback.
                    titleBar.titleVisible = atTop
                    StatusBarStyle.update(window, atTop)
                }
            }
            // When the header fully expands, the tab pages are told to scroll back to the top;
            // tryEmit does not suspend.
            appBarLayout.onExpanded = {
                viewModel.stateEvents.tryEmit(StateEvent.TAB_PAGE_MOVE_TO_TOP)
            }
            appBarLayout.onLiveStateClick = { stopLiveRecord() }
            viewPager.setOffscreenPageLimit(2)
            pagerAdapter = VideoTypeAdapter(this@LiveCutDetailActivity)
            viewPager.setAdapter(pagerAdapter)
            appBarLayout.tabLayout.bindViewPager(viewPager)
        }

        binding.value.apply {
            viewModel.liveDetail
                .filterNotNull()
                .onEach {
                    // The first non-null detail sets the three tabs. Because of take(1), this
                    // block runs once, so later detail emissions do not refresh the tabs, cover,
                    // title or author.
                    pagerAdapter!!.types = listOf(
                        VideoType.AI_CLIPS,
                        VideoType.AI_PUBLISH,
                        VideoType.AI_DOWNLOAD
                    )
                    pagerAdapter!!.notifyDataSetChanged()
                    titleBar.titleView.text = it.title ?: ""
                    val imageLoader = ImageLoader.with(this@LiveCutDetailActivity)
                    val header = appBarLayout.binding
                    // The gray colour is used for placeholder and error. The placeholder drawable
                    // is then swapped for a 4dp rounded gray shape, so the empty state matches the
                    // rounded cover.
                    val coverRequest = imageLoader.load(header.ivCover, it.coverUrl, R.color.gray_eaeaea, R.color.gray_eaeaea)
                    coverRequest.placeholder.drawable = DrawableCreator.Builder()
                        .setCornersRadius(DimensionUtils.dpToPx(4))
                        .setSolidColor(ResourceExt.getColor(R.color.gray_eaeaea))
                        .build()
                    coverRequest.roundCorners(DimensionUtils.dpToPxInt(4))
                    coverRequest.display.scaleType = ImageView.ScaleType.CENTER_CROP
                    coverRequest.start()
                    // Blurred cover as the header background
                    val headerBgRequest = imageLoader.load(header.ivHeaderBg, it.coverUrl, R.color.gray_eaeaea, R.color.gray_eaeaea)
                    // Loads the same cover URL a second time, blurred, for the header background.
                    headerBgRequest.blur.radius = 25
                    headerBgRequest.start()
                    header.tvLiveTitle.text = it.title ?: ""
                    // A missing title, origin info or author shows as an empty string.
                    header.tvAuthorName.text = it.originInfo?.author?.name ?: ""
                }
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .take(1)
                .launchIn(lifecycleScope)

            // This pipeline and the next have no take(1), so they follow every change.
            // distinctUntilChanged skips repeated values, and flowWithLifecycle stops collection
            // below RESUMED and restarts it on resume.
            viewModel.liveDetail
                .filterNotNull()
                .liveStatus()
                .distinctUntilChanged()
                .onEach {
                    appBarLayout.setLiveStatus(it)
                }
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .launchIn(lifecycleScope)

            viewModel.liveDetail
                .filterNotNull()
                .recordDuration()
                .distinctUntilChanged()
                .onEach {
                    appBarLayout.setRecordDuration(it)
                }
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .launchIn(lifecycleScope)

            // This pipeline is not gated by flowWithLifecycle, so it stays active for the whole
            // lifecycleScope.
            viewModel.stateEventFlow
                .filter { it == StateEvent.HEADER_NOT_EXPAND }
                .onEach {
                    val behavior = appBarLayout.behavior
                    // Collapses the header fully by moving it up by its total scroll range, and
                    // requests layout only when it is not already there.
                    if (behavior.topAndBottomOffset != -appBarLayout.totalScrollRange) {
                        behavior.topAndBottomOffset = -appBarLayout.totalScrollRange
                        appBarLayout.requestLayout()
                    }
                }
                .launchIn(lifecycleScope)
        }

    }

    @Requires(requires = "checkLightClick")
    private fun stopLiveRecord() {
        // One coroutine runs the steps in order: the confirmation dialog, the loading indicator
        // with a 200 ms delay argument, then the stop action.
        CoroutineUtils.launch(lifecycleScope) {

            showAwait(DialogFactory.create(this@LiveCutDetailActivity, title = "确定停止录制吗？", message = "停止录制后将无法重新开启，你可以重新创建该直播进行录制", negative = "停止录制"))
            this@LiveCutDetailActivity.showLoading(scope = this@launch, delayTime = 200)
            // Both liveId and stopLiveRoomAction are resolved against the view model here.
            with(viewModel) { stopLiveRoomAction(liveId) }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = AppContexts.of(this)

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
