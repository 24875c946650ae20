/*
 * A speed picker panel. A section seek bar labelled with each VideoSpeed factor lets the user pick
 * a speed, which reaches the document view model only when confirm is pressed. Two view-model
 * sources move the bar: the current speed and the current scene's dubbing speed. restoreSpeed
 * drops a pick that was not confirmed. Both view models are scoped to the activity, so this panel
 * shares their state with other fragments of the same activity.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.base2.EmptyPresenterHost
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.graphic.databinding.FragVideoSpeedBinding
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel

class VideoSpeedFragment : EmptyPresenterHost() {

    private val binding by ViewBindingLazy(FragVideoSpeedBinding::class.java).also { setViewProvider(it) }

    private val documentViewModel: DocumentViewModel by activityViewModels()

    private val themeViewModel: ThemeViewModel by activityViewModels()

    var progressListener: ((Boolean) -> Unit)? = null

    /**
     * Index into VideoSpeed.values() of the user's last move of the bar. -1 means no pick, and
     * postSelectedSpeed then posts nothing.
     */
    private var selectedIndex = -1

    /**
     * Labels follow the enum order, so each bar position is the same as an index into
     * VideoSpeed.values().
     */
    private val speedLabels = VideoSpeed.values().map { "${it.factor}x" }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.apply {
            ivConfirm.setOnClickListener {
                postSelectedSpeed()
                // The listener is called with true after confirm even when no pick was made and
                // nothing was posted.
                progressListener?.invoke(true)
            }

            sectionSeekbar.apply {
                labels = speedLabels
                setProgressChangeListener { progress ->
                    selectedIndex = progress
                }
            }

            documentViewModel.speedData.observeWithLifecycle(this@VideoSpeedFragment) {
                sectionSeekbar.progress = VideoSpeed.values().indexOf(it)
            }

            documentViewModel.currentScene.observeWithLifecycle(this@VideoSpeedFragment) {
                val index = VideoSpeed.values().indexOfFirst { speed ->
                    speed.speedName == it.dubSpeed
                }
                // A scene whose dubSpeed matches no speed name leaves the bar where it is.
                if (index >= 0) {
                    sectionSeekbar.progress = index
                }
            }
        }
    }

    /** Back without confirming: the pick is dropped and the bar shows the speed in force again. */
    fun restoreSpeed() {
        selectedIndex = -1
        // selectedIndex is cleared even when speedData holds no value, but in that case the bar
        // stays where it is.
        val speed = documentViewModel.speedData.value ?: return
        binding.sectionSeekbar.progress = VideoSpeed.values().indexOf(speed)
    }

    private fun postSelectedSpeed() {
        if (selectedIndex in VideoSpeed.values().indices) {
            // postValue hands the value to the main thread later, so observers see the new speed
            // only after this click handler returns.
            documentViewModel.speedLiveData.postValue(VideoSpeed.values()[selectedIndex])
        }
    }
}
