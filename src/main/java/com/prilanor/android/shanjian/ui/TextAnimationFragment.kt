/*
 * Shows a list of text animations with a seek bar for their duration, and keeps the checked row
 * and the seek bar in step with the current layer. The animation list is requested from
 * TextAnimationViewModel at setup and again on retry. When the list arrives, or when the editor's
 * usage view changes to a text usage, selectIndex marks the layer's own animation. The current
 * layer comes from layerProvider applied to the view in the editor's usage pair, so the host must
 * set that provider. A row click posts the chosen animation and releasing the seek bar posts a
 * duration, both through the shared view model.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import app.drag.recycler.ItemPositionCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.FragTextAnimationBinding
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.MTextAnimation
import com.prilanor.android.shanjian.adapter.TextAnimationAdapter
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import com.prilanor.android.shanjian.viewmodle.TextAnimationViewModel
import kotlin.math.roundToInt
import com.prilanor.android.view.common.ViewUtils as DensityUtils

class TextAnimationFragment : EmptyPresenterHost() {
    /**
     * The binding is registered as the host's view provider as it is created.
     */
    val binding: FragTextAnimationBinding by ViewBindingLazy(FragTextAnimationBinding::class.java).also { setViewProvider(it) }
    private val adapter by lazy { TextAnimationAdapter(this) }

    private val viewModel: TextAnimationViewModel by activityViewModels()

    private val layerViewModel: EditorViewModel by activityViewModels()

    /**
     * With 5..30 the seek bar has a max of 25 and covers 0.5 to 3.0 seconds.
     */
    private val progressRange = 5..30

    var titleProvider: () -> String = { "" }
    var themeInfoProvider: () -> MThemeInfo? = { null }
    var layerProvider: (View?) -> Composition.Layer? = { null }
    var pendingData: Any? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.list.adapter = adapter
        binding.list.setDividerSpacing(DensityUtils.dpToPx(16), 0)

        binding.stateView.setOnClickListener { viewModel.getTextAnimation() }

        // Seek bar progress is counted in tenths of a second from the start of the range
        binding.seekbar.max = progressRange.last - progressRange.first
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // For example, progress 12 shows (5 + 12) / 10 = "1.7".
                binding.tvProgress.text = String.format("%.1f", (progressRange.first + progress) / 10f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The duration is posted only when the drag ends, so moving the thumb changes just
                // the label.
                viewModel.animationDuration.postValue((progressRange.first + seekBar.progress) / 10f)
            }

        })

        // On a load failure the state view becomes a retry control that requests the list again.
        viewModel.loadFailEvent.observe(this) {
            showToast(getString(R.string.common_load_error))
            binding.stateView.setNetworkState { viewModel.getTextAnimation() }
        }

        viewModel.animations.observe(this) {
            binding.stateView.visibility = View.GONE
            // the loaded list ("none" first) is the panel's rows
            adapter.resetItems(it)
            selectIndex(layerAnimationIndex())
        }

        viewModel.isShowDuration.observe(this) {
            if (it) {
                binding.tvName.visibility = View.VISIBLE
                binding.seekbar.visibility = View.VISIBLE
                binding.tvProgress.visibility = View.VISIBLE
            } else {
                binding.tvName.visibility = View.GONE
                binding.seekbar.visibility = View.GONE
                binding.tvProgress.visibility = View.GONE
            }
        }

        viewModel.getTextAnimation()

        adapter.itemClickListeners.add(ItemPositionCallback { item: MTextAnimation, position ->
            // Only select when it is not the current layer's animation
            if (currentLayer?.textAnimation?.sourceId != item.id) {
                selectIndex(position)
                viewModel.animation.postValue(item)
            }
        })

        layerViewModel.usageView.observe(this) {
            // pendingData is cleared on every usage change, including a null or non-text usage
            // that then returns early.
            pendingData = null
            val usage = it?.first ?: return@observe

            if (!usage.isText) return@observe

            selectIndex(layerAnimationIndex())
        }
    }

    fun selectIndex(index: Int) {
        // With no rows loaded, the check state, seek bar and label are all left unchanged.
        if (adapter.isDataEmpty) return

        // An out-of-range index unchecks every row, but only index 0 disables the seek bar below.
        if (index in 0 until adapter.itemCount) {
            adapter.updateCheck(index, true, false)
        } else {
            adapter.uncheckAll()
        }

        val pass = index == 0
        binding.seekbar.isEnabled = !pass
        binding.seekbar.alpha = if (pass) 0.4f else 1f

        // A layer without a text animation shows 1.0 s and no layer shows 0.0 s. The stored
        // duration is divided by 1,000,000 as a float, so fractions of a second are kept.
        val duration = currentLayer?.let { layer ->
            layer.textAnimation?.run { this.duration / 1_000_000f } ?: 1f
        } ?: 0f
        binding.tvProgress.text = String.format("%.1f", duration)

        // A duration of 1.5 s gives 15 - 5 = 10, and 1.0 s gives 5. A 0.0 s value gives -5, which
        // SeekBar clamps to 0, and values above 3.0 s clamp to the max.
        binding.seekbar.progress = (duration * 10).roundToInt() - progressRange.first
    }

    /** The row of the current layer's own animation; the first row when it has none or it isn't listed. */
    private fun layerAnimationIndex(): Int {
        val sourceId = currentLayer?.textAnimation?.sourceId
        // If the list has not arrived yet, the index is -1 and the default row is used.
        val index = viewModel.animations.value?.indexOfFirst { anim -> anim.id == sourceId } ?: -1
        return if (index >= 0) index else DEFAULT_POSITION
    }

    override fun onPerformDestroy() {
        super.onPerformDestroy()
        pendingData = null
    }

    private val currentLayer: Composition.Layer?
        get() = layerProvider.invoke(layerViewModel.usageView.value?.second)

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    companion object {
        /**
         * Row 0 is the first loaded item.
         */
        const val DEFAULT_POSITION = 0
    }
}
