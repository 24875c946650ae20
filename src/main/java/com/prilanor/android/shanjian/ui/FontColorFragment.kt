/*
 * Hosts three colour panels for text, stroke and background, each backed by a lazily built
 * ColorAdapter whose callbacks post picks into the activity-scoped EditorViewModel. onSetupView
 * wires the three tab labels to FontColorClickListener with indexes 0, 1 and 2. It also attaches
 * the adapters and the stroke seek bar listener, and observes usageView. selectTab shows one panel
 * and darkens its tab label.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragFontColorBinding
import com.prilanor.android.module.album.BranchObserver
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.adapter.ColorAdapter
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import util.FragmentContexts

/**
 * 文字/文字描边/文字背景
 */
@Deprecated("已经合并到“样式”里")
class FontColorFragment : EmptyPresenterHost() {

    // The lazy itself is handed to the host as the view provider
    val binding by ViewBindingLazy(FragFontColorBinding::class.java).also { setViewProvider(it) }

    /**
     * Scoped to the host activity, so every fragment of that activity reading EditorViewModel
     * shares these text, font and style values.
     */
    private val viewModel: EditorViewModel by activityViewModels()

    /**
     * 文字颜色
     */
    private val textAdapter by lazy {
        // Single-row list whose pick is posted to viewModel.text; postValue delivers on the main
        // thread later, keeping only the latest value if several arrive first.
        ColorAdapter(component, doubleRow = false, onStroke = null, onFontName = {
            viewModel.text.postValue(it)
        })
    }

    /**
     * 文字描边
     */
    private val strokeAdapter by lazy {
        // onStroke keeps the seek bar and its tip enabled in step with the toggle, then posts the
        // toggle to boldEnabled; picks go to fontName.
        ColorAdapter(component, doubleRow = true, onStroke = { enabled ->
            binding.seekBarStroke.isEnabled = enabled
            binding.tvStrokeTips.isEnabled = enabled
            if (enabled && (viewModel.alpha.value ?: 0) == 0) {
                // A null alpha counts as 0, so enabling with no alpha moves the bar to 8, while
                // alpha 5 leaves it where it is.
                binding.seekBarStroke.let {
                    it.setProgress(8f)
                }
            }
            viewModel.boldEnabled.postValue(enabled)
        }, onFontName = {
            viewModel.fontName.postValue(it)
        })
    }

    /**
     * 文字背景
     */
    private val fillAdapter by lazy {
        // The background toggle posts to italicEnabled and the picked value to fontPath.
        ColorAdapter(component, doubleRow = true, onStroke = { enabled ->
            viewModel.italicEnabled.postValue(enabled)
        }, onFontName = {
            viewModel.fontPath.postValue(it)
        })
    }

    /**
     * Until replaced, the title is empty and the layer and theme info are null.
     */
    private var titleProvider: () -> String = { "" }
    private var layerProvider: (View?) -> Composition.Layer? = { null }
    private var themeInfoProvider: () -> MThemeInfo? = { null }

    /**
     * Hides every panel but layout and colours view dark and the other tabs grey; the ARGB Long
     * literals need toInt() because they exceed Int.MAX_VALUE.
     */
    fun selectTab(view: TextView, layout: ConstraintLayout) {
        with (binding) {
            arrayOf(clFill, clStroke, clText).forEach {
                it.visibility = if (it == layout) View.VISIBLE else View.GONE
            }
            arrayOf(tvText, tvStroke, tvFill).forEach {
                it.setTextColor(if (it == view) 0xFF191919.toInt() else 0xFF999999.toInt())
            }
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding) {
            // Indexes 0, 1 and 2 tell the shared listener which tab was tapped; DEFAULT_INDEX
            // matches the text tab.
            tvText.setOnClickListener(FontColorClickListener(this@FontColorFragment, this, 0))
            tvStroke.setOnClickListener(FontColorClickListener(this@FontColorFragment, this, 1))
            tvFill.setOnClickListener(FontColorClickListener(this@FontColorFragment, this, 2))
            // Reading the lazy adapters here builds them during the first setup.
            rvText.adapter = textAdapter
            rvStroke.adapter = strokeAdapter
            rvFill.adapter = fillAdapter
            seekBarStroke.setOnSeekChangeListener(FontColorSeekListener(this@FontColorFragment))
            // The observation lasts only as long as component's lifecycle.
            viewModel.usageView.observe(component, BranchObserver(this@FontColorFragment))
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return FragmentContexts.appContextOf(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
