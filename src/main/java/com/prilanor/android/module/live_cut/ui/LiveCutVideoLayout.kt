/*
 * Hosts the video editing surface. It inflates its layout into itself, exposes the theme layout
 * from that layout, and builds a player mediator that drives an ExoMediaPlayer over the theme
 * layout. Callers set the nullable listener properties, and the private forwarders invoke them
 * only when they are set.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.live_cut.databinding.FragVideoBinding
import com.prilanor.android.module.live_cut.ui.mediator.LiveCutPlayerMediator
import com.prilanor.android.module.live_cut.widget.ThemeLayout
import com.prilanor.android.player.exo.ExoMediaPlayer

/**
 * Receives the affected view and its Usage.
 */
typealias EditViewLister = (View, Usage) -> Unit

typealias ViewCloseListener = (View, Usage) -> Unit

typealias BorderClickListener = (View) -> Unit

class LiveCutVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    internal var onEditViewSelectedListener: EditViewLister? = null
    internal var onEditViewCancelSelectListener: EditViewLister? = null
    internal var onBorderClickListener: BorderClickListener? = null
    internal var onViewCloseListener: ViewCloseListener? = null

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this FrameLayout. It
     * must stay above player, because property initializers run in declaration order and
     * themeLayout reads binding.
     */
    private val binding = FragVideoBinding.inflate(LayoutInflater.from(context), this, true)

    val themeLayout: ThemeLayout
        get() = binding.themeLayout

    val player = LiveCutPlayerMediator(themeLayout, ExoMediaPlayer(context, null, true))

    private fun onEditViewSelected(view: View, usage: Usage) {
        onEditViewSelectedListener?.invoke(view, usage)
    }

    private fun onEditViewCancelSelect(view: View, usage: Usage) {
        onEditViewCancelSelectListener?.invoke(view, usage)
    }

    private fun onOnBorderClickListener(view: View) {
        onBorderClickListener?.invoke(view)
    }

    private fun onViewCloseListener(view: View, usage: Usage) {
        onViewCloseListener?.invoke(view, usage)
    }
}
