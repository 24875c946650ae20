/*
 * Panel for moving the selected layer up, down, to the top or to the bottom, plus a confirm
 * button. Each button sends a LayerPlace action to the activity-scoped PlaceViewModel. The view
 * model decides the move, and its buttonState flow comes back to enable or disable each button and
 * its overlay. Collection runs only while the fragment is at least STARTED.
 */
package com.prilanor.android.shanjian.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.databinding.FragPlaceBinding
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.component.hideViews
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.shanjian.viewmodle.LayerPlace
import com.prilanor.android.shanjian.viewmodle.PlaceViewModel
import app.callback.ViewComponentKits

/**
 * Enters sliding in from the bottom and leaves sliding out to the bottom.
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class PlaceFragment : EmptyPresenterHost() {

    private val binding by ViewBindingLazy(FragPlaceBinding::class.java).also { setViewProvider(it) }

    private val viewModel by activityViewModels<PlaceViewModel>()

    /**
     * Stays null until the host sets it; this panel only ever reports true.
     */
    var confirmCallback: ((Boolean) -> Unit)? = null

    /** The graphic editor's hook on a picked place (AbsEditPreviewActivity sets it); nothing in the panel calls it yet. */
    var doOnCallBack: (String) -> Unit = {}

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding) {
            // The four ordering buttons are handed to hideViews before their listeners are set;
            // the state collector below changes only their enabled flag, not their visibility.
            this@PlaceFragment.hideViews(btnPlaceUp, btnPlaceDown, btnPlaceTop, btnPlaceBottom)
            // With no callback set, tapping confirm does nothing.
            ivConfirm.setThrottleClickListener {
                confirmCallback?.invoke(true)
            }
            btnPlaceUp.setThrottleClickListener {
                // Each button maps to exactly one LayerPlace value.
                viewModel.emitLayerAction(LayerPlace.LayerUp)
            }
            btnPlaceDown.setThrottleClickListener {
                viewModel.emitLayerAction(LayerPlace.LayerDown)
            }
            btnPlaceTop.setThrottleClickListener {
                viewModel.emitLayerAction(LayerPlace.LayerTop)
            }
            btnPlaceBottom.setThrottleClickListener {
                viewModel.emitLayerAction(LayerPlace.LayerBottom)
            }
        }

        lifecycleScope.launchScope {
            // Collection stops when the fragment drops below STARTED and restarts on return, so
            // the latest button state is applied again when the panel becomes visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // the shape overlay is shown only while its button is disabled
                viewModel.buttonState.collect {
                    // For a state with up = true and down = false, Up is enabled with its overlay
                    // gone, while Down is disabled with its overlay shown.
                    binding.btnPlaceUp.isEnabled = it.up
                    binding.shapeUp.isGone = it.up
                    binding.btnPlaceTop.isEnabled = it.top
                    binding.shapeTop.isGone = it.top
                    binding.btnPlaceDown.isEnabled = it.down
                    binding.shapeDown.isGone = it.down
                    binding.btnPlaceBottom.isEnabled = it.bottom
                    binding.shapeBottom.isGone = it.bottom
                }
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // Gets the application context from ViewComponentKits.
        return ViewComponentKits.getApplicationContext(this)
    }
}
