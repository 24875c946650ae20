/*
 * Shows one filtered list of live-cut videos, fed by a shared flow on the activity-scoped view
 * model. Setup wires a refresh listener, the adapter and an empty view, then collects every
 * emitted video and keeps only those that match the label. Each kept video goes into the adapter,
 * and the new item count is passed to onReceiveData. Each time the fragment becomes shown, a
 * scroll preloader is attached to the list with a lookup from position to video URL. The label
 * must be injected as an argument before setup, because the adapter and the filter both read it.
 */
package com.prilanor.android.module.live_cut.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.adapter.LiveCutVideosAdapter
import com.prilanor.android.module.live_cut.databinding.FragLiveCutFilterVideosBinding
import com.prilanor.android.module.live_cut.ext.FilterLabel
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import com.prilanor.android.shanjian.helper.ScrollPreloader
import app.callback.ViewComponentKits
import app.base2.EmptyPresenterHost

class LiveCutFilterVideosFragment : EmptyPresenterHost() {

    @AppNavigator.ArgumentKey("type")
    private lateinit var label: FilterLabel

    internal val binding by ViewBindingLazy(FragLiveCutFilterVideosBinding::class.java).also { setViewProvider(it) }
    private val visibilityHelper = ScrollPreloader()
    /**
     * Scoped to the activity, so sibling filter fragments collect the same flow and receive the
     * same videos.
     */
    private val viewModel by activityViewModels<LiveCutVideosViewModel>()
    /**
     * Built on first access, which reads label, so this must not be touched before argument
     * injection.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutVideosAdapter(this@LiveCutFilterVideosFragment, label)
    }
    /**
     * Defaults to a no-op; a host can replace it to track counts per label.
     */
    var onReceiveData: (label: FilterLabel, count: Int) -> Unit = { _, _ -> }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)
        binding.rvVideos.setOnRefreshListener(LiveCutRefreshListener(this))
        binding.rvVideos.setAdapter(adapter)
        binding.rvVideos.setEmptyView(EmptyView(theActivity, ViewConfig().apply {
            text = getAppString(R.string.live_cut_live_videos_empty)
        }))
        binding.rvVideos.showEmptyView(true)
        component.launchInComponent {
            viewModel.allSharedFlow.collect { data ->
                val add = when (label) {
                    FilterLabel.DATA_ALL -> true
                    FilterLabel.DATA_AUTO_GENERATE -> data.isAutoGenerate
                    FilterLabel.DATA_USER_GENERATE -> data.isUserGenerate
                    FilterLabel.AI_CLIPS -> data.isAIClips
                    FilterLabel.DATA_LAST_EDIT -> false
                    FilterLabel.DATA_LAST_PUBLISH -> false
                    FilterLabel.DATA_LAST_DOWNLOAD -> false
                }
                if (add) {
                    adapter.updateVideo(data)
                    // Reported after every accepted video, using the count after the adapter
                    // update.
                    onReceiveData(label, adapter.itemCount)
                }
            }
        }
    }

    override fun onVisibilityChanged(shown: Boolean, hint: Boolean) {
        super.onVisibilityChanged(shown, hint)
        if (shown) {
            // Position lookups at or past the item count, or with no item, yield an empty string:
            // with 3 items, position 5 gives "".
            visibilityHelper.attach(binding.rvVideos.originView) {
                if (it < adapter.itemCount) {
                    adapter.getItem(it)?.renderVideoUrl ?: ""
                } else {
                    ""
                }
            }
        }
    }

    @DoNotStrip
    override fun getAppContext() = ViewComponentKits.getApplicationContext(this)

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
