/*
 * Shows cloud fonts as pages of a swipeable pager with a page indicator. When the view is set up,
 * a coroutine tied to the component fetches the cloud list, splits it into groups of six and adds
 * each group to FontPageAdapter as one FontListFragment page. Once the pages exist, it observes
 * the editor view model's usageView. Choosing a font on any page posts a ThemeListRunnable to
 * every other page.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontFamilyBinding
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontService
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import helper.ContextHelper
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.jvm.Transient

/**
 * 字体列表。
 * 已经合并到“样式”里
 */
@Deprecated("已经合并到“样式”里")
class FontFamilyFragment : EmptyPresenterHost() {

    private val binding by ViewBindingLazy(FragFontFamilyBinding::class.java).also { setViewProvider(it) }

    @AutoWired
    @Transient
    private var fontAPI: FontAPI? = FontService

    private lateinit var adapter: FontPageAdapter

    val viewModel by activityViewModels<EditorViewModel>()

    /**
     * These callbacks return an empty title or null until a caller replaces them.
     */
    var getTitle: () -> String = { "" }

    var getLayer: (View?) -> Composition.Layer? = { null }

    var getThemeInfo: () -> MThemeInfo? = { null }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The adapter is created here, so the lateinit field may be used only after onSetupView
        // has run.
        adapter = FontPageAdapter(component.theFragmentManager)
        binding.vpFonts.adapter = adapter
        binding.vpFonts.addOnPageChangeListener(IndicatorPageListener(binding))

        // 异步加载数据源
        component.launchInComponent {
            // Each page holds at most six fonts: 14 fonts give pages of 6, 6 and 2, so the
            // indicator count is 3, and an empty list gives no pages and a count of 0. fontAPI
            // must be non-null here, or the !! throws and the completion handler prints the error.
            val result = fontAPI!!.fetchCloudList(appContext).chunked(6) {
                it.toTypedArray()
            }
            result.forEach {
                adapter.addItem(KeyValuePair("", it))
            }
            val indicator = binding.indicator
            indicator.pageCount = result.size
            indicator.requestLayout()

            // This observer is registered inside the coroutine, after the pages and the indicator
            // are filled.
            viewModel.usageView.observe(component, BranchObserver(this@FontFamilyFragment))
        }.invokeOnCompletion { e ->
            e?.takeIf { it !is CancellationException }?.printStackTrace()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ContextHelper.appContextOf(this)

    inner class FontPageAdapter(manager: FragmentManager) : KeyedFragmentPagerAdapter<Array<TypefaceInfo>, FontListFragment>(manager) {

        override fun onCreate(position: Int, piece: Array<TypefaceInfo>): Fragment {
            return FontListFragment().apply {
                // Arrays are Serializable on the JVM, so the page's group of fonts can be stored
                // as an argument under the key list.
                putArgument("list", piece as Serializable)
                // Each page index is compared with the pager's current item, so the page that made
                // the selection is skipped and every other page gets the runnable on its UI queue.
                onSelected = {
                    // 对当前页以外的各页投递任务
                    this@FontPageAdapter.getItems().forEachIndexed { index, _ ->
                        if (this@FontFamilyFragment.binding.vpFonts.currentItem != index) {
                            val item = this@FontPageAdapter.getItem(index) as FontListFragment
                            item.postUI(ThemeListRunnable(item))
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val initialPage = 0
    }
}
