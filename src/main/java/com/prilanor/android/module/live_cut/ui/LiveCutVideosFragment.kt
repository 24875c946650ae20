/*
 * Shows a horizontal list of live highlight videos and keeps it in sync with two activity-scoped
 * view models. onPreload asks LiveCutVideosViewModel to reload for the navigation id and stores
 * the "size" argument as videoCount. onSetupView then wires the RecyclerView, its empty view, the
 * adapter and a scroll preloader. It also collects allSharedFlow, where each emission updates the
 * adapter, the title count and the "more" footer. Tapping the footer or tvViewAll finishes the
 * fragment.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.common.extension.view.setDrawable
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.adapter.LiveCutVideosAdapter
import com.prilanor.android.module.live_cut.databinding.SubFragLiveCutVideosBinding
import com.prilanor.android.module.live_cut.ext.FilterLabel
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import com.prilanor.android.module.live_cut.model.WebSocketViewModel
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.common.ViewUtils
import com.noober.background.drawable.DrawableCreator
import dimension.dp
import kotlin.LazyThreadSafetyMode

/**
 * 直播视频
 */
@Deprecated("1.12.0废弃")
internal class LiveCutVideosFragment : EmptyPresenterHost(), ViewComponentKits {

    /**
     * Filled from the "id" argument through AppNavigator's annotation and passed unchanged to
     * reloadData, so a missing argument reaches the view model as null.
     */
    @AppNavigator.ArgumentKey("id")
    private var id: String? = null
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        getArgument("title", "")
    }

    /**
     * The same lazy delegate is handed to setViewProvider while the property is declared, so the
     * provider and the binding share one object.
     */
    private val binding by ViewBindingLazy(SubFragLiveCutVideosBinding::class.java).also { setViewProvider(it) }
    /**
     * activityViewModels scopes both view models to the host activity, so reloadData and
     * videoCount here are shared with any other fragment of that activity.
     */
    private val videosViewModel by activityViewModels<LiveCutVideosViewModel>()
    private val webSocketViewModel by activityViewModels<WebSocketViewModel>()
    private val loadMoreHelper = ScrollPreloader()
    /**
     * Built only on first use and reused, so the same instance is passed to both addFooter and
     * removeFooter. Its size is fixed at 71dp wide and full height, with a 15dp end margin, and a
     * tap finishes the fragment just as tvViewAll does.
     */
    private val footView by lazy {
        FrameLayout(theActivity).apply {
            val lp = RecyclerView.LayoutParams(71.dp, MATCH_PARENT)
            lp.marginEnd = ViewUtils.dp2px(theActivity, 15f)
            layoutParams = lp
            val tv = TextView(theActivity).apply {
                val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                lp.gravity = Gravity.CENTER
                layoutParams = lp
                setTextColor(component.getAppColor(R.color.app_font_normal_color))
                textSize = 13f
                setDrawable(
                    right = R.mipmap.live_cut_video_view_more,
                )
                compoundDrawablePadding = ViewUtils.dp2px(theActivity, 4f)
                text = getString(R.string.more)
            }
            addView(tv)

            background = DrawableCreator.Builder()
                .setCornersRadius(ViewUtils.dp2px(theActivity, 4f).toFloat())
                .setSolidColor(0xFFF5F5F5.toInt())
                .build()

            setOnClickListener { finish() }
        }
    }
    /**
     * itemLimit 20 matches the videoCount >= 20 check in the collector, where the "more" footer is
     * shown.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutVideosAdapter(this, FilterLabel.DATA_ALL).apply {
            itemLimit = 20
        }
    }

    /**
     * reloadData runs before videoCount is set from "size", which defaults to 0. The title and the
     * footer choice in the collector read that videoCount.
     */
    override fun onPreload(context: Context, args: Bundle?) {
        super.onPreload(context, args)
        videosViewModel.apply {
            reloadData(this@LiveCutVideosFragment.id)
            videoCount = getArgument("size", 0)
        }
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        binding.rvVideos.apply {
            setEmptyView(
                EmptyView(
                    theActivity,
                    ViewConfig().apply {
                        text = getAppString(R.string.live_cut_live_videos_empty)
                        backgroundColor = getColor(R.color.app_font_primary_desc_color)
                        visible = false
                        clickable = true
                    }
                )
            )
            setEmptyVisible(true)
            setAdapter(this@LiveCutVideosFragment.adapter)
        }
        binding.tvViewAll.setOnClickListener { finish() }


        loadMoreHelper.apply {
            // Maps a position to the URL to preload. Positions at or past adapter.itemCount, or
            // items with no renderVideoUrl, give "". For example, index 25 with 20 items yields
            // "".
            attach(binding.rvVideos) { index ->
                if (index < adapter.itemCount) {
                    adapter.getItem<LiveVideoEntity>(index)?.renderVideoUrl ?: ""
                } else {
                    ""
                }
            }
        }

        // The title count and the footer choice use videoCount, not the size of the emitted data.
        // A count of 19 removes the footer, and 20 or more adds it on every emission.
        component.launchInComponent {
            videosViewModel.allSharedFlow.collect { video ->
                adapter.updateVideo(video)
                binding.tvTitle.text =
                    getString(R.string.live_cut_hight_lights) + " ${videosViewModel.videoCount}"

                if (videosViewModel.videoCount >= 20) {
                    binding.rvVideos.addFooter(footView)
                } else {
                    binding.rvVideos.removeFooter(footView)
                }
            }
        }
        // BranchObserver is given this fragment and runs only while component's lifecycle allows
        // observation.
        webSocketViewModel.videoLiveData.observeWithLifecycle(component, BranchObserver(this))

    }

    @DoNotStrip
    override fun getAppContext(): Context = super<ViewComponentKits>.getAppContext()
}
