/*
 * Shows the selection strip alone: a hint, the add button and a list of the picked items, all
 * styled from the activity-scoped AlbumViewModel. An observer on selectedItems updates the button
 * and list. In single-select mode with the strip hidden, it finishes the page at once instead.
 * animateSelector slides the strip through BottomMarginAnimatorListener, just as
 * CommonAlbumFragment's version does.
 */
package com.prilanor.android.module.album.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.adapter.AlbumAdapter
import com.prilanor.android.module.album.databinding.ModuleAblumFragmentSeclectorBinding
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.entity.SelectedItem
import com.prilanor.android.module.api.album.selector

/**
 * 选择区fragment
 *
 */
class SelectorFragment : EmptyPresenterHost() {
    companion object {
        const val placeholder = 0
    }
    private val bindingLazy = ViewBindingLazy(ModuleAblumFragmentSeclectorBinding::class.java)
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE){ AlbumAdapter(this, viewModel) }
    val binding by bindingLazy
    val adapter by adapterLazy
    /**
     * Shared by every fragment of the activity, so picks made in other fragments of the activity
     * reach this list.
     */
    val viewModel by activityViewModels<AlbumViewModel>()

    init {
        setViewProvider(bindingLazy)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // UI
        binding.run {
            tvSelectorHint.text = viewModel.albumStyle.selectorHints
            tvSelectorHint.setTextColor(if(viewModel.albumStyle.isDarkTheme) Color.WHITE else Color.BLACK)
            btnSelect.setBackgroundResource(if (viewModel.albumStyle.isDarkTheme) R.drawable.module_album_dark_bg_btn else R.drawable.module_album_light_bg_btn)
            btnSelect.setTextColor(getColor(if (viewModel.albumStyle.isDarkTheme) R.color.app_font_normal_color else R.color.app_theme_color))
            layoutSelector.visibility = if (viewModel.albumStyle.showSelector) View.VISIBLE else View.GONE
            // With the strip hidden the list never gets the adapter, though the observer still
            // fills it.
            if (layoutSelector.visibility == View.VISIBLE) {
                selectedList.adapter = adapter
                btnSelect.alpha = 0.5f
                btnSelect.text = "添加(0)"
            }
        }
        // The host page finishes with true: it hands on the selection. With no such host the click
        // does nothing.
        binding.btnSelect.setOnClickListener { (activity as? ViewComponent)?.finish(true) }
        // 监听选择item
        viewModel.selectedItems.observe(this) { photos ->
            // In single-select mode with the selector hidden, the first pick finishes the page.
            if (photos.isNotEmpty() && viewModel.selector.maxMultiSelectNum == 1 && binding.layoutSelector.visibility != View.VISIBLE) {
                // Finishes with no result, unlike the add button's finish(true) on the host.
                postVisible({ finish() })
            } else {
                // The button is fully opaque only once the count reaches the minimum.
                binding.btnSelect.alpha = if (photos.isNotEmpty() && photos.size >= viewModel.selector.minMultiSelectNum) 1.0f else 0.5f
                binding.btnSelect.text = "添加(${photos.size})"
                // An empty list is always disabled, even with minMultiSelectNum 0, and 1 item
                // against a minimum of 2 is disabled too.
                binding.btnSelect.isEnabled = photos.isNotEmpty() && photos.size >= viewModel.selector.minMultiSelectNum
                // Each pick is wrapped in SelectedItem and the whole list is replaced. Unlike
                // CommonAlbumFragment, this path neither scrolls to the last item nor animates the
                // strip.
                adapter.replaceAll(photos.mapTo(ArrayList<IAlbumItem>()) { SelectedItem(it) }) { adapter.notifyDataSetChanged() }
            }
        }
    }

    /**
     * Skips a repeat of the last direction kept in the list's tag, and does nothing while the
     * strip is hidden. Example: list height 150 with margin -20 starts from 0 and expands to 150.
     */
    fun animateSelector(expand: Boolean) {
        if (binding.selectedList.tag == expand) return
        if (binding.layoutSelector.visibility != View.VISIBLE) return
        val clipHeight = binding.selectedList.height * (if (expand) 1 else -1)
        val params = binding.selector.layoutParams as ViewGroup.MarginLayoutParams
        val base = params.bottomMargin.coerceAtLeast(0)
        val animator = ValueAnimator.ofInt(0, clipHeight)
        animator.duration = 160
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.selectedList.tag = expand
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Passing this picks the listener's SelectorFragment mode, so it relayouts this fragment's
        // selector.
        animator.addUpdateListener(BottomMarginAnimatorListener(params, base, this))
        animator.start()
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
