/*
 * Builds a paged list of video filters with a matching label strip and a filter panel that slides
 * down into view. onPreload loads the shared activity-scoped video model from the "id", "size" and
 * "title" arguments. onSetupView then builds the pager pages and the label strip from
 * videosViewModel.filters in the same order. Each child page reports its item count back through
 * updateCount, which finds the label with that filter and redraws it. filterAdapter is set only in
 * onSetupView, so child count callbacks depend on setup having run first.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.animation.TabFadeAnimator
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.live_cut.LiveCutPagerBase
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.adapter.FilterLabelAdapter
import com.prilanor.android.module.live_cut.databinding.FragLiveCutAllVideosBinding
import com.prilanor.android.module.live_cut.ext.FilterEntity
import com.prilanor.android.module.live_cut.ext.FilterLabel
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import com.prilanor.android.module.live_cut.model.WebSocketViewModel
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.shanjian.transparent
import app.callback.ViewComponentKits
import density.DensityUtils

class LiveCutAllVideosFragment : LiveCutPagerBase() {

    private val binding = ViewBindingLazy(FragLiveCutAllVideosBinding::class.java)

    init {
        // Runs inside the constructor, so the binding provider is registered before any lifecycle
        // callback can reach the base class.
        setViewProvider(binding)
    }
    /**
     * activityViewModels makes this instance shared with other fragments of the same activity, so
     * values set here are visible to them.
     */
    private val videosViewModel by activityViewModels<LiveCutVideosViewModel>()

    /* ********************************** ViewModel ********************************** */

    private val webSocketViewModel by activityViewModels<WebSocketViewModel>()

    /**
     * Reading this before onSetupView assigns it throws UninitializedPropertyAccessException,
     * which would happen if a child page reported a count earlier.
     */
    private lateinit var filterAdapter: FilterLabelAdapter

    // Resolved once when the fragment is constructed
    private val iconTint = getAppColor(R.color.black_1919)

    override fun getBgColorRes(): Int = Color.WHITE

    override fun getIconRes(): Int = R.drawable.ic_common_arrow

    override fun getIconTint(): Int = iconTint

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun getTitle(): String {
        // Falls back to an empty title when the argument is absent.
        return getArgument("title", "")
    }

    private fun requireBinding() = binding.value

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        pendingFeatures(16)
        val id = getArgument<String>("id")
        // With no "id" argument nothing is reloaded, and videoCount and searchKey keep whatever
        // the shared model already held.
        if (id != null) {
            videosViewModel.reloadData(id)
            videosViewModel.videoCount = getArgument("size", 0)
            videosViewModel.searchKey = getArgument("title", "")
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(requireBinding()) {
            vpVideos.pageMargin = DensityUtils.dpToPx(2)
            // The limit equals the number of FilterLabel constants, so a pager with one page per
            // label keeps every page retained instead of destroying distant ones.
            vpVideos.offscreenPageLimit = FilterLabel.values().size
            vpVideos.adapter = FilterPageAdapter(theFragmentManager).apply {
                // Pages are keyed by filter title in filters order, so page index i and label
                // index i refer to the same filter.
                addItems(videosViewModel.filters.map { KeyValuePair(it.title, it) })
            }
            filterAdapter = FilterLabelAdapter(this@LiveCutAllVideosFragment).apply {
                addAll(*videosViewModel.filters)
                // this@with is the binding, handed over so the listener can reach the tab and
                // pager views.
                itemClickListeners.add(FilterSelectListener(this@LiveCutAllVideosFragment, this@with))
            }
            vpVideos.addOnPageChangeListener(LiveCutPageChangeListener(this@LiveCutAllVideosFragment))
            rvLabels.adapter = filterAdapter
            tabCommon.attachViewPager(vpVideos)
            btnFilter.setTouchScaleDefault()
            btnFilter.setThrottleClickListener {
                // Example: if layFilter is 300 px tall, translationY runs from -300 to 0 over 160
                // ms, so the panel slides down from above its resting place.
                if (containerFilter.visibility != View.VISIBLE) {
                    containerFilter.visibility = View.VISIBLE
                }
                maskTransparent.transparent(true)
                val showAnim = TabFadeAnimator()
                // layFilter.height is already in pixels, so it is used as the offset directly.
                showAnim.floatValues(
                    -layFilter.height.toFloat(),
                    0f
                ).interpolator(
                    LinearInterpolator()
                ).duration(160L
                ).onUpdate {
                    layFilter.translationY = it as Float
                }.start()
            }
            btnClose.setThrottleClickListener { hideFilterDialog {} }
            maskTransparent.setThrottleClickListener { hideFilterDialog {} }
        }

        webSocketViewModel.videoLiveData.observeWithLifecycle(this, BranchObserver(this))
    }


    /**
     * This reverses the show animation. containerFilter becomes GONE only in onEnd, so the panel
     * stays visible while it slides up, and onEndAction runs before it is hidden.
     */
    private fun hideFilterDialog(onEndAction: () -> Unit) {
        with(requireBinding()) {
            maskTransparent.transparent(false)
            val showAnim = TabFadeAnimator()
            showAnim.floatValues(
                0f,
                -layFilter.height.toFloat()
            ).interpolator(
                LinearInterpolator()
            ).duration(160L
            ).onUpdate {
                layFilter.translationY = it as Float
            }.onEnd {
                onEndAction()
                containerFilter.visibility = View.GONE
            }.start()
        }
    }

    private inner class FilterPageAdapter(manager: FragmentManager) : KeyedFragmentPagerAdapter<FilterEntity, ComponentFragment>(manager) {
        override fun onCreate(position: Int, entity: FilterEntity): Fragment {
            // This is a when expression over an enum, so it must cover every FilterLabel constant.
            // A new constant will not compile until it is given a branch here.
            return when(entity.label) {
                FilterLabel.DATA_ALL,
                FilterLabel.AI_CLIPS,
                FilterLabel.DATA_AUTO_GENERATE,
                FilterLabel.DATA_USER_GENERATE -> {
                    LiveCutFilterVideosFragment().apply {
                        putArgument("type", entity.label)
                        // Both page types send their counts to updateCount, one through
                        // onDataChanged and the other through onReceiveData.
                        onDataChanged = ::updateCount
                    }
                }
                FilterLabel.DATA_LAST_EDIT,
                FilterLabel.DATA_LAST_PUBLISH,
                FilterLabel.DATA_LAST_DOWNLOAD -> {
                    LiveCutLastActionVideosFragment().apply {
                        putArgument("type", entity.label)
                        onReceiveData = ::updateCount
                    }
                }
            }
        }
    }

    /**
     * A filter with no matching label item is ignored. Example: AI_CLIPS at position 1 reporting
     * 12 sets that item's count to 12 and redraws only row 1. The position comes from filters,
     * which matches because the adapter was filled from that array in the same order.
     */
    private fun updateCount(filter: FilterLabel, count: Int) {
        filterAdapter.getItems(false).find { it.label == filter }?.also {
            it.count = count
            filterAdapter.notifyItemChanged(videosViewModel.filters.indexOf(it))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
