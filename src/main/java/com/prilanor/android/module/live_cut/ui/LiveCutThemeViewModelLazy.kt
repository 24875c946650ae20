/*
 * Provides a LiveCutThemeViewModel from a chosen owner's ViewModelProvider, and keeps it after the
 * first read.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live_cut.model.LiveCutThemeViewModel

class LiveCutThemeViewModelLazy(
    private val viewClassProvider: () -> Class<out ViewComponent>,
    private val component: ViewComponent  // 组件
) : Lazy<LiveCutThemeViewModel> {

    private var cachedViewModel: ViewModel? = null

    override val value: LiveCutThemeViewModel
        get() {
            return cachedViewModel ?: run {
                val viewClass = viewClassProvider()
                // The provider is invoked only on the first read. If it returns the activity's own
                // class, the activity owns the view model; otherwise findComponent(viewClass,
                // true) supplies the owner. That owner must be usable by ViewModelProvider.
                val factory = ViewModelProvider(if (viewClass == component.getActivityBase().javaClass) component.getActivityBase() else component.findComponent(viewClass, true))

                factory.get(LiveCutThemeViewModel::class.java).also {
                    cachedViewModel = it
                }

            } as LiveCutThemeViewModel
        }

    override fun isInitialized(): Boolean = cachedViewModel != null

}
