/*
 * Lets the user pick text, stroke and fill colours and a stroke width, and posts each choice into
 * the activity-scoped FontViewModel. Three ColorAdapter lists, created lazily when onSetupView
 * attaches them, each report picked colours into one colour LiveData. The stroke and fill adapters
 * also report a boolean toggle. Three tab labels switch which panel is visible and recolour the
 * labels to mark the selected one.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.module.graphic.adapter.ColorAdapter
import com.prilanor.android.module.graphic.databinding.FragFontColorBinding
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.module.graphic.viewmodel.FontViewModel
import kotlin.lazy

class FontColorFragment : LocalFragmentBase() {
    private val binding by viewBind<FragFontColorBinding>()

    /**
     * Scoped to the host activity, so other fragments of that activity share the values posted
     * here.
     */
    private val fontViewModel by activityViewModels<FontViewModel>()
    private val documentViewModel by activityViewModels<DocumentViewModel>()
    /**
     * Passes false and no toggle callback, so this list only reports colours into textColor.
     */
    private val textAdapter by lazy {
        ColorAdapter(
            this,
            false,
            null
        ) {
            fontViewModel.textColor.postValue(it)
        }
    }
    private val strokeAdapter by lazy {
        ColorAdapter(this, true, {
            binding.seekBarStroke.isEnabled = it
            binding.tvStrokeTips.isEnabled = it
            // Give the stroke a default width when it is switched on without one
            if (it && fontViewModel.strokeWidth.value ?: 0 == 0) {
                // The condition reads a null width as 0, so the first switch-on with no width yet
                // moves the slider to 8 and posts 8 together.
                binding.seekBarStroke.setProgress(8f)
                fontViewModel.strokeWidth.postValue(8)
            }
            fontViewModel.strokeEnabled.postValue(it)
        }, {
            fontViewModel.strokeColor.postValue(it)
        })
    }
    private val fillAdapter by lazy {
        ColorAdapter(this, true, {
            fontViewModel.fillEnabled.postValue(it)
        }, {
            fontViewModel.fillColor.postValue(it)
        })
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.tvText.setOnClickListener {
            updateTabs(it as TextView, binding.clText)
        }
        binding.tvStroke.setOnClickListener {
            updateTabs(it as TextView, binding.clStroke)
        }
        binding.tvFill.setOnClickListener {
            updateTabs(it as TextView, binding.clFill)
        }
        binding.rvText.adapter = textAdapter
        binding.rvStroke.adapter = strokeAdapter
        binding.rvFill.adapter = fillAdapter
        // Only changes flagged as coming from the user are posted to strokeWidth here.
        binding.seekBarStroke.setOnSeekChangeListener { _, progress, fromUser ->
            if (fromUser) fontViewModel.strokeWidth.postValue(progress)
        }
        fontViewModel.currentItem.observe(this) {
        }
    }

    /**
     * Panels and labels are matched by identity, so each click listener must pass its own label
     * with its own panel.
     */
    private fun updateTabs(clickedView: TextView, clickedLayout: ConstraintLayout) {
        arrayOf(binding.clFill, binding.clStroke, binding.clText).forEachIndexed { _, view ->
            view.visibility = if (view == clickedLayout) View.VISIBLE else View.GONE
        }
        arrayOf(binding.tvText, binding.tvStroke, binding.tvFill).forEachIndexed { _, view ->
            view.setTextColor(
                if (view == clickedView) {
                    // The Long literal is beyond Int range; toInt keeps its ARGB bits.
                    0xFF151516.toInt()
                } else {
                    0xFF999999.toInt()
                }
            )
        }
    }
}
