/*
 * Shows a live room's theme list with an empty-state view and a confirm button, using a view model
 * it shares with the LiveCutFragment component. onViewCreated sets the list adapter and empty
 * view, observes the shared theme flow and failed theme ids, and attaches the confirm listener.
 * loadThemes then asks the view model for themes using liveRoom, so liveRoom must be set before it
 * runs.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.asLiveData
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.binding.ViewBindingDelegate
import com.prilanor.android.app.component.ParamAnnotations
import com.prilanor.android.common.base.LocalPagerStaticBase
import com.prilanor.android.common.config.EmptyViewConfig
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.adapter.LiveCutThemeAdapter
import com.prilanor.android.module.live_cut.databinding.SubFragLiveCutThemeBinding
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.model.LiveCutThemeViewModel
import toolkit.android.util.asLifecycleOwner

/**
 * Takes the confirm action as a constructor argument. It defaults to no action, so the fragment
 * manager can also recreate the fragment from its arguments alone (no-arg constructor).
 */
class LiveCutThemeFragment(
    val onConfirm: () -> Unit = {}
) : LocalPagerStaticBase() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @ParamAnnotations.EntityName("entity")
    var liveRoom: LiveDetailEntity? = null

    val adapter by lazy { LiveCutThemeAdapter(this) }

    // Looked up in LiveCutFragment's scope on first access, so this fragment reads and writes the
    // same view model instance as that component.
    val viewModel by LiveCutThemeViewModelLazy({ LiveCutFragment::class.java }, this)

    val binding by ViewBindingDelegate(SubFragLiveCutThemeBinding::class.java).also { attachDelegate(it) }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.rvTheme.setAdapter(adapter)
        // The empty view shows text and a button but no image; setEmptyVisible(true) lets it
        // appear while the adapter has no items.
        binding.rvTheme.setEmptyView(EmptyView(getActivityBase(), EmptyViewConfig().apply {
            text = obtainString(R.string.live_cut_live_theme_empty)
            showImage = false
            showButton = true
        }))
        binding.rvTheme.setEmptyVisible(true)
        // sharedThemes is turned into LiveData so it can be observed with a lifecycle owner.
        viewModel.sharedThemes.asLiveData().observe(asLifecycleOwner(), ThemeListObserver(this))
        binding.ivConfirm.setOnClickListener(ConfirmClickListener(this))
        viewModel.failedThemeIds.observe(viewLifecycleOwner, ThemeEventObserver(this))
    }

    // Each `!!` throws a NullPointerException if liveRoom is still null. When themeInfo is null,
    // the id comes from quickConfig.renderThemeId and the JSON text passed is null.
    override fun loadThemes() {
        super.loadThemes()
        viewModel.getThemes(
            liveRoom!!.themeInfo?.id ?: liveRoom!!.quickConfig.renderThemeId,
            liveRoom!!.themeInfo?.jsonText
        )
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()
}
