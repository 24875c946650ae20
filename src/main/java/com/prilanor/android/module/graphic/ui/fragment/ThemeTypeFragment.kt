/*
 * Shows a bottom-in, bottom-out panel with two tabs, recommended themes and my themes, each page a
 * ThemeCategoryFragment told its kind through the "type" param. The pager adapter turns each tab's
 * ThemeTypeItem into that page fragment and also passes it this fragment's own params. The panel
 * closes when the confirm icon is tapped or when the activity-scoped ThemeViewModel sets
 * selectedTheme. Because that view model is scoped to the activity, a theme set by any fragment in
 * the same activity also closes the panel.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.FragThemeBinding
import com.prilanor.android.module.graphic.model.BottomState
import com.prilanor.android.module.graphic.model.ThemeTypeItem
import com.prilanor.android.module.graphic.viewmodel.ThemeViewModel
import framework.common.app.core.binding.ViewBindingDelegate
import framework.common.app.core.component.BaseFragment
import framework.common.app.core.component.ParamAnnotations
import framework.common.app.module.graphic.viewmodel.GraphicSharedViewModel
import framework.common.app.pager.TabPagerAdapter
import support.app.utils.AppUtils

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class ThemeTypeFragment : LocalFragmentBase() {
    private val binding = ViewBindingDelegate(FragThemeBinding::class.java).also { addCallback(it) }

    private val sharedViewModel by activityViewModels<GraphicSharedViewModel>()
    private val themeViewModel by activityViewModels<ThemeViewModel>()

    @ParamAnnotations.EntityName("entity")
    var hideEvent: BottomState? = null
    
    private lateinit var pagerAdapter: TabPagerAdapter<ThemeTypeItem, BaseFragment>

    /**
     * 布局文件
     * @return layout id
     */
    override fun getLayoutId(): Int = R.layout.frag_theme

    /**
     * 视图已创建完毕回调
     * 一般在此方法内初始化控件、设置ListView列表数据、事件绑定等......
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onSetupView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onSetupView(view, savedInstanceState)
        // The adapter uses childFragmentManager, so the page fragments are nested inside this
        // fragment and live and die with it.
        pagerAdapter = ThemeTypePagerAdapter(childFragmentManager)
        // Each tab title is the pair's key, and the ThemeTypeItem type ("official" or "self") is
        // what getItem later maps to a page.
        pagerAdapter.setItems(
            arrayOf(
                KeyValuePair("推荐主题", ThemeTypeItem("official")),
                KeyValuePair("我的主题", ThemeTypeItem("self")),
            )
        )
        binding.value.apply {
            ivConfirm.setOnClickListener { hide() }
            
            viewPager.adapter = pagerAdapter
            viewPager.pageMargin = AppUtils.dpToPx(2)
            tabStrip.setTabTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            // The strip is attached only after the adapter has been assigned to the pager.
            tabStrip.setViewPager(viewPager)
        }
        // The observer is tied to the fragment's own lifecycle, and LiveData replays its latest
        // value to a new observer. So a theme selected before this panel opened also hides it as
        // soon as it starts.
        themeViewModel.selectedTheme.observe(this) {
            hide()
        }
    }
    
    private inner class ThemeTypePagerAdapter(fm: FragmentManager) :
        TabPagerAdapter<ThemeTypeItem, BaseFragment>(fm) {

        /**
         * i is ignored, and the page depends only on model.type. For example, "official" gives an
         * official page, while "self" or any other string gives a "self" page.
         */
        override fun getItem(i: Int, model: ThemeTypeItem): Fragment {
            return run {
                val fragment = if (model.type == "official") {
                    ThemeCategoryFragment().apply {
                        params.put("type", "official")
                    }
                } else {
                    ThemeCategoryFragment().apply {
                        params.put("type", "self")
                    }
                }
                fragment.also {
                    // The host's params are added after "type" has been put, so every page also
                    // receives whatever this fragment was opened with.
                    it.putParams(this@ThemeTypeFragment.params.values)
                }
            }
        }
    }
}
