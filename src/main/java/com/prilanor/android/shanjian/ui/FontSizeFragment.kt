/*
 * Deprecated font-size panel that ties a horizontal seek bar to the editor's shared scale value.
 * The activity-scoped EditorViewModel's scale sets both the seek bar position and a progress
 * label, and seek changes go to a FontSizeSeekListener built with this fragment. The host supplies
 * title, layer and theme info by replacing the provider lambdas.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontSizeBinding
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import kits.getApplicationContext

@Deprecated("已经合并到“样式”里")
class FontSizeFragment : EmptyPresenterHost() {

    /**
     * The lazy binding delegate is also passed to setViewProvider, so the host builds its view
     * from this binding.
     */
    private val binding by ViewBindingLazy(FragFontSizeBinding::class.java).also { setViewProvider(it) }

    /**
     * Scoped to the activity, so sibling panels share the same scale state.
     */
    private val viewModel by activityViewModels<EditorViewModel>()

    /**
     * Returns an empty title until the host assigns its own lambda; the layer and theme providers
     * likewise return null by default.
     */
    var titleProvider: () -> String = { "" }

    var layerProvider: (View?) -> Composition.Layer? = { null }

    var themeInfoProvider: () -> MThemeInfo? = { null }

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        //横向滚动条
        val seekBar = binding.seekBarStroke
        //设定滚动监听
        seekBar.setOnSeekChangeListener(FontSizeSeekListener(this))
        viewModel.scale.observeWithLifecycle(component, BranchObserver {
            // The label maps scale to a display number, e.g. a scale of 3.5 gives (3.5 - 2) * 10 =
            // 15, and 2 gives 0.
            binding.tvProgress.text = "${((it - 2) * 10).toInt()}"
            seekBar.setProgress(it)
        })
        // toInt truncates, so a fractional minimum or maximum shows its whole part only.
        binding.tvMin.text = "${seekBar.min.toInt()}"

        binding.tvMax.text = "${seekBar.max.toInt()}"
        viewModel.usageView.observe(component, BranchObserver {

        })
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return getApplicationContext(this)
    }
}
