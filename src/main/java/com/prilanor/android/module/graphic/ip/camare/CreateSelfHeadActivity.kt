/*
 * Hosts the capture screen: it adds a flag to the window, pads its container below the status bar,
 * and then puts a CaptureFragment into that container. The fragment is added only once the
 * activity is resumed. When the dubbing risk tip is enabled and the user has not yet been recorded
 * for it, the fragment is added only through the callback handed to that tip.
 */
package com.prilanor.android.module.graphic.ip.camare

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.whenResumed
import app.callback.ViewComponentKits
import com.prilanor.android.app.extension.ViewBindingLazy
import app.util.DeviceUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.module.entity.RiskType
import com.prilanor.android.module.graphic.databinding.ActivityCreateSelfHeadBinding
import com.prilanor.android.shanjian.helper.RiskTipHelper
import com.prilanor.android.view.common.ViewUtils

@WindowAnimator(entryA = WindowAnimator.Anim.RIGHT_SLIDE_IN, exitA = WindowAnimator.Anim.RIGHT_SLIDE_OUT)
class CreateSelfHeadActivity : LocalActivityBase() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The binding is handed to setViewProvider while the activity is being constructed, before any
     * lifecycle callback; binding.value is read only later, from onSetupView.
     */
    private val binding = ViewBindingLazy(ActivityCreateSelfHeadBinding::class.java).also { setViewProvider(it) }
    /**
     * One lazily created instance is used by both add and show, so the transaction adds and shows
     * the same fragment.
     */
    private val captureFragment by lazy { CaptureFragment() }

    override fun onPreLoad(bundle: Bundle?) {
        super.onPreLoad(bundle)

        // Adds 0x10 on top of the configured window flags; the meaning of that value is
        // not shown here.
        mergeFlags(0x10)
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)

        ViewUtils.setLightStatusBar(window, false)
        // The top padding equals the status bar height, so the container's content starts below
        // the bar; the height comes from the context that getAppContext returns.
        binding.value.container.setPadding(0,DeviceUtils.getStatusBarHeight(appContext), 0, 0)
        ComponentCoroutines.launchComponent(this) {
            // whenResumed suspends the block until the activity is at least resumed, so the tip
            // and the fragment transaction never run before that point.
            whenResumed {
                // The tip shows while the user has not yet seen it (as AudioDialog's), else the block runs at once.
                val show = RiskTipHelper.accountApi.user.isDubbingRiskTipEnable() && !RiskTipHelper.isTipUserRecorded(RiskType.DUBBING)
                // The findFragmentById guard skips the add when the container already holds a
                // fragment, for example one restored by the fragment manager.
                val addCapture: () -> Unit = {
                    if (supportFragmentManager.findFragmentById(binding.value.container.id) == null) {
                        supportFragmentManager.beginTransaction().add(binding.value.container.id, captureFragment)
                            .show(captureFragment)
                            .commit()
                    }
                }
                // When the tip is shown, the capture is added only if showRiskTip calls
                // addCapture.
                if (show) RiskTipHelper.showRiskTip(this@CreateSelfHeadActivity, RiskType.DUBBING,
                    R.string.video_capture_tip_title, R.string.video_capture_tip_content, addCapture) else addCapture()
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
