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
import com.prilanor.android.module.album.databinding.ModuleAlbumFragmentAlbumBinding
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.module.api.album.provider.DataProviderFactory
import com.prilanor.android.module.api.album.style.AlbumCategory
import com.prilanor.android.module.api.album.style.AlbumStyle
import com.prilanor.android.pager.KeyedFragmentPagerAdapter
import density.DensityUtils
import app.callback.ViewComponentKits

internal class AlbumFragment: EmptyPresenterHost() {
    companion object

    /**
     * Scoped to the activity's ViewModelStore, so this fragment and the category fragments created
     * below all share one AlbumViewModel instance.
     */
    val viewModel: AlbumViewModel by createViewModelLazy(AlbumViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })

    @AppNavigator.ArgumentKey("entity")
    private var dataProviderFactory: @JvmSuppressWildcards DataProviderFactory? = null

    // The binding delegate itself serves as this fragment's view provider
    private val binding: ModuleAlbumFragmentAlbumBinding by ViewBindingLazy(ModuleAlbumFragmentAlbumBinding::class.java).also { setViewProvider(it) }

    /**
     * NONE is enough because these lazies are only touched from view setup on the main thread.
     */
    private val defaultCategories by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf(
            AlbumCategory.AllAlbumCategory("全部", true),
            AlbumCategory.ImageAlbumCategory("图片") { list, columns ->
                list.mapNotNull { if (it.isImage) it else null }
            },
            AlbumCategory.VideoAbumCategory("视频") { list, columns ->
                list.mapNotNull { if (it.isVideo) it else null }
            }
        )
    }

    private val defaultTabStyle by lazy(LazyThreadSafetyMode.NONE) {
        AlbumStyle.TabStyle().apply {
            indicatorColor = Color.BLACK
            indicatorHeight = DensityUtils.dp2px(3)
            indicatorCorner = DensityUtils.dp2px(1)
        }
    }

    private val tabAdapter: KeyedFragmentPagerAdapter<AlbumCategory, @JvmSuppressWildcards AlbumCategoryFragment> by lazy(LazyThreadSafetyMode.NONE) {
        // Each page's fragment receives the shared viewModel along with the category it shows.
        object : KeyedFragmentPagerAdapter<AlbumCategory, @JvmSuppressWildcards AlbumCategoryFragment>(theFragmentManager) {
            override fun createFragment(position: Int, item: AlbumCategory): AlbumCategoryFragment {
                return AlbumCategoryFragment.newInstance(dataProviderFactory, item, viewModel)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplication(this)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        viewModel.albumState.run {
            startScan(requireContext())

            // Defaults are used only when the style supplies no categories. The list is written
            // back into the shared style, so later readers see the same categories that the pager
            // shows.
            if (viewModel.albumStyle.categories.isEmpty()) {
                viewModel.albumStyle.categories = defaultCategories
            }

            // Each category's name is paired with the category itself. The categories list is read
            // again here, so a non-empty list set on the style before this view was set up is kept
            // as it was.
            tabAdapter.addItems(KeyValuePair.wrapper2List(viewModel.albumStyle.categories.map { it.name }, viewModel.albumStyle.categories))

            // A single category needs no tab strip. The strip stays hidden unless there are at
            // least two pages to switch between.
            binding.tabs.isVisible = viewModel.albumStyle.categories.size > 1

            binding.tabs.run {
                setViewPager(binding.tabPager.apply {
                    adapter = tabAdapter
                })
                setTextSize(DensityUtils.dp2px(16))
                setSelectedTabTextSize(DensityUtils.dp2px(16))
                setSelectedTextColor(if (viewModel.albumStyle.isDarkTheme) Color.WHITE else Color.BLACK)
                // If no tab style is set, the default is stored back into albumStyle, so every
                // later read gets the same instance rather than null.
                with(viewModel.albumStyle.tabStyle ?: defaultTabStyle.also { viewModel.albumStyle.tabStyle = it }) {
                    setIndicatorColor(indicatorColor)
                    setIndicatorHeight(indicatorHeight)
                    setCornerRadius(indicatorCorner)
                    setUnderlineHeight(underlineHeight)
                    setDividerColor(dividerColor)
                }
            }
        }
    }
}
