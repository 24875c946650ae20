/*
 * Hosts the net-source album screen, with a child album fragment built from NetProviderFactory and
 * a search panel shown one at a time in two containers. onSetupView adds both children and hides
 * the search panel. The search entry swaps the two, and the panel's onCancel swaps them back and
 * shows the entry again. This fragment's SearchKeywordViewModel is the keyword source that the
 * providers observe, and each setup resets it to an empty string.
 */
package com.prilanor.android.module.graphic.ui.material

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.album.AlbumApiImpl
import com.prilanor.android.module.api.album.AlbumApi
import com.prilanor.android.module.graphic.databinding.FragmentAlbumNetBinding

internal class NetSourceAlbumFragment: EmptyPresenterHost() {

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    @AutoWired
    @Transient
    private var albumApi: AlbumApi = AlbumApiImpl

    private val binding = ViewBindingLazy(FragmentAlbumNetBinding::class.java)

    init {
        // The binding goes to the base class as the view provider at construction, before any view
        // exists.
        setViewProvider(binding)
    }

    private val keyWordViewModel: SearchKeywordViewModel by viewModels()
    companion object {
        const val defaultIndex = 0
    }

    @AppNavigator.ArgumentKey("entity")
    private var text: String = ""

    private val albumFragment by lazy { albumApi.createAlbumFragment(NetProviderFactory(this)) }
    /**
     * Created lazily on first access in onSetupView, so text must already hold its argument by
     * then.
     */
    private val searchFragment: SearchFragment by lazy {
        SearchFragment().apply {
            putArgument("entity", text)
            onCancel = {
                this@NetSourceAlbumFragment.childFragmentManager.beginTransaction().hide(searchFragment)
                    .show(albumFragment).commit()
                binding.value.tvSearch.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed(handled: Boolean): Boolean {
        return super.onBackPressed(handled)
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        binding.value.run {
            childFragmentManager.beginTransaction()
                .add(layoutNetAlbum.id, albumFragment, "bySearFragment")
                .show(albumFragment)
                .add(layoutSearch.id, searchFragment)
                .hide(searchFragment)
                .commitAllowingStateLoss()

            // The search entry opens the search panel over the net album (ViewClickListener kind
            // 21, run in place).
            tvSearch.setOnClickListener {
                childFragmentManager.beginTransaction().apply {
                    // This guard keeps the panel from being added twice, because onSetupView
                    // normally adds it already.
                    if (!searchFragment.isAdded) add(layoutSearch.id, searchFragment)
                }.show(searchFragment).hide(albumFragment).commit()
                tvSearch.visibility = View.GONE
            }
            // Setting the value notifies the providers observing the keyword, and each one reloads
            // with an empty search.
            keyWordViewModel.keyword.value = ""
        }
    }
}
