/*
 * Bottom-anchored dialog that edits a volume on a seek bar and returns it as the result when
 * confirm is tapped. The start value comes from the field tagged with the entity argument key or
 * from setVolume, and it reaches the seek bar only if set before the view is set up.
 */
package com.prilanor.android.module.music.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.music.databinding.DialogMusicVolumeBinding

class MusicVolumeDialog(component: ViewComponent) : LocalDialogBase(component) {
    @AppNavigator.ArgumentKey("entity")
    private var volume: Int = 10
    private val binding by DialogViewBindingLazy(DialogMusicVolumeBinding::class.java).also { setViewProvider(it) }

    init {
        setDimAmount(0.5f)
        setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    fun setVolume(volume: Int) {
        this.volume = volume
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.run {
            // Set before the listener is attached, so the listener is not told about the starting
            // value.
            seekBarStroke.progress = volume
            seekBarStroke.setOnSeekChangeListener(MusicVolumeSeekListener(this@MusicVolumeDialog))
            // Labels show the seek bar's bounds truncated to whole numbers.
            tvMin.text = seekBarStroke.min.toInt().toString()
            tvMax.text = seekBarStroke.max.toInt().toString()
            ivConfirm.setOnClickListener(::onConfirmClick)
        }
    }

    private fun onConfirmClick(view: View) {
        complete(volume)
    }

}
