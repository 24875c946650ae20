/*
 * Ties the font-size page's seek bar and displayed state to the activity-scoped FontViewModel.
 * onSetupView registers a StrokeSeekListener on the seek bar and observes the view model's
 * textStyle with a FontSizeObserver, passing this fragment to both.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.module.graphic.databinding.FragFontSizeBinding
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import lib.app.core.module.graphic.viewmodel.FontViewModel
import support.kit.utils.AppUtils
import lib.app.core.common.binding.ViewBindingDelegate
import lib.app.core.module.graphic.ui.callback.FontSizeObserver
import lib.app.core.module.graphic.ui.callback.StrokeSeekListener

class FontSizeFragment: LocalFragmentBase() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding by ViewBindingDelegate(FragFontSizeBinding::class.java).also { registerBinding(it) }
    /**
     * Both view models are scoped to the activity, so this page shares the same FontViewModel
     * instance with the other font pages in that activity.
     */
    private val viewModel by activityViewModels<FontViewModel>()
    private val documentViewModel by activityViewModels<DocumentViewModel>()

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.seekBarStroke.setOnSeekChangeListener(StrokeSeekListener(this))
        AppUtils.observe(viewModel.textStyle, this@FontSizeFragment, FontSizeObserver(this))
    }

}
