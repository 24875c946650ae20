/*
 * Builds a tabbed pager of four font-editing pages as child fragments, plus a confirm button
 * handled by ConfirmClickListener. onSetupView gives TabAdapter four tab labels, attaches the
 * adapter to the ViewPager and then links the tab strip to that pager. TabAdapter creates each
 * page on demand by position and attaches it to this fragment's host.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.graphic.databinding.FragFontSettingBinding
import com.prilanor.android.module.graphic.model.BottomState
import lib.app.core.module.graphic.viewmodel.FontSettingViewModel
import support.kit.utils.AppUtils
import lib.app.core.common.component.ParamAnnotations
import lib.app.core.common.component.FragmentBase
import lib.app.core.common.binding.ViewBindingDelegate
import lib.app.core.module.graphic.ui.callback.ConfirmClickListener
import lib.app.core.pager.PagerAdapterBase

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class FontSettingFragment : LocalFragmentBase() {

    private val binding by ViewBindingDelegate(FragFontSettingBinding::class.java).also { registerBinding(it) }
    private val viewModel by activityViewModels<FontSettingViewModel>()
    @ParamAnnotations.EntityName("entity")
    private lateinit var hideEvent: BottomState

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // childFragmentManager makes the pages nested children of this fragment, so their
        // lifecycle follows it.
        val adapter = TabAdapter(childFragmentManager)
        // The label order must match the position mapping in createPage: the label at index 0 to 3
        // is shown for the page created at that same position.
        adapter.setTabs(KeyValuePair("字体", ""), KeyValuePair("字号", ""), KeyValuePair("颜色", ""), KeyValuePair("排版", ""))
        binding.run {
            ivConfirm.setOnClickListener(ConfirmClickListener(this@FontSettingFragment))
            viewPager.adapter = adapter
            viewPager.pageMargin = AppUtils.dpToPx(2)
            // A limit of 5 exceeds the 4 pages, so once a page is created it is kept while swiping
            // between tabs.
            viewPager.offscreenPageLimit = 5
            tabStrip.setTabTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            tabStrip.setViewPager(viewPager)
        }
    }

    private inner class TabAdapter(fm: FragmentManager): PagerAdapterBase<String, FragmentBase>(fm) {
        override fun createPage(position: Int, param: String): FragmentBase {
            // Any position outside 0..3 falls back to a FontFamilyFragment.
            val frag = when(position) {
                0-> FontFamilyFragment()
                1-> FontSizeFragment()
                2-> FontColorFragment()
                3-> FontGravityFragment()
                else -> FontFamilyFragment()
            }
            // Each page is attached to this fragment's component host before the pager receives
            // it.
            frag.attachHost(component.host)
            return frag
        }
    }
}
