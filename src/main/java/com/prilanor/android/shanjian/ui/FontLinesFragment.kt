package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontLinesBinding
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.viewmodle.EditorViewModel

class FontLinesFragment : EmptyPresenterHost() {
    private val binding by ViewBindingLazy(FragFontLinesBinding::class.java).also { setViewProvider(it) }
    private val viewModel: EditorViewModel by activityViewModels()

    /**
     * Public so a host can supply the title; the default gives an empty string.
     */
    var getTitle: (() -> String) = { "" }

    private var getLayer: ((View?) -> Composition.Layer?) = { null }

    private var getThemeInfo: (() -> MThemeInfo?) = { null }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Stroke changes go only through FontLinesSeekListener, which receives this fragment.
        binding.seekBarStroke.setOnSeekChangeListener(FontLinesSeekListener(this))
        // Same usageView observer wiring as the other font fragments, tied to component's
        // lifetime.
        viewModel.usageView.observe(component, BranchObserver(this))
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getAppContext(this)
    }

    companion object {
        private const val defaultIndex = 0
    }
}
