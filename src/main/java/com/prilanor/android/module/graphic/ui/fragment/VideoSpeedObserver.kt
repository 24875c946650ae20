/*
 * Moves a speed seek bar to match a LiveData value. Mode 0 takes a VideoSpeed and selects its
 * index in VideoSpeed.values(). Any other mode takes a Scene and selects the speed whose speedName
 * equals the scene's dubSpeed.
 */
package com.prilanor.android.module.graphic.ui.fragment

import androidx.lifecycle.Observer
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.graphic.databinding.FragVideoSpeedBinding
import com.prilanor.android.module.graphic.model.Scene

class VideoSpeedObserver(
    private val binding: FragVideoSpeedBinding,
    private val mode: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                val speed = value as VideoSpeed
                binding.sectionSeekbar.progress = VideoSpeed.values().indexOf(speed)
            }
            else -> {
                val scene = value as Scene
                val index = VideoSpeed.values().indexOfFirst {
                    it.speedName == scene.dubSpeed
                }
                // A dubSpeed that matches no speed name leaves the bar unchanged, unlike mode 0,
                // which always sets the progress.
                if (index >= 0) {
                    binding.sectionSeekbar.progress = index
                }
            }
        }
    }
}
