/*
 * Shows the cloud font list as swipeable pages of six typefaces each, with a dot indicator under
 * the pager. onSetupView builds the page adapter first, then starts a coroutine tied to this
 * fragment. The coroutine fetches the list, adds one page per chunk, sizes the indicator and only
 * then starts observing fontViewModel.typefaces. Each page's FontListFragment, when it reports
 * completion, refreshes all the other pages by giving them a new FontListCallback.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.graphic.databinding.FragFontFamilyBinding
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import app.util.lifecycle.AppUtils
import lib.core.base.common.binding.ViewBindingDelegate
import lib.core.base.async.coroutine.CoroutineLauncher
import lib.core.base.module.graphic.ui.listener.FontFamilyObserver
import lib.core.base.module.graphic.ui.listener.FontListCallback
import lib.core.base.module.graphic.ui.listener.FontPageChangeListener
import lib.core.base.module.graphic.model.FontViewModel
import lib.core.base.pager.KeyedPagerAdapter
import java.io.Serializable
import java.util.concurrent.CancellationException

class FontFamilyFragment : LocalFragmentBase() {

    @AutoWired
    var fontApi: FontAPI = FontService

    private val binding: ViewBindingDelegate<FragFontFamilyBinding>
            = ViewBindingDelegate(FragFontFamilyBinding::class.java).apply {
        attachBinding(this)
    }

    private val fontViewModel: FontViewModel by activityViewModels()
    private val documentViewModel: DocumentViewModel by activityViewModels()
    /**
     * Assigned at the start of onSetupView; the coroutine and each page's onCompleted read it, so
     * neither may run before setup.
     */
    private lateinit var pageAdapter: FontPageAdapter

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding.value) {
            pageAdapter = FontPageAdapter(childFragmentManager).also {
                vpFonts.adapter = it
            }
            vpFonts.addOnPageChangeListener(FontPageChangeListener(this))

            // The steps run in order, so the observer is registered only if fetchCloudList returns
            // without throwing.
            CoroutineLauncher.launch(this@FontFamilyFragment)
            {
                val typefaces = fontApi.fetchCloudList(appContext)

                // 每页 6 个字体
                val list = typefaces.chunked(6) { it.toTypedArray() }.onEach {
                    // The pages get an empty key; the typeface array is the value.
                    pageAdapter.addItem(KeyValuePair("", it))
                }

                // One dot per page: 14 typefaces chunk into 6, 6 and 2, giving 3 dots, and an
                // empty list gives 0 pages and 0 dots.
                indicator.dotCount = list.size
                indicator.requestLayout()

                // 观察数据变化
                AppUtils.observe(fontViewModel.typefaces, this@FontFamilyFragment, FontFamilyObserver(this@FontFamilyFragment))

            }.invokeOnCompletion { ex ->
                if (ex != null && ex !is CancellationException) {
                    // Cancellation is ignored, and other errors are printed but not rethrown,
                    // leaving the pages that were already added in place.
                    ex.printStackTrace()
                }
            }
        }
    }

    private inner class FontPageAdapter(fm: FragmentManager)
        : KeyedPagerAdapter<Array<TypefaceInfo>, FontListFragment>(fm) {
        override fun onCreate(position: Int, pair: Serializable): Fragment {
            // Unchecked cast: the value must be the Array<TypefaceInfo> that onSetupView added for
            // this position.
            val fonts = (pair as Array<TypefaceInfo>)
            return FontListFragment().apply {
                // Loops over every page index and skips the page now shown, so the page that
                // completed is not reset.
                onCompleted = {
                    // 刷新除当前页以外的其他页
                    this@FontPageAdapter.items().forEachIndexed { index, item ->
                        if (binding.value.vpFonts.currentItem != index) {
                            val itemFragment = this@FontPageAdapter.getItem(index) as FontListFragment
                            itemFragment.setCallback(FontListCallback(itemFragment))
                        }
                    }
                }
                // The page's typefaces reach the FontListFragment through its extras under the key
                // "list".
                extras.putSerializable("list", fonts)
            }
        }
    }
}
