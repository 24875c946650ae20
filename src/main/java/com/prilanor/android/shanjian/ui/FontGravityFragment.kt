/*
 * Builds a strip of three tabs and wires three alignment buttons to it. Each button selects the
 * matching tab and posts an alignment to the editor view model, which is shared with the activity.
 * The tabs are swapped into the strip and refreshed under the strip's lock before any button can
 * be tapped. Changes to the view model's usageView are passed to a BranchObserver bound to this
 * fragment.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontGravityBinding
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import java.util.Arrays

@Deprecated("已经合并到“样式”里")
class FontGravityFragment : EmptyPresenterHost() {
    /**
     * The same delegate object is handed to setViewProvider while the fragment is being
     * constructed, before anything reads binding.
     */
    private val binding by ViewBindingLazy(FragFontGravityBinding::class.java).also { setViewProvider(it) }

    /**
     * activityViewModels returns the activity-scoped instance, so an alignment posted here reaches
     * every observer of that same EditorViewModel.
     */
    private val viewModel: EditorViewModel by activityViewModels()

    private var getTitle: (() -> String) = { "" }

    private var getLayer: ((View?) -> Composition.Layer?) = { null }

    private var getThemeInfo: (() -> MThemeInfo?) = { null }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val tabStripHorizontal = binding.tabStripHorizontal
        // Style 0 is Typeface.NORMAL, so the tab labels use plain sans-serif.
        tabStripHorizontal.setTypeface(Typeface.SANS_SERIF, 0)
        // All three tabs use defaultIndex (0) and an empty title.
        val tabs = arrayOf(
            PagerSlidingTabStrip.Tab(defaultIndex, ""),
            PagerSlidingTabStrip.Tab(defaultIndex, ""),
            PagerSlidingTabStrip.Tab(defaultIndex, "")
        )
        // Replace the strip's tabs and refresh it while holding its lock
        synchronized(tabStripHorizontal) {
            tabStripHorizontal.tabs.clear()
            tabStripHorizontal.tabs.addAll(Arrays.asList(*tabs))
            tabStripHorizontal.notifyDataSetChanged()
        }
        // The tab index follows the button: start selects tab 0, center selects tab 1 and end
        // selects tab 2. postValue delivers the alignment to observers later on the main thread.
        binding.btnStart.setThrottleClickListener {
            tabStripHorizontal.selectTab(0)
            viewModel.alignment.postValue(Align.START)
        }
        binding.btnCenterHorizontal.setThrottleClickListener {
            tabStripHorizontal.selectTab(1)
            viewModel.alignment.postValue(Align.CENTER)
        }
        binding.btnEnd.setThrottleClickListener {
            tabStripHorizontal.selectTab(2)
            viewModel.alignment.postValue(Align.END)
        }
        // The observer is tied to component's lifecycle and not to viewLifecycleOwner.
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
