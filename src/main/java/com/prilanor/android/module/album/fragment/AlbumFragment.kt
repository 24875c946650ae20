/*
 * Scans media and shows one tab per album category, each backed by its own page in a pager. The
 * view model is scoped to the host activity, so its album style and state are shared with the
 * category pages. Each page receives that view model plus the data provider factory passed in
 * under the "entity" argument. At view setup, scanning starts, categories and tab style fall back
 * to defaults when unset, and then the tabs are filled and attached to the pager.
 */
package com.prilanor.android.module.album.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.databinding.ModuleAlbumFragmentAlbumBinding
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.module.api.album.provider.DataProviderFactory
import com.prilanor.android.module.api.album.style.AlbumCategory
import com.prilanor.android.module.api.album.style.AlbumStyle
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import com.prilanor.android.view.common.ViewUtils
import java.io.Serializable
import app.callback.ViewComponentKits

internal class AlbumFragment: EmptyPresenterHost() {
    companion object {
        /**
         * When factory is null no argument is stored, so dataProviderFactory stays null and every
         * category page is created with null.
         */
        fun newInstance(factory: DataProviderFactory?): AlbumFragment = AlbumFragment().apply {
            if (factory != null) putArguments(mapOf("entity" to factory))
        }
    }

    /**
     * The store, creation extras and factory all come from requireActivity(), so this instance is
     * shared with anything else on the same activity; reading it before the fragment is attached
     * throws.
     */
    val viewModel: AlbumViewModel by createViewModelLazy(AlbumViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    @AppNavigator.ArgumentKey("entity")
    private var dataProviderFactory: @JvmSuppressWildcards DataProviderFactory? = null

    // The binding delegate itself serves as this fragment's view provider
    private val binding: ModuleAlbumFragmentAlbumBinding by ViewBindingLazy(ModuleAlbumFragmentAlbumBinding::class.java).also { setViewProvider(it) }

    /**
     * Used only when the shared style has no categories: an all-media tab, an image tab and a
     * video tab. The two filters keep the items whose isImage or isVideo flag is set and ignore
     * the columns argument.
     */
    private val defaultCategories by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf(
            AlbumCategory.AllAlbumCategory("全部", true),
            AlbumCategory.ImageAlbumCategory("图片", filter = object : AlbumCategory.Filter {
                override fun invoke(list: List<MediaFile>, columns: String) = list.mapNotNull { if (it.isImage) it else null }
            }),
            AlbumCategory.VideoAbumCategory("视频", filter = object : AlbumCategory.Filter {
                override fun invoke(list: List<MediaFile>, columns: String) = list.mapNotNull { if (it.isVideo) it else null }
            })
        )
    }

    /**
     * A black indicator 3dp high with 1dp corners, which is written back into the shared style the
     * first time it is used.
     */
    private val defaultTabStyle by lazy(LazyThreadSafetyMode.NONE) {
        AlbumStyle.TabStyle().apply {
            indicatorColor = Color.BLACK
            indicatorHeight = ViewUtils.dpToPx(3)
            indicatorCorner = ViewUtils.dpToPx(1)
        }
    }

    /**
     * Each page is built from the Serializable value paired with its tab name in onSetupView, cast
     * back to AlbumCategory.
     */
    private val tabAdapter: KeyedFragmentPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        object : KeyedFragmentPagerAdapter(theFragmentManager) {
            override fun createFragment(position: Int, item: Serializable): AlbumCategoryFragment {
                return AlbumCategoryFragment.newInstance(dataProviderFactory, item as AlbumCategory, viewModel)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        viewModel.albumState.run {
            startScan(requireContext())

            // This assigns into the shared style, so other holders of the view model see the
            // defaults too.
            if (viewModel.albumStyle.categories.isEmpty()) {
                viewModel.albumStyle.categories = defaultCategories
            }

            // Tabs are added in category order, and each one is titled by its category name.
            tabAdapter.addItems(viewModel.albumStyle.categories.map { KeyValuePair<CharSequence, Serializable>(it.name, it) })

            // With only one category the tab strip is hidden, but the pager still shows that
            // category's page.
            binding.tabs.isVisible = viewModel.albumStyle.categories.size > 1

            binding.tabs.run {
                textAttr.textSizeDefault = ViewUtils.dpToPx(16)
                textAttr.textSizeSelected = ViewUtils.dpToPx(16)
                // Only the selected text colour follows isDarkTheme; the default colour is left
                // unchanged.
                textAttr.colorSelected = if (viewModel.albumStyle.isDarkTheme) Color.WHITE else Color.BLACK
                with(viewModel.albumStyle.tabStyle ?: defaultTabStyle.also { viewModel.albumStyle.tabStyle = it }) {
                    indicatorAttr.color = indicatorColor
                    indicatorAttr.height = indicatorHeight
                    indicatorAttr.radius = indicatorCorner
                    // (the tab layout draws no underline: underlineHeight has no place)
                    dividerAttr.color = dividerColor
                }
                // The pager receives tabAdapter inside apply, so it already holds the category
                // pages when it is attached.
                attachViewPager(binding.tabPager.apply {
                    adapter = tabAdapter
                })
            }
        }
    }
}
