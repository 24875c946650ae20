package com.prilanor.android.app.componentization

import com.prilanor.android.app.core.ViewComponent

/**
 * The loading UI the pager shell hands on (PagerShellService shows it as a loading dialog).
 */
interface PagerShellAPI {
    fun showLoading(component: ViewComponent, msg: String?)

    fun showForceLoading(component: ViewComponent, msg: String?)

    fun hideLoading(component: ViewComponent)
}
