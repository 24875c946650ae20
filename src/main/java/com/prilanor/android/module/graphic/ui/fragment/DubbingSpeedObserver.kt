/*
 * Feeds LiveData changes into a dubbing fragment, and the constructor's mode decides how each
 * value is read. Mode 0 takes a VideoSpeed and copies its factor into the fragment's
 * playbackSpeed. Any other mode takes a Scene, turns its dubSpeed name into a factor and may
 * replace the fragment's current dubbing.
 */
package com.prilanor.android.module.graphic.ui.fragment

import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.graphic.model.Scene

class DubbingSpeedObserver(
    private val fragment: DubbingFragment,
    private val mode: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (mode) {
            0 -> {
                val speed = value as VideoSpeed
                fragment.playbackSpeed = speed.factor
            }
            else -> {
                val scene = value as Scene
                // A dubSpeed name that matches none of the six listed speeds, null included, falls
                // back to the MEDIUM factor.
                val speed = when (scene.dubSpeed) {
                    VideoSpeed.SLOW.speedName -> VideoSpeed.SLOW.factor
                    VideoSpeed.SLOWER.speedName -> VideoSpeed.SLOWER.factor
                    VideoSpeed.MEDIUM.speedName -> VideoSpeed.MEDIUM.factor
                    VideoSpeed.QUICKER.speedName -> VideoSpeed.QUICKER.factor
                    VideoSpeed.QUICK.speedName -> VideoSpeed.QUICK.factor
                    VideoSpeed.ULTRA_QUICK.speedName -> VideoSpeed.ULTRA_QUICK.factor
                    else -> VideoSpeed.MEDIUM.factor
                }
                fragment.playbackSpeed = speed

                // A null dubId leaves the dubbing untouched. When resetIfUltraQuick returns true
                // the dubbing is also left as is. Otherwise an empty id clears currentDubbing to
                // null and a non-empty id wraps it in a new MDubbing.
                scene.dubId?.let {
                    if (fragment.resetIfUltraQuick()) return@let
                    fragment.currentDubbing = if (it.isNotEmpty()) {
                        MDubbing(it)
                    } else null
                }
            }
        }
    }
}
