/*
 * Ties an AnimatableHost's animations to a Lifecycle. As a start gate it allows starts only while
 * the lifecycle is at least minState, and as an observer it starts or stops animations when that
 * state is entered or left. lifecycle and callback are set from outside; release detaches both and
 * runs on ON_DESTROY.
 */
package com.prilanor.android.common.animatable

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class RecyclerViewLifecycleController(
    val minState: Lifecycle.State
) : LifecycleEventObserver,
    AnimationStartGate {
    @JvmField
    var lifecycle: Lifecycle? = null
    @JvmField
    var callback: AnimatableHost? = null

    fun release() {
        callback?.removeStartGate(this)
        lifecycle?.removeObserver(this)
        lifecycle = null
        callback = null
    }

    override fun isAllowStart(): Boolean {
        // Returns false after release, because lifecycle is then null.
        return lifecycle?.currentState?.isAtLeast(minState) == true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // upTo(minState) is the event that enters minState and downFrom(minState) is the one that
        // leaves it; for RESUMED these are ON_RESUME and ON_PAUSE.
        val allow = Lifecycle.Event.upTo(minState)
        val forbidden = Lifecycle.Event.downFrom(minState)
        when (event) {
            Lifecycle.Event.ON_DESTROY -> release()
            allow -> callback?.startAnimations()
            forbidden -> callback?.stopAnimations()
            else -> {}
        }
    }
}
