/*
 * Supplies a LiveCutViewModel as a Kotlin Lazy. On first read it asks ViewModelScopes whether the
 * provided component class is activity-scoped, uses either the host activity or the component
 * found by findComponent as the ViewModelProvider owner, and caches the result.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live_cut.delegate.ViewModelScopes
import com.prilanor.android.module.live_cut.model.LiveCutViewModel
import kotlin.Lazy

class LiveCutViewModelLazy(
    private val clazzProvider: () -> Class<out ViewComponent>,
    private val component: ViewComponent,
) : Lazy<LiveCutViewModel> {

    /**
     * Null until value is first read; later reads return this instance without looking up the
     * owner again.
     */
    private var cachedModel: ViewModel? = null

    override val value: LiveCutViewModel
        get() {
            var model = cachedModel
            if (model == null) {
                val clazz = clazzProvider()
                val owner: ViewComponent = if (ViewModelScopes.isActivityScoped(component, clazz)) {
                    component.getHostActivity()
                } else {
                    component.findComponent(clazz, true)
                }
                // ViewModelProvider hands back the same instance for every reader that resolves
                // the same owner.
                model = ViewModelProvider(owner).get(LiveCutViewModel::class.java)
                cachedModel = model
            }
            return model as LiveCutViewModel
        }

    override fun isInitialized(): Boolean {
        return cachedModel != null
    }
}
