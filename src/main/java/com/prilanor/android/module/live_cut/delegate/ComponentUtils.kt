/*
 * Reports whether the component's activity is exactly the given class, not a subclass of it.
 */
package com.prilanor.android.module.live_cut.delegate

import com.prilanor.android.app.core.ViewComponent

fun ViewComponent.isSameActivity(cls: Class<*>): Boolean {
    return cls == theActivity::class.java
}
