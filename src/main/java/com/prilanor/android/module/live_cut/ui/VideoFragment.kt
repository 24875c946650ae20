/*
 * Deprecated fragment that wraps a view binding holding a theme layout and a lazily built
 * ExoMediaPlayer. Setup wires the layout's select, cancel, border, layer and close callbacks to
 * private handlers. Layer changes go to LiveCutViewModel.updateTheme.
 */
package com.prilanor.android.module.live_cut.ui

import android.os.Bundle
import android.view.View
import app.base2.EmptyPresenterHost
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.live_cut.databinding.FragVideoBinding
import com.prilanor.android.module.live_cut.model.LiveCutViewModel
import com.prilanor.android.player.exo.ExoMediaPlayer

@Deprecated("不需要继承Fragment", ReplaceWith("LiveCutVideoLayout"))
class VideoFragment: EmptyPresenterHost() {

    /**
     * also registers the lazy delegate itself as the view provider when the property is
     * initialized, before any view exists.
     */
    val binding by ViewBindingLazy(FragVideoBinding::class.java).also { setViewProvider(it) }
    private lateinit var liveCutViewModel: LiveCutViewModel
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the player must first be touched from a single
     * thread; requireContext throws if the fragment is not attached at that moment.
     */
    private val player by lazy(LazyThreadSafetyMode.NONE) {
        ExoMediaPlayer(requireContext())
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        val themeLayout = binding.themeLayout
        themeLayout.onViewSelect = ::onEditViewSelected
        themeLayout.onViewCancelSelect = ::onEditViewCancelSelect

        themeLayout.onBorderClickListener = ::onOnBorderClickListener
        // Only the first callback argument is used: each layer change stores that theme info as
        // the edited theme.
        themeLayout.onLayerChangeListener = { info, _ ->
            liveCutViewModel.updateTheme(mEditTheme = info)
        }
        themeLayout.onViewClosed = ::onViewCloseListener

        // setup of this deprecated screen always fails here
        throw NullPointerException()
    }

    private fun onEditViewSelected(view: View, usage: Usage) {
    }

    private fun onEditViewCancelSelect(view: View, usage: Usage) {
    }

    private fun onOnBorderClickListener(view: View) {
    }

    private fun onViewCloseListener(view: View, usage: Usage) {
    }
}
