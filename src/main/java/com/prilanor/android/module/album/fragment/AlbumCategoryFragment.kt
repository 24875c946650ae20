/*
 * Shows one album category as a paged grid of media items and returns the selected media files
 * when it finishes. A DataProvider, built lazily from the navigator's "entity" factory or from the
 * default AlbumProvider factory, is registered in onSetupView and again on restart. It pushes
 * pages back through the DataObserver callbacks. Reaching the end of the list asks for the next
 * page only while the provider has enabled load-more. category and viewModel are lateinit and must
 * be set, as newInstance does, before the view is set up.
 */
package com.prilanor.android.module.album.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.EmptyPresenterHost
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.databinding.ModuleAlbumFragmentAlbumCategoryBinding
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.provider.AlbumProvider
import com.prilanor.android.module.api.album.provider.DataObserver
import com.prilanor.android.module.api.album.provider.DataProvider
import com.prilanor.android.module.api.album.provider.DataProviderFactory
import com.prilanor.android.module.api.album.style.AlbumCategory
import java.io.Serializable

class AlbumCategoryFragment() : EmptyPresenterHost(), DataObserver {
    private val binding: ModuleAlbumFragmentAlbumCategoryBinding by ViewBindingLazy(
        ModuleAlbumFragmentAlbumCategoryBinding::class.java
    ).also { setViewProvider(it) }

    /**
     * Both must be assigned before onBinding or onSetupView, because dataProvider and adapter read
     * them on first use.
     */
    lateinit var category: AlbumCategory
    lateinit var viewModel: AlbumViewModel

    /**
     * Filled from the fragment arguments under "entity", the same key newInstance writes.
     */
    @AppNavigator.ArgumentKey("entity")
    private var factory: DataProviderFactory? = null
    /**
     * Stays false until the provider reports that more pages exist.
     */
    private var isLoadMoreEnable: Boolean = false

    private val dataProvider: DataProvider by lazy {
        // Falls back to the default AlbumProvider factory when no factory was passed or its create
        // returns null.
        factory?.create(category) ?: AlbumProvider.Factory().create(category)
    }

    private val adapter: AlbumAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AlbumAdapter(this, viewModel)
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        // Any selection change redraws every cell, so selection marks stay in step with the view
        // model.
        viewModel.selectedItems.observe(this) {
            adapter.notifyAllChanged()
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // the style's column count makes the grid
        binding.list.spanCount = viewModel.albumStyle.columnCount
        (binding.list.layoutManager as GridLayoutManager).spanCount = binding.list.spanCount
        binding.list.setAdapter(adapter)
        binding.list.setEmptyView(EmptyView(requireContext(), ViewConfig()))
        // load the next page when the list reaches its end
        binding.list.addEndEdgeListener {
            if (isLoadMoreEnable) {
                onLoadMore()
            }
        }
        // After registering, the provider delivers results through onRefreshData, onLoadMoreData
        // and onLoadMoreEnable.
        dataProvider.register(this, this)
    }

    override fun onRefreshData(data: List<IAlbumItem>) {
        refreshAlbum(data)
        // Only a refresh toggles the empty view; appended pages leave it as it is.
        binding.list.setEmptyVisible(data.isEmpty())
    }

    override fun onLoadMoreData(data: List<IAlbumItem>) {
        addAlbum(data)
    }

    override fun onLoadMoreEnable(isLoadMoreEnable: Boolean) {
        this.isLoadMoreEnable = isLoadMoreEnable
    }

    private fun onLoadMore() {
        dataProvider.getData(false)
    }

    override fun performFinish(result: Serializable?): Boolean {
        val selectedItems = viewModel.selectedItems.value
        // Keeps only AlbumItem entries that have a mediaFile. For example, three selected items
        // where one is not an AlbumItem give a list of two. The result is null when nothing was
        // ever selected.
        val list = selectedItems?.mapNotNullTo(ArrayList()) { albumItem ->
            (albumItem as? AlbumItem)?.mediaFile
        }
        setResult(list)
        return super.performFinish(result)
    }

    override fun onPerformRestart() {
        super.onPerformRestart()
        // Registers again on restart so the provider sends data to this fragment once more.
        dataProvider.register(this, this)
    }

    private fun addAlbum(albumItems: List<IAlbumItem>) {
        // A new ArrayList is passed, so the adapter never holds the provider's own list.
        adapter.addAll(ArrayList(albumItems))
    }

    private fun refreshAlbum(albumItems: List<IAlbumItem>) {
        adapter.resetItems(ArrayList(albumItems))
    }

    companion object {
        fun newInstance(factory: DataProviderFactory?, category: AlbumCategory, viewModel: AlbumViewModel) = AlbumCategoryFragment().also {
            it.category = category
            it.viewModel = viewModel
            // Arguments are written only for a non-null factory; otherwise dataProvider uses the
            // default factory.
            if (factory != null) it.putArguments(mapOf("entity" to factory))
        }
    }
}
