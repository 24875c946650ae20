/*
 * Supplies a ThemeViewModel as a Kotlin Lazy. On first read it picks the host activity or the
 * component found by findComponent as owner, as ViewModelScopes decides for the provided class,
 * and caches the model it gets from ViewModelProvider.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live_cut.delegate.ViewModelScopes
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import kotlin.Lazy

class ThemeViewModelLazy(
    private val clazzProvider: () -> Class<out ViewComponent>,
    private val component: ViewComponent,
) : Lazy<ThemeViewModel> {

    /**
     * Null until value is first read, and isInitialized reports that; afterwards the cached
     * instance is returned as is.
     */
    private var cachedModel: ViewModel? = null

    override val value: ThemeViewModel
        get() {
            var model = cachedModel
            if (model == null) {
                val clazz = clazzProvider()
                val owner: ViewComponent = if (ViewModelScopes.isActivityScoped(component, clazz)) {
                    component.getHostActivity()
                } else {
                    component.findComponent(clazz, true)
                }
                model = ViewModelProvider(owner).get(ThemeViewModel::class.java)
                cachedModel = model
            }
            return model as ThemeViewModel
        }

    override fun isInitialized(): Boolean {
        return cachedModel != null
    }
}
