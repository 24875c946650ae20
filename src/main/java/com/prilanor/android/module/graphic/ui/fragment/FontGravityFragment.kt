/*
 * Sets up two tab strips, each paired with its own ViewPager, one for horizontal and one for
 * vertical choices. Both pagers get their own three-page adapter on the same child fragment
 * manager, and every page is an EmptyFragment. Each strip gets the same sans-serif normal typeface
 * and its own page listener, which receives this fragment. After both pairs are wired, it observes
 * fontViewModel.typefaces with a GravityObserver.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.graphic.databinding.FragFontGravityBinding
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import app.util.lifecycle.AppUtils
import lib.core.base.common.component.BasePageFragment
import lib.core.base.common.binding.ViewBindingDelegate
import lib.core.base.module.graphic.ui.listener.GravityObserver
import lib.core.base.module.graphic.ui.listener.HorizontalPageListener
import lib.core.base.module.graphic.ui.listener.VerticalPageListener
import lib.core.base.module.graphic.model.FontViewModel
import lib.core.base.pager.KeyedPagerAdapter
import java.io.Serializable

class FontGravityFragment : LocalFragmentBase() {

    private val binding: ViewBindingDelegate<FragFontGravityBinding>
            = ViewBindingDelegate(FragFontGravityBinding::class.java).apply {
        attachBinding(this)
    }

    private val fontViewModel: FontViewModel by activityViewModels()
    private val documentViewModel: DocumentViewModel by activityViewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding.value) {
            val adapter = TabPagerAdapter(childFragmentManager)
            vpHorizontal.adapter = adapter
            tabStripHorizontal.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            // The strip is bound to the pager after the pager has its adapter, so the strip can
            // read the three pages.
            tabStripHorizontal.setViewPager(binding.value.vpHorizontal)
            // The listener is given to the strip and not added to vpHorizontal directly, unlike
            // the vpFonts pager in the font list.
            tabStripHorizontal.setOnPageChangeListener(HorizontalPageListener(this@FontGravityFragment))

            // The vertical pager gets a separate adapter instance, so each pager owns its own
            // three pages.
            vpVertical.adapter = TabPagerAdapter(childFragmentManager)
            tabStripVertical.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            tabStripVertical.setViewPager(binding.value.vpVertical)
            tabStripVertical.setOnPageChangeListener(VerticalPageListener(this@FontGravityFragment))

            // 观察数据变化
            AppUtils.observe(
                fontViewModel.typefaces,
                this@FontGravityFragment,
                GravityObserver(this@FontGravityFragment)
            )
        }
    }

    private class TabPagerAdapter(fm: FragmentManager)
        : KeyedPagerAdapter<Int, BasePageFragment>(fm) {

        /**
         * Keys 0, 1 and 2 give each pager exactly three tabs, all with empty keys.
         */
        init {
            addItems(arrayOf(
                KeyValuePair("", 0),
                KeyValuePair("", 1),
                KeyValuePair("", 2)))
        }

        /**
         * Every position builds a fresh EmptyFragment, whatever its Int key; the pair must hold an
         * Int, or the cast throws ClassCastException.
         */
        override fun onCreate(position: Int, pair: Serializable): Fragment {
            val type = pair as Int
            return EmptyFragment()
        }
    }

    /**
     * Leaves the scroll callbacks as no-ops, so a subclass only has to implement onPageSelected.
     */
    private abstract class SimplePageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
