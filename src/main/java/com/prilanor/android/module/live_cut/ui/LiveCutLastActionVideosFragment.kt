/*
 * Shows the videos for one filter label, taken from the "type" argument, using a view model shared
 * with the hosting activity. During view setup it attaches the adapter and an empty view. It then
 * installs a refresh listener and collects a shared flow, but only for the edit, publish and
 * download labels. Each value the flow emits goes into the adapter, and onReceiveData then reports
 * the label with the new item count. The other labels get neither a listener nor a flow.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.launch
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.adapter.LiveCutVideosAdapter
import com.prilanor.android.module.live_cut.databinding.FragLiveCutFilterVideosBinding
import com.prilanor.android.module.live_cut.ext.FilterLabel
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel
import kits.kitProxy

class LiveCutLastActionVideosFragment : EmptyPresenterHost() {

    /**
     * Read by the adapter and by both when blocks in onSetupView; reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    @ArgumentKey("type")
    private lateinit var label: FilterLabel

    private val binding = ViewBindingLazy(FragLiveCutFilterVideosBinding::class.java)

    init {
        setViewProvider(binding)
    }

    val viewBinding: FragLiveCutFilterVideosBinding
        get() = binding.value

    companion object {
        internal const val INITIAL_INDEX = 0
    }

    /**
     * Uses the activity's store and factory, so any fragment of the same activity that asks for
     * this class gets the same instance and the same flows.
     */
    private val viewModel by createViewModelLazy(LiveCutVideosViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })

    /**
     * Built on first access in onSetupView, so label is already set. NONE skips locking, so it
     * must only be touched from one thread.
     */
    private val adapter: LiveCutVideosAdapter by lazy(LazyThreadSafetyMode.NONE) {
        LiveCutVideosAdapter(this, label)
    }

    /**
     * No-op by default. After each emission it gets, for example, DATA_LAST_EDIT and 5 when the
     * adapter holds five items.
     */
    var onReceiveData: (FilterLabel, Int) -> Unit = { _: FilterLabel, _: Int -> }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        viewBinding.rvVideos.setAdapter(adapter)
        viewBinding.rvVideos.setEmptyView(EmptyView(theActivity, ViewConfig().apply {
            text = getAppString(R.string.live_cut_live_videos_empty)
        }))
        viewBinding.rvVideos.showEmptyView(true)
        // Has no else branch, so adding a FilterLabel value forces this mapping and the flow
        // mapping below to be updated.
        val action = when (label) {
            FilterLabel.DATA_LAST_EDIT -> LiveVideoEntity.Action.EDIT
            FilterLabel.DATA_LAST_PUBLISH -> LiveVideoEntity.Action.PUBLISH
            FilterLabel.DATA_LAST_DOWNLOAD -> LiveVideoEntity.Action.DOWNLOAD
            FilterLabel.DATA_ALL, FilterLabel.AI_CLIPS, FilterLabel.DATA_AUTO_GENERATE, FilterLabel.DATA_USER_GENERATE -> null
        }
        if (action != null) {
            viewBinding.rvVideos.setOnRefreshListener(LiveCutActionRefreshListener(this, action))
        }
        component.launch {
            val flow = when (label) {
                FilterLabel.DATA_LAST_EDIT -> viewModel.editSharedFlow
                FilterLabel.DATA_LAST_PUBLISH -> viewModel.publishSharedFlow
                FilterLabel.DATA_LAST_DOWNLOAD -> viewModel.downloadSharedFlow
                FilterLabel.DATA_ALL, FilterLabel.AI_CLIPS, FilterLabel.DATA_AUTO_GENERATE, FilterLabel.DATA_USER_GENERATE -> null
            }
            // A null flow lets the coroutine finish at once, leaving only the empty view.
            flow?.collect {
                adapter.updateVideo(it)
                // Read after updateVideo, so the count includes this emission.
                onReceiveData.invoke(label, adapter.itemCount)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = this.kitProxy()
}
