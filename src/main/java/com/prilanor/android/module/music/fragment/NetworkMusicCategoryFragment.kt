/*
 * Shows network music as one tab per category. Setup builds an inner pager and links the tab strip
 * to it. On lazy load, it asks its own view model for the categories of the module type held in
 * the shared MusicModuleViewModel. Each category becomes a NetworkMusicListFragment that gets the
 * category as "entity".
 */
package com.prilanor.android.module.music.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import androidx.lifecycle.Observer
import java.io.Serializable
import com.prilanor.android.module.music.musicModuleViewModel
import com.prilanor.android.module.music.databinding.FragmentNetworkMusicCategoryBinding
import com.prilanor.android.module.music.model.NetworkMusicCategory
import com.prilanor.android.module.music.viewmodel.MusicModuleViewModel
import com.prilanor.android.module.music.viewmodel.NetworkMusicCategoryViewModel
import app.base2.ComponentFragmentPager
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits

class NetworkMusicCategoryFragment : EmptyPresenterHost() {

    private val binding by ViewBindingLazy(FragmentNetworkMusicCategoryBinding::class.java).also { setViewProvider(it) }

    /**
     * Shared with the enclosing MusicModuleFragment; first access throws if this fragment is not
     * nested under one.
     */
    private val musicViewModel: MusicModuleViewModel by musicModuleViewModel()

    private val viewModel: NetworkMusicCategoryViewModel by viewModels()

    /**
     * Set in onSetupView; until then the observer's safe call drops emitted lists.
     */
    private var adapter: NetworkCategoryAdapter? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val vbDelegate =binding
        adapter = NetworkCategoryAdapter(this)
        vbDelegate.vpNetworkMusic.adapter = adapter
        vbDelegate.tabMusic.attachViewPager(vbDelegate.vpNetworkMusic)
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Each call adds a new observer on the returned LiveData, and every list it emits is
        // passed to addItems.
        viewModel.loadCategoryItems(musicViewModel.moduleType)
            .observe(viewLifecycleOwner, Observer { adapter?.addItems(it as List<Nothing>) })
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    inner class NetworkCategoryAdapter(component: ViewComponent) :
        ComponentFragmentPager<NetworkMusicCategory, EmptyPresenterHost>(component) {
        override fun createFragment(position: Int, item: Serializable?): Fragment {
            // The item is cast to NetworkMusicCategory, so the pager must hold only categories.
            return NetworkMusicListFragment().apply { putArgument("entity", item as NetworkMusicCategory) }
        }
    }
}
