/*
 * Carries loading-indicator states to view components. Each LoadingObserver serves one component
 * and turns a state into a show, a delayed show or a hide on it. A delayed show is kept as a
 * pending runnable, so whatever state comes next cancels it first.
 */
package com.prilanor.android.common.event

import androidx.lifecycle.Observer
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.cancelDelayed
import com.prilanor.android.common.extension.component.postDelayedForceLoading
import com.prilanor.android.common.extension.component.postDelayedLoading

class LoadingEvent : ComponentObserverRegistry<LoadingEvent.LoadingState>() {
    sealed class LoadingState{
        object HideLoading : LoadingState()
        class ShowLoading(val message : String?,val delay : Int): LoadingState()
        class ShowForceLoading(val message : String?,val delay: Int): LoadingState()
    }
    /**
     * Returns this so calls can be chained; a delay of 0 shows the indicator at once, and any
     * other delay defers it.
     */
    fun showLoading(message: String?,delay: Int = 0) :LoadingEvent{
        dispatchChanged(LoadingState.ShowLoading(message,delay))
        return this
    }
    override fun createObserver(component: ViewComponent): Observer<LoadingState> {
        return LoadingObserver(component)
    }

    class LoadingObserver(private val component: ViewComponent) : Observer<LoadingState>{
        private var pendingAction : Runnable? = null
        override fun onChanged(value: LoadingEvent.LoadingState) {
            // Every new state, hide included, cancels a delayed show that has not run yet. For
            // example, ShowLoading with delay 500 followed by HideLoading before that delay passes
            // never shows the indicator.
            pendingAction?.let {
                component.cancelDelayed(it)
                pendingAction = null
            }
            when(value){
                is LoadingState.ShowForceLoading->{
                    if (value.delay == 0){
                        component.showForceLoading(value.message)
                    }else{
                        // The posted runnable is kept so the next state can cancel it; immediate
                        // shows leave nothing pending.
                        pendingAction = component.postDelayedForceLoading(value.delay,value.message)
                    }
                }
                is LoadingState.ShowLoading->{
                    if (value.delay == 0){
                        component.showLoading(value.message)
                    }else{
                        pendingAction = component.postDelayedLoading(value.delay,value.message)
                    }
                }
                is LoadingState.HideLoading -> {
                    component.hideLoading()
                }
                else->{

                }
            }
        }
    }
}
